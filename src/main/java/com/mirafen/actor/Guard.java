/*
 * Sets up a two-point ground enemy from its type id: a 55 plays its idle animation with speed 0,
 * and a 54 plays its move animation at 1.5, signed toward the player. A stomp flattens it rather
 * than launching it.
 */
package com.mirafen.actor;

import com.mirafen.core.Actor;

/**
 * Ids 54 and 55. 54 paces at 1.5, starting toward the player's side and turning at ledges and
 * walls; 55 stands guard on its cell, turning to face the player. Two shield points. A stomp
 * flattens it (stomped), and it is gone once flat; sparks, the companion and the boss's defeat
 * launch it.
 */
final class Guard extends GroundEnemy {
    void init(int typeId, float x, float y) {
        boolean stands = typeId == 55;
        build(typeId, Assets.blockGuardSkeleton, Assets.blockGuardAtlas, stands ? Actor.ANIM_GUARD_IDLE : Actor.ANIM_GUARD_MOVE, x, y, 2);
        speed = stands ? 0 : towardPlayer(1.5f);
    }

    @Override
    void squash() {
        flatten();
    }
}
