/*
 * Ground creature that either patrols left and right, turning at ledges and walls, or, for type
 * 176, stays in place and turns to face the player. init places it on its spawn tile and registers
 * it with GameState. Each frame, update applies knock-off physics, the patrol step, conversion to
 * screen space and the animator, in that order. A companion-backed player hit, a type 2001 hit
 * that empties the shield countdown, or Boss.defeated all lead to reset. reset switches to the
 * ACHIEVEMENT_COUNT state and launches the creature away, and StageState.fellOffScreen is set once
 * it falls past the bottom of the screen.
 */
package com.mirafen.actor;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.mirafen.core.Actor;
import com.mirafen.core.Animator;
import com.mirafen.core.Collider;
import com.mirafen.core.GameConfig;
import com.mirafen.core.StageState;
import com.mirafen.core.Vector2;
import com.mirafen.engine.SkeletonRenderer;

final class BirdActor extends Actor
{
    /**
     * Patrol step added to position.x each frame. Its sign gives the walking direction, and zero
     * turns the patrol off entirely.
     */
    float speedX;
    /**
     * Root bone of the skeleton. Its flipX is the facing, and its flipY is set by reset.
     */
    Bone skeleton;
    float leftEdge;
    float offsetY;
    float rightEdge;
    /**
     * World position of the creature. update derives screenPosition from it by subtracting the
     * level scroll.
     */
    Vector2 position;
    /**
     * Per-frame acceleration that update adds to velocity. It is only set by reset, so before that
     * it adds nothing.
     */
    Vector2 rotation;
    /**
     * Dead-zone half width, 10% of the screen width (80 on an 800-wide screen). A resting bird
     * turns only when the player is more than this far to one side.
     */
    float forwardLimit;
    
    public final void init(final int typeId, float locX, float locY) {
        this.typeId = typeId;
        this.screenPosition = new Vector2();
        this.velocity = new Vector2();
        final SkeletonRenderer skeletonRenderer = new SkeletonRenderer(this, Assets.birdSkeleton, Assets.birdAtlas);
        this.animator = new Animator(this, skeletonRenderer);
        // Type 176 rests with no patrol speed; every other type walks at 1.5 per frame.
        if (typeId == 176) {
            this.animator.play(GameFlags.REST, false, -1);
            this.speedX = 0.0f;
        }
        else {
            this.animator.play(GameFlags.WALK, false, -1);
            this.speedX = 1.5f;
        }
        // Three animator updates run before the root bone is looked up and the collider is built,
        // so both see the animation already advanced.
        this.animator.update();
        this.animator.update();
        this.animator.update();
        this.skeleton = skeletonRenderer.skeleton.findBone("root");
        this.paddingY = 0;
        this.collider = new Collider(this, this.paddingX, this.paddingY);
        // 10% of the collider height, for example 8 for a height of 80. It is applied only around
        // animator.update.
        this.offsetY = 10.0f * this.collider.height() / 100.0f;
        this.position = new Vector2();
        // Centres x on the spawn tile and rests the collider's bottom on the tile's lower edge.
        // With tileSize 64 and height 80, y becomes locY + 64 - 40 = locY + 24.
        this.position.x = LevelConfig.tileSize / 2 + locX;
        this.position.y = LevelConfig.tileSize + locY - this.collider.height() / 2.0f;
        this.screenPosition.x = this.position.x - GameState.level.scrollX;
        this.screenPosition.y = this.position.y - GameState.level.scrollY;
        this.leftEdge = this.position.x - GameConfig.SCREEN_WIDTH * 20 / 100;
        this.rightEdge = this.position.x + GameConfig.SCREEN_WIDTH * 20 / 100;
        // The resting type gets a shield of 1 and the walkers 2, so walkers take one more type
        // 2001 hit before reset.
        if (typeId == 176) {
            this.shield = new Shield(this, 1);
        }
        else {
            this.shield = new Shield(this, 2);
        }
        this.rotation = new Vector2();
        GameState.register(this);
    }
    
