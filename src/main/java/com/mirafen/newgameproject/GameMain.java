/*
 * Routes every libGDX callback to whatever screen ScreenRouter holds at that moment, so a screen
 * change takes effect on the next event without re-registering anything. create must finish, and
 * ScreenRouter.start must have set a screen, before any input or render arrives, because every
 * handler reads ScreenRouter.screen. Each frame first advances the shared clock, then updates the
 * screen unless the game is paused or an ad is showing, then clears and draws.
 */
package com.mirafen.newgameproject;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.mirafen.actor.ScreenRouter;
import com.mirafen.admanager.AdManager;
import com.mirafen.actor.SplashScreen;
import com.mirafen.core.BaseScreen;
import com.mirafen.core.GameConfig;
import com.mirafen.engine.RandomUtil;

/**
 * The game listener: runs the current screen of ScreenRouter each frame, in GameConfig's
 * coordinates, and hands it the input; updates wait while an ad shows. A horizontal swipe also reaches the screen as keyTyped 118
 * (toward the left) or 119 (toward the right).
 */
public final class GameMain extends ApplicationAdapter {
    /**
     * Measured in game units, after screenX has scaled the touch.
     */
    static final int SWIPE_DISTANCE = 100;
    PolygonSpriteBatch batch;
    /**
     * Shared by all pointers: each touchDown overwrites them, so a swipe is measured from the
     * latest press.
     */
    int downX;
    int downY;

    @Override
    public void create() {
        // The router is loaded before the batch and input exist; the splash screen is started
        // last, once the input processor is in place.
        ScreenRouter.load();
        batch = new PolygonSpriteBatch();
        // The projection spans GameConfig's size with y pointing up; the draw helpers do the flip
        // to y pointing down.
        batch.getProjectionMatrix().setToOrtho2D(0, 0, GameConfig.width, GameConfig.height);
        // Catching BACK keeps the system from handling the key itself, so it arrives in keyDown
        // and goes to onBack instead of keyDown.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        Gdx.input.setInputProcessor(new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.BACK) {
                    ScreenRouter.screen.onBack();
                } else {
                    ScreenRouter.screen.keyDown(keycode);
                }
                // Every handler returns true, marking the event as handled.
                return true;
            }

            @Override
            public boolean keyUp(int keycode) {
                ScreenRouter.screen.keyUp(keycode);
                return true;
            }

            @Override
            public boolean keyTyped(char character) {
                ScreenRouter.screen.keyTyped(character);
                return true;
            }

            @Override
            public boolean touchDown(int x, int y, int pointer, int button) {
                downX = screenX(x);
                downY = screenY(y);
                ScreenRouter.screen.touchDown(downX, downY, pointer);
                return true;
            }

            @Override
            public boolean touchUp(int x, int y, int pointer, int button) {
                int dx = screenX(x) - downX;
                ScreenRouter.screen.touchUp(screenX(x), screenY(y), pointer);
                // A swipe needs more than 100 units of sideways travel, and more sideways than
                // vertical travel: dx -150 with dy 40 sends 118, while dx 150 with dy 200 sends
                // nothing; the screen has already received touchUp by this point.
                if (Math.abs(dx) > SWIPE_DISTANCE && Math.abs(dx) > Math.abs(screenY(y) - downY)) {
                    ScreenRouter.screen.keyTyped(dx < 0 ? 118 : 119);
                }
                return true;
            }

            @Override
            public boolean touchDragged(int x, int y, int pointer) {
                ScreenRouter.screen.touchDragged(screenX(x), screenY(y), pointer);
                return true;
            }
        });
        ScreenRouter.start(new SplashScreen());
    }

    /** Touches come in device pixels; screens read them in GameConfig's size. */
    static int screenX(int x) {
        int w = Gdx.graphics.getWidth();
        // Integer scaling truncates: on a device twice as wide as GameConfig.width, x 601 becomes
        // 300; a zero width, before the window exists, passes x through unscaled.
        return w > 0 ? x * GameConfig.width / w : x;
    }

    static int screenY(int y) {
        int h = Gdx.graphics.getHeight();
        return h > 0 ? y * GameConfig.height / h : y;
    }

    @Override
    public void render() {
        // The clock moves even while paused, which is what lets a pause deadline run out; each
        // frame adds one fixed step whatever real time has elapsed.
        RandomUtil.advance(1000.0 / 60);
        if (!RandomUtil.paused() && !AdManager.showing) {
            ScreenRouter.screen.update();
        }
        // Read after update, so if update switched to a new screen, the new screen is the one
        // drawn this frame.
        BaseScreen screen = ScreenRouter.screen;
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        screen.render(batch);
        // The overlay is drawn after the screen's own drawing in the same batch pass, so it lies
        // on top.
        screen.renderOverlay(batch);
        batch.end();
    }

    @Override
    public void pause() {
        ScreenRouter.screen.pause();
    }

    @Override
    public void resume() {
        ScreenRouter.screen.resume();
    }

    @Override
    public void dispose() {
        ScreenRouter.screen.dispose();
        batch.dispose();
    }
}
