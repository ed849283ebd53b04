/*
 * Converts a fixed world position to screen space each frame and advances its animation. The first
 * state change the animator reports marks it dead, so PlayScreen removes it.
 */
package com.mirafen.actor;

import com.mirafen.core.Actor;
import com.mirafen.core.Vector2;

/**
 * A puff left in the world (id 103, the player's dust): it stays where it was made and is gone
 * when its frames have played.
 */
final class Projectile extends Actor {
    Vector2 worldPosition;

    @Override
    public void update() {
        screenPosition.x = worldPosition.x - GameState.level.scrollX;
        screenPosition.y = worldPosition.y - GameState.level.scrollY;
        animator.update();
    }

    @Override
    public void onStateChanged(int state) {
        dead = true;
    }
}
