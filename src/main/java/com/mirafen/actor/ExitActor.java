/*
 * Keeps the exit's sprite and box in step with the scroll and checks each frame whether the
 * player's collider overlaps the box. The first overlap in play moves the game to the exit phase
 * and records where the level ends and to which side.
 */
package com.mirafen.actor;

import com.mirafen.core.Actor;
import com.mirafen.core.Collider;
import com.mirafen.core.EffectTimeline;
import com.mirafen.core.Vector2;

/**
 * The level's exit (270 on the right, 271 on the left): touched in play by a living player, it
 * starts the exit walk toward its side. Its box is kept in area, not in collider, which the
 * player's probes would take for a wall to be pushed away from, so it looks for the player's touch
 * itself.
 */
final class ExitActor extends Actor {
    Vector2 position;
    Collider area;

    void init(int typeId, float x, float y) {
        this.typeId = typeId;
        position = new Vector2(x + LevelConfig.tileSize / 2f, y + LevelConfig.tileSize / 2f);
        screenPosition = new Vector2(position.x - GameState.level.scrollX, position.y - GameState.level.scrollY);
        animator = new EffectTimeline(this);
        animator.addFrame(Assets.exitSprite, 1000);
        animator.play(0, true, -1);
        area = new Collider(this, paddingX, paddingY);
    }

    @Override
    public void update() {
        screenPosition.x = position.x - GameState.level.scrollX;
        screenPosition.y = position.y - GameState.level.scrollY;
        animator.update();
        area.update(this, paddingX, paddingY);
        // GameState.player is checked for null before its collider is read.
        if (GameState.player != null && area.overlaps(GameState.player.collider)) {
            isHitBy(GameState.player);
        }
    }

    @Override
    public boolean isHitBy(Actor other) {
        // This acts only on a change from 203: once state is 206, later overlaps fall through, so
        // exitPoint and exitOnLeft are written once.
        if (other.typeId == 0 && GameState.state == 203 && !GameState.player.isDying()) {
            GameState.state = 206;
            GameState.level.exitPoint.x = position.x;
            GameState.level.exitPoint.y = position.y;
            // Id 271 exits to the left, and any other id to the right.
            GameState.level.exitOnLeft = typeId == 271;
        }
        return false;
    }
}
