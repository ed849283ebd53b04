/*
 * Runs the player character each frame and turns input calls into movement, damage and camera
 * scroll. update picks a branch from GameState.state and then from the current animator cue. It
 * applies horizontal velocity and clamps to the level bounds, then resolves walls, ledges and
 * floor with point probes against tiles and actors. Last, it pins the player inside a scroll
 * window and writes the overshoot to GameState.level as scroll deltas. moveLeft, moveRight, jump,
 * tryDodge and onButtonReleased only set flags, targetSpeed, velocity and cues that the next
 * update reads. Damage goes bumpInto, applyDamage, takeHit, with shield.countdown as health, and
 * rootBone.flipX set means facing left.
 */
package com.mirafen.actor;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.mirafen.core.Actor;
import com.mirafen.core.Animator;
import com.mirafen.core.Collider;
import com.mirafen.core.EffectTimeline;
import com.mirafen.core.GameConfig;
import com.mirafen.core.GameFlags;
import com.mirafen.core.Vec2;
import com.mirafen.util.Log;
import com.mirafen.engine.SkeletonRenderer;

/**
 * Most state tests here read animator.state against an AnimCue. The order of steps in update
 * matters for collision and scrolling.
 */
public final class Player extends Actor
{
    /**
     * Negative y is upward, because gravity in checkCollisionAhead adds positive accelerationRate.
     * Ordinary jumps use this value and high jumps use -20.
     */
    final int jumpVelocity = -12;
    /**
     * Static, so every Player reads and writes the same flag. checkCollisionAhead sets it each
     * frame from the floor probe, and respawnAtSpawn and state 202 force it true.
     */
    public static boolean onGround;
    public boolean enabled;
    /**
     * Gravity is added only while velocity.y is below this, so fall speed can pass it by up to one
     * step: 9.8 becomes 10.3 and then stays.
     */
    private float maxFallSpeed = 10.0f;
    final float accelerationRate = 0.5f;
    /**
     * Used as the horizontal run target in moveLeft and moveRight (±7), not by jump.
     */
    private int jumpSpeed = 7;
    float speedThreshold = 2.0f;
    /**
     * Both count draw calls while hitStunned: hurtFrames ends the stun after 93 and flickerFrames
     * times the blink.
     */
    int flickerFrames = 0;
    int hurtFrames = 0;

    /**
     * Horizontal scroll window targets as screen-width fractions. Drifting left of scrollMinX
     * eases the window toward 60–65%, and drifting right of scrollMaxX eases it toward 30–35%. At
     * a width of 800 that is 480–520 and 240–280.
     */
    float leftScrollTarget = GameConfig.screenWidth * 60 / 100;
    float rightScrollTarget = GameConfig.screenWidth * 65 / 100;
    float scrollMinTargetX = GameConfig.screenWidth * 30 / 100;
    float scrollMaxTargetX = GameConfig.screenWidth * 35 / 100;
    /**
     * clampCameraVertical eases toward this 20–25% band while lookDown is set and toward the
     * 70–75% band below while lookUp is set.
     */
    float jumpScrollMinY = GameConfig.screenHeight * 20 / 100;
    float jumpScrollMaxY = GameConfig.screenHeight * 25 / 100;
    float fallScrollMinY = GameConfig.screenHeight * 70 / 100;
    float fallScrollMaxY = GameConfig.screenHeight * 75 / 100;
    /**
     * Step passed to MathUtil.approach each frame when any scroll bound eases toward its target.
     */
    float scrollLerp = 0.03f;
    /**
     * Counts update frames since playSlideAnimation reset it, and a slide ends once it passes 37.
     */
    private int slideTimer;
    /**
     * Counts frames in the HURT cue. At 32 the player stops and the counter resets, and only that
     * branch resets it.
     */
    private int hurtTimer;
    /**
     * Incremented on every normal-play update. tryDodge needs it above 25 before a spark throw and
     * then zeroes it, so it spaces out throws.
     */
    private int idleTimer;
    /**
     * Set by checkCollisionAhead only when the floor hit is an actor of type 174, and cleared at
     * the start of each call. The default update branch casts its actor to Platform to read its
     * movement.
     */
    private CollisionHit platform;
    /**
     * Added to x in several branches but recomputed only in the default branch, so other branches
     * reuse the last value.
     */
    private float platformSpeed;
    /**
     * Allows one extra jump in the air. updateActionState and stopMoving clear it.
     */
    private boolean jumpQueued;
    /**
     * Counts frames in a death cue. Past 187 the level respawns the player or ends the game.
     */
    private int idleFrames;
    /**
     * Set by onStateChanged while recoiling or hard landing, and consumed by the matching update
     * branch on the first grounded frame.
     */
    private boolean pendingLand;
    /**
     * Held-direction flags from moveLeft and moveRight, each clearing the other. decelerate steers
     * toward targetSpeed only while one is set.
     */
    public boolean movingRight;
    public boolean movingLeft;

    /**
     * Horizontal scroll window in screen coordinates. respawnAtSpawn seeds it and updateCamera
     * eases it and pins the player inside it.
     */
    public float scrollMaxX;
    public float scrollMinX;
    public float scrollMinY;
    public float scrollMaxY;
    /**
     * Frames the companion has been active. Past 1000, updateCompanion sends it away.
     */
    public int stuckTimer;
    final float bounceVelocity = -7.0f;
    public GameFlags stage;
    /**
     * The skeleton root. Its flipX is the facing flag: true faces left, false faces right.
     */
    public Bone rootBone;
    /**
     * Set by applyDamage and startAttack. While set, applyDamage and bumpInto are ignored and draw
     * blinks the player until resetHitState clears it.
     */
    public boolean hitStunned;
    /**
     * The horizontal speed decelerate eases velocity.x toward while a direction flag is held.
     */
    public float targetSpeed;
    /**
     * Reused probe point for snapToGround, so no Vec2 is allocated per frame.
     */
    Vec2 queryPoint;
    /**
     * Built as a CompanionAI, and the casts elsewhere depend on that.
     */
    Actor companion;
    public boolean companionActive;

    /**
     * GameState.level must be set before a Player is built, since respawnAtSpawn
     * reads it. collider and rootBone must exist before that call, and before
     * updateFacingDirection.
     */
    public Player(GameFlags gameFlags)
    {
        enabled = true;
        screenPosition = new Vec2();
        velocity = new Vec2();
        this.stage = gameFlags;

        animator = new Animator(this, new SkeletonRenderer("skeletons/gameworld/player", 0.08f));

        animator.play(AnimCue.TURN, false, -1);
        animator.renderer.setMix("jump1ComingDown", "stand2");
        animator.renderer.setMix("jump2ComingDown", "stand2");
        animator.renderer.setMix("drink", "stand2");
        animator.renderer.setMix("drink", "run");

        paddingX = 0;
        paddingY = 0;
        // The collider must exist before respawnAtSpawn, which calls collider.update and reads its
        // height.
        this.collider = new Collider(this, paddingX, paddingY);
        // Looked up before respawnAtSpawn because that call writes rootBone.flipX.
        rootBone = this.animator.renderer.skeleton.findBone("root");
        respawnAtSpawn();

        targetSpeed = 0.0f;
        queryPoint = new Vec2();

        // The shield holds health: applyDamage lowers shield.countdown, and respawn and endAttack
        // restore it to maxHealth.
        shield = new Shield(GameConfig.screenWidth * 3 / 100, GameConfig.screenHeight * 15 / 100, GameConfig.screenWidth * 18 / 100, GameConfig.screenHeight * 2.1f / 100, 4, EffectId.HEALTH_BAR_FULL, EffectId.HEALTH_BAR_EMPTY, false);

        companion = new CompanionAI();
        companionActive = false;

        // hopSpeed and dashSpeed are run targets chosen in moveLeft and moveRight. walkSpeed is
        // the drift target in decelerate, and turnAround gives it a sign.
        hopSpeed = 3;
        walkSpeed = 5;
        dashSpeed = 9;
        // Runs after respawnAtSpawn, so facing at construction always follows level.headingRight,
        // even when respawnAtSpawn chose facing from an entry side.
        updateFacingDirection();
        pendingAttack = false;
        attackLocked = false;
    }

    private float hopSpeed;
    private float walkSpeed;
    private int dashSpeed;
    boolean pendingAttack;
    boolean attackLocked;

    /**
     * Shared by takeHit and by companion delivery. It makes the companion inactive, resets its
     * leaving flag and stuckTimer, and stops its sound.
     */
    private void clearCompanion() {
        companionActive = false;
        ((CompanionAI) companion).leaving = false;
        stuckTimer = 0;
        SoundPlayer.stop(AnimCue.SND_COMPANION);
    }

    private boolean isDrinking() {
        return animator.state == AnimCue.DRINK;
    }

