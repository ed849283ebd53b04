/*
 * Runs a boss actor one tick at a time. First, a spawner timer places Minions into free spawn
 * points. Then the current animation state chooses the movement: counting down in stand,
 * patrolling while walking, a vertical jump arc, or a fast charge. The static attackPattern
 * decides which attack animation starts once the player is close and level and the cooldown has
 * run. onStateChanged hands start animations over to their looping versions, returns finished
 * strikes to stand, and ends the level in the death state. On attack frames the collider is
 * reshaped per pattern; on other frames it is resynced from the skeleton. defeated and
 * attackPattern are static and are also read by BossHitbox and Walker.
 */
package com.mirafen.actor;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.mirafen.core.Actor;
import com.mirafen.core.GameConfig;
import com.mirafen.core.GameFlags;
import com.mirafen.core.Loader;
import com.mirafen.core.Vector2;
import com.mirafen.util.Log;
import com.mirafen.engine.RandomUtil;
import com.mirafen.engine.SkeletonRenderer;

public final class Boss extends Actor {
    /**
     * World-space position. update derives screenPosition from it each tick by subtracting the
     * level scroll, and walking, charging and jumping change only this value.
     */
    Vector2 position;
    public Bone bodyBone;
    /**
     * Static, so it is shared by every Boss and also read by Walker. BossHitbox sets it when the
     * shield runs out; after that isHitBy deals no damage and walkers knock themselves out.
     */
    public static boolean defeated;
    public Bone rootBone;
    /**
     * Added to screenPosition.y only around animator.update, so the skeleton is posed with the
     * shift while the collider and the logic that follows see the unshifted value.
     */
    float verticalOffset;
    /**
     * Its sign is the walking direction. Walking uses it directly, and the charge and pounce
     * states move at three times it, so the starting 2.5 gives 7.5 per tick.
     */
    float moveSpeed;
    /**
     * Counts ticks spent outside the strike, charge, pounce and jump states. Above 218, the boss
     * may jump toward a player it sees who is not level with it.
     */
    int idleTicks;
    /**
     * Counts like idleTicks, and strike ticks also add to it. An attack can start only after it
     * passes 187; each attack start and each finished strike zeroes it.
     */
    int attackCooldown;
    float bodyWidth;
    float height;
    int sightRange;
    /**
     * Static attack choice: 105 uses the charge animations, 106 the pounce animations, and any
     * other value the strike. It also selects the attack collider shape and what onButtonReleased
     * does.
     */
    public static int attackPattern;
    Vector2 gravity;
    float detectRange;
    /**
     * Set by BossHitbox for each hit it accepts. While it is true, further hitbox hits do not
     * lower the shield, and draw skips frames until flashTimer runs out.
     */
    public boolean flashing;
    int flashTimer;
    int flashFrame;
    Spawner spawner;
    /**
     * Set by onButtonReleased with id 2 under patterns 105 and 106, and cleared when the start
     * animation hands over. Until it is set, the boss stays in place during the start animation.
     */
    boolean charging;
    boolean engaged;
    /**
     * Counts walk ticks since the last re-aim; on every 94th walk tick chasePlayer turns the boss
     * toward the player.
     */
    int walkTimer;
    /**
     * Counts ledge and wall contacts since the last resetToStand; the third contact ends the walk
     * or charge.
     */
    private int hitCount;
    /**
     * Counts ticks in stand. Only startBossFight zeroes it, so stand ticks before an interrupting
     * attack carry over into the next stand.
     */
    private int standTimer;
    public Boss() {
        this.moveSpeed = 2.5F;
        this.hitCount = 0;
        this.standTimer = 0;
    }

