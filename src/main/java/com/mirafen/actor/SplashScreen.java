/*
 * Shows a splash for a fixed time: render covers the full screen area and draws the logo centred
 * over it, and update switches to screen 601 once RandomUtil.now() has advanced more than 4 * 1000
 * past the value taken at construction. All input, including back, is ignored, and dispose hands
 * the logo to TextureManager.release.
 */
package com.mirafen.actor;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.mirafen.core.BaseScreen;
import com.mirafen.core.GameConfig;
import com.mirafen.engine.RandomUtil;
import com.mirafen.engine.TextureRegion;

public final class SplashScreen extends BaseScreen {
    TextureRegion logoImage = new TextureRegion("/images/company_logo.png");
    /**
     * Captured when the object is created, so the wait counts from construction rather than from
     * the first frame.
     */
    long startTime = RandomUtil.now();

    @Override
    public void update() {
        if ((RandomUtil.now() - startTime) > (4 * 1000)) {
            ScreenRouter.setScreen(601);
        }
    }

    @Override
    public void keyDown(int keycode) {
    }

    @Override
    public void keyUp(int keycode) {
    }

    @Override
    public void keyTyped(int keycode) {
    }

    @Override
    public void touchDown(int x, int y, int pointer) {
    }

    @Override
    public void touchUp(int x, int y, int pointer) {
    }

    @Override
    public void touchDragged(int x, int y, int pointer) {
    }

    @Override
    public void render(PolygonSpriteBatch b0) {
        // The full-screen draw comes first so the logo lands on top of it.
        TextureRegion.draw(b0, 0, 0, GameConfig.width, GameConfig.height, 255, 255, 255, 255);
        TextureRegion.draw(b0, logoImage, GameConfig.width / 2 - logoImage.getWidth() / 2, GameConfig.height / 2 - logoImage.getHeight() / 2);
    }

    @Override
    public void renderOverlay(PolygonSpriteBatch b0) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        TextureManager.release(logoImage);
        logoImage = null;
    }

    @Override
    public void onBack() {
        // ignore
    }
}
