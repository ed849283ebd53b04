/*
 * Provides small static helpers shared by the actors: distances, easing steps and id lookups.
 */
package com.mirafen.actor;

import com.mirafen.core.Vector2;

/**
 * Distances, easing and the ids of named animations.
 */
public final class MathUtil {
    public static float distance(Vector2 a, Vector2 b) {
        float dx = a.x - b.x;
        float dy = a.y - b.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    static float distance(float a, float b) {
        return Math.abs(a - b);
    }

    /** Moves value the fraction rate of the way to target. */
    static float approach(float value, float target, float rate) {
        // approach(0, 10, 0.25) gives 2.5. A rate of 1 lands exactly on target, and 0 leaves value
        // unchanged.
        return value + (target - value) * rate;
    }

    /**
     * lerp does the same calculation as approach under another name.
     */
    static float lerp(float value, float target, float rate) {
        return approach(value, target, rate);
    }

    static boolean contains(int[] ids, int id) {
        for (int i : ids) {
            if (i == id) {
                return true;
            }
        }
        return false;
    }

    /** The id of the animation or sound called name. */
    public static int hash(String name) {
        // Uses String.hashCode, so a given name always maps to the same id.
        return name.hashCode();
    }
}
