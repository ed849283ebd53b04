/*
 * Stationary hazard that plays the animation named by hashing "hiss" and keeps turning to face the
 * player. It never patrols. init places it on its spawn tile and registers it, and update runs the
 * same knock-off physics, screen conversion and animator sequence as the walking creatures. Hits
 * are routed through isHitBy and tickTimer into reset. reset starts the ACHIEVEMENT_COUNT launch,
 * and StageState.fellOffScreen is set when the hazard drops below the screen.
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

final class DropActor extends Actor
{
    /**
     * 18% of the collider height (18 for a height of 100). update uses it only as a temporary y
     * shift around animator.update and never adds it to position.
     */
    float fallSpeed;
    Bone skeleton;
    float timer;
    /**
     * Dead-zone half width, 10% of the screen width. Facing changes only when the player is more
     * than this far to either side.
     */
    private float turnMargin;
    float leftEdge;
    float rightEdge;
    Vector2 position;
    /**
     * Acceleration applied in update. It remains unset until reset assigns the launch values.
     */
    private Vector2 rotation;
    
    public final void init(final int typeId, final float screenX, final float screenY) {
        this.typeId = typeId;
        this.screenPosition = new Vector2();
        this.velocity = new Vector2();
        final SkeletonRenderer skeletonRenderer = new SkeletonRenderer(this, Assets.dropSkeleton, Assets.dropAtlas);
        this.animator = new Animator(this, skeletonRenderer);
        // The animation id comes from hashing the name "hiss". The three updates that follow
        // advance it before the collider is built from this actor.
        this.animator.play(MathUtil.hash("hiss"), false, -1);
        this.animator.update();
        this.animator.update();
        this.animator.update();
        this.skeleton = skeletonRenderer.skeleton.findBone("root");
        this.paddingY = 0;
        this.collider = new Collider(this, this.paddingX, this.paddingY);
        this.fallSpeed = 18.0f * this.collider.height() / 100.0f;
        this.position = new Vector2();
        // Centres x on the spawn tile and sits the collider's bottom on the tile's lower edge, as
        // the other ground actors do.
        this.position.x = LevelConfig.tileSize / 2 + screenX;
        this.position.y = LevelConfig.tileSize + screenY - this.collider.height() / 2.0f;
        this.screenPosition.x = this.position.x - GameState.level.scrollX;
        this.screenPosition.y = this.position.y - GameState.level.scrollY;
        this.leftEdge = this.position.x - GameConfig.SCREEN_WIDTH * 20 / 100;
        this.rightEdge = this.position.x + GameConfig.SCREEN_WIDTH * 20 / 100;
        // A shield of 1, so a single type 2001 hit with a positive countdown uses it up and
        // triggers reset.
        this.shield = new Shield(this, 1);
        this.rotation = new Vector2();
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
        this.screenPosition.x = this.position.x - GameState.level.scrollX;
        this.screenPosition.y = this.position.y - GameState.level.scrollY;
        if (this.animator.state == GameFlags.ACHIEVEMENT_COUNT && this.screenPosition.y - this.collider.height() > GameConfig.SCREEN_HEIGHT) {
            StageState.fellOffScreen = true;
        }
        if (Boss.defeated && this.animator.state != GameFlags.ACHIEVEMENT_COUNT) {
            this.reset();
        }
        // The turn check runs every frame, including after a knock, so a launched hazard still
        // faces the player while it falls.
        if (this.screenPosition.x - this.turnMargin > GameState.player.screenPosition.x) {
            this.skeleton.flipX = true;
        }
        else if (this.screenPosition.x + this.turnMargin < GameState.player.screenPosition.x) {
            this.skeleton.flipX = false;
        }
        final Vector2 screenPosition = this.screenPosition;
        // The y shift applies only to animator.update. Removing it before collider.update keeps
        // the collision box at the logic position.
        screenPosition.y += this.fallSpeed;
        this.animator.update();
        final Vector2 screenPosition2 = this.screenPosition;
        screenPosition2.y -= this.fallSpeed;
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
    
    /**
     * Direction comes from the current facing rather than the player's position. flipX is true
     * when the player was last seen to the left, which gives rotation.x = +0.5 and pushes the
     * hazard rightward, away from the player.
     */
    private void reset() {
        this.shield.countdown = 0;
        if (this.skeleton.flipX) {
            this.rotation.x = 0.5f;
        }
        else {
            this.rotation.x = -0.5f;
        }
        this.rotation.y = 0.5f;
        this.velocity.y = -8.0f;
        this.skeleton.flipY = true;
        // timer is cleared here and in the constructor.
        this.timer = 0.0f;
        this.animator.play(GameFlags.ACHIEVEMENT_COUNT, false, -1);
        SoundPlayer.play(GameFlags.SFX_PLATFORM_LAUNCH);
    }
    
    @Override
    public final boolean isHitBy(final Actor actor) {
        // Player contact knocks the hazard when companionActive and otherwise bumps the player.
        // Both cases are ignored once the hazard is already knocked.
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
    
    public DropActor() {
        this.timer = 0.0f;
        this.turnMargin = GameConfig.SCREEN_WIDTH * 10 / 100;
    }
}
