/*
 * Moves a ground enemy created by the boss's spawner. init builds its skeleton, animator, collider
 * and a three-hit shield, places it on the spawn tile and registers it. Each update turns it
 * around at a solid tile ahead, snaps its feet onto a floor tile, moves it by velocity, and then
 * syncs the screen position, animation and collider. A player who touches it is bumped, and hits
 * from typeId 2001 deplete the shield and set dead, which frees the spawner slot.
 */
package com.mirafen.actor;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.mirafen.core.Actor;
import com.mirafen.core.Animator;
import com.mirafen.core.Collider;
import com.mirafen.core.Vector2;
import com.mirafen.engine.SkeletonRenderer;

final class Minion extends Actor {
    Vector2 origin;
    Vector2 scratch;
    Vector2 hitPoint;
    Bone rootBone;
    public Minion() {
    }

    @Override
    public final void update() {
        this.shield.tick();
        // The probe sits half the collider width ahead in the direction of travel, at the minion's
        // centre height.
        if (this.velocity.x > 0.0F) {
            this.hitPoint.x = this.origin.x + this.collider.getWidth() / 2.0F;
            this.hitPoint.y = this.origin.y;
        } else {
            this.hitPoint.x = this.origin.x - this.collider.getWidth() / 2.0F;
            this.hitPoint.y = this.origin.y;
        }
        LevelConfig level = GameState.level;
        Vector2 probe = this.hitPoint;
        // Solid tile directly ahead of the minion, if any.
        TileHit t = null;
        int tileX = (int) probe.x;
        int tileY = (int) probe.y;
        // Looks the tile up directly in the level grid. A point outside the level, an id of 0 or
        // below, or a non-solid id leaves t null, so the minion keeps going.
        if (tileY >= 0 && tileY < LevelConfig.tileSize * LevelConfig.heightInTiles && tileX >= 0 && tileX < LevelConfig.tileSize * LevelConfig.widthInTiles)
            if (level.tiles[tileY / LevelConfig.tileSize][tileX / LevelConfig.tileSize] > 0)
                if (level.isSolid(level.tiles[tileY / LevelConfig.tileSize][tileX / LevelConfig.tileSize])) {
                    t = new TileHit();
                    t.id = level.tiles[tileY / LevelConfig.tileSize][tileX / LevelConfig.tileSize];
                    t.position.x = (tileX / LevelConfig.tileSize * LevelConfig.tileSize) - level.scrollX;
                    t.position.y = (tileY / LevelConfig.tileSize * LevelConfig.tileSize) - level.scrollY;
                }
        if (t != null) {
            // Reverses horizontal speed and keeps rootBone.flipX true exactly while the minion
            // moves right, matching init's 3.5 with flipX true.
            if (this.velocity.x > 0.0F) {
                this.velocity.x = -Math.abs(this.velocity.x);
                this.rootBone.flipX = false;
            } else {
                this.velocity.x = Math.abs(this.velocity.x);
                this.rootBone.flipX = true;
            }
        }

        // The floor probe runs before this tick's move; on a hit, adding scrollY turns the tile's
        // scroll-relative y back into world y, so the feet sit on the tile top.
        this.hitPoint.x = this.origin.x;
        this.hitPoint.y = this.origin.y + this.collider.getHeight() / 2.0F;
        TileHit hit = GameState.level.getTileHit(this.hitPoint.x, this.hitPoint.y);
        if (hit != null) {
            this.origin.y = hit.position.y + GameState.level.scrollY - this.collider.getHeight() / 2.0F;
        }
        // velocity.y stays at 5 with no acceleration, so it acts as a constant fall speed that the
        // floor snap cancels.
        this.origin.x += this.velocity.x;
        this.origin.y += this.velocity.y;
        this.screenPosition.x = this.origin.x - GameState.level.scrollX;
        this.screenPosition.y = this.origin.y - GameState.level.scrollY;
        this.animator.update();
        this.collider.update(this, this.paddingX, this.paddingY);
    }

    @Override
    public final void onStateChanged(int animation) {

    }

    public final void init(int typeId, float x, float y) {
        this.typeId = typeId;
        this.screenPosition = new Vector2();
        SkeletonRenderer renderer = new SkeletonRenderer(this, Assets.minionSkeleton, Assets.minionAtlas);
        this.animator = new Animator(this, renderer);
        this.animator.play(Constants.minionWalkAnim, false, -1);
        this.animator.update();
        this.animator.update();
        this.animator.update();
        this.collider = new Collider(this, this.paddingX, this.paddingY);
        this.origin = new Vector2();
        // Centres the minion on the spawn tile and puts its feet on that tile's lower edge. For
        // example, with a tile size of 32, spawn point (64, 96) and collider height 40, origin is
        // (80, 108).
        this.origin.x = LevelConfig.tileSize / 2 + x;
        this.origin.y = LevelConfig.tileSize + y - this.collider.getHeight() / 2.0F;
        this.screenPosition.x = this.origin.x - GameState.level.scrollX;
        this.screenPosition.y = this.origin.y - GameState.level.scrollY;
        this.scratch = new Vector2();
        // Starts moving right at 3.5 per tick; only a solid tile ahead changes the sign.
        this.velocity = new Vector2(3.5F, 5.0F);
        this.hitPoint = new Vector2();
        this.rootBone = renderer.skeleton.findBone("root");
        this.rootBone.flipX = true;
        this.shield = new Shield(this, 3);
        GameState.register(this);
    }

    @Override
    public final void draw(PolygonSpriteBatch spriteBatch) {
        SkeletonRenderer.draw(spriteBatch, this.animator.renderer.skeleton);
    }

    @Override
    public final boolean isHitBy(Actor other) {
        // Contact with typeId 0 only bumps the player back; the minion takes no damage from it.
        if (other.typeId == 0) {
            ((Player) other).bumpInto(this);
        } else if (other.typeId == 2001) {
            // Only typeId 2001 in animator state 0 with shield left counts. The countdown never goes
            // below 0.
            if (other.animator.state == 0 && this.shield.countdown > 0) {
                SoundPlayer.play(Constants.hitSound);
                this.shield.countdown--;
                if (this.shield.countdown <= 0) {
                    this.shield.countdown = 0;
                    this.dead = true;
                }
            }
        }
        return false;
    }

    @Override
    public final void onButtonReleased(int id) {

    }

}
