/*
 * Passes no skeleton renderer, so every Animator method takes its frame-list branch.
 */
package com.mirafen.core;

/**
 * An animator of image frames, for effects and objects without a skeleton. It plays once through
 * its frames from the start unless told otherwise.
 */
public class EffectTimeline extends Animator {
    public EffectTimeline(Actor actor) {
        super(actor, null);
    }
}
