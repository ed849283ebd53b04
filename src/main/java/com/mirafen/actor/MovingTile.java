/*
 * Moves one platform tile in world space by a fixed step per frame along a single axis, bouncing
 * back at its range or at terrain, and copies the world position to screenPosition after each
 * move. The first update aligns its direction with the level's switches. Each later update first
 * checks whether the player was riding it, then steps. It either reverses, or shifts the player by
 * the same step and refreshes the player's collider so this frame's collision tests see the
 * carried position.
 */
package com.mirafen.actor;

import com.mirafen.core.Actor;
import com.mirafen.core.Collider;
import com.mirafen.core.EffectTimeline;
import com.mirafen.core.Vector2;

/**
 * A floor tile that goes back and forth up to three tiles either side of its own, turning early at
 * solid ground: 80 sets off right, 96 left, 88 down and 104 up. A level's switch tile turns them
 * all (GameState.switches: forward sends them right or down, reverse left or up). The player stands
 * on its top (LevelConfig.platformTileIds) and is carried along with it.
 */
final class MovingTile extends Actor {
    static final float SPEED = 1.0f;
    Vector2 position;
    Vector2 start;
    /** This frame's step, SPEED along one axis. */
    Vector2 movement;
    float range;
    /** The switches are read on the first update, once every tile of the level has been built. */
    boolean started;

    void init(int typeId, float x, float y) {
        this.typeId = typeId;
        animator = new EffectTimeline(this);
        animator.addFrame(Assets.movingTileSprite, 1000);
        // Centred on the tile's x, with the top on the tile's top edge.
        position = new Vector2(x + LevelConfig.tileSize / 2f, y + animator.getHeight() / 2f);
        start = new Vector2(position.x, position.y);
        screenPosition = new Vector2(position.x - GameState.level.scrollX, position.y - GameState.level.scrollY);
        // Any id other than 80, 96 or 88 moves up, as 104 does.
        if (typeId == 80) {
            movement = new Vector2(SPEED, 0);
        } else if (typeId == 96) {
            movement = new Vector2(-SPEED, 0);
        } else if (typeId == 88) {
            movement = new Vector2(0, SPEED);
        } else {
            movement = new Vector2(0, -SPEED);
        }
        // With 32-pixel tiles, the centre may wander 96 pixels from start either way.
        range = 3 * LevelConfig.tileSize;
        collider = new Collider(this, paddingX, paddingY);
    }

    @Override
    public void update() {
        if (!started) {
            started = true;
            // forward takes absolute values, so a 96 that set off left turns right. With neither
            // switch set, the tile keeps its spawn direction.
            if (GameState.switches.forward) {
                movement.x = Math.abs(movement.x);
                movement.y = Math.abs(movement.y);
            } else if (GameState.switches.reverse) {
                movement.x = -Math.abs(movement.x);
                movement.y = -Math.abs(movement.y);
            }
        }
        // Whether the player stands on the top as it was when the player last looked for floor.
        Player player = GameState.player;
        boolean carrying = Player.onGround && player.collider.right > collider.left && player.collider.left < collider.right
                && Math.abs(player.collider.bottom - collider.top) < 4;
        // Step first, then test. On a turn the step is undone, so the tile never ends a frame
        // beyond its range or inside ground, and the player is not carried on that frame.
        position.x += movement.x;
        position.y += movement.y;
        place();
        // For example, with a range of 96 and SPEED 1, the 97th step out passes the range, is
        // taken back to 96, and the tile reverses.
        if (Math.abs(position.x - start.x) > range || Math.abs(position.y - start.y) > range || blocked()) {
            position.x -= movement.x;
            position.y -= movement.y;
            movement.x = -movement.x;
            movement.y = -movement.y;
            place();
        } else if (carrying) {
            player.screenPosition.x += movement.x;
            player.screenPosition.y += movement.y;
            player.collider.update(player, player.paddingX, player.paddingY);
        }
        collider.update(this, paddingX, paddingY);
    }

    private void place() {
        screenPosition.x = position.x - GameState.level.scrollX;
        screenPosition.y = position.y - GameState.level.scrollY;
    }

    /** Whether the middle of the leading edge is in solid ground. */
    private boolean blocked() {
        // signum picks the edge facing the direction of travel. The idle axis adds 0, so the probe
        // sits in the middle of that edge, in world coordinates as getTileHit expects.
        float x = position.x + Math.signum(movement.x) * animator.getWidth() / 2f;
        float y = position.y + Math.signum(movement.y) * animator.getHeight() / 2f;
        return GameState.level.getTileHit(x, y) != null;
    }
}