    /**
     * Moves x by speed first and only then probes at the leading edge, half the collider width
     * ahead. One probe, half a tile below the feet, checks that floor continues; the other, half a
     * tile above the feet, checks for a wall. A missing floor or a wall counts as one contact, and
     * the step already taken is kept. For example, a wall (1, turn left), then a ledge (2, turn
     * right), then a wall again (3, back to stand).
     */
    private void moveAndCollide(float speed) {
        if (speed > 0.0F) {
            this.position.x += speed;
            if (GameState.level.getTileHit(
                    this.position.x + this.collider.getWidth() * 50.0F / 100.0F,
                    this.position.y + this.collider.getHeight() / 2.0F + LevelConfig.tileSize / 2
            ) == null) {
                this.hitCount++;
                if (this.hitCount >= 3) {
                    this.resetToStand();
                    // Pattern 105 starts the rumble sound when a charge begins, so ending the
                    // movement here also silences it.
                    if (attackPattern == 105 && SoundPlayer.isPlaying(Constants.rumbleSound)) {
                        SoundPlayer.stop(Constants.rumbleSound);
                    }
                } else {
                    this.faceLeft();
                }
            } else if (GameState.level.probeWallTile(
                    this.position.x + this.collider.getWidth() * 50.0F / 100.0F,
                    this.position.y + this.collider.getHeight() / 2.0F - LevelConfig.tileSize / 2
            ) != null) {
                this.hitCount++;
                if (this.hitCount >= 3) {
                    this.resetToStand();
                    if (attackPattern == 105 && SoundPlayer.isPlaying(Constants.rumbleSound)) {
                        SoundPlayer.stop(Constants.rumbleSound);
                    }
                } else {
                    this.faceLeft();
                }
            }
        } else {
            this.position.x += speed;
            if (GameState.level.getTileHit(
                    this.position.x - this.collider.getWidth() * 50.0F / 100.0F,
                    this.position.y + this.collider.getHeight() / 2.0F + LevelConfig.tileSize / 2
            ) == null) {
                this.hitCount++;
                if (this.hitCount >= 3) {
                    this.resetToStand();
                    if (attackPattern == 105 && SoundPlayer.isPlaying(Constants.rumbleSound)) {
                        SoundPlayer.stop(Constants.rumbleSound);
                    }
                } else {
                    this.faceRight();
                }
            } else if (GameState.level.probeWallTile(
                    this.position.x - this.collider.getWidth() * 50.0F / 100.0F,
                    this.position.y + this.collider.getHeight() / 2.0F - LevelConfig.tileSize / 2
            ) != null) {
                this.hitCount++;
                if (this.hitCount >= 3) {
                    this.resetToStand();
                    if (attackPattern == 105 && SoundPlayer.isPlaying(Constants.rumbleSound)) {
                        SoundPlayer.stop(Constants.rumbleSound);
                    }
                } else {
                    this.faceRight();
                }
            }
        }
    }

    /**
     * Compares only the player's screen y with the boss collider's top and bottom edges. x is
     * ignored here; update pairs this test with the sightRange distance check.
     */
    private boolean isPlayerInArena() {
        return GameState.player.screenPosition.y < this.collider.bottom
                && GameState.player.screenPosition.y > this.collider.top;
    }

    /**
     * Tests a horizontal window of detectRange on either side of the boss's screen x, plus a
     * player y below collider.top. update pairs it with !isPlayerInArena, so a jump is tried only
     * for a player who is near sideways but not level.
     */
    private boolean isPlayerInSight() {
        return GameState.player.screenPosition.x > this.screenPosition.x - this.detectRange
                && GameState.player.screenPosition.x < this.screenPosition.x + this.detectRange
                && GameState.player.screenPosition.y < this.collider.top;
    }

    /**
     * Covers the two charge states used by pattern 105; isCharging below covers the two pounce
     * states used by pattern 106.
     */
    private boolean isAttacking() {
        return this.animator.state == Constants.chargeAnim || this.animator.state == Constants.chargeStartAnim;
    }

    private boolean isCharging() {
        return this.animator.state == Constants.pounceAnim || this.animator.state == Constants.pounceStartAnim;
    }

    private boolean isCooldownReady() {
        return this.attackCooldown > 187;
    }

    private boolean isIdleLong() {
        return this.idleTicks > 218;
    }

    /**
     * Plays stand and advances the animator twice before syncing the collider. Then it faces the
     * player unless the player is within 5% of worldWidth, which is 40 with an 800-wide world.
     * Inside that band bodyBone.flipX is unchanged.
     */
    private void resetToStand() {
        Log.info("setting stand stat");
        this.animator.play(Constants.standAnim, false, -1);
        // Clearing the contact count here gives each walk or charge after a stand three fresh
        // contacts before it stops.
        this.hitCount = 0;
        this.animator.update();
        this.animator.update();
        this.collider.update(this, this.paddingX, this.paddingY);
        if (GameState.player.screenPosition.x + GameState.level.scrollX
                > this.position.x + GameConfig.worldWidth * 5 / 100) {
            this.bodyBone.flipX = false;
        } else if (GameState.player.screenPosition.x + GameState.level.scrollX
                < this.position.x - GameConfig.worldWidth * 5 / 100) {
            this.bodyBone.flipX = true;
        }
    }

