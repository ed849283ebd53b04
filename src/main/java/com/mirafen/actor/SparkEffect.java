/*
 * Moves the spark along a path relative to its world start point. Its first finished animation
 * play marks it dead.
 */
package com.mirafen.actor;

import com.mirafen.core.Actor;
import com.mirafen.core.Vector2;

/**
 * The player's spark (id 2001): thrown with velocity, bent by acceleration each frame, live while
 * its first frame shows (state 0), then fading, then gone.
 */
final class SparkEffect extends Actor {
    boolean headingRight;
    Vector2 worldPosition;
    Vector2 acceleration;
    Vector2 displacement;

    @Override
    public void update() {
        // Velocity takes the acceleration before the position moves: with velocity 5, -6 and
        // acceleration 0, 0.5, the first frame moves it by 5, -5.5.
        velocity.x += acceleration.x;
        velocity.y += acceleration.y;
        displacement.x += velocity.x;
        displacement.y += velocity.y;
        screenPosition.x = worldPosition.x + displacement.x - GameState.level.scrollX;
        screenPosition.y = worldPosition.y + displacement.y - GameState.level.scrollY;
        animator.update();
        collider.update(this, paddingX, paddingY);
    }

    @Override
    public void onStateChanged(int state) {
        // Any finished play ends it, whatever the state.
        dead = true;
    }
}
