/*
 * Checks which ad network and placement the game shows, by playing a real level through
 * Robolectric and matching the messages it logs under the tag "ads". The level-finish and
 * game-over tests drive the shared PlayTest's GameDriver. The load tests call AdNetwork.load on a
 * worker thread while the test thread pumps the main looper. AdContext.settings is static, so a
 * key has to be removed only after the GameDriver, and with it a new MainActivity, has been built,
 * or the activity reads it back.
 */
package com.mirafen.actor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import com.badlogic.gdx.Input.Keys;
import com.mirafen.AdContext;
import com.mirafen.AdNetwork;
import com.mirafen.admanager.AdManager;
import com.mirafen.admanager.implementations.UnityInterstitialAd;
import com.mirafen.admanager.implementations.VungleVideoAd;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Holds the GameDriver (play.game) that finishLevel and loseLastLife drive;
     * withoutTheUnityKeyVungleShowsTheInterstitial swaps in a fresh one.
     */
    final PlayTest play = new PlayTest();

    /**
     * Only exact, whole-message matches count, and any earlier line with the same text in the same
     * test also makes this true.
     */
    static boolean logged(String message) {
        return ShadowLog.getLogsForTag("ads").stream().anyMatch(item -> item.msg.equals(message));
    }

    void finishLevel() {
        Player p = play.play(1, 1);
        // With scrollX at width - 800 the view shows the last 800 units of the level, so a player
        // at screen x 600 holding RIGHT for 3000 ms (180 frames) reaches the end.
        PlayTest.level().scrollX = PlayTest.level().width - 800;
        p.screenPosition.x = 600;
        play.game.hold(Keys.RIGHT);
        play.game.waitMs(3000);
        assertTrue(GameState.instance.won);
        // The extra 2000 ms (120 frames) give the result screen time to request, show and close
        // the interstitial before the asserts read the log.
        play.game.waitMs(2000);
    }

    void loseLastLife() {
        Player p = play.play(1, 1);
        // With one life left, the fall ends the game, and 6000 ms (360 frames) covers the
        // game-over screen and its video.
        PlayTest.level().lives = 1;
        play.fallIntoGap(p);
        play.game.waitMs(6000);
    }

    @Test
    public void levelResultShowsTheUnityInterstitialAndPlayGoesOn() {
        finishLevel();
        assertTrue(logged("ad manager: showing unity interstitial result"));
        assertTrue(logged("ad manager: ad closed"));
        // The close must clear AdManager.showing, and 1500 ms later the game must have moved on to
        // level select, so a closed ad does not stall the game.
        assertFalse(AdManager.showing);
        play.game.waitMs(1500);
        assertTrue(ScreenRouter.screen instanceof LevelSelectScreen);
    }

    @Test
    public void withoutTheUnityKeyVungleShowsTheInterstitial() {
        play.game = new GameDriver();
        // The key is removed after the driver's activity exists, so only the in-memory settings
        // lack it when the result screen picks a network.
        AdContext.settings.remove("unity_key");
        finishLevelKeepingSettings();
        assertTrue(logged("ad manager: showing vungle interstitial result"));
        assertFalse(logged("ad manager: showing unity interstitial result"));
    }

    /** finishLevel without a new activity, which would read the settings file again. */
    void finishLevelKeepingSettings() {
        // 4100 ms outlasts the splash, which MenuTest shows still up at 3800 ms. The level is then
        // opened directly and the hold runs 5000 ms, in place of finishLevel's 3000 + 2000.
        play.game.waitMs(4100);
        LevelState.world = 1;
        LevelState.level = 1;
        ScreenRouter.setScreen(602);
        play.game.waitMs(1000);
        PlayTest.level().scrollX = PlayTest.level().width - 800;
        GameState.player.screenPosition.x = 600;
        play.game.hold(Keys.RIGHT);
        play.game.waitMs(5000);
    }

    @Test
    public void gameOverShowsTheUnityVideo() {
        loseLastLife();
        assertTrue(logged("ad manager: showing unity video gameover"));
        assertTrue(logged("unity video ad closed"));
    }

    /** Runs load on a worker while this thread serves the main looper, as a device's UI thread does. */
    static boolean load(AdNetwork ad, String placement, boolean serveLooper, Runnable meanwhile) throws Exception {
        AtomicBoolean result = new AtomicBoolean();
        // The AtomicBoolean carries load's answer from the worker to this thread; it stays false
        // if load throws.
        Thread worker = new Thread(() -> result.set(ad.load(placement)));
        worker.start();
        meanwhile.run();
        // Up to 500 joins of 10 ms give the worker about 5 seconds. Without serveLooper, nothing
        // posted to the main thread runs, so a load that waits on it can finish only by failing or
        // by being cancelled.
        for (int i = 0; i < 500 && worker.isAlive(); i++) {
            if (serveLooper) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            worker.join(10);
        }
        // A worker still blocked after the loop fails the test here rather than hanging the run.
        assertFalse(worker.isAlive());
        return result.get();
    }

    @Test
    public void theGameIdTheActivityIsGivenLoadsAndAnAdLoadsAgainAfterAFailure() throws Exception {
        GameDriver game = new GameDriver();
        AdContext.settings.remove("unity_key");
        game.activity.setAdsId("unity-game");
        UnityInterstitialAd unity = new UnityInterstitialAd();
        assertTrue(load(unity, "result", true, () -> { }));
        // The same instance, once cancelled, still loads the same placement successfully the
        // second time.
        unity.cancel();
        assertTrue(load(unity, "result", true, () -> { }));
        AdContext.settings.put("vungle_key", "");
        VungleVideoAd vungle = new VungleVideoAd();
        // An empty vungle_key makes load return false, and the same instance succeeds once a
        // non-empty key is put back, so a failure does not stick to the object.
        assertFalse(load(vungle, "gameover", true, () -> { }));
        AdContext.settings.put("vungle_key", "vungle-app");
        assertTrue(load(vungle, "gameover", true, () -> { }));
    }

    @Test
    public void loadFailsWithoutKeyOrPlacementOnAFailedFetchAndWhenCancelled() throws Exception {
        new GameDriver();
        AdContext.settings.remove("unity_key");
        assertFalse(load(new UnityInterstitialAd(), "result", true, () -> { }));
        AdContext.settings.remove("vungle_key");
        assertFalse(load(new VungleVideoAd(), "gameover", true, () -> { }));
        AdContext.settings.put("vungle_key", "vungle-app");
        // A known key with the placement "nowhere" still fails.
        assertFalse(load(new VungleVideoAd(), "nowhere", true, () -> { }));
        AdContext.settings.put("vungle_key", "");
        assertFalse(load(new VungleVideoAd(), "gameover", true, () -> { }));
        AdContext.settings.put("vungle_key", "vungle-app");
        VungleVideoAd ad = new VungleVideoAd();
        // The looper is not served and cancel comes about 100 ms after the worker starts, so load
        // must return false on its own, within the join loop.
        assertFalse(load(ad, "gameover", false, () -> {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            ad.cancel();
        }));
    }
}
