/*
 * Gives the boss a collider-only actor that takes hits on its behalf. Each update pins a box of
 * offsetX by offsetY to the boss's root bone and draws nothing. When an actor with typeId 2001 in
 * animator state 0 touches the box, the hit sound plays. Unless the boss is flashing or defeated,
 * its shield countdown also drops, and at zero the boss plays its death animation and
 * Boss.defeated is set.
 */
package com.mirafen.actor;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.mirafen.core.Actor;

final class BossHitbox extends Actor {
    Boss boss;
    float offsetX;
    float offsetY;
    private float facingOffset;
    public BossHitbox() {
    }

    @Override
    public final void update() {
        // The box is positioned first so that the collider edges below use this tick's anchor.
        followBoss();
        this.collider.left = this.screenPosition.x;
        this.collider.right = this.screenPosition.x + this.offsetX;
        this.collider.bottom = this.screenPosition.y;
        this.collider.top = this.screenPosition.y + this.offsetY;
        setFacing(this.boss);
    }

    @Override
    public final void onStateChanged(int animation) {
    }

    @Override
    public final void draw(PolygonSpriteBatch spriteBatch) {
    }
    final void setFacing(Boss b) {
        if (b.bodyBone.flipX) {
            // Stores 90% of the boss's animation width, negated when flipX is true; a width of 200
            // gives -180.
            this.facingOffset = -b.animator.getWidth() * 90 / 100;
        } else {
            this.facingOffset = b.animator.getWidth() * 90 / 100;
        }
    }

    @Override
    public final boolean isHitBy(Actor other) {
        if (other.typeId == 2001) {
            if (other.animator.state == 0) {
                Boss b = this.boss;
                if (!b.flashing && !Boss.defeated) {
                    SoundPlayer.play(Constants.bossHitSound);
                    b.shield.countdown--;
                    if (b.shield.countdown <= 0) {
                        b.shield.countdown = 0;
                        b.moveSpeed = 0.0F;
                        b.animator.play(Constants.deathAnim, false, 1);
                        Boss.defeated = true;
                    }
                    // The flash also starts on the killing hit; it blocks further shield loss
                    // until Boss.draw ends it.
                    b.flashing = true;
                    b.flashTimer = 0;
                    b.flashFrame = 0;
                }
                SoundPlayer.play(Constants.hitSound);
            }
        }
        return false;
    }

    final void followBoss() {
        if (this.boss.bodyBone.flipX) {
            // When bodyBone.flipX is true, the box shifts back by its own width and lies on the other
            // side of the anchor.
            this.screenPosition.x = this.boss.screenPosition.x + this.boss.rootBone.worldX - this.offsetX;
            this.screenPosition.y = this.boss.screenPosition.y + this.boss.rootBone.worldY - this.offsetY;
        } else {
            this.screenPosition.x = this.boss.screenPosition.x + this.boss.rootBone.worldX;
            this.screenPosition.y = this.boss.screenPosition.y + this.boss.rootBone.worldY - this.offsetY;
        }
        // For patterns 105 and 106 during charge or pounce, the box is centred on the anchor
        // instead of sitting above it: with offsetY 100 it spans 50 on each side.
        if (Boss.attackPattern == 105 || Boss.attackPattern == 106) {
            if (this.boss.animator.state == Constants.chargeStartAnim || this.boss.animator.state == Constants.chargeAnim || this.boss.animator.state == Constants.pounceStartAnim || this.boss.animator.state == Constants.pounceAnim) {
                this.screenPosition.y = this.boss.screenPosition.y + this.boss.rootBone.worldY - this.offsetY / 2.0F;
            }
        }
    }
    @Override
    public final void onButtonReleased(int id) {

    }
}
