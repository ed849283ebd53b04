/*
 * The base of every level object: it carries identity, screen position, velocity, animator,
 * collider and shield, with hook methods that subclasses override. The play screen drives update,
 * isHitBy and draw, and the animator calls back through onStateChanged and onButtonReleased.
 * setCell and prepare are the setup steps, and prepare needs screenPosition set beforehand.
 */
package com.mirafen.core;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.mirafen.actor.MathUtil;
import com.mirafen.actor.Shield;
import com.mirafen.actor.Target;

/**
 * Anything that plays in a level. screenPosition is the centre of its collider on screen; the
 * play screen calls update, isHitBy and draw each frame, and its animator calls onStateChanged
 * when a play ends and onButtonReleased on an animation event.
 */
public abstract class Actor extends Target {
    /**
     * Animation ids, made with the same MathUtil.hash that Animator matches animation names with.
     */
    public static final int ANIM_APPEAR = MathUtil.hash("hidden");
    public static final int ANIM_PATROL = MathUtil.hash("patrol");
    public static final int ANIM_GUARD_IDLE = MathUtil.hash("idle");
    public static final int ANIM_GUARD_MOVE = MathUtil.hash("move");
    public static final int ANIM_PROP = MathUtil.hash("prop");

    /**
     * 0 is the player and 2001 the spark, as the actors test it.
     */
    public int typeId;
    public Vector2 screenPosition;
    public Vector2 velocity;
    public Animator animator;
    public Collider collider;
    public Shield shield;
    /**
     * Percent of the animator's size taken off the collider, across and down.
     */
    public float paddingX;
    public float paddingY;
    public int cellX;
    public int cellY;

    public abstract void update();

    /** Draws its animator's frame or skeleton. */
    public void draw(PolygonSpriteBatch batch) {
        animator.draw(batch);
    }

    /** Told that other touches it; false unless an actor reacts. */
    public boolean isHitBy(Actor other) {
        return false;
    }

    /** Told that a finite play of its animator ended; nothing unless an actor reacts. */
    public void onStateChanged(int state) {
    }

    /** Told of an event of its animation; nothing unless an actor reacts. */
    public void onButtonReleased(int id) {
    }

    /** Poses the actor for its first frame and fits a collider to that pose. */
    public void prepare() {
        if (animator != null) {
            // An actor without an animator still gets a collider, one of zero size at its
            // screenPosition.
            animator.update();
        }
        collider = new Collider(this, paddingX, paddingY);
    }

    /** The level cell the actor was built from. */
    public void setCell(int col, int row) {
        cellX = col;
        cellY = row;
    }
}
