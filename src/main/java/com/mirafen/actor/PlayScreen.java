/*
 * Builds and runs one level. The constructor resets the shared GameState, GameFlags and Boss flag,
 * reads the level, creates the player and only then the level's objects. Each update follows a
 * fixed order: player, scroll clamp, actors, boss start, effects, sparks, the collision pass,
 * removal of dead entries, snow, then the exit check. While a result shows, only its countdown
 * runs, and the screen then returns to screen 601. Keys and touches are mapped to one of five
 * buttons and routed through press and release.
 */
package com.mirafen.actor;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.mirafen.core.Actor;
import com.mirafen.core.BaseScreen;
import com.mirafen.core.GameConfig;
import com.mirafen.core.GameFlags;
import com.mirafen.core.StageState;
import com.mirafen.engine.TextureRegion;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Screen 602: plays LevelState's world and level. Each frame the player moves, the level scrolls
 * by the player's scroll deltas, the actors, effects and sparks move, touching ones are told so
 * through isHitBy, and finished ones leave. On-screen buttons and keys drive the player.
 */
final class PlayScreen extends BaseScreen {
    static final int LEFT = 0;
    static final int RIGHT = 1;
    static final int DRINK = 2;
    static final int DODGE = 3;
    static final int JUMP = 4;
    final TextureRegion[] buttons = new TextureRegion[5];
    /**
     * These are the buttons' top-left corners in overlay coordinates, indexed by the button
     * constants; touchButton and renderOverlay both use them.
     */
    final int[] buttonX = {20, 110, 530, 620, 710};
    final int buttonY = 400;
    /**
     * Records which button each touch pointer pressed, or -1 for none, so lifting a finger
     * releases that same button wherever it lifts. Pointers 20 and up are ignored.
     */
    final int[] held = new int[20];
    final TextureRegion levelComplete;
    final TextureRegion gameOver;
    Snowfall snowfall;
    final Player player;
    final LevelConfig level;

