/*
 * Runs a patrolling enemy in two modes keyed by typeId. With 192 it stays dormant and only turns
 * to face the player; the first hit from typeId 2001 wakes it as 191 and gives it a patrol speed
 * of 5 toward the player. While it patrols, jumpSpeed moves it along the floor, turning at ledges
 * and walls, and the rumble sound plays while an awake walker is in view. Depleting its shield,
 * touching a player whose companionActive is set, or Boss.defeated knocks it out. A knocked-out
 * walker flips, is launched upward and falls until StageState.fellOffScreen is set.
 */
package com.mirafen.actor;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.mirafen.core.Actor;
import com.mirafen.core.GameConfig;
import com.mirafen.core.StageState;
import com.mirafen.core.Vector2;
import com.mirafen.engine.SkeletonRenderer;

final class Walker extends Actor {
    Vector2 position;
    Bone bone;
    float speedX;
    float facingOffset;
    float jumpSpeed;
    Vector2 target;
    Vector2 acceleration;
    float minX;
    float maxX;
    /**
     * Dead band for a dormant walker's facing: 10% of worldWidth, which is 80 in an 800-wide
     * world.
     */
    private float edgeMargin = GameConfig.worldWidth * 10 / 100;
    public Walker() {
    }

    /**
     * Accepts positions up to 20% of the world size beyond each edge; in an 800-wide world, x must
     * lie between -160 and 960.
     */
    private boolean isInView() {
        return this.screenPosition.x > -GameConfig.worldWidth * 20 / 100 &&
                this.screenPosition.x < GameConfig.worldWidth * 120 / 100 &&
                this.screenPosition.y > -GameConfig.worldHeight * 20 / 100 &&
                this.screenPosition.y < GameConfig.worldHeight * 120 / 100;
    }

    /**
     * Knock-out: pushes the walker away from the player, kicks it with velocity.y = -8 and lets
     * acceleration.y = 0.5 pull it until update sets StageState.fellOffScreen. Zeroing
     * jumpSpeed ends the patrol.
     */
    private void startAttack() {
        SoundPlayer.stop(Constants.rumbleSound);
        this.shield.countdown = 0;
        if (GameState.player.screenPosition.x < this.screenPosition.x) {
            this.acceleration.x = 0.5F;
        } else {
            this.acceleration.x = -0.5F;
        }
        this.acceleration.y = 0.5F;
        this.velocity.y = -8.0F;
        this.bone.flipY = true;
        this.jumpSpeed = 0.0F;
        this.animator.play(Constants.knockedOutAnim, false, -1);
        SoundPlayer.play(Constants.defeatSound);
    }

    /**
     * Returns -5 and clears flipX when the player's world x is left of f, and otherwise returns 5
     * and sets flipX, so flipX true means moving right.
     */
    final float faceTarget(float f) {
        int dir = 1;
        if (GameState.player.screenPosition.x + GameState.level.scrollX < f) {
            dir = -1;
            this.bone.flipX = false;
        } else {
            this.bone.flipX = true;
        }
        return dir * 5;
    }

