/*
 * A mutable pair of public floats; holders that share a reference share the point, which is why
 * GameFlags builds a new one for each hit.
 */
package com.mirafen.core;

/**
 * A point or offset in screen or world units.
 */
public class Vector2 {
    public float x;
    public float y;

    public Vector2() {
    }

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
