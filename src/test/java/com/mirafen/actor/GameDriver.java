/*
 * Each test builds a driver; construction order matters, since the GL must be in place before the
 * listener's create runs. Game time advances only through frames, so every input helper ends by
 * rendering at least one frame, and waitMs turns milliseconds into a frame count. Input goes to
 * whatever processor Gdx.input holds at the moment of each call. state() reads the static
 * ScreenRouter, LevelState, GameState and GameFlags fields into a single text snapshot of the
 * current screen.
 */
package com.mirafen.actor;

import android.os.Looper;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.brivetia.namlun.MainActivity;
import com.esotericsoftware.spine.Animation;
import com.mirafen.admanager.AdManager;
import com.mirafen.core.Actor;
import com.mirafen.core.GameFlags;
import com.mirafen.host.NoGL;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * Does the host's part for the launcher and the tests: starts MainActivity, gives libGDX the no-op
 * GL, calls the game listener's create, then renders frames (60 per second of game time) and
 * delivers input through the input processor the game registered.
 */
public final class GameDriver {
    public final MainActivity activity;
    public final ApplicationListener game;

    public GameDriver() {
        // setup() takes the activity through its lifecycle callbacks, so each new driver is a new
        // MainActivity over whatever shared preferences and settings exist at that point.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Gdx.gl = Gdx.gl20 = NoGL.create();
        game = activity.getApplicationListener();
        game.create();
    }

    /** Renders n frames; the main thread runs its queue between them, at a device's pace while an ad is busy. */
    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            game.render();
            // Idling the main looper after each render runs whatever was posted to the UI thread,
            // such as ad callbacks, in step with the frames.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // Sleeping 16 ms per frame while an ad is busy gives its worker threads real time, so
            // 60 frames then take about a second of wall time.
            if (AdManager.isBusy()) {
                try {
                    Thread.sleep(16);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public void waitMs(int ms) {
        // Integer arithmetic rounds down, e.g. 4100 ms gives 246 frames, 1500 gives 90, and
        // anything under 17 ms gives none.
        frames(ms * 60 / 1000);
    }

    private static InputProcessor input() {
        // Read on every call, so a processor that a screen change swapped in gets the next event.
        return Gdx.input.getInputProcessor();
    }

    public void tap(int x, int y) {
        // Same start and end point, so a tap is down, four drags that stay in place and up, over
        // six frames.
        drag(x, y, x, y);
    }

    /**
     * Six frames in all: down, four drag steps at the quarter points, then up. Integer division
     * places the steps, e.g. 600 to 200 passes 500, 400, 300 and 200.
     */
    public void drag(int x1, int y1, int x2, int y2) {
        input().touchDown(x1, y1, 0, Input.Buttons.LEFT);
        frames(1);
        for (int i = 1; i <= 4; i++) {
            input().touchDragged(x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4, 0);
            frames(1);
        }
        input().touchUp(x2, y2, 0, Input.Buttons.LEFT);
        frames(1);
    }

    public void key(int code) {
        input().keyDown(code);
        // The key code is also sent as a typed character cast to char, with down, typed and up all
        // arriving before the single frame.
        input().keyTyped((char) code);
        input().keyUp(code);
        frames(1);
    }

    public void hold(int code) {
        // There is no keyUp, so the key stays held across later frames until release is called.
        input().keyDown(code);
        frames(1);
    }

    public void release(int code) {
        input().keyUp(code);
        frames(1);
    }

    public void back() {
        // Down and up arrive before one frame, with no typed event.
        input().keyDown(Input.Keys.BACK);
        input().keyUp(Input.Keys.BACK);
        frames(1);
    }

    /** The name of the animation the actor's skeleton plays. */
    static String animName(Actor a) {
        if (a.animator.renderer != null) {
            for (Animation anim : a.animator.renderer.skeleton.animations) {
                // The animator's state holds a MathUtil.hash of the animation name, so the name is
                // found by hashing each animation in the skeleton and comparing.
                if (MathUtil.hash(anim.name) == a.animator.state) {
                    return anim.name;
                }
            }
        }
        // Without a renderer or a matching name, the raw state number is returned.
        return String.valueOf(a.animator.state);
    }

    /** The current screen and what it holds. */
    public String state() {
        Object screen = ScreenRouter.screen;
        StringBuilder s = new StringBuilder("screen=" + screen.getClass().getSimpleName());
        if (screen instanceof LevelSelectScreen) {
            LevelSelectScreen l = (LevelSelectScreen) screen;
            s.append(" mode=").append(l.mode).append(" world=").append(l.currentWorld)
                    .append(" scrolling=").append(l.scrolling || l.scrollSpeed != 0).append(" strip x=");
            for (Object o : l.worldNodes.items) {
                s.append(String.format("%.0f ", ((WorldNode) o).position.x));
            }
            // The level nodes are listed only when the mode is 2002.
            if (l.mode == 2002) {
                for (Object o : l.currentLevels.items) {
                    LevelNode n = (LevelNode) o;
                    s.append(" level").append(n.level).append(n.unlocked ? "=open" : "=locked");
                }
            }
        }
        if (screen instanceof PlayScreen) {
            Player p = GameState.player;
            s.append(" world=").append(LevelState.world).append(" level=").append(LevelState.level)
                    .append(" state=").append(GameState.state)
                    .append(String.format(" player=(%.0f,%.0f) v=(%.1f,%.1f) anim=%s ground=%b", p.screenPosition.x, p.screenPosition.y,
                            p.velocity.x, p.velocity.y, animName(p), Player.onGround))
                    .append(" health=").append(p.shield.countdown).append('/').append(p.shield.maxHealth)
                    .append(" lives=").append(GameState.level.lives).append(" ammo=").append(GameState.level.ammo)
                    .append(String.format(" scroll=(%.0f,%.0f)", GameState.level.scrollX, GameState.level.scrollY));
            Snowfall snow = ((PlayScreen) screen).snowfall;
            if (snow != null) {
                // Counts only flakes whose y lies in [0, 480).
                s.append(" snow in view=").append(java.util.Arrays.stream(snow.flakes).filter(f -> f.y >= 0 && f.y < 480).count());
            }
            if (p.companionActive) {
                s.append(String.format(" companion=(%.0f,%.0f)", p.companion.screenPosition.x, p.companion.screenPosition.y));
            }
            for (Actor a : GameFlags.instance.actors) {
                s.append(String.format("\n  actor %d %s at (%.0f,%.0f)", a.typeId, a.getClass().getSimpleName(), a.screenPosition.x, a.screenPosition.y));
                if (a.shield != null) {
                    s.append(" shield=").append(a.shield.countdown).append('/').append(a.shield.maxHealth);
                }
                if (a instanceof Boss) {
                    s.append(" pattern=").append(Boss.attackPattern).append(" anim=").append(animName(a));
                }
            }
            for (Actor a : GameFlags.projectiles) {
                s.append(String.format("\n  spark at (%.0f,%.0f) frame %d", a.screenPosition.x, a.screenPosition.y, a.animator.state));
            }
            // The result line appears only while resultFrames is above 0, and the won flag picks
            // its text.
            if (GameState.instance.resultFrames > 0) {
                s.append(GameState.instance.won ? "\n  LEVEL COMPLETE" : "\n  GAME OVER");
            }
        }
        // Progress, bonus and the selected world-level are appended whatever the screen.
        s.append(" | progress=").append(ScreenRouter.progress).append(" bonus=").append(ScreenRouter.bonus)
                .append(" selected=").append(LevelState.world).append('-').append(LevelState.level);
        return s.toString();
    }
}