    /**
     * Uses the same player world x and 5% band as resetToStand, but goes through faceRight and
     * faceLeft so that moveSpeed's sign follows the facing. Inside the band, both stay unchanged.
     */
    private void chasePlayer() {
        if (GameState.player.screenPosition.x + GameState.level.scrollX
                > this.position.x + GameConfig.worldWidth * 5 / 100) {
            this.faceRight();
        } else if (GameState.player.screenPosition.x + GameState.level.scrollX
                < this.position.x - GameConfig.worldWidth * 5 / 100) {
            this.faceLeft();
        }
    }

    /**
     * Sets only the vertical launch. update then adds gravity to velocity.y on each jump tick,
     * caps the fall at 8 and never changes x, so the jump goes straight up and down until a floor
     * tile is hit.
     */
    private void startJump() {
        Log.info("setting Jump stat");
        this.animator.play(Constants.jumpAnim, false, 1);
        // Measures the vertical gap to the player in tiles, using the player's world y. For
        // example, gaps of 6, 12 and 3 tiles give -13, -9 and -8: the range 5 to 9 is tested
        // first, and any other gap of at least 4 gets -9.
        float distance = Math.abs(this.position.y - (GameState.player.screenPosition.y + GameState.level.scrollY))
                / LevelConfig.tileSize;
        Log.info("tileGap : " + distance);
        if (distance >= 5.0F && distance <= 9.0F) {
            this.velocity.y = -13.0F;
        } else if (distance >= 4.0F) {
            this.velocity.y = -9.0F;
        } else {
            this.velocity.y = -8.0F;
        }
        // At 0.4 per tick, a launch of -13 keeps rising for about 32 ticks (13 / 0.4 = 32.5)
        // before it starts to fall.
        this.gravity.y = 0.4F;
        // idleTicks does not advance during the jump and is zeroed again on landing, so the next
        // jump needs another 219 idle ticks after that.
        this.idleTicks = 0;
    }

    private boolean isStriking() {
        return this.animator.state == Constants.strikeAnim;
    }

    private boolean isDying() {
        return this.animator.state == Constants.deathAnim;
    }

    private boolean isJumping() {
        return this.animator.state == Constants.jumpAnim;
    }

    /**
     * faceLeft and faceRight keep moveSpeed negative exactly when bodyBone.flipX is true.
     */
    private void faceLeft() {
        this.moveSpeed = -Math.abs(this.moveSpeed);
        this.bodyBone.flipX = true;
    }

    private void faceRight() {
        this.moveSpeed = Math.abs(this.moveSpeed);
        this.bodyBone.flipX = false;
    }

