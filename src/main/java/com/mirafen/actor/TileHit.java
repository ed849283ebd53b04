/*
 * The result of a tile probe; position and sides are created with it, so they are never null.
 */
package com.mirafen.actor;

import com.mirafen.core.Vector2;

/**
 * A solid tile found by a probe: its id and its top-left corner on screen.
 */
public final class TileHit {
    public int id;
    public Vector2 position = new Vector2();
    public final Sides sides = new Sides();
}
