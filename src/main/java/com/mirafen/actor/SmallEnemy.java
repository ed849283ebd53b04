/*
 * Shared body of the stompable ground enemies. build sets up the skeleton, collider, shield and
 * registration; then each frame update runs the subclass's move until the enemy is squashed, and
 * the launch's fall after that. Subclasses supply move and stop, and may patrol with walk.
 * Squashing ends one of two ways: launch loops the squashed animation while the enemy falls, and
 * flatten plays it once so onStateChanged marks the enemy dead. squashed() reads the animator's
 * state, so playing SQUASHED is what stops movement and further hits.
 */
package com.mirafen.actor;

import com.esotericsoftware.spine.Bone;
import com.mirafen.core.Actor;
import com.mirafen.core.Animator;
import com.mirafen.core.Collider;
import com.mirafen.core.GameConfig;
import com.mirafen.core.StageState;
import com.mirafen.core.Vector2;
import com.mirafen.engine.SkeletonRenderer;

/**
 * What the small stompable enemies (Beetle, Spider, Guard, Slime, Crawler, Chomper) share. Each
 * moves its own way until launched: a stomp, the last shield point, a touch of the player with
 * the companion, or the boss's defeat plays the squashed animation, flips it and throws it up and
 * away from the player, to fall off the screen. Guard and Chomper are flattened by a stomp
 * instead: squashed on the spot, harmless, and gone once the squashed animation has played.
 */
abstract class SmallEnemy extends Actor {
    /**
     * The skeleton's root bone, flipped to mirror the whole drawing: flipX for facing in walk,
     * flipY to turn it over on launch.
     */
    Bone rootBone;
    /** World position of the collider's centre. */
    Vector2 position;
    /** Pull on velocity once launched (x away from the player, y down); zero until then. */
    Vector2 offset;
    /** The skeleton is drawn this much lower than the collider's centre. */
    float stepHeight;
    /** Set when a stomp has flattened it (Guard, Chomper). */
    boolean stomped;

    /** Moves one frame while not squashed. */
    abstract void move();

    /** Ends the enemy's own movement. */
    abstract void stop();

    /**
     * Builds the enemy of the cell whose top-left corner is x, y: its skeleton playing anim, its
     * collider centred on the cell and resting on the cell's bottom edge, and a shield of hits.
     */
    final void build(int typeId, String skeletonFile, String atlasFile, int anim, float x, float y, int hits) {
        this.typeId = typeId;
        screenPosition = new Vector2();
        velocity = new Vector2();
        // Velocity and offset start at zero, and a flattened enemy keeps them so, which is why it
        // stays in place while squashed.
        offset = new Vector2();
        SkeletonRenderer renderer = new SkeletonRenderer(this, skeletonFile, atlasFile);
        animator = new Animator(this, renderer);
        rootBone = renderer.skeleton.findBone("root");
        animator.play(anim, false, -1);
        // Poses the skeleton so the collider built next can take its size; that first box sits
        // around a screenPosition still at zero and is used only for its height.
        animator.update();
        collider = new Collider(this, paddingX, paddingY);
        // Example with a 32 tile and a 20-tall collider: the cell at 64, 96 gives a centre of 80,
        // 118, so the box's bottom lands at 128, the cell's bottom edge.
        position = new Vector2(x + LevelConfig.tileSize / 2, y + LevelConfig.tileSize - collider.height() / 2);
        shield = new Shield(this, hits);
        // With position known, the skeleton is placed again and the collider refitted on the real
        // screen position before the enemy is registered.
        follow();
        animator.update();
        collider.update(this, paddingX, paddingY);
        GameState.register(this);
    }

    /**
     * Walks speed along x, then turns where the leading edge meets a wall or has no floor under
     * it. Returns the speed to go on with; rootBone.flipX is flipWhenLeft while it heads left.
     */
    final float walk(float speed, boolean flipWhenLeft) {
        // It moves first and checks afterwards, so a turn only changes the next frame's step.
        position.x += speed;
        // Leading edge example: with x 100, width 20 and speed 2 it probes at 110, and with speed
        // -2 at 90; speed 0 probes the centre.
        float x = position.x + Math.signum(speed) * collider.width() / 2;
        float feet = position.y + collider.height() / 2;
        // The floor is looked for a quarter tile under the feet and the wall a little over half a
        // tile above them, so feet sunk up to half a tile in the floor still walk.
        if (GameState.level.getTileHit(x, feet + LevelConfig.tileSize / 4f) == null
                || GameState.level.probeWallTile(x, feet - LevelConfig.tileSize * 0.6f) != null) {
            speed = -speed;
        }
        // Heading right gives the opposite of flipWhenLeft; speed 0 counts as heading right.
        rootBone.flipX = (speed < 0) == flipWhenLeft;
        return speed;
    }

