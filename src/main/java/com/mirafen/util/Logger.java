/*
 * Writes at info level through the Android Log class under the fixed tag, bypassing the libGDX
 * logger.
 */
package com.mirafen.util;

import android.util.Log;

/**
 * Log lines of the ad classes, to the Android log under one tag.
 */
public class Logger {

    private static final String TAG = "ads";

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
