/*
 * Turns a player's touch into one of three rewards: configure maps the id to an effect, update
 * keeps the sprite and collider in step with the scroll, and isHitBy applies the effect once and
 * marks the pick-up dead.
 */
package com.mirafen.actor;

import com.mirafen.core.Actor;
import com.mirafen.core.Vector2;

/**
 * A pick-up (ids 2 to 76) that the player collects by touching it: a life (11), a point of health
 * (4, 5, 13, 65, 69) or sparks to throw (the rest). The player walks through 7, 8, 75 and 76; the
 * others are solid to its probes, so it collects them as it bumps into or lands on them.
 * SpawnFactory builds it field by field.
 */
final class Collectible extends Actor {
    static final int AMMO = 0;
    static final int HEALTH = 1;
    static final int LIFE = 2;
    /** Sparks one ammo pick-up adds. */
    static final int AMMO_AMOUNT = 5;
    static final int SND_COLLECT = SoundPlayer.sound("collect", false);
    Vector2 position;
    /** Set by SpawnFactory, as are width and height (the sprite's size); nothing reads them. */
    float radius;
    float width;
    float height;
    boolean collected;
    int effect;

    /** Picks the effect of the id. */
    void configure(int id) {
        // Only 11 is a life and the five listed ids are health; any other id, e.g. 2 or 76, falls
        // through to AMMO.
        switch (id) {
            case 11:
                effect = LIFE;
                break;
            case 4:
            case 5:
            case 13:
            case 65:
            case 69:
                effect = HEALTH;
                break;
            default:
                effect = AMMO;
                break;
        }
    }

    @Override
    public void update() {
        screenPosition.x = position.x - GameState.level.scrollX;
        screenPosition.y = position.y - GameState.level.scrollY;
        animator.update();
        collider.update(this, paddingX, paddingY);
    }

    /** The player's touch in play collects it once; it then leaves the level. */
    @Override
    public boolean isHitBy(Actor other) {
        // Only the player (typeId 0), only in play (203), and never twice.
        if (other.typeId != 0 || collected || GameState.state != 203) {
            return false;
        }
        // Both flags are set before the reward, so a repeated touch stops at the check above.
        collected = true;
        dead = true;
        if (effect == LIFE) {
            GameState.level.lives++;
        } else if (effect == HEALTH) {
            Shield health = GameState.player.shield;
            // Health is capped at maxHealth: at countdown 3 of 3 it stays 3.
            health.countdown = Math.min(health.countdown + 1, health.maxHealth);
        } else {
            // With AMMO_AMOUNT 5, an ammo count of 7 becomes 12.
            GameState.level.ammo += AMMO_AMOUNT;
        }
        SoundPlayer.play(SND_COLLECT);
        return false;
    }
}
