/*
 * Holds the data for one level button: the level and world it opens, where it sits, and whether it
 * can be chosen.
 */
package com.mirafen.actor;

import com.mirafen.core.Vector2;

/**
 * One level button of a world.
 */
final class LevelNode {
    final int level;
    final int world;
    final Vector2 position;
    final boolean unlocked;

    LevelNode(int level, int world, Vector2 position, boolean unlocked) {
        this.level = level;
        this.world = world;
        this.position = position;
        this.unlocked = unlocked;
    }
}