    /**
     * Pushes the creature away from the player: rotation.x is +0.5 when the player is to the left.
     * Starting at -8, velocity.y gains 0.5 per frame, reaches zero after 16 frames, then falls at
     * up to 15.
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
        this.skeleton.flipY = true;
        this.animator.play(GameFlags.ACHIEVEMENT_COUNT, false, -1);
        this.speedX = 0.0f;
        SoundPlayer.play(GameFlags.SFX_PLATFORM_LAUNCH);
    }
    
    @Override
    public final void update() {
        this.shield.tick();
        // The sign of rotation.x picks which bound to clamp, so horizontal drift never exceeds 4
        // per frame in either direction.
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
        // turn around at ledges and walls
        if (this.speedX > 0.0f) {
            final Vector2 position3 = this.position;
            position3.x += this.speedX;
            // Probes at the front edge, half a tile below the collider's bottom. A null tile means
            // there is no floor ahead, so the creature turns before it walks off.
            if (GameState.level.getTileHit(this.position.x + this.collider.width() / 2.0f, this.position.y + this.collider.height() / 2.0f + LevelConfig.tileSize / 2) == null) {
                this.speedX = -this.speedX;
                this.skeleton.flipX = true;
            }
            else if (GameState.level.probeWallTile(this.position.x + this.collider.width() / 2.0f, this.position.y) != null) {
                this.speedX = -this.speedX;
                this.skeleton.flipX = true;
            }
        }
        else if (this.speedX < 0.0f) {
            final Vector2 position4 = this.position;
            position4.x += this.speedX;
            if (GameState.level.getTileHit(this.position.x - this.collider.width() / 2.0f, this.position.y + this.collider.height() / 2.0f + LevelConfig.tileSize / 2) == null) {
                this.speedX = Math.abs(this.speedX);
                this.skeleton.flipX = false;
            }
            else if (GameState.level.probeWallTile(this.position.x - this.collider.width() / 2.0f, this.position.y) != null) {
                this.speedX = Math.abs(this.speedX);
                this.skeleton.flipX = false;
            }
        }
        this.screenPosition.x = this.position.x - GameState.level.scrollX;
        this.screenPosition.y = this.position.y - GameState.level.scrollY;
        // Only a knocked creature whose top edge has passed the bottom of the screen raises the
        // flag.
        if (this.animator.state == GameFlags.ACHIEVEMENT_COUNT && this.screenPosition.y - this.collider.height() > GameConfig.SCREEN_HEIGHT) {
            StageState.fellOffScreen = true;
        }
        // The state check keeps this from calling reset again on every frame after the boss is
        // defeated.
        if (Boss.defeated && this.animator.state != GameFlags.ACHIEVEMENT_COUNT) {
            this.reset();
        }
        if (this.typeId == 176) {
            if (this.screenPosition.x - this.forwardLimit > GameState.player.screenPosition.x) {
                this.skeleton.flipX = true;
            }
            else if (this.screenPosition.x + this.forwardLimit < GameState.player.screenPosition.x) {
                this.skeleton.flipX = false;
            }
        }
        // The offset is added only for the animator update and removed before the collider update,
        // so the drawn skeleton sits lower than the logic position.
        final Vector2 screenPosition = this.screenPosition;
        screenPosition.y += this.offsetY;
        this.animator.update();
        final Vector2 screenPosition2 = this.screenPosition;
        screenPosition2.y -= this.offsetY;
        this.collider.update(this, this.paddingX, this.paddingY);
    }
    
    @Override
    public final void draw(final PolygonSpriteBatch spriteBatch) {
        SkeletonRenderer.draw(spriteBatch, this.animator.renderer.skeleton);
    }
    
    @Override
    public final boolean isHitBy(final Actor actor) {
        // Player hits count only while not knocked. With companionActive the creature is knocked;
        // otherwise the player is bumped. The method always returns false.
        if (actor.typeId == 0 && this.animator.state != GameFlags.ACHIEVEMENT_COUNT) {
            if (((Player)actor).companionActive) {
                this.reset();
            }
            else {
                ((Player)actor).bumpInto(this);
            }
        }
        else if (actor.typeId == 2001 && actor.animator.state == 0) {
            this.tickTimer(GameFlags.SFX_GENERAL_ALERT);
        }
        return false;
    }
    
    /**
     * Does nothing once the countdown is 0. Otherwise each call uses up one point, and the last
     * point triggers reset instead of playing the sound.
     */
    public final void tickTimer(final Object o) {
        if (this.shield.countdown > 0) {
            --this.shield.countdown;
            if (this.shield.countdown <= 0) {
                this.reset();
            }
            else {
                SoundPlayer.play(o);
            }
        }
    }
    
    @Override
    public final void onButtonReleased(final int n) {
    }
    
    @Override
    public final void onStateChanged(final int n) {
    }
    
    public BirdActor() {
        this.forwardLimit = GameConfig.SCREEN_WIDTH * 10 / 100;
    }
}
