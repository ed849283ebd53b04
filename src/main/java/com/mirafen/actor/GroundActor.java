/*
 * Pop-up enemy that stays hidden until the player has been near it, then rises from below the
 * screen toward a point 4.5 tiles above the player, holds there and sinks back out of sight. The
 * animator state drives the cycle HIDDEN, RISE, DEFAULT_INT, SINK and back to HIDDEN.
 * onStateChanged moves it from DEFAULT_INT to SINK, and onButtonReleased(1) makes it drift during
 * DEFAULT_INT. Once knocked into ACHIEVEMENT_COUNT it only runs launch physics and skips the
 * shield tick and rise logic.
 */
package com.mirafen.actor;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.mirafen.core.Actor;
import com.mirafen.core.GameConfig;
import com.mirafen.core.StageState;
import com.mirafen.core.Vector2;
import com.mirafen.engine.SkeletonRenderer;

final class GroundActor extends Actor {
    /**
     * Sink stopping line in world y. The SINK branch recomputes it every frame as 130% of a screen
     * height below the scroll top.
     */
    float velocityYLimit;
    float targetTrigger;
    /**
     * 1 after onButtonReleased(1), which makes DEFAULT_INT move by velocity instead of easing to
     * maxHeightY. It resets to 0 when the enemy hides again.
     */
    int phase;
    /**
     * Counts frames spent within targetTrigger of the player. It is not cleared when the player
     * moves away, so closeness accumulates across visits.
     */
    int lifetimeCounter;
    float leftBounds;
    Vector2 position;
    Vector2 rotation;
    /**
     * Rise target in world y, computed from the player's screen y when the rise starts.
     */
    float maxHeightY;
    float baseY;
    
    /**
     * Starts the launch away from the player: velocity.y begins at -8 and gains 0.5 per frame,
     * peaking after 16 frames.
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
        // A knocked enemy only runs launch physics, so it no longer rises, sinks or ticks its
        // shield.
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
                    // The rise starts on the 32nd counted frame. The counter then restarts from 0.
                    if (this.lifetimeCounter > 31) {
                        this.animator.play(GameFlags.RISE, true, -1);
                        this.lifetimeCounter = 0;
                        // 4.5 tiles above the player in world space. With tileSize 64, player
                        // screen y 400 and scrollY 1000, the target is 400 - 288 + 1000 = 1112.
                        this.maxHeightY = GameState.player.screenPosition.y - 4.5f * LevelConfig.tileSize + GameState.level.scrollY;
                        this.position.y = GameState.level.scrollY + GameConfig.SCREEN_HEIGHT * 110 / 100;
                        SoundPlayer.play(GameFlags.SFX_PLATFORM_RISE_ALT);
                    }
                }
            }
            else if (this.animator.state == GameFlags.RISE) {
                this.position.y = MathUtil.lerp(this.position.y, this.maxHeightY, 0.055f);
                // Within 80 of the target it enters DEFAULT_INT, whose end starts the sink in
                // onStateChanged.
                if (MathUtil.distance(this.position.y, this.maxHeightY) < 80.0f) {
                    this.animator.play(GameFlags.DEFAULT_INT, false, 1);
                }
            }
            else if (this.animator.state == GameFlags.DEFAULT_INT) {
                if (this.phase == 1) {
                    // Starting from the 1.0 set by onButtonReleased, the speed eases toward 5 with
                    // factor 0.085 and moves the enemy by that amount each frame.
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
                if (MathUtil.distance(this.position.y, this.velocityYLimit) < 10) {
                    this.animator.play(GameFlags.HIDDEN, false, 1);
                    this.phase = 0;
                }
            }
            this.screenPosition.x = this.position.x - GameState.level.scrollX;
            this.screenPosition.y = this.position.y - GameState.level.scrollY;
            final Vector2 screenPosition = this.screenPosition;
            // leftBounds is added to screen y only for the animator update and removed before the
            // collider update.
            screenPosition.y += this.leftBounds;
            this.animator.update();
            final Vector2 screenPosition2 = this.screenPosition;
            screenPosition2.y -= this.leftBounds;
            this.collider.update(this, this.paddingX, this.paddingY);
        }
    }
    
    @Override
    public final void draw(final PolygonSpriteBatch spriteBatch) {
        // A hidden enemy is not drawn, and isHitBy ignores hits while it is hidden.
        if (this.animator.state != GameFlags.HIDDEN) {
            SkeletonRenderer.draw(spriteBatch, this.animator.renderer.skeleton);
        }
    }
    
    @Override
    public final boolean isHitBy(final Actor actor) {
        // With the companion active and the enemy not yet knocked, the hit knocks it. Every other
        // player hit while visible, including one on a knocked enemy, bumps the player.
        if (actor.typeId == 0 && this.animator.state != GameFlags.HIDDEN) {
            if (((Player)actor).companionActive && this.animator.state != GameFlags.ACHIEVEMENT_COUNT) {
                this.reset();
            }
            else {
                ((Player)actor).bumpInto(this);
            }
        }
        else if (actor.typeId == 2001 && actor.animator.state == 0 && this.animator.state != GameFlags.HIDDEN) {
            // Each type 2001 hit while visible uses one countdown point. The last point triggers
            // reset; earlier ones play the alert sound.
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
        // Only code 1 has an effect. It switches DEFAULT_INT to velocity mode starting at speed 1.
        if (n == 1) {
            this.phase = 1;
            this.velocity.y = 1.0f;
        }
    }
    
    @Override
    public final void onStateChanged(final int n) {
        if (n == GameFlags.DEFAULT_INT) {
            // This 110% value is replaced by the 130% line on the first SINK frame of update.
            this.velocityYLimit = GameState.level.scrollY + GameConfig.SCREEN_HEIGHT * 110 / 100;
            this.animator.play(GameFlags.SINK, false, -1);
        }
    }
    
    public GroundActor() {
    }
}