    @Override
    public final void update() {
        Minion hazard;
        Spawner spawner = this.spawner;
        // Every 376 ticks, a Minion goes into the first spawn point whose target is null or dead.
        // If every point is occupied, nothing spawns, but the timer still resets.
        spawner.timer++;
        if (spawner.timer > 375L) {
            int index = 0;
            SpawnInfo slot;
            while (true) {
                if (index >= spawner.points.items.size()) {
                    slot = null;
                    break;
                }
                slot = (SpawnInfo) spawner.points.get(index);
                if (slot.target == null) {
                    break;
                }
                if (slot.target.dead) {
                    break;
                }
                index++;
            }
            if (slot != null) {
                hazard = new Minion();
                // typeId 3000 is passed to init. Storing the minion in slot.target marks the point
                // as taken until that minion's dead flag is set when its shield runs out.
                hazard.init(3000, slot.point.x, slot.point.y);
                GameFlags.instance.add(hazard);
                slot.target = hazard;
            }
            spawner.timer = 0;
        }
        this.shield.tick();
        // Exactly one state branch runs per tick, chosen by the current animation. The dying
        // branch does nothing, so a dying boss neither moves nor counts.
        if (this.animator.state == Constants.standAnim) {
            this.standTimer++;
            // After 94 ticks in stand, startBossFight switches to walk and aims at the player.
            if (this.standTimer > 93) {
                this.startBossFight();
            }
        } else if (this.animator.state == Constants.walkAnim) {
            this.moveAndCollide(this.moveSpeed);
            this.walkTimer++;
            if (this.walkTimer > 93) {
                this.chasePlayer();
                this.walkTimer = 0;
            }
        } else if (this.isStriking()) {
            this.attackCooldown++;
        } else if (this.isDying()) {
        } else if (this.isJumping()) {
            // velocity.y grows by gravity.y each tick and is capped at 8, which bounds the fall
            // speed however long the boss falls.
            this.velocity.y += this.gravity.y;
            if (this.velocity.y > 8.0F) {
                this.velocity.y = 8.0F;
            }
            this.position.y += this.velocity.y;
            // Probes at the feet. Adding scrollY turns the tile's scroll-relative y back into
            // world y, so the feet are snapped exactly onto the tile top.
            TileHit tile = GameState.level.getTileHit(this.position.x, this.position.y + this.collider.getHeight() / 2.0F);
            if (tile != null) {
                this.position.y = tile.position.y + GameState.level.scrollY - this.collider.getHeight() / 2.0F;
                this.resetToStand();
                this.idleTicks = 0;
            }
        } else if (this.animator.state == Constants.chargeStartAnim || this.animator.state == Constants.pounceStartAnim) {
            // During a start animation the boss moves only after onButtonReleased has set
            // charging; onStateChanged clears it again when the looping animation takes over.
            if (this.charging) {
                this.moveAndCollide(3.0F * this.moveSpeed);
            }
        } else if (this.animator.state == Constants.chargeAnim) {
            this.moveAndCollide(3.0F * this.moveSpeed);
        } else if (this.animator.state == Constants.pounceAnim) {
            this.moveAndCollide(3.0F * this.moveSpeed);
        }
        // The screen position is refreshed before the attack checks, so the distance and facing
        // tests use this tick's movement.
        this.screenPosition.x = this.position.x - GameState.level.scrollX;
        this.screenPosition.y = this.position.y - GameState.level.scrollY;
        // No attack or jump is chosen while the player is dying.
        if (!GameState.player.isDying()) {
            if (attackPattern == 105) {
                // A charge starts only when the boss is not already charging, jumping or dying,
                // the player is within sightRange, the cooldown has passed 187 and the player is
                // level. The boss then faces the player and points moveSpeed the same way, so the
                // charge runs toward them.
                if (!this.isAttacking() && !this.isJumping() && !this.isDying() && (MathUtil.distance(GameState.player.screenPosition, this.screenPosition)) < this.sightRange
                        && this.isCooldownReady() && this.isPlayerInArena()) {
                    this.animator.play(Constants.chargeStartAnim, false, 1);
                    if (this.screenPosition.x > GameState.player.screenPosition.x) {
                        this.bodyBone.flipX = true;
                        this.moveSpeed = -Math.abs(this.moveSpeed);
                    } else {
                        this.bodyBone.flipX = false;
                        this.moveSpeed = Math.abs(this.moveSpeed);
                    }
                    this.attackCooldown = 0;
                } else if (!this.isAttacking() && this.isIdleLong()) {
                    if (!this.isJumping() && !this.isDying() && !GameState.player.isAirborne() && this.isPlayerInSight() && (!this.isPlayerInArena())) {
                        this.startJump();
                    }
                }
            } else if (attackPattern == 106) {
                if (!this.isCharging() && !this.isJumping() && !this.isDying() && (MathUtil.distance(GameState.player.screenPosition, this.screenPosition)) < this.sightRange
                        && this.isCooldownReady() && this.isPlayerInArena()) {
                    this.animator.play(Constants.pounceStartAnim, false, 1);
                    if (this.screenPosition.x > GameState.player.screenPosition.x) {
                        this.bodyBone.flipX = true;
                        this.moveSpeed = -Math.abs(this.moveSpeed);
                    } else {
                        this.bodyBone.flipX = false;
                        this.moveSpeed = Math.abs(this.moveSpeed);
                    }
                    this.attackCooldown = 0;
                } else if (!this.isCharging() && this.isIdleLong()) {
                    if (!this.isJumping() && !this.isDying() && !GameState.player.isAirborne() && this.isPlayerInSight() && (!this.isPlayerInArena())) {
                        this.startJump();
                    }
                }
            } else if (!this.isStriking() && !this.isJumping() && !this.isDying() && (MathUtil.distance(GameState.player.screenPosition, this.screenPosition)) < this.sightRange
                    && this.isCooldownReady() && this.isPlayerInArena()) {
                // Any other attackPattern uses the strike. Unlike the charge branches, only flipX
                // is set here, so moveSpeed keeps its old sign and the strike does not move the
                // boss.
                this.animator.play(Constants.strikeAnim, false, 1);
                if (this.screenPosition.x > GameState.player.screenPosition.x) {
                    this.bodyBone.flipX = true;
                } else {
                    this.bodyBone.flipX = false;
                }
                this.attackCooldown = 0;
            } else if (!this.isStriking() && this.isIdleLong()) {
                if (!this.isJumping() && !this.isDying() && !GameState.player.isAirborne() && this.isPlayerInSight() && (!this.isPlayerInArena())) {
                    this.startJump();
                }
            }
        }
        // The animation is advanced with the sprite shifted by the vertical offset.
        this.screenPosition.y += this.verticalOffset;
        this.animator.update();
        this.screenPosition.y -= this.verticalOffset;
        // During an attack the collider covers only the side of the boss in the bodyBone.flipX
        // direction. For example, with height 200 pattern 103 spans y-70 to y+100. Patterns 105
        // and 106 are 20% of the animation width wide, the others half of it.
        if (this.isStriking() || this.isAttacking() || this.isCharging()) {
            // Patterns outside 101 to 108 match no case and leave the collider as it was last set.
            switch (attackPattern) {
                case 101:
                    if (this.bodyBone.flipX) {
                        this.collider.left = this.screenPosition.x - this.animator.getWidth() / 2;
                        this.collider.right = this.screenPosition.x;
                        this.collider.bottom = this.screenPosition.y - this.height / 2.0F;
                        this.collider.top = this.screenPosition.y + this.height / 2.0F;
                    } else {
                        this.collider.left = this.screenPosition.x;
                        this.collider.right = this.screenPosition.x + this.animator.getWidth() / 2;
                        this.collider.bottom = this.screenPosition.y - this.height / 2.0F;
                        this.collider.top = this.screenPosition.y + this.height / 2.0F;
                    }
                    break;
                case 102:
                    if (this.bodyBone.flipX) {
                        this.collider.left = this.screenPosition.x - this.animator.getWidth() / 2;
                        this.collider.right = this.screenPosition.x;
                        // For pattern 102 the box covers only the half from the centre upward:
                        // with height 200 it spans y to y+100.
                        this.collider.bottom = this.screenPosition.y;
                        this.collider.top = this.screenPosition.y + this.height / 2.0F;
                    } else {
                        this.collider.left = this.screenPosition.x;
                        this.collider.right = this.screenPosition.x + this.animator.getWidth() / 2;
                        this.collider.bottom = this.screenPosition.y;
                        this.collider.top = this.screenPosition.y + this.height / 2.0F;
                    }
                    break;
                case 103:
                    if (this.bodyBone.flipX) {
                        this.collider.left = this.screenPosition.x - this.animator.getWidth() / 2;
                        this.collider.right = this.screenPosition.x;
                        this.collider.bottom = this.screenPosition.y - 35.0F * this.height / 100.0F;
                        this.collider.top = this.screenPosition.y + this.height / 2.0F;
                    } else {
                        this.collider.left = this.screenPosition.x;
                        this.collider.right = this.screenPosition.x + this.animator.getWidth() / 2;
                        this.collider.bottom = this.screenPosition.y - 35.0F * this.height / 100.0F;
                        this.collider.top = this.screenPosition.y + this.height / 2.0F;
                    }
                    break;
                case 104:
                    if (this.bodyBone.flipX) {
                        this.collider.left = this.screenPosition.x - this.animator.getWidth() / 2;
                        this.collider.right = this.screenPosition.x;
                        this.collider.bottom = this.screenPosition.y - this.height / 2.0F;
                        this.collider.top = this.screenPosition.y + this.height / 2.0F;
                    } else {
                        this.collider.left = this.screenPosition.x;
                        this.collider.right = this.screenPosition.x + this.animator.getWidth() / 2;
                        this.collider.bottom = this.screenPosition.y - this.height / 2.0F;
                        this.collider.top = this.screenPosition.y + this.height / 2.0F;
                    }
                    break;
                case 105:
                    if (this.bodyBone.flipX) {
                        // With an animation width of 300, the box for patterns 105 and 106 reaches
                        // 60 ahead of the centre, against 150 for the half-width patterns.
                        this.collider.left = this.screenPosition.x - this.animator.getWidth() * 20 / 100;
                        this.collider.right = this.screenPosition.x;
                        this.collider.bottom = this.screenPosition.y - this.height * 50.0F / 100.0F;
                        this.collider.top = this.screenPosition.y + this.height * 50.0F / 100.0F;
                    } else {
                        this.collider.left = this.screenPosition.x;
                        this.collider.right = this.screenPosition.x + this.animator.getWidth() * 20 / 100;
                        this.collider.bottom = this.screenPosition.y - this.height * 50.0F / 100.0F;
                        this.collider.top = this.screenPosition.y + this.height * 50.0F / 100.0F;
                    }
                    break;
                case 106:
                    if (this.bodyBone.flipX) {
                        this.collider.left = this.screenPosition.x - this.animator.getWidth() * 20 / 100;
                        this.collider.right = this.screenPosition.x;
                        this.collider.bottom = this.screenPosition.y - this.height * 50.0F / 100.0F;
                        this.collider.top = this.screenPosition.y + this.height * 50.0F / 100.0F;
                    } else {
                        this.collider.left = this.screenPosition.x;
                        this.collider.right = this.screenPosition.x + this.animator.getWidth() * 20 / 100;
                        this.collider.bottom = this.screenPosition.y - this.height * 50.0F / 100.0F;
                        this.collider.top = this.screenPosition.y + this.height * 50.0F / 100.0F;
                    }
                    break;
                case 107:
                    if (this.bodyBone.flipX) {
                        this.collider.left = this.screenPosition.x - this.animator.getWidth() / 2;
                        this.collider.right = this.screenPosition.x;
                        this.collider.bottom = this.screenPosition.y - 35.0F * this.height / 100.0F;
                        this.collider.top = this.screenPosition.y + this.height / 2.0F;
                    } else {
                        this.collider.left = this.screenPosition.x;
                        this.collider.right = this.screenPosition.x + this.animator.getWidth() / 2;
                        this.collider.bottom = this.screenPosition.y - 35.0F * this.height / 100.0F;
                        this.collider.top = this.screenPosition.y + this.height / 2.0F;
                    }
                    break;
                case 108:
                    if (this.bodyBone.flipX) {
                        this.collider.left = this.screenPosition.x - this.animator.getWidth() / 2;
                        this.collider.right = this.screenPosition.x;
                        this.collider.bottom = this.screenPosition.y - this.height / 2.0F;
                        this.collider.top = this.screenPosition.y + this.height / 2.0F;
                    } else {
                        this.collider.left = this.screenPosition.x;
                        this.collider.right = this.screenPosition.x + this.animator.getWidth() / 2;
                        this.collider.bottom = this.screenPosition.y - this.height / 2.0F;
                        this.collider.top = this.screenPosition.y + this.height / 2.0F;
                    }
                    break;
            }
        } else {
            // Stand, walk, jump and death frames use the skeleton-driven collider with the actor's
            // padding.
            this.collider.update(this, this.paddingX, this.paddingY);
        }
        // Both counters advance only on ticks that are not strike, charge, pounce or jump; from
        // zero, the cooldown passes 187 on the 188th such tick.
        if (this.isStriking() || this.isAttacking() || this.isCharging() || this.isJumping()) {
        } else {
            this.attackCooldown++;
            this.idleTicks++;
        }
    }

