/*
 * Moves a walking enemy through move(): while speed is non-zero, walk() returns the next speed,
 * and once stop() zeroes it the enemy stands and turns toward the player.
 */
package com.mirafen.actor;

import com.mirafen.core.GameConfig;

/**
 * A small enemy that walks the ground at speed, turning at ledges and walls and facing left
 * (rootBone.flipX) while it heads left; at speed 0 it stands and turns to face the player.
 */
abstract class GroundEnemy extends SmallEnemy {
    float speed;
    /** Half-width of the band where a standing enemy keeps its facing (10% of the screen). */
    private final float turnMargin = GameConfig.SCREEN_WIDTH * 10 / 100;

    /** pace toward the player's side of the enemy, facing that way. */
    final float towardPlayer(float pace) {
        // Compares the player's world x (screen x plus scroll) with the enemy's position.x.
        if (GameState.player.screenPosition.x + GameState.level.scrollX < position.x) {
            pace = -pace;
        }
        rootBone.flipX = pace < 0;
        return pace;
    }

    @Override
    void move() {
        if (speed != 0) {
            speed = walk(speed, true);
        } else if (screenPosition.x - turnMargin > GameState.player.screenPosition.x) {
            rootBone.flipX = true;
        } else if (screenPosition.x + turnMargin < GameState.player.screenPosition.x) {
            rootBone.flipX = false;
        }
    }

    @Override
    void stop() {
        speed = 0;
    }
}
