/*
 * Bounces a platform between its bounds each frame in world space and publishes the step in
 * movement so riders can follow it.
 */
package com.mirafen.actor;

import com.mirafen.core.Actor;
import com.mirafen.core.Vector2;

/**
 * A floating platform going to and fro inside minX..maxX and minY..maxY at speed: id 174 moves
 * sideways, 182 up and down, 190 both. movement is this frame's step, which Player adds to a
 * player standing on a 174.
 */
final class Platform extends Actor {
    Vector2 position;
    Vector2 speed;
    float minX;
    float maxX;
    float minY;
    float maxY;
    final Vector2 movement = new Vector2();

    @Override
    public void update() {
        // movement is cleared first, so a 174 reports no vertical step and a 182 no horizontal
        // one.
        movement.x = 0;
        movement.y = 0;
        if (typeId != 182) {
            // The test looks one step ahead and flips before moving, so position stays inside the
            // bounds. At maxX - 0.5 with speed 1, the next step would pass maxX, so the platform
            // turns and moves to maxX - 1.5.
            if (position.x + speed.x > maxX || position.x + speed.x < minX) {
                speed.x = -speed.x;
            }
            movement.x = speed.x;
        }
        if (typeId != 174) {
            if (position.y + speed.y > maxY || position.y + speed.y < minY) {
                speed.y = -speed.y;
            }
            movement.y = speed.y;
        }
        position.x += movement.x;
        position.y += movement.y;
        screenPosition.x = position.x - GameState.level.scrollX;
        screenPosition.y = position.y - GameState.level.scrollY;
        collider.update(this, paddingX, paddingY);
    }
}
