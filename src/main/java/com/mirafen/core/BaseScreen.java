/*
 * Every screen implements the same lifecycle, drawing and input callbacks. The game listener
 * forwards its frame and input events to the current screen, and onBack handles the back request.
 */
package com.mirafen.core;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

/**
 * A screen of the game: the game listener calls update, render and renderOverlay each frame and
 * hands it the input. Coordinates are those of GameConfig, y pointing down.
 */
public abstract class BaseScreen {
    public abstract void update();

    public abstract void keyDown(int keycode);

    public abstract void keyUp(int keycode);

    public abstract void keyTyped(int keycode);

    public abstract void touchDown(int x, int y, int pointer);

    public abstract void touchUp(int x, int y, int pointer);

    public abstract void touchDragged(int x, int y, int pointer);

    public abstract void render(PolygonSpriteBatch batch);

    public abstract void renderOverlay(PolygonSpriteBatch batch);

    public abstract void pause();

    public abstract void resume();

    public abstract void dispose();

    public abstract void onBack();
}
