/*
 * Tests the splash and the level-select strip. levelSelect writes progress and bonus into the
 * "namlun" shared preferences before building a GameDriver, so the new activity reads them, then
 * waits out the splash. The tests feed keys, taps, drags and back presses through the driver and
 * then read the LevelSelectScreen fields: currentWorld, mode, the world nodes' positions and
 * unlocked flags, and each world's level nodes.
 */
package com.mirafen.actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    static GameDriver levelSelect(int progress, int bonus) {
        // commit() writes synchronously, so the values are stored before the activity is built on
        // the next line.
        RuntimeEnvironment.getApplication().getSharedPreferences("namlun", Context.MODE_PRIVATE).edit()
                .putInt("progress", progress).putInt("bonus", bonus).commit();
        GameDriver game = new GameDriver();
        // 4100 ms (246 frames) outlasts the splash, which is still showing at 3800 ms.
        game.waitMs(4100);
        return game;
    }

    static LevelSelectScreen screen() {
        return (LevelSelectScreen) ScreenRouter.screen;
    }

    static String levels(int world) {
        StringBuilder s = new StringBuilder();
        // Each of the world's level nodes gives 'o' when unlocked and 'x' when locked, in list
        // order, e.g. "oxxxx" when only the first is open.
        for (Object o : ((WorldLevels) screen().worldLevels.get(world - 1)).levels.items) {
            s.append(((LevelNode) o).unlocked ? 'o' : 'x');
        }
        return s.toString();
    }

    static boolean worldOpen(int world) {
        return ((WorldNode) screen().worldNodes.get(world - 1)).unlocked;
    }

    /** Each world node a screen width right of the one before, as the strip is built. */
    static void assertEvenlySpaced() {
        // Compares nodes 1 to 8 with the one before, so nine nodes are checked, and the gap must
        // be exactly 800 (delta 0).
        for (int i = 1; i < 9; i++) {
            WorldNode node = (WorldNode) screen().worldNodes.get(i);
            assertEquals(800, node.position.x - ((WorldNode) screen().worldNodes.get(i - 1)).position.x, 0);
        }
    }

    @Test
    public void splashIgnoresInputAndLastsFourSeconds() {
        GameDriver game = new GameDriver();
        game.tap(400, 240);
        game.back();
        game.key(118);
        // The tap, back and key sent during the splash change nothing: it is still up at 3800 ms,
        // and at 4100 the strip opens on world 1 in mode 2001.
        game.waitMs(3800);
        assertTrue(ScreenRouter.screen instanceof SplashScreen);
        game.waitMs(300);
        assertEquals(1, screen().currentWorld);
        assertEquals(2001, screen().mode);
    }

    @Test
    public void stripMovesByKeysSwipesAndArrowsAndLockedWorldStaysShut() {
        GameDriver game = levelSelect(1, 1);
        game.key(118);
        game.waitMs(1000);
        assertEquals(2, screen().currentWorld);
        game.key(119);
        game.waitMs(1000);
        assertEquals(1, screen().currentWorld);
        // A leftward drag of 400 moves to the next world, and the rightward drag back returns to
        // world 1.
        game.drag(600, 200, 200, 210);
        game.waitMs(1000);
        assertEquals(2, screen().currentWorld);
        game.drag(200, 200, 600, 200);
        game.waitMs(1000);
        assertEquals(1, screen().currentWorld);
        // Taps near the bottom corners step the strip, 760 forward and 40 back.
        game.tap(760, 440);
        game.waitMs(1000);
        assertEquals(2, screen().currentWorld);
        // At progress 1 world 2 is locked, so tapping its centre node leaves the mode at 2001.
        game.tap(400, 200);
        assertEquals(2001, screen().mode);
        game.tap(40, 440);
        game.waitMs(1000);
        assertEquals(1, screen().currentWorld);
        assertEvenlySpaced();
    }

    @Test
    public void openingWorldOneAndPickingLevelOne() {
        GameDriver game = levelSelect(1, 1);
        game.tap(400, 200);
        assertEquals(2002, screen().mode);
        assertEquals("oxxxx", levels(1));
        // The tap at (340, 160) changes nothing. The tap at (140, 165) selects 1-1, the only open
        // level.
        game.tap(340, 160);
        assertEquals(2002, screen().mode);
        game.tap(140, 165);
        assertEquals(1, LevelState.world);
        assertEquals(1, LevelState.level);
    }

    @Test
    public void backReturnsToStripThenGoesHome() {
        GameDriver game = levelSelect(1, 1);
        LevelSelectScreen first = screen();
        game.tap(400, 200);
        // The first back returns the same screen object to mode 2001. The second, after one frame,
        // leaves a different LevelSelectScreen instance, also in 2001.
        game.back();
        assertSame(first, screen());
        assertEquals(2001, screen().mode);
        game.back();
        game.frames(1);
        assertNotSame(first, screen());
        assertEquals(2001, screen().mode);
    }

    @Test
    public void savedProgressScrollsToItsWorld() {
        GameDriver game = levelSelect(12, 1);
        // Progress 12 starts the strip scrolling on its own, and after 5000 ms it has stopped on
        // world 3 with two of its levels open.
        assertTrue(screen().scrolling);
        game.waitMs(5000);
        assertEquals(3, screen().currentWorld);
        assertEvenlySpaced();
        game.tap(400, 200);
        assertEquals(2002, screen().mode);
        assertEquals("ooxxx", levels(3));
        // a touch on a node already left of centre stops the scroll there
        game = levelSelect(12, 1);
        // Tapping x 72 after 1600 ms stops the scroll on world 2, and the nodes stay 800 apart.
        game.waitMs(1600);
        game.tap(72, 200);
        assertEquals(2, screen().currentWorld);
        assertEvenlySpaced();
    }

    @Test
    public void unlockEdges() {
        // Each call builds a new driver over new preferences. At progress 5 and bonus 0 all of
        // world 1 is open and worlds 2 and 8 are shut. At 6 with bonus 1 worlds 2 and 8 open on
        // their first level. At 35 world 7 is open but 9 is not, and at 36 world 9 opens.
        levelSelect(5, 0);
        assertFalse(worldOpen(2));
        assertEquals("ooooo", levels(1));
        assertFalse(worldOpen(8));
        assertEquals("xxxxx", levels(8));
        levelSelect(6, 1);
        assertTrue(worldOpen(2));
        assertEquals("oxxxx", levels(2));
        assertTrue(worldOpen(8));
        assertEquals("oxxxx", levels(8));
        levelSelect(35, 1);
        assertTrue(worldOpen(7));
        assertFalse(worldOpen(9));
        assertEquals("xxxxx", levels(9));
        levelSelect(36, 1);
        assertTrue(worldOpen(9));
        assertEquals("oxxxx", levels(9));
    }
}
