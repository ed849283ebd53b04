/*
 * Groups one world's level nodes under its world number; the list is kept as given.
 */
package com.mirafen.actor;

import com.mirafen.engine.ObjectList;

/**
 * The level nodes of one world.
 */
final class WorldLevels {
    final int world;
    final ObjectList levels;

    WorldLevels(int world, ObjectList levels) {
        this.world = world;
        this.levels = levels;
    }
}
