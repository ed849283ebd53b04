/*
 * Keeps one static current screen and swaps it by id. It also loads and saves progress, bonus and
 * the sound setting in the platform's preferences store.
 */
package com.mirafen.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.mirafen.core.BaseScreen;

/**
 * Holds the current screen and the saved progress. Screen 601 is the level select, 602 the play
 * screen for LevelState's world and level.
 */
public final class ScreenRouter {
    public static BaseScreen screen;
    public static int progress = 1;
    public static int bonus = 1;
    public static boolean soundEnabled = true;

    private static Preferences preferences() {
        return Gdx.app.getPreferences("namlun");
    }

    public static void load() {
        Preferences p = preferences();
        // These are the first-run defaults: progress 1, bonus 1 and sound on.
        progress = p.getInteger("progress", 1);
        bonus = p.getInteger("bonus", 1);
        soundEnabled = p.getBoolean("soundEnabled", true);
    }

    public static void save() {
        Preferences p = preferences();
        p.putInteger("progress", progress);
        p.putInteger("bonus", bonus);
        p.putBoolean("soundEnabled", soundEnabled);
        // flush writes the values out; put alone may hold them only in memory.
        p.flush();
    }

    /** Shows screen first without disposing anything: the start of the game. */
    public static void start(BaseScreen first) {
        screen = first;
    }

    public static void setScreen(int id) {
        // start must have run first, because the old screen is disposed. The new screen is built
        // before the old one is disposed, and an unknown id changes nothing.
        BaseScreen old = screen;
        switch (id) {
            case 601:
                screen = new LevelSelectScreen();
                break;
            case 602:
                screen = new PlayScreen();
                break;
            default:
                return;
        }
        old.dispose();
    }

    /** Asks for a new frame after a screen changed what it shows. */
    public static void updateScreen() {
        Gdx.graphics.requestRendering();
    }
}
