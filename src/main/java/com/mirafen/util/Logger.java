package com.mirafen.util;

import android.util.Log;

/**
 * Log lines of the ad classes: to the Android log under one tag, and to standard output so a
 * console run shows them too.
 */
public class Logger {

    private static final String TAG = "ads";

    public static void log(String message) {
        System.out.println(TAG + ": " + message);
        Log.i(TAG, message);
    }
}