    PlayScreen() {
        AssetLoader.load();
        String[] names = {"left", "right", "drink", "dodge", "jump"};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new TextureRegion("images/gameworld/" + names[i] + ".png");
        }
        levelComplete = new TextureRegion("images/gameworld/levelComplete.png");
        gameOver = new TextureRegion("images/gameworld/gameOver.png");
        GameState.instance = new GameState();
        GameState.state = 202;
        GameState.level = level = new LevelConfig(LevelState.world, LevelState.level);
        GameFlags.instance = new GameFlags();
        // The player must exist before spawnObjects, because some objects face it when built.
        GameState.player = player = new Player(GameFlags.instance);
        Boss.defeated = false;
        level.spawnObjects();
        if (level.snow) {
            snowfall = new Snowfall();
        }
        Arrays.fill(held, -1);
        SoundPlayer.play(Constants.music);
    }

    @Override
    public void update() {
        // Once a result is up, play freezes. With 120 frames left, the level select appears 120
        // updates later.
        if (GameState.instance.resultFrames > 0) {
            if (--GameState.instance.resultFrames == 0) {
                ScreenRouter.setScreen(601);
            }
            return;
        }
        player.update();
        // Scroll is clamped to the level: width 3200 and screen width 800 keep scrollX in 0..2400.
        // A level narrower than the screen stays at 0, because max is applied last.
        level.scrollX = Math.max(0, Math.min(level.width - GameConfig.screenWidth, level.scrollX + level.scrollDeltaX));
        level.scrollY = Math.max(0, Math.min(LevelConfig.heightInTiles * LevelConfig.tileSize - GameConfig.screenHeight, level.scrollY + level.scrollDeltaY));
        update(GameFlags.instance.actors);
        // Bosses are checked after the actors have moved, so their colliders reflect this frame.
        engageBoss();
        update(GameFlags.effects);
        update(GameFlags.projectiles);
        // The loop runs over a copy, so the actor list can change during isHitBy. Dead actors and
        // actors without a collider take no part.
        for (Actor a : new ArrayList<>(GameFlags.instance.actors)) {
            if (a.dead || a.collider == null) {
                continue;
            }
            if (a.collider.overlaps(player.collider)) {
                // Both sides are told about the touch, so each reacts by its own rules.
                a.isHitBy(player);
                player.isHitBy(a);
            }
            for (Actor spark : GameFlags.projectiles) {
                if (!spark.dead && a.collider.overlaps(spark.collider)) {
                    // A live spark counts once: meeting an actor that still has hits left spends it.
                    // The boss's body is not such an actor: sparks reach it through its hitbox.
                    boolean counts = spark.animator.state == 0 && a.shield != null && a.shield.countdown > 0 && !(a instanceof Boss);
                    // counts is read before this call because the hit lowers countdown. Read
                    // afterwards, the blow that empties the shield would leave the spark live.
                    a.isHitBy(spark);
                    if (counts) {
                        // Moving the spark to state 1 stops it counting again against later
                        // actors.
                        spark.animator.play(1, false, 1);
                    }
                }
            }
        }
        // Removal waits until every update and hit test is done, so no list shrinks while it is in
        // use.
        GameFlags.instance.actors.removeIf(a -> a.dead);
        GameFlags.effects.removeIf(a -> a.dead);
        GameFlags.projectiles.removeIf(a -> a.dead);
        if (snowfall != null) {
            snowfall.update();
        }
        // The exit walk ends once the player is off screen.
        if (GameState.state == 206 && (player.screenPosition.x < -LevelConfig.tileSize || player.screenPosition.x > GameConfig.screenWidth + LevelConfig.tileSize)) {
            // The player has passed a tile beyond either screen edge: the level ends and its
            // result is shown.
            GameState.endLevel();
            GameState.instance.prepareResult();
            GameState.instance.showResult();
        }
    }

    /** A boss waits until play has begun and it is on screen, then starts its fight. */
    private void engageBoss() {
        for (Actor a : GameFlags.instance.actors) {
            // engaged lets startBossFight run only once per boss. The fight waits for state 203
            // and for the boss's left edge to come inside the screen width.
            if (a instanceof Boss && !((Boss) a).engaged && GameState.state == 203 && a.collider.left < GameConfig.screenWidth) {
                ((Boss) a).engaged = true;
                ((Boss) a).startBossFight();
            }
        }
    }

    /** Updates each actor of the list; one that falls off the screen leaves. */
    private static void update(ArrayList<Actor> actors) {
        // Each actor is updated from a copy, so an update can add to the list without disturbing
        // the loop.
        for (Actor a : new ArrayList<>(actors)) {
            // The flag is cleared before each actor, so a fall is charged only to the actor whose
            // update raised it.
            StageState.fellOffScreen = false;
            a.update();
            if (StageState.fellOffScreen) {
                a.dead = true;
            }
        }
    }

    @Override
    public void render(PolygonSpriteBatch batch) {
        float b = GameConfig.screenFilter.brightness;
        // Draws a flat sky fill, with each colour channel scaled by the screen brightness.
        TextureRegion.draw(batch, 0, 0, GameConfig.width, GameConfig.height, (int) (90 * b), (int) (160 * b), (int) (220 * b), 255);
        int size = LevelConfig.tileSize;
        for (int row = 0; row < LevelConfig.heightInTiles; row++) {
            for (int col = 0; col < LevelConfig.widthInTiles; col++) {
                float x = col * size - level.scrollX;
                float y = row * size - level.scrollY;
                // Only solid cells are drawn, and only those at least partly inside the view.
                if (level.isSolid(level.tiles[row][col]) && x > -size && x < GameConfig.width && y > -size && y < GameConfig.height) {
                    TextureRegion.draw(batch, (int) x, (int) y, size, size, (int) (110 * b), (int) (70 * b), (int) (30 * b), 255);
                }
            }
        }
        // The draw order puts the player above every actor, effect and spark, and the snow above
        // everything.
        for (Actor a : GameFlags.instance.actors) {
            a.draw(batch);
        }
        for (Actor a : GameFlags.effects) {
            a.draw(batch);
        }
        for (Actor a : GameFlags.projectiles) {
            a.draw(batch);
        }
        player.draw(batch);
        if (snowfall != null) {
            snowfall.render(batch);
        }
    }

    @Override
    public void renderOverlay(PolygonSpriteBatch batch) {
        for (int i = 0; i < buttons.length; i++) {
            TextureRegion.draw(batch, buttons[i], buttonX[i], buttonY);
        }
        if (GameState.instance.resultFrames > 0) {
            TextureRegion t = GameState.instance.won ? levelComplete : gameOver;
            // The result banner is centred on the screen.
            TextureRegion.draw(batch, t, GameConfig.width / 2 - t.getWidth() / 2, GameConfig.height / 2 - t.getHeight() / 2);
        }
    }

    /** What a button or key does when pressed. */
    void press(int button) {
        switch (button) {
            case LEFT: player.moveLeft(); break;
            case RIGHT: player.moveRight(); break;
            case DRINK: player.endAttack(); break;
            case DODGE: player.tryDodge(); break;
            case JUMP: player.jump(false); break;
            default: break;
        }
    }

    /** Letting go of a direction stops the run. */
    void release(int button) {
        if (button == LEFT || button == RIGHT) {
            // Releasing either direction clears both flags and the target speed, so letting go of
            // one stops the run even while the other is held.
            player.movingLeft = false;
            player.movingRight = false;
            player.targetSpeed = 0;
            player.finishAttack();
        }
    }

    static int keyButton(int keycode) {
        // Maps a key to its button, or -1 for keys without one; UP and SPACE both jump.
        switch (keycode) {
            case Input.Keys.LEFT: return LEFT;
            case Input.Keys.RIGHT: return RIGHT;
            case Input.Keys.D: return DRINK;
            case Input.Keys.X: return DODGE;
            case Input.Keys.UP:
            case Input.Keys.SPACE: return JUMP;
            default: return -1;
        }
    }

    int touchButton(int x, int y) {
        for (int i = 0; i < buttons.length; i++) {
            // Edges count as inside, and the first button whose box holds the point wins.
            if (x >= buttonX[i] && x <= buttonX[i] + buttons[i].getWidth() && y >= buttonY && y <= buttonY + buttons[i].getHeight()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void keyDown(int keycode) {
        if (keyButton(keycode) >= 0) {
            press(keyButton(keycode));
        }
    }

    @Override
    public void keyUp(int keycode) {
        if (keyButton(keycode) >= 0) {
            release(keyButton(keycode));
        }
    }

    @Override
    public void keyTyped(int keycode) {
    }

    @Override
    public void touchDown(int x, int y, int pointer) {
        int button = touchButton(x, y);
        // Only a press that lands on a button is remembered for its pointer.
        if (button >= 0 && pointer < held.length) {
            held[pointer] = button;
            press(button);
        }
    }

    @Override
    public void touchUp(int x, int y, int pointer) {
        if (pointer < held.length && held[pointer] >= 0) {
            release(held[pointer]);
            held[pointer] = -1;
        }
    }

    @Override
    public void touchDragged(int x, int y, int pointer) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        // Leaving the screen stops the companion, rumble and music sounds this screen may have
        // started.
        SoundPlayer.stop(AnimCue.SND_COMPANION);
        SoundPlayer.stop(Constants.rumbleSound);
        SoundPlayer.stop(Constants.music);
    }

    @Override
    public void onBack() {
        // Back returns to the level select, which disposes of this screen.
        ScreenRouter.setScreen(601);
    }
}