    @Override
    public final void onStateChanged(int animation) {
        // The first two branches test the animation passed in and hand each start animation over
        // to its looping version. The last two test the current state instead: a strike returns to
        // stand with the cooldown zeroed, and the death state ends the level.
        if (animation == Constants.chargeStartAnim) {
            this.animator.play(Constants.chargeAnim, false, -1);
            // The rumble started here is stopped in moveAndCollide when the third contact ends the
            // charge.
            SoundPlayer.play(Constants.rumbleSound);
            this.charging = false;
        } else if (animation == Constants.pounceStartAnim) {
            Log.info("leop charging");
            this.animator.play(Constants.pounceAnim, false, -1);
            this.charging = false;
        } else if (this.isStriking()) {
            this.resetToStand();
            this.attackCooldown = 0;
        } else if (this.isDying()) {
            GameState state = GameState.instance;
            // The game state is set to 216 and the music stopped before endLevel; the victory
            // sound and the result screen follow.
            GameState.state = 216;
            SoundPlayer.stop(Constants.music);
            GameState.endLevel();
            SoundPlayer.play(Constants.victorySound);
            state.prepareResult();
            state.showResult();
        }
    }

    @Override
    public final void draw(PolygonSpriteBatch spriteBatch) {
        // The shield is drawn on every call, even on frames where the skeleton is skipped.
        this.shield.draw(spriteBatch);
        // Flash timing counts draw calls, not updates. The skeleton is skipped on every sixth
        // call, and the 126th call ends the flash, also without drawing.
        if (this.flashing) {
            this.flashTimer++;
            if (this.flashTimer > 125) {
                this.flashing = false;
                this.flashTimer = 0;
                this.flashFrame = 0;
                return;
            } else {
                this.flashFrame++;
                if (this.flashFrame > 5) {
                    this.flashFrame = 0;
                    return;
                }
            }
        }
        SkeletonRenderer.draw(spriteBatch, this.animator.renderer.skeleton);
    }