    @Override
    public final void update() {
        this.shield.tick();
        // The cap follows the sign of acceleration.x: positive acceleration stops velocity.x at 4,
        // and zero or negative stops it at -4.
        if (this.acceleration.x > 0.0F) {
            this.velocity.x += this.acceleration.x;
            if (this.velocity.x > 4.0F) {
                this.velocity.x = 4.0F;
            }
        } else {
            this.velocity.x += this.acceleration.x;
            if (this.velocity.x < -4.0F) {
                this.velocity.x = -4.0F;
            }
        }
        // After a knock-out, velocity.y goes from -8 up by 0.5 per tick, peaking after 16 ticks
        // and reaching the cap of 15 after 46.
        this.velocity.y += this.acceleration.y;
        if (this.velocity.y > 15.0F) {
            this.velocity.y = 15.0F;
        }
        this.position.x += this.velocity.x;
        this.position.y += this.velocity.y;
        // Patrol movement is added on top of velocity. A jumpSpeed of 0, as when dormant or
        // knocked out, skips it.
        if (this.jumpSpeed > 0.0F) {
            this.position.x += this.jumpSpeed;
            // The first probe looks half a tile below the feet at the leading edge for continuing
            // floor, and the second looks at centre height for a wall; either one turns the walker
            // around.
            if (GameState.level.getTileHit(this.position.x + this.collider.getWidth() / 2.0F, this.position.y + this.collider.getHeight() / 2.0F + LevelConfig.tileSize / 2) == null) {
                this.jumpSpeed = -this.jumpSpeed;
                this.bone.flipX = false;
            } else if (GameState.level.probeWallTile(this.position.x + this.collider.getWidth() / 2.0F, this.position.y) != null) {
                this.jumpSpeed = -this.jumpSpeed;
                this.bone.flipX = false;
            }
        } else if (this.jumpSpeed < 0.0F) {
            this.position.x += this.jumpSpeed;
            if (GameState.level.getTileHit(this.position.x - this.collider.getWidth() / 2.0F, this.position.y + this.collider.getHeight() / 2.0F + LevelConfig.tileSize / 2) == null) {
                this.jumpSpeed = Math.abs(this.jumpSpeed);
                this.bone.flipX = true;
            } else if (GameState.level.probeWallTile(this.position.x - this.collider.getWidth() / 2.0F, this.position.y) != null) {
                this.jumpSpeed = Math.abs(this.jumpSpeed);
                this.bone.flipX = true;
            }
        }
        this.screenPosition.x = this.position.x - GameState.level.scrollX;
        this.screenPosition.y = this.position.y - GameState.level.scrollY;
        // The rumble starts only for an awake (191) walker that is in view and not knocked out,
        // while GameState.state is 203.
        if (this.isInView() && !SoundPlayer.isPlaying(Constants.rumbleSound) &&
                this.typeId == 191 && this.animator.state != Constants.knockedOutAnim &&
                GameState.state == 203) {
            SoundPlayer.play(Constants.rumbleSound);
        }
        // Leaving view silences the rumble unless the walker is knocked out; startAttack has
        // already stopped it in that case.
        if (SoundPlayer.isPlaying(Constants.rumbleSound)) {
            if (!this.isInView()) {
                if (this.animator.state != Constants.knockedOutAnim) {
                    SoundPlayer.stop(Constants.rumbleSound);
                }
            }
        }
        // Falling off screen is detected by comparing the top edge against worldHeight, i.e. once
        // the whole collider is below the screen.
        if (this.animator.state == Constants.knockedOutAnim &&
                this.screenPosition.y - this.collider.getHeight() > GameConfig.worldHeight) {
            StageState.fellOffScreen = true;
        }
        // A dormant walker turns toward the player only when the player is more than edgeMargin
        // away horizontally.
        if (this.typeId == 192) {
            if (this.screenPosition.x - this.edgeMargin > GameState.player.screenPosition.x) {
                this.bone.flipX = false;
            } else if (this.screenPosition.x + this.edgeMargin < GameState.player.screenPosition.x) {
                this.bone.flipX = true;
            }
        }
        // The state check keeps startAttack from restarting the knock-out on every tick after the
        // boss falls.
        if (Boss.defeated) {
            if (this.animator.state != Constants.knockedOutAnim) {
                this.startAttack();
            }
        }
        this.animator.update();
        this.collider.update(this, this.paddingX, this.paddingY);
    }

    @Override
    public final void onStateChanged(int animation) {

    }

    @Override
    public final void draw(PolygonSpriteBatch spriteBatch) {
        SkeletonRenderer.draw(spriteBatch, this.animator.renderer.skeleton);
    }

    /**
     * The first hit wakes a dormant walker toward the player. Later hits count shield.countdown
     * down and knock out on reaching 0. At 0, as after any knock-out, they do nothing.
     */
    public final void tickCooldown(Object obj) {
        // Waking costs no shield and gives the patrol speed from faceTarget, comparing the player
        // with the walker's own world x.
        if (this.typeId == 192 && this.shield.countdown > 0) {
            this.animator.play(Constants.activeAnim, false, -1);
            this.jumpSpeed = faceTarget(this.position.x);
            this.typeId = 191;
        } else if (this.shield.countdown > 0) {
            this.shield.countdown--;
            if (this.shield.countdown <= 0) {
                this.startAttack();
            } else {
                // Only non-final hits play the sound passed in; the final hit plays the defeat
                // sound through startAttack.
                SoundPlayer.play(obj);
            }
        }
    }

    @Override
    public final boolean isHitBy(Actor other) {
        // Player contact knocks the walker out when companionActive is set and otherwise bumps the
        // player; a knocked-out walker ignores contact.
        if (other.typeId == 0) {
            if (this.animator.state != Constants.knockedOutAnim) {
                if (((Player) other).companionActive) {
                    this.startAttack();
                } else {
                    ((Player) other).bumpInto(this);
                }
            }
        } else if (other.typeId == 2001) {
            if (other.animator.state == 0) {
                this.tickCooldown(Constants.hitSound);
            }
        }
        return false;
    }

    @Override
    public final void onButtonReleased(int id) {
    }
}
