/*
 * Airborne enemy whose spawn type picks its behaviour. Type 183 patrols toward the player at 0.8
 * per frame and turns at ledges and walls. Type 184 stands still and turns to face the player, and
 * other types just stand. init sizes the collider, places the enemy 1.16 tiles down from its spawn
 * point and registers it. update then runs the same physics, patrol, screen and animator pipeline
 * as the ground creatures. reset is guarded so that only the first trigger launches the
 * ACHIEVEMENT_COUNT fall.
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

final class FlyingActor extends Actor
{
    Bone skeleton;
    /**
     * Dead-zone half width for the type 184 turn, 10% of the screen width, for example 80 on an
     * 800-wide screen.
     */
    float forwardLimit;
    Vector2 endPoint;
    float speedX;
    float offsetY;
    Vector2 position;
    Vector2 startPoint;
    /**
     * Knock-off acceleration that reset sets to ±0.5 horizontally and 0.5 vertically.
     */
    Vector2 rotation;
    
    public final void init(final int typeId, final float locX, final float locY) {
        this.typeId = typeId;
        this.screenPosition = new Vector2();
        this.velocity = new Vector2();
        final SkeletonRenderer skeletonRenderer = new SkeletonRenderer(this, Assets.flyingSkeleton, Assets.flyingAtlas);
        this.animator = new Animator(this, skeletonRenderer);
        this.skeleton = skeletonRenderer.skeleton.findBone("root");
        if (this.typeId == 183) {
            this.animator.play(GameFlags.FLY_PATROL, false, -1);
            // start moving towards the player
            if (GameState.player.screenPosition.x + GameState.level.scrollX < locX) {
                this.skeleton.flipX = true;
                this.speedX = -0.8f;
            }
            else {
                this.skeleton.flipX = false;
                this.speedX = 0.8f;
            }
        }
        else {
            this.animator.play(GameFlags.STAND, false, -1);
            this.speedX = 0.0f;
        }
        this.paddingY = 0;
        this.collider = new Collider(this, this.paddingX, this.paddingY);
        // 20% of the collider height, for example 16 for a height of 80. It is only used to shift
        // the animator's y during update.
        this.offsetY = 20.0f * this.collider.height() / 100.0f;
        this.animator.update();
        this.animator.update();
        this.animator.update();
        // The collider is updated once the skeleton has advanced, and again at the end of init
        // after the position is set. That way it matches the spawn location before the first
        // frame.
        this.collider.update(this, this.paddingX, this.paddingY);
        this.position = new Vector2();
        this.position.x = LevelConfig.tileSize / 2 + locX;
        // Uses 116% of a tile instead of one tile, so with tileSize 100 y is locY + 116 -
        // height/2, which is 16 lower than a ground actor spawned at the same point.
        this.position.y = LevelConfig.tileSize * 116 / 100 + locY - this.collider.height() / 2.0f;
        this.screenPosition.x = this.position.x - GameState.level.scrollX;
        this.screenPosition.y = this.position.y - GameState.level.scrollY;
        // A shield of 1: the first type 2001 hit while the countdown is positive triggers reset.
        this.shield = new Shield(this, 1);
        this.startPoint = new Vector2();
        this.endPoint = new Vector2();
        this.rotation = new Vector2();
        this.velocity = new Vector2();
        this.animator.update();
        this.collider.update(this, this.paddingX, this.paddingY);
        GameState.register(this);
    }
    
    @Override
    public final void update() {
        this.shield.tick();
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
            // Probes half a tile below the collider's bottom at the leading edge. If no tile is
            // there, or a wall tile is found at body height, the patrol reverses and the facing
            // flips.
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
            // Moving left mirrors the probe to the trailing edge. Math.abs turns the speed back to
            // positive.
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
        if (this.animator.state == GameFlags.ACHIEVEMENT_COUNT && this.screenPosition.y - this.collider.height() > GameConfig.SCREEN_HEIGHT) {
            StageState.fellOffScreen = true;
        }
        // reset's own state check would already block repeats. This outer check avoids calling it
        // on every frame after the boss is defeated.
        if (Boss.defeated && this.animator.state != GameFlags.ACHIEVEMENT_COUNT) {
            this.reset();
        }
        // Type 184 stops tracking the player once knocked, so it keeps its last facing while
        // falling.
        if (this.typeId == 184 && this.animator.state != GameFlags.ACHIEVEMENT_COUNT) {
            if (this.screenPosition.x - this.forwardLimit > GameState.player.screenPosition.x) {
                this.skeleton.flipX = true;
            }
            else if (this.screenPosition.x + this.forwardLimit < GameState.player.screenPosition.x) {
                this.skeleton.flipX = false;
            }
        }
        // The offset lowers the skeleton only for the animator update and is undone before the
        // collider update.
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
    
    private void reset() {
        // The guard makes repeated triggers harmless, whether from Boss.defeated, tickTimer or a
        // player hit. Only the first one plays the launch sound and sets the fall.
        if (this.animator.state != GameFlags.ACHIEVEMENT_COUNT) {
            this.shield.countdown = 0;
            if (GameState.player.screenPosition.x < this.screenPosition.x) {
                // rotation.x is +0.5 when the player is to the left, so the enemy drifts away from
                // the player. Horizontal speed caps at 4 after 8 frames.
                this.rotation.x = 0.5f;
            }
            else {
                this.rotation.x = -0.5f;
            }
            this.rotation.y = 0.5f;
            this.velocity.y = -8.0f;
            this.skeleton.flipY = true;
            this.speedX = 0.0f;
            this.animator.play(GameFlags.ACHIEVEMENT_COUNT, false, -1);
            SoundPlayer.play(GameFlags.SFX_PLATFORM_LAUNCH);
        }
    }
    
    @Override
    public final boolean isHitBy(final Actor actor) {
        // Player contact is ignored after a knock. Otherwise the companion decides between
        // knocking the enemy and bumping the player, and the method always returns false.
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
    
    @Override
    public final void onButtonReleased(final int n) {
    }
    
    @Override
    public final void onStateChanged(final int n) {
    }
    
    public FlyingActor() {
        this.forwardLimit = GameConfig.SCREEN_WIDTH * 10 / 100;
    }
}
