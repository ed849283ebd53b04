/*
 * Pairs a world number with where its indicator dot sits; the position object is kept as given.
 */
package com.mirafen.actor;

import com.mirafen.core.Vector2;

/**
 * One dot of the world indicator.
 */
final class WorldIcon {
    final int world;
    final Vector2 position;

    WorldIcon(int world, Vector2 position) {
        this.world = world;
        this.position = position;
    }
}
