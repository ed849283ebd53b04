/*
 * Maps sound ids to ogg files, loads each Sound on its first play and caches it. Only looping
 * sounds keep a handle in playing, so only they can be stopped, and a looping sound already
 * playing is not started twice.
 */
package com.mirafen.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Plays the game's sounds by id. Each id is the hash of a file name in audio/; looping sounds
 * play until stopped, and only they count as playing.
 */
final class SoundPlayer {
    private static final HashMap<Integer, String> names = new HashMap<>();
    private static final HashSet<Integer> looping = new HashSet<>();
    private static final HashMap<Integer, Sound> sounds = new HashMap<>();
    private static final HashMap<Integer, Long> playing = new HashMap<>();

    /** The id of the sound in audio/name.ogg. */
    static int sound(String name, boolean loop) {
        // Registering the same name again returns the same id and only adds the loop mark; a later
        // call with loop false does not remove it.
        int id = MathUtil.hash(name);
        names.put(id, name);
        if (loop) {
            looping.add(id);
        }
        return id;
    }

    static void play(int id) {
        // A one-shot sound never enters playing, so it can overlap itself; a looping one is
        // skipped while its handle is held.
        if (!ScreenRouter.soundEnabled || playing.containsKey(id)) {
            return;
        }
        Sound sound = sounds.get(id);
        if (sound == null) {
            sound = Gdx.audio.newSound(Gdx.files.internal("audio/" + names.get(id) + ".ogg"));
            sounds.put(id, sound);
        }
        if (looping.contains(id)) {
            playing.put(id, sound.loop());
        } else {
            sound.play();
        }
    }

    /**
     * The id must be a boxed Integer, as the unboxing cast requires.
     */
    static void play(Object id) {
        play(((Integer) id).intValue());
    }

    static void stop(int id) {
        // The handle is removed before stopping, so a second stop, or a stop on a one-shot sound,
        // does nothing.
        Long handle = playing.remove(id);
        if (handle != null) {
            sounds.get(id).stop(handle);
        }
    }

    static boolean isPlaying(int id) {
        return playing.containsKey(id);
    }
}
