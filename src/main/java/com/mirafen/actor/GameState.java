/*
 * Static fields hold the current player, level, phase and switches, which the actors read each
 * frame, while the instance tracks the result shown at the end. A win runs prepareResult, then
 * showResult; a loss runs gameOver, which clears won first. endLevel records progress separately
 * and saves it.
 */
package com.mirafen.actor;

import com.mirafen.admanager.AdManager;
import com.mirafen.core.Actor;
import com.mirafen.core.GameFlags;
import com.mirafen.util.Log;

/**
 * The level being played: its player, its LevelConfig and its phase (202 walk-in, 203 play, 206
 * exit walk, 216 boss dead), and how it ends. instance shows the result or the game over, after
 * which the play screen returns to the level select.
 */
final class GameState {
    static GameState instance;
    static Player player;
    static LevelConfig level;
    static int state;
    static float brightness = 1;
    static final Switches switches = new Switches();
    /** Frames left of the result or game-over message, 0 while playing. */
    int resultFrames;
    boolean won;

    static final class Switches {
        boolean forward;
        boolean reverse;
    }

    static void register(Actor actor) {
        // This is the com.mirafen.core GameFlags imported here, not this package's GameFlags.
        GameFlags.instance.add(actor);
    }

    /**
     * Saves the finished level: world 8 raises bonus, any other world progress (world 9 counts as
     * 8, as the level select does), each to open the next level.
     */
    static void endLevel() {
        if (LevelState.world == 8) {
            // bonus becomes at least level + 1, e.g. 3 after level 2.
            ScreenRouter.bonus = Math.max(ScreenRouter.bonus, LevelState.level + 1);
        } else {
            int world = LevelState.world == 9 ? 8 : LevelState.world;
            // World 3 level 2 gives (3 - 1) * 5 + 2 + 1 = 13; world 9 is taken as 8, and the
            // result is capped at 40. Math.max keeps a replayed earlier level from lowering
            // progress.
            ScreenRouter.progress = Math.max(ScreenRouter.progress, Math.min(40, (world - 1) * 5 + LevelState.level + 1));
        }
        ScreenRouter.save();
        Log.info("level " + LevelState.world + "-" + LevelState.level + " done, progress " + ScreenRouter.progress + " bonus " + ScreenRouter.bonus);
    }

    void prepareResult() {
        won = true;
    }

    /** Shows the result, or the game over, with an interstitial or a video ad. */
    void showResult() {
        resultFrames = 180;
        Log.info(won ? "level complete" : "game over");
        if (won) {
            AdManager.showInterstitial("result");
        } else {
            AdManager.showVideo("gameover");
        }
    }

    void gameOver() {
        won = false;
        showResult();
    }

    static void onPlayerKilled() {
        Log.info("player down, lives left " + level.lives);
    }

    static void onCompanionDelivered() {
        Log.info("companion delivered");
    }
}
