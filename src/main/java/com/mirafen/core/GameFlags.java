/*
 * Holds the stage's actors and answers point queries against their colliders. The constructor
 * empties the two static lists, so building a stage drops the previous stage's effects and sparks.
 * The constructor does not set instance; the caller does, and findGround and findHit both read it,
 * so it must be assigned before either is called. Both queries go through find, which differs only
 * in whether a point on a collider's upper edge counts.
 */
package com.mirafen.core;

import com.mirafen.actor.CollisionHit;
import java.util.ArrayList;

/**
 * The actors of the stage being played: instance holds the world's actors, effects the dust and
 * puffs, projectiles the player's sparks. The play screen updates, collides and draws all three.
 */
public final class GameFlags {
    /**
     * Read by find and never assigned by the constructor.
     */
    public static GameFlags instance;
    public static final ArrayList<Actor> effects = new ArrayList<>();
    public static final ArrayList<Actor> projectiles = new ArrayList<>();
    public final ArrayList<Actor> actors = new ArrayList<>();

    /** A new, empty stage. */
    public GameFlags() {
        effects.clear();
        projectiles.clear();
    }

    /** Puts the actor in the world once. */
    public void add(Actor actor) {
        // contains compares with equals, so an actor already present is skipped rather than added
        // twice; the scan is linear in the number of actors.
        if (!actors.contains(actor)) {
            actors.add(actor);
        }
    }

    /**
     * The first live actor of the world (not the player) whose collider holds one of the points,
     * with position at the point on its collider top and id its type id.
     */
    public static CollisionHit findGround(Vector2[] points) {
        return find(points, false);
    }

    /** The same for a wall: a point on the actor's top edge is standing on it, not against it. */
    public static CollisionHit findHit(Vector2[] points) {
        return find(points, true);
    }

    private static CollisionHit find(Vector2[] points, boolean belowTop) {
        // Points are tried in the order given and actors in insertion order, so the first point
        // that lands in any collider decides the hit.
        for (Vector2 p : points) {
            for (Actor a : instance.actors) {
                // Actors with typeId 0 never match; with belowTop the point must lie strictly
                // below the smaller of top and bottom, so a point exactly on that edge is no hit.
                if (a.typeId != 0 && !a.dead && a.collider != null && a.collider.contains(p.x, p.y)
                        && (!belowTop || p.y > Math.min(a.collider.top, a.collider.bottom))) {
                    CollisionHit hit = new CollisionHit();
                    hit.actor = a;
                    hit.id = a.typeId;
                    // The hit's y is snapped to the collider's upper edge, the smaller of top and
                    // bottom, whatever the point's own y was.
                    hit.position = new Vector2(p.x, Math.min(a.collider.top, a.collider.bottom));
                    return hit;
                }
            }
        }
        return null;
    }
}
