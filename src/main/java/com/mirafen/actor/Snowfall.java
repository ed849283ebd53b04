/*
 * Screen-space snow overlay of 50 flakes that drift left and down, are pushed against the level
 * scroll and wrap around the screen edges. Each flake's random speed sets both how fast it falls
 * and the last two arguments passed when it is drawn. The constructor seeds the flakes and loads
 * the texture, and update reads the texture size for wrapping, so both must be in place before
 * update or render runs.
 */
package com.mirafen.actor;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.mirafen.core.GameConfig;
import com.mirafen.core.Vector2;
import com.mirafen.engine.RandomUtil;
import com.mirafen.engine.TextureRegion;

public final class Snowfall
{
    /**
     * Flake positions in screen coordinates, kept parallel to speeds by index.
     */
    Vector2[] flakes;
    float[] speeds;
    TextureRegion texture;
    
    public Snowfall() {
        this.resetAll();
        this.texture = new TextureRegion("/images/gameworld/snowflake.png");
    }
    
    private void resetAll() {
        this.flakes = new Vector2[50];
        this.speeds = new float[50];
        for (int i = 0; i < this.flakes.length; ++i) {
            this.flakes[i] = new Vector2();
            this.flakes[i].x = randomX();
            // Initial y is up to one screen height above the top, so flakes drift into view
            // instead of appearing all at once.
            this.flakes[i].y = -RandomUtil.range(0, GameConfig.SCREEN_HEIGHT);
            this.speeds[i] = randomSpeed();
        }
    }
    
    private static float randomSpeed() {
        // range(1, 10) divided by 10 gives 0.1 for 1 and 1.0 for 10.
        return RandomUtil.range(1, 10) / 10.0f;
    }
    
    private static float randomX() {
        return RandomUtil.range(0, GameConfig.SCREEN_WIDTH);
    }
    
    public final void update() {
        for (int i = 0; i < this.flakes.length; ++i) {
            final Vector2 vector2 = this.flakes[i];
            vector2.x -= LevelConfig.windSpeed;
            final Vector2 vector3 = this.flakes[i];
            // Subtracting the level's scroll speed keeps the snow moving against the scroll. Each
            // flake also moves 1 further left than the wind, and falls at 3 times its speed.
            vector3.y -= GameState.level.scrollSpeed;
            final Vector2 vector4 = this.flakes[i];
            --vector4.x;
            final Vector2 vector5 = this.flakes[i];
            vector5.y += this.speeds[i] * 3.0f;
            // wrap flakes that left the screen
            if (this.flakes[i].y > 1.5f * GameConfig.SCREEN_HEIGHT) {
                this.flakes[i].x = randomX();
                this.flakes[i].y = -this.texture.height();
                this.speeds[i] = randomSpeed();
            }
            else if (this.flakes[i].y < -GameConfig.SCREEN_HEIGHT - this.texture.height()) {
                this.flakes[i].x = randomX();
                this.speeds[i] = randomSpeed();
                this.flakes[i].y = GameConfig.SCREEN_HEIGHT;
            }
            if (this.flakes[i].x + this.texture.width() < 0.0f) {
                this.flakes[i].x = GameConfig.SCREEN_WIDTH;
            }
            else if (this.flakes[i].x > GameConfig.SCREEN_WIDTH) {
                this.flakes[i].x = -this.texture.width();
            }
        }
    }
    
    public final void render(final PolygonSpriteBatch spriteBatch) {
        for (int i = 0; i < this.flakes.length; ++i) {
            boolean b = false;
            // Flakes above the top or outside either side are skipped. Flakes below the bottom are
            // still drawn.
            if (this.flakes[i].y + this.texture.height() < 0.0f) {
                b = true;
            }
            if (this.flakes[i].x + this.texture.width() < 0.0f) {
                b = true;
            }
            else if (this.flakes[i].x > GameConfig.SCREEN_WIDTH) {
                b = true;
            }
            if (!b) {
                TextureRegion.draw(spriteBatch, this.texture, (int)this.flakes[i].x, (int)this.flakes[i].y, 0.0f, this.speeds[i], this.speeds[i]);
            }
        }
    }
}
