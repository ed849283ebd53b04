/*
 * Checks its own screen position each frame to wake, sleep and fire its Bomb. It fires only while
 * active and while the bomb is neither flying nor resting, counting timer up to period between
 * shots.
 */
package com.mirafen.actor;

import com.mirafen.core.Actor;
import com.mirafen.core.GameConfig;
import com.mirafen.core.Vector2;

/**
 * A cannon (ids 45 and 74) with one Bomb. It wakes when the player comes within range of it
 * sideways and, while it is on screen, fires the bomb at the player whenever the bomb has been
 * home for period frames. The player passes through it.
 */
final class Emitter extends Actor {
    Vector2 origin;
    Vector2 anchor;
    int period;
    boolean active;
    float range;
    Bomb projectile;
    int timer;

    /** SpawnFactory sets no type id; 45 is one Player passes through. */
    Emitter() {
        typeId = 45;
        screenPosition = new Vector2();
    }

    @Override
    public void update() {
        screenPosition.x = origin.x - GameState.level.scrollX;
        screenPosition.y = origin.y - GameState.level.scrollY;
        collider.update(this, paddingX, paddingY);
        // On screen means within one tile beyond any screen edge; range is checked on screen x
        // only.
        boolean onScreen = screenPosition.x > -LevelConfig.tileSize && screenPosition.x < GameConfig.screenWidth + LevelConfig.tileSize
                && screenPosition.y > -LevelConfig.tileSize && screenPosition.y < GameConfig.screenHeight + LevelConfig.tileSize;
        if (!active && onScreen && MathUtil.distance(GameState.player.screenPosition.x, screenPosition.x) <= range) {
            // The first shot goes at once.
            active = true;
            timer = period;
        } else if (!onScreen) {
            active = false;
        }
        // With period 120, waking sets timer to 120, this ++ makes it 121, the bomb launches and
        // timer resets to 0. The next shot needs 120 more frames with the bomb home and not
        // resting.
        if (active && !projectile.launched && !projectile.triggered && ++timer >= period) {
            timer = 0;
            projectile.launch();
        }
    }
}
