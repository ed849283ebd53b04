/*
 * Places a block at its tile's centre with one still frame. Each update re-derives its screen
 * position from the level's scroll and moves its collider with it.
 */
package com.mirafen.actor;

import com.mirafen.core.Actor;
import com.mirafen.core.Collider;
import com.mirafen.core.EffectTimeline;
import com.mirafen.core.Vector2;

/**
 * A solid block filling its tile (ids 26 to 32). Its collider is what the player's floor and wall
 * probes find, so the player stands on it and is stopped by it; it does nothing else.
 */
class BlockActor extends Actor {
    Vector2 position;

    void init(int typeId, float x, float y) {
        this.typeId = typeId;
        // Tile corner plus half a tile: with tileSize 32, a tile at (64, 96) centres at (80, 112).
        position = new Vector2(x + LevelConfig.tileSize / 2f, y + LevelConfig.tileSize / 2f);
        screenPosition = new Vector2(position.x - GameState.level.scrollX, position.y - GameState.level.scrollY);
        animator = new EffectTimeline(this);
        // Only id 136 gets powerBlockSprite.
        animator.addFrame(typeId == 136 ? Assets.powerBlockSprite : Assets.blockSprite, 1000);
        collider = new Collider(this, paddingX, paddingY);
    }

    @Override
    public void update() {
        screenPosition.x = position.x - GameState.level.scrollX;
        screenPosition.y = position.y - GameState.level.scrollY;
        collider.update(this, paddingX, paddingY);
    }
}
