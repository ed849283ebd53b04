/*
 * Builds the chomper from its skeleton with two shield points, starts it at 1.2 toward the
 * player's side, and answers a squash by flattening.
 */
package com.mirafen.actor;

/**
 * Id 158: plods at 1.2 toward the player's side, turning at ledges and walls. Two shield points.
 * A stomp flattens it (stomped), and it is gone once flat; sparks, the companion and the boss's
 * defeat launch it.
 */
final class Chomper extends GroundEnemy {
    void init(int typeId, float x, float y) {
        build(typeId, Assets.chomperSkeleton, Assets.chomperAtlas, GameFlags.WALK, x, y, 2);
        speed = towardPlayer(1.2f);
    }

    @Override
    void squash() {
        flatten();
    }
}
