package com.mirafen.actor;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.mirafen.core.Actor;
import com.mirafen.core.Collider;
import com.mirafen.core.EffectTimeline;
import com.mirafen.core.Vector2;

/**
 * A hazard sitting on its tile (id 168). It cannot be stomped (Player.checkCollisionAhead), and
 * touching it bumps the player for two points of damage (Player.bumpInto). Each spark that hits it
 * counts once against its shield of two; the second knocks it out.
 */
final class EventActor extends Actor {
    Vector2 position;
    /** The last spark counted, so a spark passing through counts once. */
    Actor lastSpark;

    void init(int typeId, float x, float y) {
        this.typeId = typeId;
        animator = new EffectTimeline(this);
        animator.addFrame(Assets.eventActorSprite, 1000);
        // Centred on the tile's x, with the bottom on the tile's bottom edge.
        position = new Vector2(x + LevelConfig.tileSize / 2f, y + LevelConfig.tileSize - animator.getHeight() / 2f);
        screenPosition = new Vector2(position.x - GameState.level.scrollX, position.y - GameState.level.scrollY);
        collider = new Collider(this, paddingX, paddingY);
        shield = new Shield(this, 2);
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
        } else if (other.typeId == 2001 && other.animator.state == 0 && other != lastSpark) {
            lastSpark = other;
            if (--shield.countdown <= 0) {
                dead = true;
                SoundPlayer.play(GameFlags.SFX_PLATFORM_LAUNCH);
            } else {
                SoundPlayer.play(GameFlags.SFX_GENERAL_ALERT);
            }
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
