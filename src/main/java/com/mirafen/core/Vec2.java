/*
 * Adds no fields or behaviour: both constructors pass straight to Vector2, and the empty one
 * leaves x and y at 0.
 */
package com.mirafen.core;

/**
 * The player's name for a Vector2.
 */
public class Vec2 extends Vector2 {
    public Vec2() {
    }

    public Vec2(float x, float y) {
        super(x, y);
    }
}
