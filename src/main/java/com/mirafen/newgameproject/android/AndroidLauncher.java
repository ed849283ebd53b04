/*
 * Starts libGDX with a default configuration before any ad setup, so the game is already running
 * while AdContext and AdManager load. The activity's pause and resume are passed on to AdManager
 * after the base class has handled them.
 */
package com.mirafen.newgameproject.android;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.mirafen.AdContext;
import com.mirafen.admanager.AdManager;
import com.mirafen.newgameproject.GameMain;

/**
 * The Android activity that starts the game and the ad networks of the settings file.
 */
public class AndroidLauncher extends AndroidApplication {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        initialize(new GameMain(), config);
        AdContext.load(this);
        AdManager.init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.resume();
    }
}
