/*
 * All three methods log under one fixed tag; debug lines appear only when the application's log
 * level allows debug output, and print is another name for info.
 */
package com.mirafen.util;

import com.badlogic.gdx.Gdx;

/**
 * The game's log, through the libGDX application's logger.
 */
public final class Log {
    public static void info(String message) {
        Gdx.app.log("namlun", message);
    }

    public static void debug(String message) {
        Gdx.app.debug("namlun", message);
    }

    public static void print(String message) {
        info(message);
    }
}
