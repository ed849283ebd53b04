/*
 * Builds the crawler from its skeleton with one shield point and starts it at 1 toward the
 * player's side.
 */
package com.mirafen.actor;

/**
 * Ids 159 and 160, alike: crawls at 1 toward the player's side, turning at ledges and walls. One
 * shield point; a stomp launches it.
 */
final class Crawler extends GroundEnemy {
    void init(int typeId, float x, float y) {
        build(typeId, Assets.crawlerSkeleton, Assets.crawlerAtlas, GameFlags.WALK, x, y, 1);
        speed = towardPlayer(1);
    }
}