    /**
     * Head-bump check used while rising. It probes at collider.top shifted by velocity.y, so a
     * negative speed looks above the head. On a tile hit, vertical speed is zeroed and the player
     * is placed so the collider top meets the tile's lower edge: a tile at y 320 with tileSize 32
     * and height 64 gives y = 320 + 32 + 32 = 384.
     */
    private void snapToGround()
    {
        queryPoint.x = screenPosition.x;
        // The int cast truncates toward zero, so a speed of -0.7 probes the top edge itself.
        queryPoint.y = collider.top + (int) velocity.y;
        TileHit tile = GameState.level.getTileHit(queryPoint);
        if (tile != null)
        {
            velocity.y = 0.0f;
            if (!isDying() && !isClimbing())
                playFallAnimation();
            screenPosition.y = tile.position.y + LevelConfig.tileSize + collider.height() / 2.0f;
        }
    }

    /**
     * Places the player half a collider width outside the obstacle, on the side rootBone.flipX
     * selects. The listed actor kinds are passed through. The probe edge is the opposite of the
     * one snapToLedge uses.
     */
    private void snapToWall()
    {
        // With flipX clear, probeWallContact(true) reads the collider's left edge, and the player
        // is then placed right of the obstacle.
        boolean probeAhead = !rootBone.flipX;
        CollisionHit actor = probeWallContact(probeAhead);
        TileHit tile;
        if (actor != null)
        {
            // Type 2001 is the id spawnSparkEffect gives its sparks, so the player's own sparks
            // never push it aside.
            if (actor.actor.typeId != 8 && actor.actor.typeId != 7 && actor.actor.typeId != 76 && actor.actor.typeId != 75 && actor.actor.typeId != 45 && actor.actor.typeId != 74 && actor.actor.typeId != 54 && actor.actor.typeId != 2001 && actor.actor.typeId != 174 && actor.actor.typeId != 182 && actor.actor.typeId != 190 && actor.actor.typeId != 3)
            {
                if (rootBone.flipX)
                {
                    screenPosition.x = actor.actor.collider.left - (collider.width() * 50.0f / 100.0f);
                }
                else
                {
                    screenPosition.x = actor.actor.collider.right + (collider.width() * 50.0f / 100.0f);
                }
            }
        }
        else
        {
            // Tiles are checked only when no actor was found on that edge.
            tile = probeWallTile(!rootBone.flipX);
            if (tile != null)
            {
                if (rootBone.flipX)
                {
                    screenPosition.x = tile.position.x - (collider.width() * 50.0f / 100.0f);
                }
                else
                {
                    // tile.position.x is the tile's left edge, so adding tileSize gives its right
                    // edge. With width 40 the player's center lands 20 past it.
                    screenPosition.x = tile.position.x + LevelConfig.tileSize + (collider.width() * 50.0f / 100.0f);
                }
            }
        }
    }

    /**
     * While a direction is held, speed eases toward targetSpeed in steps of 0.05. With none held,
     * the ENTER, CLIMB and HOVER cues drift toward walkSpeed in steps of 0.02, using the sign
     * turnAround gave it, and every other cue eases to zero.
     */
    private void decelerate()
    {
        if (movingRight || movingLeft)
        {
            if (isEntering() || isClimbing() || isHovering())
                velocity.x = MathUtil.approach(velocity.x, targetSpeed, 0.05f);
            else
                velocity.x = MathUtil.approach(velocity.x, targetSpeed, 0.05f);
        }
        else if (isEntering() || isClimbing() || isHovering())
            velocity.x = MathUtil.approach(velocity.x, walkSpeed, 0.02f);
        else
            velocity.x = MathUtil.approach(velocity.x, 0.0f, 0.05f);
    }

    /**
     * Called only on grounded frames after collision. Landing from a fall or jump cue with a
     * direction held plays STAND. A CLIMB landing turns into ENTER through turnAround. The other
     * listed action cues are left as they are, and every remaining cue drops to IDLE.
     */
    private void updateActionState()
    {
        if (isFalling() && (movingRight || movingLeft))
        {
            playStandAnimation();
        }
        else
        {
            if ((isRising() || isJumping()) && (movingRight || movingLeft))
            {
                playStandAnimation();
            }
            else if (isBraked() || isAttacking() || (isDying() || (isSliding() || isDashing())) || (isEntering() || isSquatting() || (isClimbing() || isRecoiling())) || ((isHardLanding() || isIdle()) || (isDrinking() || isHovering())))
            {
                if (isClimbing())
                    turnAround();
            }
            else
            {
                stopMoving();
            }
        }
        // A refill deferred while airborne is retried here, on the first frame back on the ground.
        if (pendingAttack)
            endAttack();
        // Landing restores the one air jump that jump allows.
        jumpQueued = false;
    }

    private void updateBrightness()
    {
        if (Math.abs(velocity.x) >= speedThreshold)
            GameState.brightness = 1.0f - 0.0f * Math.abs(velocity.x) / dashSpeed;
        else
            GameState.brightness = MathUtil.approach(GameState.brightness, 1.0f, 0.01f);
        GameState.brightness = 1.0f;
        // The screen filter mirrors GameState.brightness after every call.
        GameConfig.screenFilter.brightness = GameState.brightness;
    }

    /**
     * During a scripted entry, a running or airborne player short of entryTargetX is nudged 2 px
     * per frame toward it. Otherwise the left limit is two collider widths in screen x, and the
     * right limit is tested in world x: level width 3200, scrollX 2800 and width 40 cap screen x
     * at 320.
     */
    private void clampToLevelBounds()
    {
        if (GameState.level.enterFromLeft)
        {
            if (screenPosition.x < GameState.level.entryTargetX && (isRunning() || isAirborne()))
                screenPosition.x += 2.0f;
        }
        else if (GameState.level.enterFromRight)
        {
            if (screenPosition.x > GameState.level.entryTargetX && (isRunning() || isAirborne()))
                screenPosition.x -= 2.0f;
        }
        else if (screenPosition.x - collider.width() * 2.0f < 0.0f)
            screenPosition.x = collider.width() * 2.0f;
        else if (screenPosition.x + GameState.level.scrollX + collider.width() * 2.0f > GameState.level.width)
            screenPosition.x = GameState.level.width - collider.width() * 2.0f - GameState.level.scrollX;
        // Dropping below 125% of the screen height is fatal, and takeHit reads 9999 as the
        // pit-fall case.
        if (screenPosition.y > GameConfig.screenHeight * 125 / 100)
            takeHit(9999.0f);
    }

    /**
     * Placed at the collider's lower corner on the side rootBone.flipX selects, and stored in world
     * coordinates.
     */
    private void spawnDustEffect()
    {
        // One dust puff is spawned at the feet, used on jumps and at the end of entry.
        Projectile projectile = new Projectile();
        float x2;
        float y2;
        if (rootBone.flipX)
        {
            x2 = GameState.level.scrollX + (screenPosition.x + collider.width() / 2.0f);
            y2 = screenPosition.y + collider.height() / 2.0f + GameState.level.scrollY;
        }
        else
        {
            x2 = GameState.level.scrollX + (screenPosition.x - collider.width() / 2.0f);
            y2 = screenPosition.y + collider.height() / 2.0f + GameState.level.scrollY;
        }
        projectile.typeId = 103;
        // The world position is stored first and the screen position is derived by subtracting the
        // current scroll, the same as for sparks.
        projectile.worldPosition = new Vec2(x2, y2);
        projectile.screenPosition = new Vec2();
        projectile.screenPosition.x = projectile.worldPosition.x - GameState.level.scrollX;
        projectile.screenPosition.y = projectile.worldPosition.y - GameState.level.scrollY;
        projectile.animator = new EffectTimeline(projectile);
        projectile.animator.addClip(EffectId.DUST_PUFF, 600);
        projectile.animator.play(0, true, 1);
        GameFlags.effects.add(projectile);
    }

    private void playStandAnimation()
    {
        // STAND plays only when grounded, so calls made in the air leave the cue unchanged.
        if (onGround)
            animator.play(AnimCue.STAND, false, -1);
    }

    private void playJumpAnimation()
    {
        animator.play(AnimCue.SQUAT, false, -1);
    }

    private void playSlideAnimation()
    {
        animator.play(AnimCue.SLIDE, false, 1);
        // Resetting here means the 37-frame slide limit counts from each new slide.
        slideTimer = 0;
    }

    private void playFallAnimation() {
        animator.play(AnimCue.FALL, false, -1);
    }
    private boolean isFalling() {
        return animator.state == AnimCue.FALL;
    }
    private boolean isAttacking() {
        return animator.state == AnimCue.STAND;
    }
    private boolean isJumping()
    {
        return animator.state == AnimCue.JUMP2 || animator.state == AnimCue.JUMP2_FALL;
    }

    private boolean isRising()
    {
        return animator.state == AnimCue.JUMP1 || animator.state == AnimCue.JUMP1_FALL;
    }
    private boolean isSliding() {
        return animator.state == AnimCue.SLIDE;
    }
    private boolean isDashing() {
        return animator.state == AnimCue.DASH;
    }
    /**
     * True for ENTER, CLIMB, SQUAT and HOVER. bumpInto and startAttack use it to pick a rebound
     * instead of damage.
     */
    private boolean isInAirAttack()
    {
        if (!(animator.state == AnimCue.ENTER || animator.state == AnimCue.CLIMB))
        {
            return animator.state == AnimCue.SQUAT || animator.state == AnimCue.HOVER;
        }
        return true;
    }

