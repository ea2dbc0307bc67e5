/*
 * Holds the app's shared UI and network helpers: notices for an unreachable server or a lost
 * connection, a toast that can be requested from any thread, reading an edit field, and a JSON
 * array loader for the list screens. loadJSONArray shows a progress dialog and enqueues the
 * request on the given OkHttp client. On failure it dismisses the dialog and calls showLayout. On
 * a response it reads the whole body, then posts the parse and the listener call to the main
 * thread. showLayout and backgroundThreadShortToast post their own work to the main looper, so
 * both can be called from OkHttp callbacks.
 */
package com.ralnelin.clive.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.util.Log;
import android.widget.Toast;

import com.ralnelin.clive.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * App-wide helpers. Callers run on OkHttp's threads too, so UI work is posted to the main looper.
 */
public class Config {

    // Tells the user that the server could not be reached
    public static void showLayout(final Activity activity) {
        // Posting through a main-looper Handler lets loadJSONArray's onFailure call this from an
        // OkHttp worker thread, where no dialog could be built or shown directly.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.server_not_reached)
                        .setPositiveButton("OK", null)
                        .show();
            }
        });
    }

    /**
     * Uses the same main-looper post as showLayout, so toasts can be requested from worker
     * threads.
     */
    public static void backgroundThreadShortToast(final Activity activity, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // No-connection notice at the bottom of the screen
    public static void noConnection(Activity activity) {
        // This one does not post to the main looper, so it must be called on the main thread; the
        // snackbar anchors to the activity's root content view.
        Snackbar.make(activity.findViewById(android.R.id.content), R.string.no_connection, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Despite the name it checks nothing; it returns the field's current text as a String.
     */
    public static String isString(TextInputEditText editText) {
        return editText.getText().toString();
    }

    /**
     * Called on the main thread by loadJSONArray. A JSONException thrown here is caught and logged
     * there, so a bad item ends the caller's loop without crashing the app.
     */
    public interface JSONArrayListener {
        void onLoaded(JSONArray jsonArray) throws JSONException;
    }

    // Loads a list screen's JSON array behind the progress dialog and hands it on on the main thread
    public static void loadJSONArray(final Activity activity, OkHttpClient client, Request request, final JSONArrayListener listener) {
        final ProgressDialog pDialog = new ProgressDialog(activity);
        pDialog.setMessage("Loading...");
        pDialog.show();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                pDialog.dismiss();
                showLayout(activity);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Reading the body is network I/O, so it happens here on the OkHttp thread; only
                // parsing and the listener call move to the UI thread, where adapters may be
                // changed.
                final String resData = response.body().string();
                pDialog.dismiss();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A body that is not a JSON array, such as an object or an error page,
                            // throws here and is only logged; the listener then never runs, and
                            // the list stays empty.
                            listener.onLoaded(new JSONArray(resData));
                        } catch (JSONException e) {
                            Log.e("Error", e.toString());
                        }
                    }
                });
            }
        });
    }
}
