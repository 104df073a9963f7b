/*
 * Static wrappers over android.util.Log. Each tag is "Dps." followed by the category name, e.g.
 * "Dps.OVERLAYS", and messages are formatted in Locale.US whenever arguments are given. toast logs
 * at info level and then shows a long Toast on the main thread.
 */
package com.evvatec.vivaukraine.debug.log;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.evvatec.vivaukraine.MainApplication;

import java.util.Locale;

/**
 * The application's log, by category.
 */
public final class DpsLog {

    private DpsLog() {}

    public static void v(DpsLogCategory category, String format, Object... args) {
        Log.v(tag(category), message(format, args));
    }

    public static void d(DpsLogCategory category, String format, Object... args) {
        Log.d(tag(category), message(format, args));
    }

    public static void w(DpsLogCategory category, String format, Object... args) {
        Log.w(tag(category), message(format, args));
    }

    public static void w(DpsLogCategory category, Throwable throwable, String format, Object... args) {
        Log.w(tag(category), message(format, args), throwable);
    }

    public static void e(DpsLogCategory category, String format, Object... args) {
        Log.e(tag(category), message(format, args));
    }

    public static void e(DpsLogCategory category, Throwable throwable) {
        // String.valueOf gives the text "null" when the throwable has no message.
        Log.e(tag(category), String.valueOf(throwable.getMessage()), throwable);
    }

    public static void e(DpsLogCategory category, Throwable throwable, String format, Object... args) {
        Log.e(tag(category), message(format, args), throwable);
    }

    /**
     * Logs the message and shows it to the user.
     */
    public static void toast(DpsLogCategory category, final String message) {
        Log.i(tag(category), message);
        // Posting to the main looper lets toast be called from any thread, while the Toast itself
        // is shown on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    private static String tag(DpsLogCategory category) {
        return "Dps." + category.name();
    }

    private static String message(String format, Object... args) {
        // With no arguments the format is logged as is, so a "%" in it isn't read as a format
        // specifier. Locale.US fixes number formatting, e.g. 1.5 always prints with a dot.
        return args == null || args.length == 0 ? format : String.format(Locale.US, format, args);
    }
}