    private void updateCamera()
    {
        // animator.update runs with y shifted 40% of a tile down, and the shift is undone before
        // any collision or scroll math. Only what animator.update reads from screenPosition sees
        // the offset.
        screenPosition.y += (LevelConfig.tileSize * 40 / 100);
        animator.update();
        screenPosition.y -= (LevelConfig.tileSize * 40 / 100);
        // The vertical scroll is resolved before the horizontal one.
        clampCameraVertical();
        // During scripted entry, once scrollX plus the screen width reaches the level's pixel
        // width the camera can go no further, so the player moves by scrollSpeed instead. The
        // right-entry case does the same once scrollX reaches 0.
        if (GameState.level.enterFromLeft)
        {
            if (!(GameState.level.scrollX + GameConfig.screenWidth < LevelConfig.widthInTiles * LevelConfig.tileSize))
                screenPosition.x += GameState.level.scrollSpeed;
        }
        else if (GameState.level.enterFromRight)
        {
            if (!(GameState.level.scrollX > 0.0f))
                screenPosition.x -= GameState.level.scrollSpeed;
        }
        else
        {
            // Zeroed each frame, so a scroll delta exists only on frames where the player crossed
            // the window.
            GameState.level.scrollDeltaX = 0.0f;
            if (screenPosition.x < scrollMinX)
            {
                scrollMinX = MathUtil.approach(scrollMinX, leftScrollTarget, scrollLerp);
                scrollMaxX = MathUtil.approach(scrollMaxX, rightScrollTarget, scrollLerp);
            }
            else if (screenPosition.x > scrollMaxX)
            {
                scrollMinX = MathUtil.approach(scrollMinX, scrollMinTargetX, scrollLerp);
                scrollMaxX = MathUtil.approach(scrollMaxX, scrollMaxTargetX, scrollLerp);
            }
            // The overshoot becomes the scroll delta and the player is pinned to the window edge,
            // but only while there is level left in that direction. For example, scrollMaxX 280
            // and x 286 give delta 6 and x 280.
            if (screenPosition.x < scrollMinX && GameState.level.scrollX > 0.0f)
            {
                GameState.level.scrollDeltaX = screenPosition.x - scrollMinX;
                screenPosition.x = scrollMinX;
            }
            else if (screenPosition.x > scrollMaxX && GameState.level.scrollX + GameConfig.screenWidth < LevelConfig.widthInTiles * LevelConfig.tileSize)
            {
                GameState.level.scrollDeltaX = screenPosition.x - scrollMaxX;
                screenPosition.x = scrollMaxX;
            }
        }
        // Refreshed after the final x and y, so the next frame's probes start from the pinned
        // position.
        collider.update(this, paddingX, paddingY);
    }

    /**
     * Ends the hit stun and resets the blink counters. draw calls it after 93 frames, and respawn
     * calls it too.
     */
    private void resetHitState() {
        hitStunned = false;
        flickerFrames = 0;
        hurtFrames = 0;
    }

    private void snapToLedge()
    {
        TileHit tile = null;
        // The probe edge is opposite to snapToWall's: with flipX clear, probeWallContact(false)
        // reads the right edge.
        boolean probeAhead = rootBone.flipX;
        CollisionHit actor = probeWallContact(probeAhead);
        if (actor != null)
        {
            // This list matches snapToWall's except that type 34 replaces type 3. Type 34 is what
            // checkCollisionAhead collects from below.
            if (actor.actor.typeId != 8 && actor.actor.typeId != 7 && actor.actor.typeId != 76 && actor.actor.typeId != 75 && actor.actor.typeId != 45 && actor.actor.typeId != 74 && actor.actor.typeId != 54 && actor.actor.typeId != 2001 && actor.actor.typeId != 174 && actor.actor.typeId != 182 && actor.actor.typeId != 190 && actor.actor.typeId != 34)
            {
                // A returned hit always has sides.bottom set, so the top-only case never matches.
                // With middle clear and both top and bottom set, every branch fails and nothing
                // moves.
                if (actor.sides.top && !actor.sides.middle && !actor.sides.bottom)
                {
                    if (onGround)
                        pushAwayFrom(actor.actor);
                }
                else if (actor.sides.top && actor.sides.middle && !actor.sides.bottom)
                    pushAwayFrom(actor.actor);
                else if (actor.sides.top && actor.sides.middle && actor.sides.bottom)
                    pushAwayFrom(actor.actor);
                else if (!actor.sides.top && !actor.sides.middle && actor.sides.bottom)
                    pushAwayFrom(actor.actor);
                else if (!actor.sides.top && actor.sides.middle && actor.sides.bottom)
                    pushAwayFrom(actor.actor);
                else if (!actor.sides.top && actor.sides.middle && !actor.sides.bottom)
                    pushAwayFrom(actor.actor);
            }
        }
        else
        {
            // A wall tile puts the player on the far side from the tile: a tile to the right puts
            // the player's center half a width left of the tile's left edge.
            tile = probeWallTile(probeAhead);
            if (tile != null)
            {
                if (tile.position.x > screenPosition.x)
                    screenPosition.x = tile.position.x - collider.width() / 2.0f;
                else
                    screenPosition.x = tile.position.x + LevelConfig.tileSize + collider.width() / 2.0f;
            }
        }
    }

