/*
 * Pop-up platform-like enemy that follows the same HIDDEN, RISE, DEFAULT_INT, SINK cycle as the
 * ground pop-up. It rises to three tiles above the player instead of 4.5 and plays
 * SFX_PLATFORM_RISE. A knocked instance ignores player contact entirely. update splits on
 * ACHIEVEMENT_COUNT: knocked instances run only launch physics, and the rest tick the shield and
 * advance the cycle. onStateChanged chains DEFAULT_INT into SINK, and onButtonReleased(1) sets the
 * drifting phase.
 */
package com.mirafen.actor;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.mirafen.core.Actor;
import com.mirafen.core.GameConfig;
import com.mirafen.core.StageState;
import com.mirafen.core.Vector2;
import com.mirafen.engine.SkeletonRenderer;

final class PlatformActor extends Actor {
    /**
     * Vertical shift applied to screen y only while the animator updates, so the skeleton is drawn
     * offset from the logic position.
     */
    float drawOffsetY;
    /**
     * Sink stopping line in world y, set to 110% of a screen height by onStateChanged and then
     * 130% by each SINK frame.
     */
    float velocityYLimit;
    int phase;
    /**
     * Horizontal screen distance within which the player must stay for frames to be counted toward
     * a rise.
     */
    float targetTrigger;
    /**
     * Frames counted while the player is within targetTrigger. The counter only resets when a rise
     * begins.
     */
    int lifetimeCounter;
    Vector2 position;
    Vector2 rotation;
    float maxHeightY;
    float baseY;
    
    /**
     * Launch away from the player: rotation.x is +0.5 if the player is to the left. velocity.y
     * starts at -8 and gains 0.5 per frame, capped at 15 while falling.
     */
    private void reset() {
        this.shield.countdown = 0;
        if (GameState.player.screenPosition.x < this.screenPosition.x) {
            this.rotation.x = 0.5f;
        }
        else {
            this.rotation.x = -0.5f;
        }
        this.rotation.y = 0.5f;
        this.velocity.y = -8.0f;
        this.animator.play(GameFlags.ACHIEVEMENT_COUNT, false, -1);
        SoundPlayer.play(GameFlags.SFX_PLATFORM_LAUNCH);
    }
    