    final boolean squashed() {
        return animator.state == AnimCue.SQUASHED;
    }

    private void follow() {
        screenPosition.x = position.x - GameState.level.scrollX;
        screenPosition.y = position.y - GameState.level.scrollY;
    }

    @Override
    public void update() {
        shield.tick();
        if (squashed()) {
            // The launch's fall: 0.5 a frame up to 4 sideways and 15 down. A flattened enemy has
            // no pull and no velocity, so it stays.
            velocity.x = Math.max(-4, Math.min(4, velocity.x + offset.x));
            velocity.y = Math.min(15, velocity.y + offset.y);
            position.x += velocity.x;
            position.y += velocity.y;
        } else {
            move();
        }
        follow();
        // The centre must be a full collider height below the screen's bottom edge, so the whole
        // box is out of sight; this only sets the stage flag and does not mark the enemy dead.
        if (squashed() && screenPosition.y - collider.height() > GameConfig.SCREEN_HEIGHT) {
            StageState.fellOffScreen = true;
        }
        // Runs every frame once the boss is defeated, but launch returns at once for a squashed
        // enemy, flattened ones included.
        if (Boss.defeated) {
            launch();
        }
        // The animator places the skeleton at screenPosition, so stepHeight is added just for that
        // call and removed before the collider is fitted, keeping the box centred on position.
        screenPosition.y += stepHeight;
        animator.update();
        screenPosition.y -= stepHeight;
        collider.update(this, paddingX, paddingY);
    }

    /** Squashes it and throws it up and away from the player, once. */
    final void launch() {
        if (squashed()) {
            return;
        }
        shield.countdown = 0;
        // A player with a smaller screen x pushes the enemy right; an equal or larger x pushes it
        // left.
        offset.x = GameState.player.screenPosition.x < screenPosition.x ? 0.5f : -0.5f;
        offset.y = 0.5f;
        velocity.y = -8;
        rootBone.flipY = true;
        stop();
        // Loops forever, so a launched enemy never reaches onStateChanged with SQUASHED and is
        // never marked dead there.
        animator.play(AnimCue.SQUASHED, false, -1);
        SoundPlayer.play(GameFlags.SFX_PLATFORM_LAUNCH);
    }

    /** Squashes it where it stands; it leaves when the squashed animation has played once. */
    final void flatten() {
        stomped = true;
        shield.countdown = 0;
        stop();
        // A single loop, so the animator reports SQUASHED when it ends and onStateChanged sets
        // dead.
        animator.play(AnimCue.SQUASHED, false, 1);
        SoundPlayer.play(Constants.defeatSound);
    }

    /** What a stomp does: launches it. */
    void squash() {
        // Not final, so a subclass can flatten instead; the stomp in onStateChanged goes through
        // here.
        launch();
    }

    /**
     * The player's touch hurts the player, or launches the enemy while the companion is with the
     * player; a live spark spends a shield point, the last one launching it. A squashed enemy
     * takes no more hits.
     */
    @Override
    public boolean isHitBy(Actor other) {
        if (squashed()) {
            return false;
        }
        // typeId 0 is the player and 2001 the spark; a spark's animator.state of 0 means it still
        // shows its first frame.
        if (other.typeId == 0) {
            if (((Player) other).companionActive) {
                launch();
            } else {
                ((Player) other).bumpInto(this);
            }
        } else if (other.typeId == 2001 && other.animator.state == 0 && shield.countdown > 0) {
            // Example with 2 hits: the first live spark drops countdown to 1 and plays the alert,
            // and the second drops it to 0 and launches.
            if (--shield.countdown <= 0) {
                launch();
            } else {
                SoundPlayer.play(GameFlags.SFX_GENERAL_ALERT);
            }
        }
        return false;
    }

    /** STOMP comes from the player landing on it; SQUASHED ends a flattening. */
    @Override
    public void onStateChanged(int state) {
        if (state == AnimCue.STOMP) {
            if (!squashed()) {
                squash();
            }
        } else if (state == AnimCue.SQUASHED) {
            // Only a flattening gets here, since a launch loops SQUASHED forever.
            dead = true;
        }
    }
}