    /**
     * Resolves the floor and applies gravity. It probes three columns (10% in from the right edge,
     * the center, the left edge) from collider.bottom down to bottom + |velocity.y|, so a fast
     * fall does not pass through an actor's top. The first hit wins, and tiles are the fallback.
     */
    private void checkCollisionAhead()
    {
        // Cleared first, so platform stays set only while a platform actor is still the floor this
        // frame.
        platform = null;
        float num1 = collider.bottom;
        float num2 = Math.abs(velocity.y) + num1;
        CollisionHit floorBelow = GameFlags.findGround(new Vec2[]{new Vec2(collider.right - 10.0f * collider.width() / 100.0f, num2),
                new Vec2(collider.right - 10.0f * collider.width() / 100.0f, collider.bottom)});
        if (floorBelow == null)
        {
            floorBelow = GameFlags.findGround(new Vec2[]{new Vec2(screenPosition.x, num2), new Vec2(screenPosition.x, collider.bottom)});
        }
        if (floorBelow == null)
        {
            floorBelow = GameFlags.findGround(new Vec2[]{new Vec2(collider.left, num2), new Vec2(collider.left, collider.bottom)});
        }
        if (floorBelow == null)
        {
            // No actor hit anywhere, so the tile floor from findFloorBelow is used.
            floorBelow = findFloorBelow();
        }
        else if (MathUtil.contains(GameState.level.stompableKinds, floorBelow.actor.typeId))
        {
            // Landing on a stompable enemy stomps it and bounces the player up
            if (floorBelow.actor.typeId != 166 && floorBelow.actor.typeId != 168 && (isAirborne() || isFalling()) && !attackLocked)
            {
                // attackLocked allows one stomp per descent. It is released only at the check
                // below, once the player falls with nothing underneath, or by respawn. Each cast
                // below relies on the typeId-to-class pairing written here.
                attackLocked = true;
                if (floorBelow.actor.typeId == 184 || floorBelow.actor.typeId == 183)
                {
                    FlyingActor flyingActor = (FlyingActor) floorBelow.actor;
                    if (flyingActor.animator.state != AnimCue.SQUASHED)
                    {
                        velocity.y = -7.0f;
                        flyingActor.onStateChanged(AnimCue.STOMP);
                    }
                }
                else if (floorBelow.actor.typeId == 167)
                {
                    Beetle beetle = (Beetle) floorBelow.actor;
                    if (beetle.animator.state != AnimCue.SQUASHED)
                    {
                        velocity.y = -7.0f;
                        beetle.onStateChanged(AnimCue.STOMP);
                    }
                }
                else if (floorBelow.actor.typeId == 191 || floorBelow.actor.typeId == 192)
                {
                    Walker walker = (Walker) floorBelow.actor;
                    if (walker.animator.state != AnimCue.SQUASHED)
                    {
                        velocity.y = -7.0f;
                        walker.onStateChanged(AnimCue.STOMP);
                    }
                }
                else if (floorBelow.actor.typeId == 159 || floorBelow.actor.typeId == 160)
                {
                    Crawler crawler = (Crawler) floorBelow.actor;
                    if (crawler.animator.state != AnimCue.SQUASHED)
                    {
                        velocity.y = -7.0f;
                        crawler.onStateChanged(AnimCue.STOMP);
                    }
                }
                else if (floorBelow.actor.typeId == 152 || floorBelow.actor.typeId == 15222)
                {
                    Spider spider = (Spider) floorBelow.actor;
                    if (spider.animator.state != AnimCue.SQUASHED)
                    {
                        velocity.y = -7.0f;
                        spider.onStateChanged(AnimCue.STOMP);
                    }
                }
                else if (floorBelow.actor.typeId == 175 || floorBelow.actor.typeId == 176)
                {
                    BirdActor bird = (BirdActor) floorBelow.actor;
                    if (bird.animator.state != AnimCue.SQUASHED)
                    {
                        velocity.y = -7.0f;
                        bird.onStateChanged(AnimCue.STOMP);
                    }
                }
                else if (floorBelow.actor.typeId == 151)
                {
                    DropActor rat = (DropActor) floorBelow.actor;
                    if (rat.animator.state != AnimCue.SQUASHED)
                    {
                        velocity.y = -7.0f;
                        rat.onStateChanged(AnimCue.STOMP);
                    }
                }
                else if (floorBelow.actor.typeId == 158)
                {
                    Chomper chomper = (Chomper) floorBelow.actor;
                    if (!chomper.stomped)
                    {
                        velocity.y = -7.0f;
                        chomper.onStateChanged(AnimCue.STOMP);
                    }
                }
                else if (floorBelow.actor.typeId == 112 || floorBelow.actor.typeId == 120)
                {
                    Slime slime = (Slime) floorBelow.actor;
                    if (slime.animator.state != AnimCue.SQUASHED)
                    {
                        velocity.y = -7.0f;
                        slime.onStateChanged(AnimCue.STOMP);
                    }
                }
                else if (floorBelow.actor.typeId == 55 || floorBelow.actor.typeId == 54)
                {
                    Guard guard = (Guard) floorBelow.actor;
                    if (!guard.stomped)
                    {
                        velocity.y = -7.0f;
                        guard.onStateChanged(AnimCue.STOMP);
                    }
                }
                else if (floorBelow.actor.typeId == 4500)
                {
                    Bomb bomb = (Bomb) floorBelow.actor;
                    if (!bomb.triggered)
                    {
                        velocity.y = -7.0f;
                        bomb.trigger();
                    }
                }
            }
            // After a stomp the tile floor is used, so a stomped actor never becomes ground.
            floorBelow = findFloorBelow();
        }
        else if (floorBelow.actor.typeId != 7 && floorBelow.actor.typeId != 8 && (floorBelow.actor.typeId != 75 && floorBelow.actor.typeId != 76) && (floorBelow.actor.typeId != 45 && floorBelow.actor.typeId != 74 && floorBelow.actor.typeId != 150))
        {
            // The listed ids are never ground. Any other actor counts as floor, and type 174 is
            // also remembered as the platform to ride.
            if (floorBelow.actor.typeId == 174)
                platform = floorBelow;
        }
        else
            floorBelow = null;
        // Walking off an edge starts the fall cue only from cues not listed. The animator is
        // advanced twice at once after the cue changes.
        if (floorBelow == null && !onGround && velocity.y > 0.0f && !isClimbing() && !isJumping() && !isRising() && !isEntering() && !isSquatting() && !isRecoiling() && !isHardLanding() && !isHurt() && !isDying() && !isHovering() && animator.state != AnimCue.FALL)
        {
            playFallAnimation();
            animator.update();
            animator.update();
        }
        // Landing on a type 34 actor in state 0 from one of these cues plays its state 1 and
        // collects it. The else below then does not run, so gravity and vertical movement are
        // skipped for that frame.
        if (floorBelow != null && floorBelow.actor != null && floorBelow.actor.typeId == 34 && floorBelow.actor.animator.state == 0 && (isJumping() || isRising() || (isClimbing() || isFalling()) || (isRecoiling() || isHardLanding() || (isSquatting() || isBraked() || isAttacking()))))
        {
            floorBelow.actor.animator.play(1, false, 1);
            ((Pickup) floorBelow.actor).collect();
        }
        else
        {
            // Moving upward never lands, and a type 35 actor is never treated as floor.
            if (velocity.y < 0.0f || floorBelow != null && floorBelow.actor != null && floorBelow.actor.typeId == 35)
                floorBelow = null;
            if (floorBelow == null && velocity.y > 0.0f)
                attackLocked = false;

            // Gravity: a normal jump at -12 reaches zero after 24 frames. Since speed is added
            // before moving, it rises 11.5 + 11 + … + 0.5 = 138 pixels. A high jump at -20 rises
            // for 40 frames.
            if (velocity.y < maxFallSpeed)
                velocity.y = velocity.y + accelerationRate;
            if (floorBelow != null)
            {
                // Platform tile ids snap to the floor actor's collider top, and any other hit
                // snaps to its position. In both cases the collider bottom sits on the surface: y
                // = surface - height / 2.
                if (MathUtil.contains(GameState.level.platformTileIds, floorBelow.id))
                    screenPosition.y = floorBelow.actor.collider.top - collider.height() / 2.0f;
                else
                    screenPosition.y = floorBelow.position.y - collider.height() / 2.0f;
                onGround = true;
            }
            else
            {
                // No floor: vertical speed is integrated and the player leaves the ground.
                screenPosition.y = screenPosition.y + velocity.y;
                onGround = false;
            }
            // Refreshed so the wall and ledge probes that follow in update use the new y.
            collider.update(this, paddingX, paddingY);
        }
    }

    /**
     * Looks for a floor tile under the center, first at collider.bottom and then 20% of the height
     * lower (64 gives 12.8, truncated when the int is formed). It returns a CollisionHit carrying
     * only the tile's position and id.
     */
    private CollisionHit findFloorBelow()
    {
        int num1 = (int) (collider.bottom + 20.0f * collider.height() / 100.0f);
        Vec2[] vector2Array = new Vec2[2];
        Vec2 point = new Vec2(screenPosition.x + 0.0f, collider.bottom);
        vector2Array[0] = point;
        point = new Vec2(screenPosition.x + 0.0f, num1);
        vector2Array[1] = point;
        for (int index = 0; index < 2; ++index)
        {
            TileHit tile = GameState.level.getTileHit(vector2Array[index]);
            if (tile != null)
            {
                CollisionHit hit = new CollisionHit();
                hit.position = tile.position;
                hit.id = tile.id;
                return hit;
            }
        }
        return null;
    }

    /**
     * lookDown eases the vertical window toward 20–25% of the height, and lookUp toward 70–75%.
     * With neither set it eases toward 45–50%. Then, as horizontally, any overshoot becomes
     * scrollDeltaY and y is pinned, while scrollY has room between 0 and the level height minus
     * the screen height.
     */
    private void clampCameraVertical()
    {
        GameState.level.scrollDeltaY = 0.0f;
        if (GameState.level.lookDown)
        {
            scrollMinY = MathUtil.approach(scrollMinY, jumpScrollMinY, scrollLerp);
            scrollMaxY = MathUtil.approach(scrollMaxY, jumpScrollMaxY, scrollLerp);
        }
        else if (GameState.level.lookUp)
        {
            scrollMinY = MathUtil.approach(scrollMinY, fallScrollMinY, scrollLerp);
            scrollMaxY = MathUtil.approach(scrollMaxY, fallScrollMaxY, scrollLerp);
        }
        else if (GameState.level.lookUp || GameState.level.lookDown)
        {
            if (screenPosition.y < scrollMinY)
            {
                scrollMinY = MathUtil.approach(scrollMinY, fallScrollMinY, scrollLerp);
                scrollMaxY = MathUtil.approach(scrollMaxY, fallScrollMaxY, scrollLerp);
            }
            else if (screenPosition.y > scrollMaxY)
            {
                scrollMinY = MathUtil.approach(scrollMinY, jumpScrollMinY, scrollLerp);
                scrollMaxY = MathUtil.approach(scrollMaxY, jumpScrollMaxY, scrollLerp);
            }
        }
        else
        {
            scrollMinY = MathUtil.approach(scrollMinY, GameConfig.screenHeight * 45 / 100, scrollLerp);
            scrollMaxY = MathUtil.approach(scrollMaxY, GameConfig.screenHeight * 50 / 100, scrollLerp);
        }
        if (screenPosition.y > scrollMaxY && GameState.level.scrollY < LevelConfig.heightInTiles * LevelConfig.tileSize - GameConfig.screenHeight)
        {
            // The delta and the pinned y are both truncated to whole pixels.
            GameState.level.scrollDeltaY = (int) (screenPosition.y - scrollMaxY);
            screenPosition.y = (int) scrollMaxY;
        }
        else if (screenPosition.y < scrollMinY && GameState.level.scrollY > 0.0f)
        {
            GameState.level.scrollDeltaY = (int) (screenPosition.y - scrollMinY);
            screenPosition.y = (int) scrollMinY;
        }
    }

    /**
     * Sparks head right when rootBone.flipX is clear. Each throw spends one unit of level ammo. The
     * position is kept in world coordinates and converted to screen by subtracting the scroll.
     */
    private void spawnSparkEffect(float x, float y)
    {
        SparkEffect sparkEffect = new SparkEffect();
        boolean flag = false;
        if (!rootBone.flipX)
            flag = true;
        // Type 2001 is in the pass-through lists of snapToWall and snapToLedge.
        sparkEffect.typeId = 2001;
        sparkEffect.headingRight = flag;
        sparkEffect.worldPosition = new Vec2(GameState.level.scrollX + x, GameState.level.scrollY + y);
        sparkEffect.screenPosition = new Vec2();
        if (flag)
        {
            // Each spark starts up and forward at (±5, -6), with forward and downward acceleration
            // of (±0.8, 0.5).
            sparkEffect.velocity = new Vec2(5.0f, -6.0f);
            sparkEffect.acceleration = new Vec2(0.8f, 0.5f);
        }
        else
        {
            sparkEffect.velocity = new Vec2(-5.0f, -6.0f);
            sparkEffect.acceleration = new Vec2(-0.8f, 0.5f);
        }
        sparkEffect.animator = new EffectTimeline(sparkEffect);
        sparkEffect.animator.addClip(EffectId.SPARK, 500);
        sparkEffect.animator.addClip(EffectId.SPARK_FADE, 300);
        // The spark gets its own collider, built with the spark's padding.
        sparkEffect.collider = new Collider(sparkEffect, sparkEffect.paddingX, sparkEffect.paddingY);
        sparkEffect.screenPosition.x = sparkEffect.worldPosition.x - GameState.level.scrollX;
        sparkEffect.screenPosition.y = sparkEffect.worldPosition.y - GameState.level.scrollY;
        sparkEffect.displacement = new Vec2();
        GameFlags.projectiles.add(sparkEffect);
        --GameState.level.ammo;
        SoundPlayer.play(AnimCue.SND_THROW);
    }

