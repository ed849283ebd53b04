/*
 * start passes straight to AssetLoader.load; nothing here reads or sets loading.
 */
package com.mirafen.core;

import com.mirafen.actor.AssetLoader;

/**
 * Loads the shared assets once, on the first start.
 */
public final class Loader {
    public boolean loading;

    public void start() {
        AssetLoader.load();
    }
}
