/*
 * Each frame, maps its world position to the screen, advances its animation and moves its collider
 * along. This keeps the collider in step with the view as it scrolls.
 */
package com.mirafen.actor;

import com.mirafen.core.Actor;
import com.mirafen.core.Vector2;

/**
 * A harmless skeleton prop (id 268) playing its "prop" animation for ever. SpawnFactory builds it
 * field by field; its collider stays in place, so the player bumps into it and can stand on it,
 * but it deals no damage.
 */
final class SkeletonProp extends Actor {
    Vector2 position;

    @Override
    public void update() {
        screenPosition.x = position.x - GameState.level.scrollX;
        screenPosition.y = position.y - GameState.level.scrollY;
        animator.update();
        collider.update(this, paddingX, paddingY);
    }
}
