package com.mirafen.actor;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.mirafen.core.Actor;
import com.mirafen.core.Collider;
import com.mirafen.core.EffectTimeline;
import com.mirafen.core.Vector2;

/**
 * A charged block filling its tile (id 136): solid like a BlockActor, and touching it, from any
 * side or standing on it, bumps the player for two points of damage (Player.bumpInto).
 */
final class PowerBlock extends Actor {
    Vector2 position;

    void init(int typeId, float x, float y) {
        this.typeId = typeId;
        position = new Vector2(x + LevelConfig.tileSize / 2f, y + LevelConfig.tileSize / 2f);
        screenPosition = new Vector2(position.x - GameState.level.scrollX, position.y - GameState.level.scrollY);
        animator = new EffectTimeline(this);
        animator.addFrame(Assets.powerBlockSprite, 1000);
        collider = new Collider(this, paddingX, paddingY);
    }

    @Override
    public void update() {
        screenPosition.x = position.x - GameState.level.scrollX;
        screenPosition.y = position.y - GameState.level.scrollY;
        collider.update(this, paddingX, paddingY);
    }

    @Override
    public void draw(PolygonSpriteBatch batch) {
        animator.draw(batch);
    }

    @Override
    public boolean isHitBy(Actor other) {
        if (other.typeId == 0) {
            ((Player) other).bumpInto(this);
        }
        return false;
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onButtonReleased(int id) {
    }
}
