/*
 * Loads the file once in the constructor, after TextureRegion.internal drops any leading slash;
 * play starts the sound anew on each call, and dispose frees it, after which it must not be
 * played.
 */
package com.mirafen.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

/**
 * One sound loaded from the assets.
 */
public final class SoundEffect {
    final Sound sound;

    public SoundEffect(String path) {
        sound = Gdx.audio.newSound(Gdx.files.internal(TextureRegion.internal(path)));
    }

    public void play() {
        sound.play();
    }

    public void dispose() {
        sound.dispose();
    }
}
