/*
 * Carries one probe result: the actor or tile met, a position, an id and a Sides object created
 * with it.
 */
package com.mirafen.actor;

import com.mirafen.core.Actor;
import com.mirafen.core.Vector2;

/**
 * What a probe met: an actor (then position.y is its collider top and id its type id) or a
 * floor tile (actor null).
 */
public final class CollisionHit {
    public Actor actor;
    public Vector2 position;
    public int id;
    public final Sides sides = new Sides();
}
