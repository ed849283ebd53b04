/*
 * Holds the static world and level that PlayScreen reads when it is built.
 */
package com.mirafen.actor;

/**
 * The world and level that screen 602 plays.
 */
public final class LevelState {
    public static int world;
    public static int level;
}
