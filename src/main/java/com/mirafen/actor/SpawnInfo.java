/*
 * Holds a spawn id and point; target starts null in the constructor.
 */
package com.mirafen.actor;

import com.mirafen.core.Vector2;

final class SpawnInfo {
    public int id;
    public Target target;
    public Vector2 point;
    
    public SpawnInfo(final int id, final Vector2 point) {
        this.id = id;
        this.point = point;
        this.target = null;
    }
}
