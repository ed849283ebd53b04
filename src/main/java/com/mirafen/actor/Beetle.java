package com.mirafen.actor;

import com.mirafen.core.Vector2;

/**
 * Id 167, built field by field in SpawnFactory: walks at speed (2.5 toward the side the player
 * was on at spawn), turning at ledges and walls, drawn stepHeight low. Two shield points; a stomp
 * launches it.
 */
final class Beetle extends GroundEnemy {
    /** Set by SpawnFactory; the beetle has no target of its own. */
    Vector2 target;
}
