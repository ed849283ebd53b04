/*
 * Patrols along whichever speed axis is non-zero, checking its bounds and terrain as it goes. stop
 * zeroes both speeds, after which move does nothing.
 */
package com.mirafen.actor;

import com.mirafen.core.Actor;
import com.mirafen.core.Animator;
import com.mirafen.core.Vector2;
import com.mirafen.engine.SkeletonRenderer;

/**
 * Ids 112 and 120, built in SpawnFactory after initAnimation and prepare. 120 patrols
 * horizontally at speed.x between minX and maxX, turning there and at ledges and walls (facing
 * right, rootBone.flipX, while heading right); 112 moves vertically at speed.y between minY and maxY,
 * turning there and at solid tiles. One shield point; a stomp launches it.
 */
final class Slime extends SmallEnemy {
    Vector2 speed;
    float minX;
    float maxX;
    float minY;
    float maxY;

    /** The skeleton, its root bone and the patrol animation; prepare then poses it. */
    void initAnimation() {
        SkeletonRenderer renderer = new SkeletonRenderer(this, Assets.slimeSkeleton, Assets.slimeAtlas);
        animator = new Animator(this, renderer);
        rootBone = renderer.skeleton.findBone("root");
        animator.play(Actor.ANIM_PATROL, false, -1);
    }

    @Override
    void move() {
        if (speed.x != 0) {
            // On the horizontal axis, the bound test looks one step ahead and flips before walk.
            // The speed that walk returns replaces speed.x.
            if (speed.x < 0 ? position.x + speed.x < minX : position.x + speed.x > maxX) {
                speed.x = -speed.x;
            }
            speed.x = walk(speed.x, false);
        }
        if (speed.y != 0) {
            // On the vertical axis, the step is taken before the test, so a turn can leave the
            // slime up to one step past its bound. With maxY 100, y 99.5 and speed 1, y becomes
            // 100.5, the speed turns to -1, and the next frame brings y back to 99.5.
            position.y += speed.y;
            // Probes the middle of the leading edge, half the collider height from the centre, in
            // world coordinates.
            float edge = position.y + Math.signum(speed.y) * collider.height() / 2;
            if ((speed.y < 0 ? position.y < minY : position.y > maxY)
                    || GameState.level.getTileHit(position.x, edge) != null) {
                speed.y = -speed.y;
            }
        }
    }

    @Override
    void stop() {
        speed.x = 0;
        speed.y = 0;
    }
}
