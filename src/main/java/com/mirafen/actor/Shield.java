/*
 * Keeps an actor's remaining hits and, for bars, a smoothed copy that tick eases each frame and
 * draw scales both images by. PlayScreen's collision pass reads countdown to tell whether a spark
 * still counts.
 */
package com.mirafen.actor;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.mirafen.core.Actor;
import com.mirafen.engine.TextureRegion;

/**
 * Hit points: countdown of maxHealth left. The eight-argument form also draws them as a bar at
 * x, y of size w by h, across or, when vertical, upward from the bottom; the player passes its
 * full and empty images, the boss bar its back and fill.
 */
public final class Shield {
    public int countdown;
    public int maxHealth;
    float shown;
    int x;
    int y;
    int w;
    float h;
    TextureRegion fill;
    TextureRegion back;
    boolean vertical;

    public Shield(Actor owner, int hits) {
        countdown = maxHealth = hits;
        shown = hits;
    }

    public Shield(int x, int y, int w, float h, int life, TextureRegion first, TextureRegion second, boolean vertical) {
        this(null, life);
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.vertical = vertical;
        // A vertical bar takes the second image as fill and the first as back; a horizontal bar
        // takes the reverse.
        fill = vertical ? second : first;
        back = vertical ? first : second;
    }

    /** Eases the bar toward the hit points left, one frame. */
    public void tick() {
        // Closes 20% of the gap each frame: shown 5 with countdown 3 gives 4.6, then 4.28.
        shown = MathUtil.approach(shown, countdown, 0.2f);
    }

    public void draw(PolygonSpriteBatch batch) {
        // share is clamped to 0..1; shown 4.6 of a maximum of 10 gives 0.46.
        float share = Math.max(0, Math.min(1, shown / maxHealth));
        TextureRegion.draw(batch, back, x, y, 0, 0, 0, w / (float) back.getWidth(), h / back.getHeight());
        if (vertical) {
            // A vertical fill is anchored at the bar's bottom, and its top moves down by h * (1 -
            // share) as it shrinks.
            TextureRegion.draw(batch, fill, x, y + h * (1 - share), 0, 0, 0, w / (float) fill.getWidth(), h * share / fill.getHeight());
        } else {
            // A horizontal fill is anchored at x and shortens from the right.
            TextureRegion.draw(batch, fill, x, y, 0, 0, 0, w * share / fill.getWidth(), h / fill.getHeight());
        }
    }
}