    /**
     * Maps Boss.attackPattern to a tier. 101 and 102 give 1. 103, 104, 105 and 107 give 2 when
     * bossActive and 1 otherwise, because a false bossActive leaves the chain and reaches the
     * final return. 106 and 108 give 1, and any other pattern gives 0.
     */
    static int getAttackTier(boolean bossActive)
    {
        if (Boss.attackPattern == 101 || Boss.attackPattern == 102)
            return 1;
        if (Boss.attackPattern == 103)
        {
            if (bossActive)
                return 2;
        }
        else if (Boss.attackPattern == 104)
        {
            if (bossActive)
                return 2;
        }
        else if (Boss.attackPattern == 105)
        {
            if (bossActive)
                return 2;
        }
        else if (Boss.attackPattern == 106)
        {
            if (bossActive)
                return 1;
        }
        else if (Boss.attackPattern == 107)
        {
            if (bossActive)
                return 2;
        }
        else if (Boss.attackPattern != 108)
            return 0;
        return 1;
    }

    /**
     * The DEATH_FALL launch: upward at -8, with 6 × dir added to horizontal speed. It is used by
     * takeHit when dir agrees with the facing.
     */
    private void knockBack(float dir)
    {
        animator.play(AnimCue.DEATH_FALL, false, 1);
        onGround = false;
        velocity.y = -8.0f;
        velocity.x += 6.0f * dir;
    }

    /**
     * probeAhead true reads the left edge, false the right. It tests three points on that edge:
     * top, center and bottom. A hit is returned only when the bottom point touches, with sides
     * recording which of the three touched. Contact at the top or middle alone returns null.
     */
    private CollisionHit probeWallContact(boolean probeAhead)
    {
        float num1;
        if (probeAhead)
            num1 = collider.left;
        else
            num1 = collider.right;
        Vec2[] vertices1 = new Vec2[1];
        Vec2 point = new Vec2(num1, screenPosition.y - collider.height() / 2.0f);
        vertices1[0] = point;
        Vec2[] vertices1_1 = new Vec2[1];
        point = new Vec2(num1, screenPosition.y);
        vertices1_1[0] = point;
        Vec2[] vertices2 = new Vec2[1];
        point = new Vec2(num1, screenPosition.y + collider.height() / 2.0f);
        vertices2[0] = point;

        boolean flag1 = GameFlags.findHit(vertices1) != null;
        boolean flag2 = GameFlags.findHit(vertices1_1) != null;
        CollisionHit actor = GameFlags.findHit(vertices2);
        boolean flag3 = actor != null;
        if (actor != null)
        {
            actor.sides.top = flag1;
            actor.sides.middle = flag2;
            actor.sides.bottom = flag3;
            return actor;
        }
        return null;
    }

    /**
     * The margins differ: half a width on the left side and 60% on the right. With width 40 the
     * player goes 20 left of actor.left or 24 right of actor.right, and horizontal speed is
     * zeroed.
     */
    private void pushAwayFrom(Actor actor)
    {
        if (actor.screenPosition.x > screenPosition.x)
            screenPosition.x = actor.collider.left - 50.0f * collider.width() / 100.0f;
        else
            screenPosition.x = actor.collider.right + 60.0f * collider.width() / 100.0f;
        velocity.x = 0.0f;
    }

    /**
     * Tests three points down the chosen edge: 5% and 30% below the top, and 30% above the bottom
     * (height 64 gives 3.2, 19.2 and 44.8 down). The highest point that hits returns its tile, and
     * sides is filled for that point and the points below it that also hit.
     */
    private TileHit probeWallTile(boolean probeAhead)
    {
        float num1;

        if (probeAhead)
            num1 = collider.left;
        else
            num1 = collider.right;
        Vec2[] vector2Array = new Vec2[3];
        Vec2 point = new Vec2(collider.width() * 0.0f / 100.0f + num1, collider.top + 5.0f * collider.height() / 100.0f);
        vector2Array[0] = point;
        point = new Vec2(collider.width() * 0.0f / 100.0f + num1, collider.top + collider.height() * 30.0f / 100.0f);
        vector2Array[1] = point;
        point = new Vec2(num1 + collider.width() * 0.0f / 100.0f, collider.bottom - collider.height() * 30.0f / 100.0f);
        vector2Array[2] = point;
        TileHit tile = GameState.level.getTileHit(vector2Array[0]);
        if (tile != null)
        {
            tile.sides.top = true;
            if (GameState.level.getTileHit(vector2Array[1]) != null)
                tile.sides.middle = true;
            if (GameState.level.getTileHit(vector2Array[2]) != null)
                tile.sides.bottom = true;
        }
        else
        {
            tile = GameState.level.getTileHit(vector2Array[1]);
            if (tile != null)
            {
                tile.sides.middle = true;
                if (GameState.level.getTileHit(vector2Array[2]) != null)
                    tile.sides.bottom = true;
            }
            else
            {
                tile = GameState.level.getTileHit(vector2Array[2]);
                if (tile != null)
                    tile.sides.bottom = true;
            }
        }

        return tile;
    }

    /**
     * Facing follows level.headingRight: heading right clears flipX, otherwise it is set.
     */
    private void updateFacingDirection()
    {
        if (GameState.level.headingRight)
            rootBone.flipX = false;
        else
            rootBone.flipX = true;
    }

    /**
     * Without a spawn point nothing is positioned, but the scroll delta is still zeroed and STAND
     * is requested. STAND then depends on the earlier onGround value.
     */
    private void respawnAtSpawn()
    {
        if (GameState.level.spawnPoint == null)
        {
            Log.print(" spawn Tile Missing ");
        }
        else
        {
            // The animator is advanced before collider.update, and the collider height read
            // afterward is what places the feet.
            animator.update();
            animator.update();
            animator.update();
            collider.update(this, paddingX, paddingY);
            onGround = true;
            // Centered on the spawn tile, with the collider bottom on the tile's lower edge:
            // spawn.y + tileSize - height / 2, converted to screen space by the scroll.
            screenPosition.x = GameState.level.spawnPoint.x - GameState.level.scrollX + (LevelConfig.tileSize / 2);
            screenPosition.y = GameState.level.spawnPoint.y - GameState.level.scrollY + LevelConfig.tileSize - collider.height() / 2.0f;
            animator.update();
            // The initial window starts at the player's own x on one side, so the first move
            // toward the heading can scroll at once.
            if (GameState.level.headingRight)
            {
                scrollMinX = screenPosition.x;
                scrollMaxX = GameConfig.screenWidth * 40 / 100;
            }
            else
            {
                scrollMinX = GameConfig.screenWidth * 60 / 100;
                scrollMaxX = screenPosition.x;
            }
            scrollMinY = GameConfig.screenHeight * 50 / 100;
            scrollMaxY = GameConfig.screenHeight * 75 / 100;
            // Scripted entries start 100 px off-screen on the entry side, facing inward. State 202
            // in update then walks the player in.
            if (GameState.level.enterFromLeft)
            {
                rootBone.flipX = false;
                screenPosition.x = -100f;
            }
            else if (GameState.level.enterFromRight)
            {
                rootBone.flipX = true;
                screenPosition.x = GameConfig.screenWidth + 100;
            }
            else if (GameState.level.headingRight)
                rootBone.flipX = false;
            else
                rootBone.flipX = true;
            collider.update(this, paddingX, paddingY);
        }
        // Cleared on both paths so no leftover scroll is applied after a respawn.
        GameState.level.scrollDeltaX = 0.0f;
        playStandAnimation();
    }

    /**
     * After 1000 updates the companion is sent from the player's position toward a point one tile
     * beyond the top corner on the side rootBone.flipX selects. Within a tile of that point it is
     * removed, and in state 203 the level is notified. The casts rely on companion being the
     * CompanionAI built in the constructor.
     */
    private void updateCompanion()
    {
        if (companionActive)
        {
            // The companion updates every active frame, both while waiting and while leaving.
            companion.update();
            if (!((CompanionAI) companion).leaving)
            {
                ++stuckTimer;
                if (stuckTimer > 1000)
                {
                    ((CompanionAI) companion).leaving = true;
                    stuckTimer = 0;
                    ((CompanionAI) companion).start.x = screenPosition.x;
                    ((CompanionAI) companion).start.y = screenPosition.y;
                    if (rootBone.flipX)
                    {
                        ((CompanionAI) companion).target.x = GameConfig.screenWidth + LevelConfig.tileSize;
                        ((CompanionAI) companion).target.y = -LevelConfig.tileSize;
                    }
                    else
                    {
                        ((CompanionAI) companion).target.x = -LevelConfig.tileSize;
                        ((CompanionAI) companion).target.y = -LevelConfig.tileSize;
                    }
                }
            }
            else if (MathUtil.distance(companion.screenPosition, ((CompanionAI) companion).target) < LevelConfig.tileSize)
            {
                // clearCompanion also zeroes stuckTimer, so a later activation counts from zero.
                clearCompanion();
                if (GameState.state == 203)
                    GameState.onCompanionDelivered();
            }
        }
    }

