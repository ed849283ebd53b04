/*
 * Keeps one shared generator and a millisecond clock that only advance moves, so time here stands
 * still unless something calls advance. pause and paused compare that clock with a deadline, which
 * lets a caller hold updates for a span of game time.
 */
package com.mirafen.engine;

import java.util.Random;

/**
 * Random numbers and the game clock. The clock is game time: the game listener advances it by
 * one frame, 1000 / 60 ms, each time it renders.
 */
public final class RandomUtil {
    private static Random random = new Random();
    private static double clock;
    private static double pausedUntil;

    public static void init() {
        random = new Random();
    }

    public static void dispose() {
        // nothing is held beyond the generator, which later screens keep using
    }

    /** A whole number from min to max, both included. */
    public static int range(int min, int max) {
        // nextInt returns 0 to max - min, so range(1, 3) gives 1, 2 or 3; a max below min makes
        // the bound non-positive, and nextInt throws IllegalArgumentException.
        return min + random.nextInt(max - min + 1);
    }

    public static long now() {
        // Truncates the fractional milliseconds that the 1000 / 60 steps accumulate.
        return (long) clock;
    }

    public static void advance(double ms) {
        clock += ms;
    }

    /** Holds the game's updates for ms of game time; drawing goes on. */
    public static void pause(int ms) {
        // Pauses stack: at clock 1000 with a deadline of 1200, pause(300) moves the deadline to
        // 1500; once a deadline has passed, the new span starts from now.
        pausedUntil = Math.max(pausedUntil, clock) + ms;
    }

    public static boolean paused() {
        return clock < pausedUntil;
    }
}
