/*
 * Converts y-down game coordinates to the batch's y-up ones by mirroring against GameConfig.height
 * and subtracting the drawn height, so the y a caller gives is the image's top. The shorter draw
 * overloads fill in a zero origin, no rotation and scale 1, then pass to the full overload. The
 * rectangle draw tints one shared one-pixel white texture.
 */
package com.mirafen.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.mirafen.core.GameConfig;

/**
 * An image from the assets, drawn in GameConfig's coordinates with y pointing down.
 */
public final class TextureRegion {
    private static Texture white;
    public final Texture texture;

    public TextureRegion(String path) {
        texture = new Texture(Gdx.files.internal(internal(path)));
    }

    /** Asset paths are relative to the assets folder; some callers give them a leading slash. */
    static String internal(String path) {
        // Only one leading slash is removed: "/a.png" becomes "a.png".
        return path.startsWith("/") ? path.substring(1) : path;
    }

    public int getWidth() {
        return texture.getWidth();
    }

    public int getHeight() {
        return texture.getHeight();
    }

    public int width() {
        return getWidth();
    }

    public int height() {
        return getHeight();
    }

    /** A filled rectangle in the colour r, g, b, a (0 to 255 each). */
    public static void draw(PolygonSpriteBatch batch, int x, int y, int w, int h, int r, int g, int b, int a) {
        // Built on first use and kept for every later rectangle; the pixmap is disposed once its
        // pixels are in the texture.
        if (white == null) {
            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            pixmap.setColor(1, 1, 1, 1);
            pixmap.fill();
            white = new Texture(pixmap);
            pixmap.dispose();
        }
        batch.setColor(r / 255f, g / 255f, b / 255f, a / 255f);
        // If GameConfig.height were 480, a rectangle at y 0 with h 32 would be drawn from batch y
        // 448, so its top meets the top of the screen.
        batch.draw(white, x, GameConfig.height - y - h, w, h);
        // Resets the tint so that later draws on the same batch are not coloured.
        batch.setColor(1, 1, 1, 1);
    }

    public static void draw(PolygonSpriteBatch batch, TextureRegion region, float x, float y) {
        draw(batch, region, x, y, 0, 0, 0, 1, 1);
    }

    public static void draw(PolygonSpriteBatch batch, TextureRegion region, float x, float y, float rotation, float scaleX, float scaleY) {
        draw(batch, region, x, y, 0, 0, rotation, scaleX, scaleY);
    }

    /** Draws with its top-left corner at x, y, scaled and turned about originX, originY. */
    public static void draw(PolygonSpriteBatch batch, TextureRegion region, float x, float y, float originX, float originY, float rotation, float scaleX, float scaleY) {
        int w = region.getWidth();
        int h = region.getHeight();
        // originY is flipped to h - originY so it stays measured from the top, and the rotation is
        // negated so that a positive angle turns the same way on screen once y is flipped.
        batch.draw(region.texture, x, GameConfig.height - y - h, originX, h - originY, w, h, scaleX, scaleY, -rotation, 0, 0, w, h, false, false);
    }
}
