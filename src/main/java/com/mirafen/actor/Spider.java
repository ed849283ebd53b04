/*
 * Spider enemy from a level cell; walking and stomps come from its base classes.
 */
package com.mirafen.actor;

/**
 * Id 152 (15222 is the same spider): scuttles at 2 toward the player's side, turning at ledges
 * and walls. One shield point; a stomp launches it.
 */
final class Spider extends GroundEnemy {
    void init(int typeId, float x, float y) {
        build(typeId, Assets.spiderSkeleton, Assets.spiderAtlas, GameFlags.WALK, x, y, 1);
        speed = towardPlayer(2);
    }
}
