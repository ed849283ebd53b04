/*
 * Places a hazard so it stands on its tile, keeps its screen position and collider in step with
 * the scroll, and hands a player's touch to Player.bumpInto.
 */
package com.mirafen.actor;

import com.mirafen.core.Actor;
import com.mirafen.core.Collider;
import com.mirafen.core.EffectTimeline;
import com.mirafen.core.Vector2;

/**
 * A hazard sitting on its tile (id 168, and 166 as SpecialPowerUp). It cannot be stomped
 * (Player.checkCollisionAhead), and touching it bumps the player for two points of damage
 * (Player.bumpInto).
 */
class EventActor extends Actor {
    Vector2 position;

    void init(int typeId, float x, float y) {
        this.typeId = typeId;
        animator = new EffectTimeline(this);
        // The frame is added before position is set, since position needs its height.
        animator.addFrame(typeId == 166 ? Assets.specialPowerUpSprite : Assets.eventActorSprite, 1000);
        // Centred on the tile's x, with the bottom on the tile's bottom edge.
        position = new Vector2(x + LevelConfig.tileSize / 2f, y + LevelConfig.tileSize - animator.getHeight() / 2f);
        screenPosition = new Vector2(position.x - GameState.level.scrollX, position.y - GameState.level.scrollY);
        collider = new Collider(this, paddingX, paddingY);
    }

    @Override
    public void update() {
        screenPosition.x = position.x - GameState.level.scrollX;
        screenPosition.y = position.y - GameState.level.scrollY;
        collider.update(this, paddingX, paddingY);
    }

    @Override
    public boolean isHitBy(Actor other) {
        if (other.typeId == 0) {
            ((Player) other).bumpInto(this);
        }
        return false;
    }
}
