/*
 * Each update moves the sprite with the level's scroll, steps its animation and sets collider to
 * null again, so a collider set after spawn lasts only until the next update.
 */
package com.mirafen.actor;

import com.mirafen.core.Actor;
import com.mirafen.core.Vector2;

/**
 * Scenery (id 25), drawn only: nothing collides with it, so it drops the collider SpawnFactory
 * gives it, and the player's probes and the play screen pass it by.
 */
final class Decoration extends Actor {
    Vector2 position;

    @Override
    public void update() {
        collider = null;
        screenPosition.x = position.x - GameState.level.scrollX;
        screenPosition.y = position.y - GameState.level.scrollY;
        animator.update();
    }
}
