/*
 * Each frame, update recomputes the tile-sized box from the fixed centre and the scroll, then
 * checks the player against it. isHitBy does the triggering, and the triggered flag keeps the log
 * to a single entry.
 */
package com.mirafen.actor;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.mirafen.core.Actor;
import com.mirafen.core.Collider;
import com.mirafen.core.Vector2;
import com.mirafen.util.Log;

/**
 * An invisible zone over its tile (id 49, and 50 as ZoneMarker). The first time the player touches
 * it in play it logs that it was reached and marks itself triggered. Its box is kept in area, not in collider, which
 * the player's probes would take for a wall or a floor, so it looks for the player's touch itself.
 */
class ZoneTrigger extends Actor {
    Vector2 position;
    Collider area;
    boolean triggered;

    void init(int typeId, float x, float y) {
        this.typeId = typeId;
        // The centre of the tile whose top-left corner is x, y.
        position = new Vector2(x + LevelConfig.tileSize / 2f, y + LevelConfig.tileSize / 2f);
        screenPosition = new Vector2();
        // An empty box whose edges update sets by hand; the constructor that fits an animator is
        // not used, since there is none.
        area = new Collider();
        // Places the box before the first frame and can already trigger if the player is standing
        // there.
        update();
    }

    @Override
    public void update() {
        screenPosition.x = position.x - GameState.level.scrollX;
        screenPosition.y = position.y - GameState.level.scrollY;
        // One tile square around the centre: with a 32 tile and a screen centre of 80, 112, it
        // spans 64 to 96 across and 96 to 128 down.
        area.left = screenPosition.x - LevelConfig.tileSize / 2f;
        area.right = area.left + LevelConfig.tileSize;
        area.top = screenPosition.y - LevelConfig.tileSize / 2f;
        area.bottom = area.top + LevelConfig.tileSize;
        // The player may not exist yet while the level is being built.
        if (GameState.player != null && area.overlaps(GameState.player.collider)) {
            isHitBy(GameState.player);
        }
    }

    @Override
    public void draw(PolygonSpriteBatch batch) {
    }

    @Override
    public boolean isHitBy(Actor other) {
        // Requires the player, the first touch only, and game state 203.
        if (other.typeId == 0 && !triggered && GameState.state == 203) {
            triggered = true;
            Log.info("zone " + typeId + " reached at cell " + cellX + "," + cellY);
        }
        // Always false, triggered or not.
        return false;
    }
}
