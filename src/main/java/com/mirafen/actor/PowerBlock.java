/*
 * Turns any touch by the player, type id 0, into a bump through Player.bumpInto. Other actors are
 * ignored, and false is always returned.
 */
package com.mirafen.actor;

import com.mirafen.core.Actor;

/**
 * A charged block filling its tile (id 136): solid like a BlockActor, and touching it, from any
 * side or standing on it, bumps the player for two points of damage (Player.bumpInto).
 */
final class PowerBlock extends BlockActor {
    @Override
    public boolean isHitBy(Actor other) {
        if (other.typeId == 0) {
            ((Player) other).bumpInto(this);
        }
        return false;
    }
}
