/*
 * Plays the game under Robolectric through GameDriver and checks its movement, jumps, dodges,
 * damage, scrolling, tile collision, lives and level progress. Most tests reach a level the same
 * way. start takes the level select from MenuTest with a saved progress, sets the static
 * LevelState world and level, and switches the screen. It then runs frames until GameState.state
 * is 203, and play adds 30 more frames before returning the player. Assertions read the game's
 * static state directly (GameState, LevelState, ScreenRouter, GameFlags, Player.onGround), so each
 * check sees the effect of the driver call just before it.
 */
package com.mirafen.actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.mirafen.core.GameFlags;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    /**
     * Set by play or by the test itself; land and fallIntoGap use it, so one of those must have
     * run first.
     */
    GameDriver game;

    /** Starts world-level with the given saved progress as the level select does, and waits for play (phase 203). */
    static GameDriver start(int progress, int world, int level) {
        GameDriver game = MenuTest.levelSelect(progress, 1);
        LevelState.world = world;
        LevelState.level = level;
        ScreenRouter.setScreen(602);
        // Capped at 300 frames, so a level that never reaches phase 203 fails the assertion below
        // instead of hanging the run.
        for (int i = 0; i < 300 && GameState.state != 203; i++) {
            game.frames(1);
        }
        assertEquals(203, GameState.state);
        return game;
    }

    Player play(int world, int level) {
        game = start(1, world, level);
        // These 30 frames pass before any test input, so every test that uses play starts at the
        // same frame count after phase 203.
        game.frames(30);
        return GameState.player;
    }

    static LevelConfig level() {
        return GameState.level;
    }

    /** Runs frames until the player stands again. */
    void land(Player p) {
        // Capped at 200 frames, so a player that never lands fails the assertion instead of
        // looping; it checks the static Player.onGround, not anything on p.
        for (int i = 0; i < 200 && !Player.onGround; i++) {
            game.frames(1);
        }
        assertTrue(Player.onGround);
    }

    @Test
    public void pickingLevelOneWalksInAndRunsRightWithTheLevelScrolling() {
        game = MenuTest.levelSelect(1, 1);
        game.tap(400, 200);
        game.tap(140, 165);
        assertTrue(ScreenRouter.screen instanceof PlayScreen);
        game.frames(5);
        assertEquals(203, GameState.state);
        Player p = GameState.player;
        game.hold(Keys.RIGHT);
        game.waitMs(1000);
        assertEquals(AnimCue.STAND, p.animator.state);
        // One second of holding right must both push the speed past 5 and move scrollX above 0;
        // after release, 1.5 seconds bring the cue back to IDLE.
        assertTrue(p.velocity.x > 5);
        assertTrue(level().scrollX > 0);
        game.release(Keys.RIGHT);
        game.waitMs(1500);
        assertEquals(AnimCue.IDLE, p.animator.state);
    }

    @Test
    public void entryLevelWalksInThenScrollsByItself() {
        game = MenuTest.levelSelect(1, 1);
        LevelState.world = 1;
        LevelState.level = 3;
        ScreenRouter.setScreen(602);
        game.frames(1);
        assertEquals(202, GameState.state);
        assertTrue(GameState.player.screenPosition.x < 0);
        game.waitMs(2000);
        assertEquals(203, GameState.state);
        float scroll = level().scrollX;
        game.waitMs(500);
        // The expected gain over the 500 ms wait is 30 * 1.5 = 45, within 2, with no key held.
        assertEquals(scroll + 30 * 1.5f, level().scrollX, 2);
    }

    @Test
    public void jumpLeavesTheGroundAirJumpsOnceAndLandsOnTiles() {
        Player p = play(1, 1);
        float ground = p.screenPosition.y;
        game.key(Keys.SPACE);
        assertFalse(Player.onGround);
        assertEquals(AnimCue.JUMP1, p.animator.state);
        game.frames(10);
        game.key(Keys.SPACE);
        assertEquals(-12 + 0.5f, p.velocity.y, 0.01f);
        game.frames(5);
        game.key(Keys.SPACE);
        // A third press must not reset the speed again: the air jump above left velocity.y at -12
        // + 0.5 = -11.5, and here it has to stay above -10.
        assertTrue(p.velocity.y > -10);
        land(p);
        // Landing must put the player within 0.5 of the starting height, so the floor tiles stop
        // the fall at the same row.
        assertEquals(ground, p.screenPosition.y, 0.5f);
    }

    @Test
    public void dodgeDashesOnTheGroundAndThrowsASparkInTheAir() {
        Player p = play(1, 1);
        game.key(Keys.X);
        assertEquals(AnimCue.DASH, p.animator.state);
        game.waitMs(300);
        assertEquals(1, GameFlags.projectiles.size());
        game.waitMs(1000);
        assertEquals(0, GameFlags.projectiles.size());
        game.key(Keys.SPACE);
        game.waitMs(500);
        game.key(Keys.X);
        assertEquals(1, GameFlags.projectiles.size());
        SparkEffect spark = (SparkEffect) GameFlags.projectiles.get(0);
        float x = spark.screenPosition.x;
        game.waitMs(600);
        assertTrue(spark.screenPosition.x > x + 50);
        assertEquals(1, spark.animator.state);
        game.waitMs(300);
        assertTrue(GameFlags.projectiles.isEmpty());
        assertEquals(28, level().ammo);
    }

    @Test
    public void drinkRefillsHealth() {
        Player p = play(1, 1);
        p.shield.countdown = 1;
        game.key(Keys.D);
        // In these tests countdown behaves as the player's health: drinking and respawning set it
        // to 4, and touching some walkers lowers it.
        assertEquals(4, p.shield.countdown);
        assertEquals(AnimCue.DRINK, p.animator.state);
    }

    /** Puts the player over the first gap of 1-1 and lets it fall. */
    void fallIntoGap(Player p) {
        // Tile column 18 is turned into a screen x by subtracting the scroll, since screenPosition
        // is relative to the view; with tileSize 32 and scrollX 0 the player goes to x 576.
        p.screenPosition.x = 18 * LevelConfig.tileSize - level().scrollX;
        game.waitMs(1500);
    }

    @Test
    public void fallingOutCostsALifeAndRespawnsAtTheSpawnPoint() {
        Player p = play(1, 1);
        fallIntoGap(p);
        assertEquals(2, level().lives);
        assertEquals(AnimCue.DEATH_FALL, p.animator.state);
        game.waitMs(2500);
        // 3 * 32 + 16 = 112 is the middle of tile column 3 when tiles are 32 wide, the respawn x
        // this test expects.
        assertEquals(3 * 32 + 16, p.screenPosition.x, 0.5f);
        assertEquals(4, p.shield.countdown);
        game.frames(5);
        assertEquals(203, GameState.state);
    }

    @Test
    public void withNoLivesLeftTheGameReturnsToTheLevelSelect() {
        Player p = play(1, 1);
        // With one life left, the single fall below ends the game rather than respawning.
        level().lives = 1;
        fallIntoGap(p);
        game.waitMs(3300);
        assertEquals(0, level().lives);
        assertFalse(GameState.instance.won);
        assertTrue(GameState.instance.resultFrames > 0);
        game.waitMs(3100);
        assertTrue(ScreenRouter.screen instanceof LevelSelectScreen);
        // A loss leaves the saved progress at 1, where levelSelect started it.
        assertEquals(1, ScreenRouter.progress);
    }

    @Test
    public void reachingTheExitEndsTheLevelAndOpensTheNext() {
        Player p = play(1, 1);
        // Moves the scroll to the level width minus 800 and the player to screen x 600, so holding
        // right for 1.5 seconds reaches the exit.
        level().scrollX = level().width - 800;
        p.screenPosition.x = 600;
        game.hold(Keys.RIGHT);
        game.waitMs(1500);
        assertEquals(206, GameState.state);
        game.waitMs(1500);
        assertTrue(GameState.instance.won);
        assertEquals(2, ScreenRouter.progress);
        game.waitMs(3100);
        game.release(Keys.RIGHT);
        game.tap(400, 200);
        assertEquals("ooxxx", MenuTest.levels(1));
    }

    @Test
    public void everyLevelLoadsAndStarts() {
        // Nine worlds of five levels, 45 starts in one test; each play goes through
        // MenuTest.levelSelect again before loading.
        for (int world = 1; world <= 9; world++) {
            for (int level = 1; level <= 5; level++) {
                play(world, level);
                assertTrue(Player.onGround);
            }
        }
    }

    @Test
    public void jumpFormsFollowTheCueOnTheGround() {
        Player p = play(1, 1);
        game.hold(Keys.RIGHT);
        game.frames(10);
        // A direct jump(true) after ten frames of running right gives JUMP2 and a velocity.y
        // within 0.6 of -20, unlike the JUMP1 that the key press gives.
        p.jump(true);
        assertEquals(AnimCue.JUMP2, p.animator.state);
        assertEquals(-20, p.velocity.y, 0.6f);
    }

    @Test
    public void reversingAtSpeedSlidesThenTurns() {
        Player p = play(1, 1);
        game.hold(Keys.RIGHT);
        game.waitMs(500);
        game.release(Keys.RIGHT);
        game.hold(Keys.LEFT);
        // Right after turning, the cue is SLIDE and the root bone still faces right (flipX false);
        // 700 ms later it is flipped and the cue is STAND.
        assertEquals(AnimCue.SLIDE, p.animator.state);
        assertFalse(p.rootBone.flipX);
        game.waitMs(700);
        assertTrue(p.rootBone.flipX);
        assertEquals(AnimCue.STAND, p.animator.state);
    }

    @Test
    public void hurtStunsAndDamageFollowsTheToucher() {
        Player p = play(1, 1);
        Walker walker = new Walker();
        walker.typeId = 191;
        walker.screenPosition = new com.mirafen.core.Vector2(p.screenPosition.x + 10, p.screenPosition.y);
        // Worked trace: type 191 drops countdown to 2; a second touch at once leaves it at 2 while
        // HURT; after 2 s, type 192 takes it to 1; after 2 s more, type 270 leaves it at 1.
        p.bumpInto(walker);
        assertEquals(2, p.shield.countdown);
        assertEquals(AnimCue.HURT, p.animator.state);
        p.bumpInto(walker);
        assertEquals(2, p.shield.countdown);
        game.waitMs(2000);
        walker.typeId = 192;
        p.bumpInto(walker);
        assertEquals(1, p.shield.countdown);
        game.waitMs(2000);
        walker.typeId = 270;
        p.bumpInto(walker);
        assertEquals(1, p.shield.countdown);
    }

    @Test
    public void levelScrollsOnlyPastTheDeadZone() {
        Player p = play(1, 1);
        // scrollMaxX is where scrolling begins: 20 short of it, one frame leaves scrollX at 0; 30
        // past it, the level scrolls more than 20 and the player is put back within 1 of
        // scrollMaxX.
        p.screenPosition.x = p.scrollMaxX - 20;
        game.frames(1);
        assertEquals(0, level().scrollX, 0);
        p.screenPosition.x = p.scrollMaxX + 30;
        game.frames(1);
        assertTrue(level().scrollX > 20);
        assertEquals(p.scrollMaxX, p.screenPosition.x, 1);
    }

    @Test
    public void tilesStopThePlayerAtWallsCeilingsAndFloors() {
        Player p = play(1, 1);
        int row = 12;
        // Two stacked solid tiles in column 8, rows 12 and 11, make a wall; with 32-wide tiles,
        // the player's level x must stop at 256 minus half the collider width.
        level().tiles[row][8] = LevelConfig.SOLID;
        level().tiles[row - 1][8] = LevelConfig.SOLID;
        game.hold(Keys.RIGHT);
        game.waitMs(1500);
        assertEquals(8 * 32 - p.collider.width() / 2, p.screenPosition.x + level().scrollX, 1);
        game.release(Keys.RIGHT);
        game.waitMs(1500);
        // A solid tile in row 9 above the player's column is a ceiling: during the jump the
        // collider top must stay at least 10 * 32 - 1 = 319, and landing puts its bottom at 13 *
        // 32 = 416.
        level().tiles[9][(int) (p.screenPosition.x + level().scrollX) / 32] = LevelConfig.SOLID;
        game.key(Keys.SPACE);
        game.frames(20);
        assertTrue(p.collider.top >= 10 * 32 - 1);
        land(p);
        assertEquals(13 * 32, p.collider.bottom, 1);
    }

    @Test
    public void finishingALevelRaisesProgressOrBonus() {
        GameDriver game = MenuTest.levelSelect(7, 1);
        LevelState.world = 1;
        LevelState.level = 5;
        // Progress never drops in this sequence: from 7, finishing 1-5 keeps 7, 2-5 raises it to
        // 11 and 9-1 to 37; 8-2 then sets bonus to 3 and leaves 37, and 9-5 raises it to 40.
        GameState.endLevel();
        assertEquals(7, ScreenRouter.progress);
        LevelState.world = 2;
        GameState.endLevel();
        assertEquals(11, ScreenRouter.progress);
        LevelState.world = 9;
        LevelState.level = 1;
        GameState.endLevel();
        assertEquals(37, ScreenRouter.progress);
        LevelState.world = 8;
        LevelState.level = 2;
        GameState.endLevel();
        assertEquals(3, ScreenRouter.bonus);
        assertEquals(37, ScreenRouter.progress);
        LevelState.world = 9;
        LevelState.level = 5;
        GameState.endLevel();
        assertEquals(40, ScreenRouter.progress);
        game.back();
    }
}
