/*
 * Stand-in for the AppUpdater library, which no registry here serves: only the members the app
 * calls. start() fetches the version JSON ({"latestVersion": "1.1", "url": "..."}) off the main
 * thread and, when its version is newer than the installed versionName, shows a dialog with the
 * texts, icon, buttons and cancelable flag set. An empty button label hides that button.
 */
package com.github.javiersantos.appupdater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class AppUpdater {
    private final Context context;
    private final SharedPreferences prefs;
    private String updateJSON;
    private String titleUpdate, contentUpdate;
    private String buttonUpdate = "Update", buttonDismiss = "Dismiss", buttonDoNotShowAgain = "Don't show again";
    private int icon;
    private boolean cancelable = true;

    public AppUpdater(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("AppUpdater", Context.MODE_PRIVATE);
    }

    // JSON is the only source and a dialog the only display this stand-in has
    public AppUpdater setUpdateFrom(UpdateFrom updateFrom) { return this; }

    public AppUpdater setDisplay(Display display) { return this; }

    public AppUpdater setUpdateJSON(String url) { updateJSON = url; return this; }

    public AppUpdater setTitleOnUpdateAvailable(String title) { titleUpdate = title; return this; }

    public AppUpdater setContentOnUpdateAvailable(String content) { contentUpdate = content; return this; }

    // Shown by the library only when asked to report an app already up to date, which the app never asks
    public AppUpdater setTitleOnUpdateNotAvailable(String title) { return this; }

    public AppUpdater setContentOnUpdateNotAvailable(String content) { return this; }

    public AppUpdater setButtonUpdate(String text) { buttonUpdate = text; return this; }

    public AppUpdater setButtonDismiss(String text) { buttonDismiss = text; return this; }

    public AppUpdater setButtonDoNotShowAgain(String text) { buttonDoNotShowAgain = text; return this; }

    public AppUpdater setIcon(int icon) { this.icon = icon; return this; }

    public AppUpdater setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }

    public void start() {
        if (prefs.getBoolean("doNotShowAgain", false)) return;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = new URL(updateJSON).openStream()) {
                final JSONObject json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                String installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                if (isNewer(json.getString("latestVersion"), installed)) {
                    main.post(() -> showDialog(json.optString("url")));
                }
            } catch (Exception e) {
                Log.e("AppUpdater", e.toString());
            }
        }).start();
    }

    private static boolean isNewer(String latest, String installed) {
        String[] a = latest.split("\\."), b = installed.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) return x > y;
        }
        return false;
    }

    private void showDialog(final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(titleUpdate).setMessage(contentUpdate).setIcon(icon).setCancelable(cancelable);
        if (!buttonUpdate.isEmpty()) builder.setPositiveButton(buttonUpdate, (DialogInterface d, int w) ->
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
        if (!buttonDismiss.isEmpty()) builder.setNegativeButton(buttonDismiss, null);
        if (!buttonDoNotShowAgain.isEmpty()) builder.setNeutralButton(buttonDoNotShowAgain, (DialogInterface d, int w) ->
                prefs.edit().putBoolean("doNotShowAgain", true).apply());
        builder.show();
    }
}
