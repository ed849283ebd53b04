/*
 * All the size aliases are compile-time constants equal to width and height, so editing those two
 * changes every alias. loader and screenFilter are single shared instances created when the class
 * loads.
 */
package com.mirafen.core;

/**
 * The fixed virtual screen every screen draws and reads touches in; the files name its size
 * several ways, all with the same value.
 */
public final class GameConfig {
    public static final int width = 800;
    public static final int height = 480;
    public static final int screenWidth = width;
    public static final int screenHeight = height;
    public static final int SCREEN_WIDTH = width;
    public static final int SCREEN_HEIGHT = height;
    public static final int worldWidth = width;
    public static final int worldHeight = height;
    public static final Loader loader = new Loader();
    public static final ScreenFilter screenFilter = new ScreenFilter();
}
