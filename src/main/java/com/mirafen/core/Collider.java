/*
 * An axis-aligned box that either fits itself to an actor's animator or takes edges set by hand.
 * contains and overlaps use min and max of each edge pair, so they work either way round.
 */
package com.mirafen.core;

/**
 * The box an actor is hit in, in screen coordinates: its animator's size less paddingX and
 * paddingY percent, centred on the actor's screenPosition.
 */
public class Collider {
    public float left;
    public float right;
    public float top;
    public float bottom;

    /**
     * All edges start at 0 and are meant to be set by hand.
     */
    public Collider() {
    }

    public Collider(Actor actor, float paddingX, float paddingY) {
        update(actor, paddingX, paddingY);
    }

    public void update(Actor actor, float paddingX, float paddingY) {
        // Example: an animator 100 wide with paddingX 20 gives a width of 80; at screen x 200 the
        // box spans 160 to 240.
        float w = actor.animator == null ? 0 : actor.animator.getWidth() * (100 - paddingX) / 100;
        float h = actor.animator == null ? 0 : actor.animator.getHeight() * (100 - paddingY) / 100;
        left = actor.screenPosition.x - w / 2;
        right = left + w;
        top = actor.screenPosition.y - h / 2;
        bottom = top + h;
    }

    /** Whether the point lies in the box; a box set by hand may give top below bottom. */
    public boolean contains(float x, float y) {
        return x >= Math.min(left, right) && x <= Math.max(left, right) && y >= Math.min(top, bottom) && y <= Math.max(top, bottom);
    }

    /**
     * Edges that only touch count as overlapping, since the tests include equality.
     */
    public boolean overlaps(Collider o) {
        return Math.max(left, right) >= Math.min(o.left, o.right) && Math.min(left, right) <= Math.max(o.left, o.right)
                && Math.max(top, bottom) >= Math.min(o.top, o.bottom) && Math.min(top, bottom) <= Math.max(o.top, o.bottom);
    }

    /** The box's size, whichever way round a box set by hand has its edges. */
    public float width() {
        return Math.abs(right - left);
    }

    public float height() {
        return Math.abs(bottom - top);
    }

    /**
     * Aliases of width and height.
     */
    public float getWidth() {
        return width();
    }

    public float getHeight() {
        return height();
    }
}