    @Override
    public final boolean isHitBy(Actor other) {
        // Only typeId 0 is treated as the player and cast to Player.
        if (other.typeId == 0) {
            if (!defeated) {
                boolean isAttacking = this.animator.state == Constants.strikeAnim || this.animator.state == Constants.chargeAnim
                        || this.animator.state == Constants.chargeStartAnim || this.animator.state == Constants.pounceAnim
                        || this.animator.state == Constants.pounceStartAnim;
                Player player = (Player) other;
                if (GameState.state == 203 && !player.hitStunned && !player.companionActive) {
                    if (!player.isDying() && !player.isHurt() && !player.isHardLanding() && !player.isRecoiling()) {
                        // Knockback is -1 when the boss is to the right of the player, pushing
                        // them left, and 1 otherwise. The tier depends on whether any strike,
                        // charge or pounce animation is playing.
                        float knockbackVelX = this.screenPosition.x > player.screenPosition.x ? -1.0F : 1.0F;
                        player.applyDamage(knockbackVelX, Player.getAttackTier(isAttacking));
                    }
                }
            }
        }
        // Always returns false, whether or not damage was dealt.
        return false;
    }

    /**
     * Leaves stand for walk and aims at the player at once, so moveSpeed's sign matches the
     * facing; standTimer is zeroed for the next stand.
     */
    final void startBossFight() {
        Log.info("Constants.bossString: " + Constants.bossString);
        this.animator.play(Constants.walkAnim, false, -1);
        this.chasePlayer();
        this.standTimer = 0;
    }

    @Override
    public final void onButtonReleased(int id) {
        // Only patterns 104, 105 and 106 react, each to a single id.
        if (attackPattern == 104) {
            if (id == 1) {
                Player player = GameState.player;
                // Whether damage is dealt depends on the static Player.onGround. The tier is the
                // one for an attacking boss, and the knockback points away from the boss.
                if (Player.onGround) {
                    int tier = Player.getAttackTier(true);
                    if (this.screenPosition.x > player.screenPosition.x) {
                        player.applyDamage(-1.0F, tier);
                    } else {
                        player.applyDamage(1.0F, tier);
                    }
                }
                Loader loader = GameConfig.loader;
                // loading is set before start, so later releases skip starting the loader while
                // the flag stays true.
                if (!loader.loading) {
                    loader.loading = true;
                    RandomUtil.pause(500);
                    loader.start();
                }
                RandomUtil.pause(1000);
                SoundPlayer.play(Constants.slamSound);
            }
        } else if (attackPattern == 105) {
            // Lets the charge start animation begin moving the boss in update.
            if (id == 2) {
                this.charging = true;
            }
        } else if (attackPattern == 106) {
            if (id == 2) {
                this.charging = true;
                Log.info("leop charged run set to trueeeee");
            }
        }
    }
}
