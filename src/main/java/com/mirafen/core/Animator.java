/*
 * Advances one animation per update at a fixed 60 steps a second, in one of two modes chosen by
 * whether a skeleton renderer is given. The skeleton mode finds the animation by hashed name,
 * fires events whose times fall in each step, and wraps or ends at the duration. The frame mode
 * counts milliseconds per frame. Both report a finished finite play to the actor, after which
 * update changes nothing until play is called again.
 */
package com.mirafen.core;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Skeleton;
import com.mirafen.actor.MathUtil;
import com.mirafen.engine.SkeletonRenderer;
import com.mirafen.engine.TextureRegion;
import java.util.ArrayList;

/**
 * Plays an actor's animations, 60 updates a second. With a skeleton, state is the id of the
 * animation playing (MathUtil.hash of its name); without one (EffectTimeline) the animator runs
 * through its frames and state is the frame shown. When a play of a given number of loops ends,
 * state stays and the actor's onStateChanged gets it; events of a skeleton animation go to the
 * actor's onButtonReleased as they pass.
 */
public class Animator {
    /**
     * Seconds per skeleton update; frames count 16 ms, the integer 1000 / 60.
     */
    static final float STEP = 1 / 60f;
    final Actor actor;
    public final SkeletonRenderer renderer;
    public int state;
    Animation current;
    float time;
    /**
     * Plays still to run: -1, or 0, never ends because finishLoop only counts down from above 0.
     */
    int loops = 1;
    boolean ended;
    final ArrayList<TextureRegion> frames = new ArrayList<>();
    final ArrayList<Integer> frameLengths = new ArrayList<>();
    public int frame;
    public int frameTime;

    public Animator(Actor actor, SkeletonRenderer renderer) {
        this.actor = actor;
        this.renderer = renderer;
    }

    /** Starts animation id, or frame id of a timeline; the same one goes on unless restart is set. loops -1 repeats forever. */
    public void play(int id, boolean restart, int loops) {
        // Repeating the current id is ignored unless it is restarted, has ended, or its skeleton
        // found no matching animation.
        if (id == state && !restart && !ended && (renderer == null || current != null)) {
            return;
        }
        state = id;
        this.loops = loops;
        ended = false;
        time = 0;
        if (renderer == null) {
            // A timeline's id is the frame it starts from.
            frame = id;
            frameTime = 0;
            return;
        }
        current = null;
        // With no name matching, current stays null and update only moves the skeleton; with
        // several matches, the last one wins.
        for (Animation a : renderer.skeleton.animations) {
            if (MathUtil.hash(a.name) == id) {
                current = a;
            }
        }
    }

    public void addFrame(TextureRegion region, int ms) {
        frames.add(region);
        frameLengths.add(ms);
    }

    public void addClip(TextureRegion region, int ms) {
        addFrame(region, ms);
    }

    /** True when the play's last loop has run out. */
    boolean finishLoop() {
        // Example with loops 2: the first end drops it to 1 and wraps, the second drops it to 0
        // and ends.
        if (loops > 0 && --loops == 0) {
            ended = true;
            return true;
        }
        return false;
    }

    public void update() {
        if (renderer == null) {
            if (!ended && !frames.isEmpty()) {
                // Example with a 100 ms frame: 96 ms after six updates, 112 after seven, so it
                // advances on the seventh; the overshoot is dropped, not carried.
                frameTime += 1000 / 60;
                if (frameTime >= frameLengths.get(frame)) {
                    frameTime = 0;
                    if (frame + 1 < frames.size()) {
                        frame++;
                    } else if (!finishLoop()) {
                        frame = 0;
                    }
                    // When it ends, frame stays on the last frame, and that frame's index is what
                    // onStateChanged receives.
                    state = frame;
                    if (ended) {
                        actor.onStateChanged(state);
                    }
                }
            }
            return;
        }
        Skeleton skeleton = renderer.skeleton;
        // The skeleton follows the actor even when nothing plays or the play has ended.
        skeleton.x = actor.screenPosition.x;
        skeleton.y = actor.screenPosition.y;
        skeleton.updateWorldTransform();
        if (current == null || ended) {
            return;
        }
        Animation played = current;
        float from = time;
        time += STEP;
        // Events fire for times in the window from the previous time (excluded) to the new time;
        // if a handler starts another animation, the remaining events of the old one are skipped.
        for (int i = 0; i < played.eventIds.length && current == played; i++) {
            if (played.eventTimes[i] > from && played.eventTimes[i] <= time) {
                actor.onButtonReleased(played.eventIds[i]);
            }
        }
        // On a last loop the time is held at the end; otherwise the overshoot carries over, so
        // with duration 1.0 a time of 1.01 goes on at 0.01.
        if (current == played && time >= played.duration) {
            if (finishLoop()) {
                time = played.duration;
                actor.onStateChanged(state);
            } else {
                time -= played.duration;
            }
        }
    }

    public float getWidth() {
        if (renderer != null) {
            return renderer.skeleton.width;
        }
        // Zero with no frames, which gives the actor a zero-size collider.
        return frames.isEmpty() ? 0 : frames.get(frame).getWidth();
    }

    public float getHeight() {
        if (renderer != null) {
            return renderer.skeleton.height;
        }
        return frames.isEmpty() ? 0 : frames.get(frame).getHeight();
    }

    /** Draws the frame shown, or the skeleton, centred on the actor. */
    public void draw(PolygonSpriteBatch batch) {
        if (renderer != null) {
            SkeletonRenderer.draw(batch, renderer.skeleton);
        } else if (!frames.isEmpty()) {
            TextureRegion region = frames.get(frame);
            TextureRegion.draw(batch, region, actor.screenPosition.x - region.getWidth() / 2f, actor.screenPosition.y - region.getHeight() / 2f);
        }
    }
}
