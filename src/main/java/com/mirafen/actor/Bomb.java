/*
 * Moves a bomb between home at its Emitter's anchor and a straight flight. launch aims it and adds
 * a collider, and update moves it and sends it home once it leaves the screen. isHitBy reacts to
 * the player or a trigger, and goHome drops the collider. Emitter reads launched and triggered to
 * decide when to fire again.
 */
package com.mirafen.actor;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.mirafen.core.Actor;
import com.mirafen.core.Collider;
import com.mirafen.core.GameConfig;
import com.mirafen.core.Vector2;

/**
 * An Emitter's shot (id 4500). Launched, it flies straight from its owner's anchor toward where
 * the player was and bumps the player on touch; off screen or after a touch it goes home. A stomp
 * or a spark triggers it: it bursts and stays home for REST frames. At home it is not drawn and
 * has no collider, so nothing meets it there.
 */
final class Bomb extends Actor {
    static final float SPEED = 4;
    static final int REST = 180;
    Vector2 direction;
    Emitter owner;
    boolean launched;
    boolean triggered;
    int restFrames;
    final Vector2 position = new Vector2();

    /** Called by the owner: aims at the player and sets off from the anchor. */
    void launch() {
        position.x = owner.anchor.x;
        position.y = owner.anchor.y;
        // The aim point is the player's world position, its screen position plus the level's
        // scroll, so the bomb flies in the same world space as position.
        float dx = GameState.player.screenPosition.x + GameState.level.scrollX - position.x;
        float dy = GameState.player.screenPosition.y + GameState.level.scrollY - position.y;
        float length = (float) Math.sqrt(dx * dx + dy * dy);
        // Under one unit apart, the direction is forced to (0, 1), which keeps the division below
        // from dividing by zero. Otherwise, for dx 30 and dy 40, length is 50, direction (0.6,
        // 0.8) and velocity (2.4, 3.2).
        if (length < 1) {
            dx = 0;
            dy = 1;
            length = 1;
        }
        direction.x = dx / length;
        direction.y = dy / length;
        velocity.x = direction.x * SPEED;
        velocity.y = direction.y * SPEED;
        launched = true;
        place();
        collider = new Collider(this, paddingX, paddingY);
    }

    /** Back to the owner's anchor, unlaunched. */
    private void goHome() {
        launched = false;
        velocity.x = 0;
        velocity.y = 0;
        position.x = owner.anchor.x;
        position.y = owner.anchor.y;
        place();
        collider = null;
    }

    private void place() {
        screenPosition.x = position.x - GameState.level.scrollX;
        screenPosition.y = position.y - GameState.level.scrollY;
    }

    /** The player landed on it (or a spark hit it): it bursts and rests at home. */
    void trigger() {
        triggered = true;
        restFrames = REST;
        goHome();
    }

    @Override
    public void update() {
        // Counts down only while triggered: after trigger sets 180, the 180th update clears the
        // flag and the Emitter may fire again.
        if (triggered && --restFrames <= 0) {
            triggered = false;
        }
        if (!launched) {
            // Called on every frame at home, so the bomb stays on the anchor.
            goHome();
            return;
        }
        position.x += velocity.x;
        position.y += velocity.y;
        place();
        // Goes home once it is more than a tile past any screen edge.
        int margin = LevelConfig.tileSize;
        if (screenPosition.x < -margin || screenPosition.x > GameConfig.screenWidth + margin
                || screenPosition.y < -margin || screenPosition.y > GameConfig.screenHeight + margin) {
            goHome();
            return;
        }
        collider.update(this, paddingX, paddingY);
    }

    @Override
    public void draw(PolygonSpriteBatch batch) {
        if (launched) {
            animator.draw(batch);
        }
    }

    @Override
    public boolean isHitBy(Actor other) {
        if (!launched) {
            return false;
        }
        if (other.typeId == 0) {
            ((Player) other).bumpInto(this);
            // This runs after bumpInto, so bumpInto still sees the bomb where it touched.
            goHome();
        } else if (other.typeId == 2001 && other.animator.state == 0) {
            trigger();
        }
        return false;
    }
}