    /**
     * update branches on state 202 (scripted entry), state 206 (auto-walk to the exit) and
     * everything else (normal play). Normal play then picks one branch from the current cue. Each
     * branch runs movement, bounds, probes and camera in its own order, because each probe
     * repositions the player for the ones after it.
     */
    @Override
    public final void update()
    {
        // In state 202 the player is treated as grounded. It walks at entrySpeed until past
        // entryTargetX, then switches to state 203 and seeds scrollDeltaX with ±scrollSpeed.
        // Without an entry side it switches at once and plays a dust puff and a slide.
        if (GameState.state == 202)
        {
            onGround = true;
            if (GameState.level.headingRight)
            {
                if (GameState.level.enterFromLeft)
                {
                    screenPosition.x += GameState.level.entrySpeed;
                    if (screenPosition.x > GameState.level.entryTargetX)
                    {
                        GameState.state = 203;
                        GameState.level.scrollDeltaX = GameState.level.scrollSpeed;
                    }
                }
                else
                {
                    GameState.state = 203;
                    spawnDustEffect();
                    playSlideAnimation();
                }
            }
            else if (GameState.level.enterFromRight)
            {
                screenPosition.x -= GameState.level.entrySpeed;
                if (screenPosition.x < GameState.level.entryTargetX)
                {
                    GameState.state = 203;
                    GameState.level.scrollDeltaX = -GameState.level.scrollSpeed;
                }
            }
            else
            {
                GameState.state = 203;
                spawnDustEffect();
                playSlideAnimation();
            }
            updateBrightness();
            updateCamera();
        }
        else if (GameState.state == 206)
        {
            // In state 206, once the exit is within 60% of the screen width in world x, the player
            // walks 5 px per frame toward the exit side. The floor is checked only while the
            // player is on screen.
            updateCompanion();
            if (MathUtil.distance(GameState.level.exitPoint.x, GameState.player.screenPosition.x + GameState.level.scrollX) < GameConfig.screenWidth * 60 / 100)
            {
                if (GameState.level.exitOnLeft)
                    screenPosition.x -= 5.0f;
                else
                    screenPosition.x += 5.0f;
            }
            if (screenPosition.x > 0.0f && screenPosition.x < GameConfig.screenWidth)
                checkCollisionAhead();
            if (!isRunning())
                playStandAnimation();
            updateBrightness();
            // The same 40%-tile offset around animator.update as in updateCamera. The horizontal
            // scroll delta is then zeroed, so only vertical scrolling follows.
            screenPosition.y += (LevelConfig.tileSize * 40 / 100);
            animator.update();
            screenPosition.y -= (LevelConfig.tileSize * 40 / 100);
            GameState.level.scrollDeltaX = 0.0f;
            clampCameraVertical();
            collider.update(this, paddingX, paddingY);
        }
        else
        {
            // Normal play: the shield ticks, the throw cooldown counts, and the companion updates
            // before any movement branch.
            shield.tick();
            ++idleTimer;
            updateCompanion();
            // Slide speed bleeds off at 0.15 per frame. For example, from 7 it takes about 44
            // steps to reach 0.55, so the 37-frame limit usually ends the slide first.
            if (isSliding())
            {
                velocity.x = MathUtil.approach(velocity.x, 0.0f, 0.15f);
                ++slideTimer;
                // A slide ends after 37 frames or once speed is down to 0.55. If a direction is
                // still held, rootBone.flipX flips and the stand cue plays; otherwise the player
                // stops.
                if (slideTimer > 37 || Math.abs(velocity.x) <= 0.55f)
                {
                    if (movingRight || movingLeft)
                    {
                        rootBone.flipX = !rootBone.flipX;
                        playStandAnimation();
                    }
                    else
                        stopMoving();
                }
                // In a slide the platform carry is applied after the floor check and before the
                // wall check, so the wall check sees the carried position.
                screenPosition.x += velocity.x;
                clampToLevelBounds();
                snapToLedge();
                checkCollisionAhead();
                screenPosition.x += platformSpeed;
                snapToWall();
                updateCamera();
            }
            else if (isHurt())
            {
                ++hurtTimer;
                // After 32 hurt frames the player goes idle, and speed bleeds off at 0.08
                // meanwhile.
                if (hurtTimer > 31)
                {
                    stopMoving();
                    hurtTimer = 0;
                    targetSpeed = 0.0f;
                }
                velocity.x = MathUtil.approach(velocity.x, 0.0f, 0.08f);
                screenPosition.x += velocity.x;
                clampToLevelBounds();
                snapToWall();
                checkCollisionAhead();
                snapToLedge();
                updateCamera();
            }
            else if (isRecoiling() || isHardLanding())
            {
                // Recoil and hard landing bleed speed slowly (0.03). The first grounded frame
                // after onStateChanged set pendingLand makes the player idle.
                velocity.x = MathUtil.approach(velocity.x, 0.0f, 0.03f);
                screenPosition.x += velocity.x;
                clampToLevelBounds();
                updateBrightness();
                checkCollisionAhead();
                snapToWall();
                snapToLedge();
                if (onGround)
                {
                    if (pendingLand)
                    {
                        stopMoving();
                        pendingLand = false;
                    }
                }
                updateCamera();
            }
            else if (isDying())
            {
                // While dying the player drifts to a stop and keeps colliding. takeHit has already
                // taken the life, so lives > 0 here means one remains for the respawn.
                velocity.x = MathUtil.approach(velocity.x, 0.0f, 0.05f);
                screenPosition.x += velocity.x;
                updateBrightness();
                snapToGround();
                snapToWall();
                checkCollisionAhead();
                snapToLedge();
                ++idleFrames;
                // 188 frames of the death cue pass before the level acts, and the counter is then
                // reset.
                if (idleFrames > 187)
                {
                    if (GameState.level.lives > 0)
                        GameState.level.respawnPlayer();
                    else
                        GameState.level.gameOver();
                    idleFrames = 0;
                }
                updateCamera();
            }
            else if (isEntering() || isSquatting() || isClimbing() || isHovering())
            {
                // In ENTER, SQUAT, CLIMB and HOVER the head-bump check runs first. The platform
                // carry is reused from the last frame it was computed.
                snapToGround();
                decelerate();
                updateBrightness();
                screenPosition.x += velocity.x;
                screenPosition.x += platformSpeed;
                clampToLevelBounds();
                checkCollisionAhead();
                snapToLedge();
                if (onGround)
                {
                    updateActionState();
                }
                updateCamera();
            }
            else
            {
                // Default branch, covering run, stand, brake, idle, jump and fall cues.
                decelerate();
                if (isJumping() || isRising())
                {
                    snapToGround();
                    snapToWall();
                    // At the top of the arc (speed turns positive) each jump cue switches to its
                    // falling cue.
                    if (velocity.y > 0.0f)
                    {
                        if (isRising())
                            animator.play(AnimCue.JUMP1_FALL, false, 1);
                        else if (isJumping())
                            animator.play(AnimCue.JUMP2_FALL, false, 1);
                    }
                }
                if (isFalling())
                    snapToWall();
                // A brake ends in IDLE once speed is down to 0.55, the same threshold slides use.
                if (Math.abs(velocity.x) <= 0.55f && isBraked())
                    stopMoving();
                updateBrightness();
                // platform was set by the previous frame's checkCollisionAhead, which runs only
                // after this carry has been applied.
                platformSpeed = 0.0f;

                if (platform != null)
                    platformSpeed = ((Platform) platform.actor).movement.x;
                screenPosition.x += velocity.x;
                screenPosition.x += platformSpeed;
                clampToLevelBounds();
                checkCollisionAhead();
                snapToLedge();
                if (onGround)
                    updateActionState();
                updateCamera();
            }
        }
    }

    /**
     * dir 9999 is the pit-fall case from clampToLevelBounds. Otherwise the sign of dir is the push
     * direction, as bumpInto computes it. Lives never go below 0, and the shield is emptied
     * whatever damage led here.
     */
    public final void takeHit(float dir)
    {
        if (GameState.level.lives > 0)
            --GameState.level.lives;
        shield.countdown = 0;
        GameState.onPlayerKilled();
        clearCompanion();
        SoundPlayer.play(AnimCue.SND_DIE);
        // Example: bumpInto passes -1 for an actor on the right. Facing right (flipX clear),
        // neither test holds, so DEATH_HIT plays and horizontal speed gains -6, a push to the
        // left.
        if (dir == 9999.0f)
            animator.play(AnimCue.DEATH_FALL, false, 1);
        else if (dir >= 1.0f && !rootBone.flipX || dir < 1.0f && rootBone.flipX)
            knockBack(dir);
        else
        {
            animator.play(AnimCue.DEATH_HIT, false, 1);
            onGround = false;
            velocity.y = -8.0f;
            idleFrames = 0;
            velocity.x += 6.0f * dir;
        }
        // During a scripted entry the camera scroll stops when the player dies.
        if (GameState.level.enterFromRight || GameState.level.enterFromLeft)
            GameState.level.scrollDeltaX = 0.0f;
    }

