/*
 * Holds the boss's spawn points, starting with one at x, y, and the spawn timer.
 */
package com.mirafen.actor;

import com.mirafen.core.Vector2;
import com.mirafen.engine.ObjectList;

/**
 * The boss's minion spawn points (its own tile) and the ticks since the last spawn.
 */
final class Spawner {
    long timer;
    final ObjectList points = new ObjectList();

    Spawner(float x, float y) {
        points.add(new SpawnInfo(3000, new Vector2(x, y)));
    }
}
