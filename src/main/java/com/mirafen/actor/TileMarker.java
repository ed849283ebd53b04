/*
 * Keeps a fixed world point at its tile's centre and follows it on screen as the level scrolls. It
 * has no animator, so it must not use Actor's draw, and it draws nothing.
 */
package com.mirafen.actor;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.mirafen.core.Actor;
import com.mirafen.core.Vector2;

/**
 * An invisible marker (id 3) that keeps its tile's centre and nothing else: no image and no
 * collider, so it is neither drawn nor met by the player or its probes.
 */
final class TileMarker extends Actor {
    Vector2 position;

    void init(int typeId, float x, float y) {
        this.typeId = typeId;
        position = new Vector2(x + LevelConfig.tileSize / 2f, y + LevelConfig.tileSize / 2f);
        // Set at once, so screenPosition is valid before the first update; with a 32 tile, the
        // cell at 64, 96 gives a centre of 80, 112.
        screenPosition = new Vector2(position.x - GameState.level.scrollX, position.y - GameState.level.scrollY);
    }

    @Override
    public void update() {
        // Only the scroll changes, so the screen point is recomputed from the fixed world point
        // each frame.
        screenPosition.x = position.x - GameState.level.scrollX;
        screenPosition.y = position.y - GameState.level.scrollY;
    }

    @Override
    public void draw(PolygonSpriteBatch batch) {
    }
}