    /**
     * Damage is ignored while hurt, stunned, dying or with the companion active. damage 0 (tier 0
     * from bumpInto) still plays HURT, stuns and pushes, without lowering the countdown. A
     * countdown of 2 hit for 2 reaches 0 and calls takeHit instead.
     */
    public final void applyDamage(float dir, int damage)
    {
        if (!isHurt() && !hitStunned && (!isDying() && !companionActive))
        {
            this.shield.countdown -= damage;
            if (shield.countdown <= 0)
                takeHit(dir);
            else
            {
                SoundPlayer.play(AnimCue.SND_HURT);
                animator.play(AnimCue.HURT, false, 1);
                hitStunned = true;
                hurtFrames = 0;
                flickerFrames = 0;
                // The sideways push replaces horizontal speed outright, and it is skipped during
                // scripted entry.
                if (!GameState.level.enterFromLeft && !GameState.level.enterFromRight)
                    velocity.x = 6.0f * dir;
            }
        }
    }

    /**
     * The state argument and the current cue decide the result. A DASH state stops the player. A
     * drinking cue stops on any state. Recoil or hard landing records pendingLand. Otherwise a
     * BRAKE cue returns to STAND, and a HOVER state turns into ENTER.
     */
    @Override
    public final void onStateChanged(int state)
    {
        if (state == AnimCue.DASH)
            stopMoving();
        else if (isDrinking())
            stopMoving();
        else if (!isRecoiling() && !isHardLanding())
        {
            if (isBraked())
                playStandAnimation();
            else if (state == AnimCue.HOVER)
                turnAround();
        }
        else
            pendingLand = true;
    }

    @Override
    public final void draw(PolygonSpriteBatch batch)
    {
        // The shield is drawn on every frame, even when the player is hidden.
        shield.draw(batch);
        if (hitStunned)
        {
            ++hurtFrames;
            // The stun is timed in draw calls, not updates. The frame that clears it also skips
            // drawing the player.
            if (hurtFrames > 93)
            {
                resetHitState();
                return;
            }
            // Skip drawing every few frames to make the player blink
            ++flickerFrames;
            // Counts 1 to 6 draw and the 7th is skipped, so one frame in seven is hidden while
            // stunned.
            if (flickerFrames > 6)
            {
                flickerFrames = 0;
                return;
            }
        }
        // The companion is drawn only while active and shares the player's blink, since skipped
        // frames return earlier.
        if (companionActive)
            companion.draw(batch);
        SkeletonRenderer.draw(batch, animator.renderer.skeleton);
    }

    @Override
    public final boolean isHitBy(Actor actor)
    {
        return false;
    }

    /**
     * True for JUMP1, JUMP1_FALL, JUMP2, JUMP2_FALL and CLIMB. FALL is not included.
     */
    public final boolean isAirborne()
    {
        if (!isJumping() && !isClimbing())
            return isRising();
        return true;
    }

    public final void jump(boolean highJump)
    {
        // Jumps work only in state 203 and never from FALL, HURT or a death cue.
        if (GameState.state != 203 || isHurt() || (isFalling() || isDying()))
            return;
        boolean flag1 = false;
        boolean flag2 = false;
        boolean flag3 = false;
        // The grounded cue picks the jump: IDLE gives JUMP1, STAND or BRAKE gives JUMP2, and ENTER
        // or SQUAT gives CLIMB without dust. Any other grounded cue does nothing.
        if (onGround && isIdle())
            flag1 = true;
        if (onGround && (isAttacking() || isBraked()))
            flag2 = true;
        if (onGround && (isEntering() || isSquatting()))
            flag3 = true;
        if (flag1)
        {
            animator.play(AnimCue.JUMP1, false, 1);
            onGround = false;
            if (highJump)
                velocity.y = -20.0f;
            else
                velocity.y = jumpVelocity;
            spawnDustEffect();
            SoundPlayer.play(AnimCue.SND_JUMP);
        }
        else if (flag2)
        {
            animator.play(AnimCue.JUMP2, false, 1);
            onGround = false;
            if (highJump)
                velocity.y = -20.0f;
            else
                velocity.y = jumpVelocity;
            spawnDustEffect();
            SoundPlayer.play(AnimCue.SND_JUMP);
        }
        else if (flag3)
        {
            animator.play(AnimCue.CLIMB, false, 1);
            onGround = false;
            if (highJump)
                velocity.y = -20.0f;
            else
                velocity.y = jumpVelocity;
            SoundPlayer.play(AnimCue.SND_JUMP);
        }
        else if (!jumpQueued && !onGround)
        {
            // In the air a single extra jump resets vertical speed to -12 without changing the
            // cue. jumpQueued blocks another until landing.
            SoundPlayer.play(AnimCue.SND_JUMP);
            velocity.y = jumpVelocity;
            jumpQueued = true;
            spawnDustEffect();
        }
    }

    /**
     * Handles contact with another actor in play state 203. Stunned, companion-active, dying,
     * hurt, recoiling or hard-landing players ignore contact.
     */
    public final void bumpInto(Actor actor)
    {
        if (GameState.state != 203 || hitStunned || (companionActive || isDying()) || (isHurt() || isHardLanding() || isRecoiling()))
            return;
        // In ENTER, CLIMB, SQUAT or HOVER, contact makes the player rebound instead of taking
        // damage.
        if (isInAirAttack())
        {
            startAttack();
        }
        else
        {
            if (isRecoiling() || isHardLanding())
                return;
            // dir points away from the actor: -1 when the actor is to the right.
            float dir = 1.0f;
            if (actor.screenPosition.x > screenPosition.x)
                dir = -1.0f;
            int tier;
            // Damage tier by the actor's typeId: the first three groups deal 2, the next three
            // deal 1, and any other type deals 0.
            if (actor.typeId == 191 || actor.typeId == 168)
                tier = 2;
            else if (actor.typeId == 15222 || actor.typeId == 136)
                tier = 2;
            else if (actor.typeId == 175 || actor.typeId == 144 || actor.typeId == 151 || actor.typeId == 166)
                tier = 2;
            else if (actor.typeId == 192 || actor.typeId == 120 || actor.typeId == 112 || (actor.typeId == 167 || actor.typeId == 160) || actor.typeId == 159)
                tier = 1;
            else if (actor.typeId == 152 || actor.typeId == 128 || actor.typeId == 176 || (actor.typeId == 184 || actor.typeId == 183))
                tier = 1;
            else if (actor.typeId == 158 || actor.typeId == 55 || actor.typeId == 54)
                tier = 1;
            else
                tier = 0;
            applyDamage(dir, tier);
        }
    }

    @Override
    public final void onButtonReleased(int i)
    {
        // Releasing button 1 in DASH or HOVER throws a spark from 7% of the height above center.
        // Other buttons do nothing in those cues.
        if (isDashing() || isHovering())
        {
            if (i != 1)
                return;
            spawnSparkEffect(screenPosition.x, screenPosition.y - 7.0f * collider.height() / 100.0f);
        }
        else
        {
            // Releasing button 1 during recoil or hard landing, unless rising, cancels horizontal
            // speed.
            if (!isRising() && (isRecoiling() || isHardLanding()) && i == 1)
                velocity.x = 0.0f;
        }
    }

    public final void endAttack()
    {
        // In BRAKE, STAND, IDLE or SLIDE the player drinks: the cue changes, all speed stops and
        // health is refilled.
        if (!isRunning() && !isIdle() && !isSliding())
        {
            // Airborne or falling defers the refill through pendingAttack until updateActionState
            // sees a landing.
            if (!isAirborne() && !isFalling())
            {
                // In grounded ENTER, SQUAT, CLIMB or HOVER the refill happens without changing the
                // cue. In other grounded cues nothing happens and pendingAttack stays as it was.
                if (isSquatting() || isClimbing() || isEntering() || isHovering())
                {
                    GameState.player.shield.countdown = GameState.player.shield.maxHealth;
                    pendingAttack = false;
                    SoundPlayer.play(AnimCue.SND_DRINK);
                }
            }
            else
                pendingAttack = true;
        }
        else
        {
            SoundPlayer.play(AnimCue.SND_DRINK);
            animator.play(AnimCue.DRINK, false, 1);
            velocity.x = 0.0f;
            targetSpeed = 0.0f;
            GameState.player.shield.countdown = GameState.player.shield.maxHealth;
            pendingAttack = false;
        }
    }

    /**
     * Switches STAND to BRAKE, only on the ground.
     */
    public final void finishAttack()
    {
        if (!onGround || !isAttacking())
            return;
        animator.play(AnimCue.BRAKE, false, -1);
    }

