package com.ralnelin.clive;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.net.UnknownHostException;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

/** Helpers of the screens' tests. waitUntil idles the paused main looper until what the servers' answers post has shown, within a deadline. */
public class TestUi {
    public static void waitUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The shown alert dialog whose title or message is this text, or null. */
    public static AlertDialog dialog(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing() && (text.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))
                    || text.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage())))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** Whether a text view under this view shows this text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** A client for which no server can be reached. */
    public static OkHttpClient unreachable() {
        return new OkHttpClient.Builder().dns(host -> {
            throw new UnknownHostException(host);
        }).build();
    }
}
