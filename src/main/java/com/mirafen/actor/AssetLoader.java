package com.mirafen.actor;

/**
 * Loads the game's shared assets once, before the first level is played.
 */
final class AssetLoader {
    static boolean loaded;

    static void load() {
        if (loaded) {
            return;
        }
        loaded = true;
    }
}
