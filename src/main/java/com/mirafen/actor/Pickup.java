/*
 * Sits at a fixed world position, converts it to screen space each frame, and holds its first
 * frame until a play of the second frame is started. collect then hands control to the player's
 * companion, reading and writing Player state directly. It places the companion at the pickup only
 * when the companion is not already out, marks it active, clears stuckTimer, cancels any leaving
 * and plays the companion sound.
 */
package com.mirafen.actor;

import com.mirafen.core.Actor;
import com.mirafen.core.EffectTimeline;
import com.mirafen.core.Vector2;

/**
 * A block that brings the companion (ids 34 and 68). It shows frame 0 until the player lands on it
 * from a jump, which plays frame 1 (used) and calls collect; used or not, the player can stand on
 * it.
 */
final class Pickup extends Actor {
    final Vector2 position = new Vector2();
    float radius;

    /** SpawnFactory sets no type id, so both ids play as 34, the kind Player collects. */
    Pickup() {
        typeId = 34;
        screenPosition = new Vector2();
        animator = new EffectTimeline(this);
        animator.addFrame(Assets.pickupSprite, 100);
        animator.addFrame(Assets.pickupUsedSprite, 100);
    }

    /**
     * Starts the companion: it comes out of the pickup, flies beside the player and plays its loop
     * until Player.updateCompanion sends it away. A second pickup while it is out keeps it longer.
     */
    void collect() {
        Player player = GameState.player;
        CompanionAI companion = (CompanionAI) player.companion;
        // A companion already out keeps its place instead of jumping back to the pickup.
        if (!player.companionActive) {
            companion.screenPosition.x = screenPosition.x;
            companion.screenPosition.y = screenPosition.y;
        }
        player.companionActive = true;
        // Clearing stuckTimer is what lets a second pickup keep the companion out longer.
        player.stuckTimer = 0;
        companion.leaving = false;
        SoundPlayer.play(AnimCue.SND_COMPANION);
    }

    @Override
    public void update() {
        screenPosition.x = position.x - GameState.level.scrollX;
        screenPosition.y = position.y - GameState.level.scrollY;
        // Frame 0 holds until collect; then the play of frame 1 runs out and stays there.
        if (animator.state != 0) {
            animator.update();
        }
        collider.update(this, paddingX, paddingY);
    }
}
