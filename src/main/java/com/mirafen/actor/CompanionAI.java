/*
 * Moves the companion each frame with MathUtil.approach: it follows a point beside the player
 * until leaving is set, then heads for target.
 */
package com.mirafen.actor;

import com.mirafen.core.Actor;
import com.mirafen.core.EffectTimeline;
import com.mirafen.core.Vec2;
import com.mirafen.core.Vector2;

/**
 * The companion a pickup brings: it flies beside the player, and once leaving it flies from start
 * toward target, where the player lets it go.
 */
final class CompanionAI extends Actor {
    boolean leaving;
    final Vec2 start = new Vec2();
    final Vec2 target = new Vec2();

    CompanionAI() {
        screenPosition = new Vector2();
        animator = new EffectTimeline(this);
        animator.addFrame(Assets.companionSprite, 1000);
        animator.play(0, true, -1);
    }

    @Override
    public void update() {
        Player player = GameState.player;
        if (leaving) {
            // Uses 0.05 here, where following uses 0.2.
            screenPosition.x = MathUtil.approach(screenPosition.x, target.x, 0.05f);
            screenPosition.y = MathUtil.approach(screenPosition.y, target.y, 0.05f);
        } else {
            // Facing left (flipX) puts it one tile to the player's right, and facing right one
            // tile to the left; its height is half a tile less than the player's collider top.
            float side = player.rootBone.flipX ? 1 : -1;
            screenPosition.x = MathUtil.approach(screenPosition.x, player.screenPosition.x + side * LevelConfig.tileSize, 0.2f);
            screenPosition.y = MathUtil.approach(screenPosition.y, player.collider.top - LevelConfig.tileSize / 2f, 0.2f);
        }
        animator.update();
    }
}