    /**
     * Plays ENTER, faces the level heading and gives walkSpeed the same sign. With walkSpeed 5 and
     * heading left it becomes -5, so decelerate drifts leftward.
     */
    public final void turnAround()
    {
        animator.play(AnimCue.ENTER, false, -1);
        updateFacingDirection();
        if (GameState.level.headingRight)
            walkSpeed = Math.abs(walkSpeed);
        else
            walkSpeed = -Math.abs(walkSpeed);
    }

    /**
     * During a scripted entry only STAND is requested. Otherwise the player goes IDLE with zero
     * horizontal speed and the air jump restored. The direction flags are left untouched.
     */
    public final void stopMoving()
    {
        if (GameState.level.enterFromLeft || GameState.level.enterFromRight)
        {
            playStandAnimation();
        }
        else
        {
            animator.play(AnimCue.IDLE, false, -1);
            velocity.x = 0.0f;
            jumpQueued = false;
        }
    }

    /**
     * True for both death cues: DEATH_FALL and DEATH_HIT.
     */
    public final boolean isDying()
    {
        if (animator.state != AnimCue.DEATH_FALL)
            return animator.state == AnimCue.DEATH_HIT;
        return true;
    }

    public final boolean isRecoiling()
    {
        return animator.state == AnimCue.RECOIL;
    }

    public final boolean isHardLanding()
    {
        return animator.state == AnimCue.HARD_LANDING;
    }

    public final boolean isTurning()
    {
        return animator.state == AnimCue.TURN;
    }

    public final boolean isHurt()
    {
        return animator.state == AnimCue.HURT;
    }

    public final boolean isBraked()
    {
        return animator.state == AnimCue.BRAKE;
    }

    public final boolean isEntering()
    {
        return animator.state == AnimCue.ENTER;
    }

    public final boolean isClimbing()
    {
        return animator.state == AnimCue.CLIMB;
    }

    public final boolean isSquatting()
    {
        return animator.state == AnimCue.SQUAT;
    }

    public final boolean isIdle()
    {
        return animator.state == AnimCue.IDLE;
    }

    public final boolean isHovering()
    {
        return animator.state == AnimCue.HOVER;
    }

    /**
     * In those cues the rebound is HARD_LANDING with a sideways push of 6: toward -x when
     * rootBone.flipX is set, +x otherwise. In other cues it is RECOIL with vy -7 and vx ±9. Both set
     * hitStunned, which blocks damage and blinks until draw clears it.
     */
    public final void startAttack()
    {
        if (isInAirAttack())
        {
            SoundPlayer.play(AnimCue.SND_HURT);
            animator.play(AnimCue.HARD_LANDING, false, 1);
            if (rootBone.flipX)
            {
                velocity.x = -6.0f + velocity.x;
            }
            else
            {
                velocity.x = 6.0f + velocity.x;
            }
            targetSpeed = 0.0f;
        }
        else
        {
            animator.play(AnimCue.RECOIL, false, 1);
            velocity.y = -7.0f;
            if (rootBone.flipX)
                velocity.x = -9.0f;
            else
                velocity.x = 9.0f;
            targetSpeed = 0.0f;
        }
        hitStunned = true;
    }

    /**
     * IDLE starts a DASH, and ENTER starts a HOVER. Jump, STAND, BRAKE, SQUAT and CLIMB cues throw
     * a spark from 17% of the height below center, but only once idleTimer passes 25.
     */
    public final void tryDodge()
    {
        if (isHurt())
            return;
        if (isIdle())
        {
            animator.play(AnimCue.DASH, false, 1);
        }
        else if (isJumping() || isRising() || (isClimbing() || isAttacking()) || (isBraked() || isSquatting()))
        {
            // After a throw idleTimer is 0, so the next throw is allowed on the 26th normal-play
            // update.
            if (idleTimer <= 25)
                return;
            spawnSparkEffect(screenPosition.x, screenPosition.y + 17.0f * collider.height() / 100.0f);
            idleTimer = 0;
        }
        else
        {
            if (!isEntering())
                return;
            animator.play(AnimCue.HOVER, false, 1);
        }
    }

    /**
     * Repositions through respawnAtSpawn, then clears every per-life state: stun, speed, health,
     * companion, pending landing and stomp lock.
     */
    public final void respawn()
    {
        respawnAtSpawn();

        targetSpeed = 0.0f;
        resetHitState();
        this.shield.countdown = this.shield.maxHealth;
        stuckTimer = 0;
        companionActive = false;
        ((CompanionAI) companion).leaving = false;
        pendingLand = false;
        velocity.x = 0.0f;
        velocity.y = 0.0f;
        attackLocked = false;
    }

    /**
     * Ignored outside state 203 and while hurt, squatting, dying, recoiling, hard landing or
     * drinking.
     */
    public final void moveLeft()
    {
        if (GameState.state != 203 || isHurt() || (isSquatting() || isDying() || (isRecoiling() || isHardLanding() || isDrinking())))
            return;
        if (onGround)
        {
            boolean flag1 = false;
            boolean flag2 = false;
            // In ENTER heading right, pressing left hops: targetSpeed becomes +hopSpeed (3) and
            // SQUAT plays. Heading left instead targets -dashSpeed (-9) with no cue change.
            if (isEntering() && GameState.level.headingRight)
                flag1 = true;
            else if (isEntering() && !GameState.level.headingRight)
                flag2 = true;
            else if (isSquatting() || isHovering())
                return;
            if (flag1)
            {
                movingRight = false;
                movingLeft = true;
                targetSpeed = hopSpeed;
                playJumpAnimation();
            }
            else
            {
                if (flag2)
                {
                    movingLeft = true;
                    targetSpeed = -dashSpeed;
                }
                else
                {
                    // Reversing while moving right, or while still at 0.55 or more with rootBone.flipX
                    // clear, starts a slide turn instead of an instant turn. 0.55 is also the
                    // speed at which a slide ends.
                    if (movingRight || Math.abs(velocity.x) >= 0.55f && !rootBone.flipX)
                    {
                        movingRight = false;
                        movingLeft = true;
                        playSlideAnimation();
                        // After a slide turn the run target is -7. The slide branch of update
                        // flips rootBone.flipX when the slide ends while a direction is still
                        // held.
                        targetSpeed = -jumpSpeed;
                    }
                    else
                    {
                        movingLeft = true;
                        movingRight = false;
                        rootBone.flipX = true;
                        targetSpeed = -jumpSpeed;
                        if (isBraked())
                            animator.play(AnimCue.BRAKE, false, 1);
                        else
                            playStandAnimation();
                    }
                }
            }
        }
        else
        {
            // In the air the player steers and faces left without a cue change, except in ENTER,
            // CLIMB or SQUAT.
            if (isEntering() || isClimbing() || isSquatting())
                return;
            movingLeft = true;
            movingRight = false;
            rootBone.flipX = true;
            targetSpeed = -jumpSpeed;
        }
    }

    public final void moveRight()
    {
        // Unlike moveLeft, a squatting player is not blocked here, so a grounded squat heading
        // right can start a dash.
        if (GameState.state != 203 || isHurt() || (isDying() || isRecoiling() || (isHardLanding() || isDrinking())))
            return;
        if (onGround)
        {
            boolean flag1 = false;
            boolean flag2 = false;
            boolean flag3 = false;
            // ENTER heading right and SQUAT heading right both target +dashSpeed (9). ENTER
            // heading left hops with target -hopSpeed (-3) and plays SQUAT.
            if (isEntering() && GameState.level.headingRight)
                flag1 = true;
            else if (isSquatting() && GameState.level.headingRight)
                flag2 = true;
            else if (isEntering() && !GameState.level.headingRight)
                flag3 = true;
            if (flag1)
            {
                movingRight = true;
                targetSpeed = dashSpeed;
            }
            else if (flag2)
            {
                movingRight = true;
                targetSpeed = dashSpeed;
            }
            else if (flag3)
            {
                movingRight = true;
                movingLeft = false;
                targetSpeed = -hopSpeed;
                playJumpAnimation();
            }
            else
            {
                if (isSquatting() || isHovering())
                    return;
                // Mirror of moveLeft: moving left, or still at 0.55 or more while facing left,
                // starts a slide turn toward +7 instead of an instant turn.
                if (movingLeft || Math.abs(velocity.x) >= 0.55f && rootBone.flipX)
                {
                    movingLeft = false;
                    movingRight = true;
                    playSlideAnimation();
                    targetSpeed = jumpSpeed;
                }
                else
                {
                    movingRight = true;
                    movingLeft = false;
                    rootBone.flipX = false;
                    targetSpeed = jumpSpeed;
                    if (isBraked())
                        animator.play(AnimCue.BRAKE, false, 1);
                    else
                        playStandAnimation();
                }
            }
        }
        else
        {
            // In the air the player steers and faces right without a cue change, except in ENTER,
            // CLIMB or SQUAT.
            if (isEntering() || isClimbing() || isSquatting())
                return;
            movingRight = true;
            movingLeft = false;
            rootBone.flipX = false;
            targetSpeed = jumpSpeed;
        }
    }

    /**
     * True for BRAKE or STAND.
     */
    public final boolean isRunning()
    {
        if (!isBraked())
            return isAttacking();
        return true;
    }
}