    @Override
    public final void update() {
        if (this.animator.state == GameFlags.ACHIEVEMENT_COUNT) {
            if (this.rotation.x > 0.0f) {
                final Vector2 velocity = this.velocity;
                velocity.x += this.rotation.x;
                if (this.velocity.x > 4.0f) {
                    this.velocity.x = 4.0f;
                }
            }
            else {
                final Vector2 velocity2 = this.velocity;
                velocity2.x += this.rotation.x;
                if (this.velocity.x < -4.0f) {
                    this.velocity.x = -4.0f;
                }
            }
            final Vector2 velocity3 = this.velocity;
            velocity3.y += this.rotation.y;
            if (this.velocity.y > 15.0f) {
                this.velocity.y = 15.0f;
            }
            final Vector2 position = this.position;
            position.x += this.velocity.x;
            final Vector2 position2 = this.position;
            position2.y += this.velocity.y;
            this.screenPosition.x = this.position.x - GameState.level.scrollX;
            this.screenPosition.y = this.position.y - GameState.level.scrollY;
            // Raises StageState.fellOffScreen once the knocked platform's top edge is below the
            // screen.
            if (this.animator.state == GameFlags.ACHIEVEMENT_COUNT && this.screenPosition.y - this.collider.height() > GameConfig.SCREEN_HEIGHT) {
                StageState.fellOffScreen = true;
            }
            this.animator.update();
            this.collider.update(this, this.paddingX, this.paddingY);
        }
        else {
            this.shield.tick();
            if (this.animator.state == GameFlags.HIDDEN) {
                // rises once the player has stayed close long enough
                if (Math.abs(this.screenPosition.x - GameState.player.screenPosition.x) < this.targetTrigger) {
                    ++this.lifetimeCounter;
                    // A rise needs 32 counted frames near the player.
                    if (this.lifetimeCounter > 31) {
                        this.animator.play(GameFlags.RISE, true, -1);
                        this.lifetimeCounter = 0;
                        // The target is three tiles above the player, turned into world y by
                        // adding scrollY. The start point is 10% of a screen height below the
                        // bottom edge.
                        this.maxHeightY = GameState.player.screenPosition.y - LevelConfig.tileSize * 3 + GameState.level.scrollY;
                        this.position.y = GameState.level.scrollY + GameConfig.SCREEN_HEIGHT * 110 / 100;
                        SoundPlayer.play(GameFlags.SFX_PLATFORM_RISE);
                    }
                }
            }
            else if (this.animator.state == GameFlags.RISE) {
                this.position.y = MathUtil.lerp(this.position.y, this.maxHeightY, 0.055f);
                // Within 80 of the target it enters DEFAULT_INT, and onStateChanged then starts the
                // sink.
                if (MathUtil.distance(this.position.y, this.maxHeightY) < 80.0f) {
                    this.animator.play(GameFlags.DEFAULT_INT, false, 1);
                }
            }
            else if (this.animator.state == GameFlags.DEFAULT_INT) {
                // In phase 1 the platform moves by a speed eased from 1 toward 5 each frame.
                // Otherwise it keeps easing to maxHeightY with factor 0.09.
                if (this.phase == 1) {
                    this.velocity.y = MathUtil.lerp(this.velocity.y, 5.0f, 0.085f);
                    final Vector2 position3 = this.position;
                    position3.y += this.velocity.y;
                }
                else {
                    this.position.y = MathUtil.lerp(this.position.y, this.maxHeightY, 0.09f);
                }
            }
            else if (this.animator.state == GameFlags.SINK) {
                this.velocityYLimit = GameState.level.scrollY + GameConfig.SCREEN_HEIGHT * 130 / 100;
                this.velocity.y = MathUtil.lerp(this.velocity.y, 10.0f, 0.08f);
                final Vector2 position4 = this.position;
                position4.y += this.velocity.y;
                // With a 600-high screen the stopping line is scrollY + 780, and hiding happens
                // within 10 of it.
                if (MathUtil.distance(this.position.y, this.velocityYLimit) < 10) {
                    this.animator.play(GameFlags.HIDDEN, false, 1);
                    this.phase = 0;
                }
            }
            this.screenPosition.x = this.position.x - GameState.level.scrollX;
            this.screenPosition.y = this.position.y - GameState.level.scrollY;
            final Vector2 screenPosition = this.screenPosition;
            screenPosition.y += this.drawOffsetY;
            this.animator.update();
            final Vector2 screenPosition2 = this.screenPosition;
            screenPosition2.y -= this.drawOffsetY;
            this.collider.update(this, this.paddingX, this.paddingY);
        }
    }
    
    @Override
    public final void draw(final PolygonSpriteBatch spriteBatch) {
        // Skips drawing while hidden; isHitBy also ignores every hit in that state.
        if (this.animator.state != GameFlags.HIDDEN) {
            SkeletonRenderer.draw(spriteBatch, this.animator.renderer.skeleton);
        }
    }
    
    @Override
    public final boolean isHitBy(final Actor actor) {
        // Player contact is ignored both while hidden and after a knock. Otherwise companionActive
        // decides between knocking the platform and bumping the player.
        if (actor.typeId == 0 && this.animator.state != GameFlags.HIDDEN && this.animator.state != GameFlags.ACHIEVEMENT_COUNT) {
            if (((Player)actor).companionActive) {
                this.reset();
            }
            else {
                ((Player)actor).bumpInto(this);
            }
        }
        else if (actor.typeId == 2001 && actor.animator.state == 0 && this.animator.state != GameFlags.HIDDEN) {
            // Type 2001 hits still count while knocked. A positive countdown is decremented, and
            // reaching 0 calls reset again.
            if (this.shield.countdown > 0) {
                --this.shield.countdown;
                if (this.shield.countdown <= 0) {
                    this.reset();
                }
                else {
                    SoundPlayer.play(GameFlags.SFX_GENERAL_ALERT);
                }
            }
        }
        return false;
    }
    
    @Override
    public final void onButtonReleased(final int n) {
        // Code 1 sets the drift phase with an initial downward-easing speed of 1. Any other code
        // is ignored.
        if (n == 1) {
            this.phase = 1;
            this.velocity.y = 1.0f;
        }
    }
    
    @Override
    public final void onStateChanged(final int n) {
        // Reacting only to DEFAULT_INT is what moves a risen platform on to SINK.
        if (n == GameFlags.DEFAULT_INT) {
            this.velocityYLimit = GameState.level.scrollY + GameConfig.SCREEN_HEIGHT * 110 / 100;
            this.animator.play(GameFlags.SINK, false, -1);
        }
    }
    
    public PlatformActor() {
    }
}
