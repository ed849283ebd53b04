/*
 * Holds one world's place, image and lock state on the level-select strip. Only the two scale
 * fields can change after construction; both start at 1.
 */
package com.mirafen.actor;

import com.mirafen.core.Vector2;
import com.mirafen.engine.TextureRegion;

/**
 * One world on the level-select strip.
 */
final class WorldNode {
    final Vector2 position;
    final int world;
    final TextureRegion image;
    final boolean unlocked;
    float scaleX = 1;
    float scaleY = 1;

    WorldNode(Vector2 position, int world, TextureRegion image, boolean unlocked) {
        this.position = position;
        this.world = world;
        this.image = image;
        this.unlocked = unlocked;
    }
}
