/*
 * Each test drives a real play screen through GameDriver, frame by frame, and checks actors'
 * positions, animation states and shield counts against numbers traced from their speeds. The
 * helpers share state: play sets game and p, emptyLevel must come before spawn, spark adds
 * straight to GameFlags.projectiles, and until fails the test if its condition never holds.
 * Positions mix screen and world units, which worldX joins by adding the level's scroll.
 */
package com.mirafen.actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.mirafen.core.Actor;
import com.mirafen.core.EffectTimeline;
import com.mirafen.core.Vector2;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The level objects and enemies SpawnFactory builds, each met by the player as the play screen
 * plays them: first each kind's own behaviour, then the rules they share. Most tests empty level
 * 1-1 (spawn at column 3, floor top at y 416, gaps at columns 17-19) and build their actors there.
 */
@RunWith(RobolectricTestRunner.class)
public class ActorsTest {
    /**
     * The floor top: row 12 is the last open row, so its bottom is 13 tiles of 32, y 416, and
     * actors spawned on row 12 stand on it.
     */
    static final int FLOOR = 13 * 32;
    GameDriver game;
    Player p;

    Player play(int world, int level) {
        game = PlayTest.start(1, world, level);
        // Thirty frames let the level start and the player settle before the test reads
        // GameState.player.
        game.frames(30);
        return p = GameState.player;
    }

    /** Level 1-1 with its objects gone and the switches off. */
    void emptyLevel() {
        play(1, 1);
        // Clearing the actors removes everything the level placed, and turning both switches off
        // gives the switch-driven actors a fixed starting state.
        com.mirafen.core.GameFlags.instance.actors.clear();
        GameState.switches.forward = GameState.switches.reverse = false;
    }

    /** The actor SpawnFactory builds for id at the cell, as the level does. */
    Actor spawn(int id, int row, int col) {
        SpawnFactory.createObject(id, row, col);
        // Relies on createObject appending its actor at the end of the list.
        return com.mirafen.core.GameFlags.instance.actors.get(com.mirafen.core.GameFlags.instance.actors.size() - 1);
    }

    /** A live spark of the player's, resting on the actor. */
    SparkEffect spark(Actor a) {
        SparkEffect s = new SparkEffect();
        // A projectile with zero velocity, acceleration and displacement stays where it is put, on
        // the actor, so the next frame's collision check finds it there.
        s.typeId = 2001;
        s.worldPosition = new Vector2(a.screenPosition.x + level().scrollX, a.screenPosition.y + level().scrollY);
        s.screenPosition = new Vector2(a.screenPosition.x, a.screenPosition.y);
        s.velocity = new Vector2();
        s.acceleration = new Vector2();
        s.displacement = new Vector2();
        s.animator = new EffectTimeline(s);
        s.animator.addFrame(Assets.collectible7Sprite, 500);
        s.animator.addFrame(Assets.collectible8Sprite, 300);
        s.collider = new com.mirafen.core.Collider(s, 0, 0);
        // Added to the static projectiles list, the same list the play screen collides each frame.
        com.mirafen.core.GameFlags.projectiles.add(s);
        return s;
    }

    static LevelConfig level() {
        return GameState.level;
    }

    boolean present(Actor a) {
        return com.mirafen.core.GameFlags.instance.actors.contains(a);
    }

    void until(BooleanSupplier done, int frames) {
        // Steps one frame at a time and stops as soon as the condition holds; the final assert
        // fails the test if the frame budget runs out first.
        for (int i = 0; i < frames && !done.getAsBoolean(); i++) {
            game.frames(1);
        }
        assertTrue(done.getAsBoolean());
    }

    float worldX(Actor a) {
        return a.screenPosition.x + level().scrollX;
    }

    // ---- each kind ----

    @Test
    public void collectiblesAreTakenOnTouchWithTheEffectOfTheirId() {
        emptyLevel();
        // Starting the shield at 2 makes the health pickup show up as the rise to 3.
        p.shield.countdown = 2;
        Actor ammo = spawn(2, 12, 5);
        Actor health = spawn(4, 12, 7);
        Actor life = spawn(11, 12, 9);
        Actor passed = spawn(7, 12, 11);
        game.hold(Keys.RIGHT);
        // The last pickup, at column 11, is removed only after the player has walked over columns
        // 5, 7 and 9.
        until(() -> !present(passed), 200);
        assertFalse(present(ammo) || present(health) || present(life));
        assertEquals(30 + 2 * Collectible.AMMO_AMOUNT, level().ammo);
        assertEquals(3, p.shield.countdown);
        assertEquals(4, level().lives);
    }

    @Test
    public void scenerySolidBlocksAndZones() {
        emptyLevel();
        spawn(25, 12, 4);
        spawn(3, 12, 5);
        spawn(49, 12, 6);
        spawn(50, 12, 7);
        spawn(26, 12, 9);
        spawn(27, 12, 10);
        spawn(28, 11, 9);
        spawn(32, 11, 10);
        game.hold(Keys.RIGHT);
        game.waitMs(2000);
        // the two blocks stand as a wall: the player stops at their left side
        assertEquals(9 * 32 - p.collider.width() / 2, worldX(p), 1);
        p.jump(false);
        game.frames(12);
        game.release(Keys.RIGHT);
        until(() -> Player.onGround, 100);
        // The blocks fill rows 11 and 12, so their top is 11 * 32 = 352, which is FLOOR - 64.
        assertEquals(FLOOR - 64, p.collider.bottom, 1);
    }

    @Test
    public void movingTilesFollowTheSwitchesAndTurnAfterThreeTiles() {
        emptyLevel();
        SpawnFactory.createObject(41, 0, 0);
        MovingTile right = (MovingTile) spawn(80, 8, 8);
        MovingTile down = (MovingTile) spawn(88, 4, 12);
        game.frames(30);
        // At one unit a frame, the tile from column 8 has moved 30 left of its centre 8 * 32 + 16
        // = 272 while its y holds; the other tile has climbed 30.
        assertEquals(8 * 32 + 16 - 30, right.position.x, 1);
        assertEquals(right.start.y, right.position.y, 0);
        assertEquals(down.start.y - 30, down.position.y, 1);
        game.frames(100);
        assertEquals(1, right.movement.x, 0);
        // After 130 frames the tile has gone 96 units, three tiles, left, turned, and come 34
        // back: 96 + 34 = 130 at one unit a frame.
        assertEquals(right.start.x - 96 + 34, right.position.x, 2);
    }

    @Test
    public void floatingPlatformsSwayAndThe174CarriesThePlayer() {
        emptyLevel();
        Platform side = (Platform) spawn(174, 13, 3);
        Platform up = (Platform) spawn(182, 8, 8);
        Platform both = (Platform) spawn(190, 8, 12);
        float y = up.position.y;
        float x = both.position.x;
        game.frames(20);
        // Twenty frames of 3 units each move the rising platform and the two-way one by 60.
        assertEquals(y + 60, up.position.y, 0);
        assertEquals(x + 60, both.position.x, 0);
        // The platform from row 13, column 3 sits under the spawn point, so the player starts
        // standing on it.
        assertTrue(Player.onGround);
        float offset = worldX(p) - side.position.x;
        game.frames(30);
        assertEquals(offset, worldX(p) - side.position.x, 4);
        game.frames(60);
        assertTrue(side.speed.x < 0);
        // the carry lags a frame, so it trails the platform on either side by one step
        assertEquals(offset, worldX(p) - side.position.x, 7);
        // The player stays on top of the platform, whose top is FLOOR.
        assertEquals(FLOOR, p.collider.bottom, 1);
    }

    @Test
    public void pickupBringsTheCompanionWhichLeavesAfterItsTime() {
        emptyLevel();
        Pickup pickup = (Pickup) spawn(68, 12, 3);
        // The pickup is on the player's own tile, so a jump in place reaches it.
        p.jump(false);
        until(() -> p.companionActive, 80);
        assertEquals(1, pickup.animator.state);
        game.frames(60);
        // The companion trails 32 units behind the player, above its head.
        assertEquals(p.screenPosition.x - 32, p.companion.screenPosition.x, 6);
        assertTrue(p.companion.screenPosition.y < p.collider.top);
        // After 900 more frames the companion has not started to leave; it must start within the
        // next 100 frames and be gone within 200 after that, above the top of the screen.
        game.frames(900);
        assertFalse(((CompanionAI) p.companion).leaving);
        until(() -> ((CompanionAI) p.companion).leaving, 100);
        until(() -> !p.companionActive, 200);
        assertTrue(p.companion.screenPosition.y < 0);
    }

    @Test
    public void emitterFiresItsBombAtThePlayerAndTheBombGoesHome() {
        emptyLevel();
        Actor cannon = spawn(45, 7, 3);
        Bomb bomb = ((Emitter) cannon).projectile;
        // Placed at row 7 over the player's column, the bomb is dropped straight down at
        // Bomb.SPEED.
        game.frames(2);
        assertTrue(bomb.launched);
        assertEquals(0, bomb.velocity.x, 0.1f);
        assertEquals(Bomb.SPEED, bomb.velocity.y, 0.1f);
        until(() -> p.animator.state == AnimCue.HURT, 60);
        // After the hit the player's shield reads 4, and the bomb is out of play, with no
        // collider, until it is launched again.
        assertEquals(4, p.shield.countdown);
        assertFalse(bomb.launched);
        assertNull(bomb.collider);
        until(() -> bomb.launched, 120);
        // A spark on the relaunched bomb triggers it, and the bomb then stays unlaunched for at
        // least REST - 10 frames.
        spark(bomb);
        game.frames(2);
        assertTrue(bomb.triggered);
        assertFalse(bomb.launched);
        game.frames(Bomb.REST - 10);
        assertFalse(bomb.launched);
    }

    @Test
    public void slimesPatrolTheirBoxAcrossOrUpAndDown() {
        emptyLevel();
        Slime across = (Slime) spawn(120, 12, 10);
        Slime upDown = (Slime) spawn(112, 7, 6);
        // it stands on its tile's floor, at the tile's centre
        assertEquals(10 * 32 + 16, across.position.x, 0);
        assertEquals(FLOOR, across.position.y + across.collider.getHeight() / 2, 0);
        // It starts moving left at 3 units a frame.
        assertEquals(-3, across.speed.x, 0);
        float top = upDown.position.y;
        for (int i = 0; i < 200; i++) {
            game.frames(1);
            // The slack of 3 and 2 allows one frame's step past the bounds before the slime turns.
            assertTrue(across.position.x >= across.minX - 3 && across.position.x <= across.maxX + 3);
            assertTrue(upDown.position.y >= upDown.minY - 2 && upDown.position.y <= upDown.maxY + 2);
        }
        assertTrue(across.speed.x > 0 || across.position.x < 10 * 32);
        assertTrue(upDown.position.y != top);
    }

    @Test
    public void aDyingPlayerAtTheExitLosesTheLifeAndTheLevelGoesOn() {
        emptyLevel();
        spawn(270, 12, 8);
        // Puts the player on the exit's tile centre, 8 * 32 + 16 = 272 in world units, converted
        // to screen units by subtracting the scroll.
        p.screenPosition.x = 8 * 32 + 16 - level().scrollX;
        p.takeHit(0);
        game.frames(60);
        // Dying there must cost a life, yet GameState.state must stay at 203 both during the death
        // and after it.
        assertEquals(203, GameState.state);
        until(() -> !p.isDying(), 200);
        assertEquals(2, level().lives);
        game.frames(30);
        assertEquals(203, GameState.state);
    }

    @Test
    public void groundAndPlatformRiseAboveThePlayerHoldSinkAndHide() {
        emptyLevel();
        GroundActor ground = (GroundActor) spawn(144, 12, 10);
        PlatformActor platform = (PlatformActor) spawn(128, 12, 14);
        assertEquals(GameFlags.HIDDEN, ground.animator.state);
        // Both start hidden and are rising once 32 frames have passed.
        game.frames(32);
        assertEquals(GameFlags.RISE, ground.animator.state);
        assertEquals(GameFlags.RISE, platform.animator.state);
        until(() -> ground.animator.state == GameFlags.DEFAULT_INT, 60);
        game.frames(90);
        // Once settled, the ground sits 4.5 tiles (144 units) above the player's y and the
        // platform 3 tiles (96 units).
        assertEquals(p.screenPosition.y - 4.5f * 32, ground.screenPosition.y, 2);
        assertEquals(p.screenPosition.y - 3 * 32, platform.screenPosition.y, 2);
        until(() -> ground.phase == 1, 60);
        until(() -> ground.animator.state == GameFlags.SINK, 60);
        until(() -> ground.animator.state == GameFlags.HIDDEN, 120);
        // Hidden means fully below the 480-unit screen; from there it rises again.
        assertTrue(ground.screenPosition.y > 480);
        until(() -> ground.animator.state == GameFlags.RISE, 40);
    }

    @Test
    public void dormantWalkerWakesOnAHitAndPatrolsWithItsRumble() {
        emptyLevel();
        Walker walker = (Walker) spawn(192, 12, 10);
        // A dormant walker has no speed and stays on its tile centre, 336, for ten frames.
        assertEquals(0, walker.jumpSpeed, 0);
        game.frames(10);
        assertEquals(10 * 32 + 16, walker.position.x, 0);
        spark(walker);
        game.frames(2);
        // The spark wakes it: it takes typeId 191 with 5 shield points, plays the active
        // animation, sets off left at 5 units a frame and starts the rumble.
        assertEquals(191, walker.typeId);
        assertEquals(5, walker.shield.countdown);
        assertEquals(Constants.activeAnim, walker.animator.state);
        assertEquals(-5, walker.jumpSpeed, 0);
        assertTrue(SoundPlayer.isPlaying(Constants.rumbleSound));
        game.frames(10);
        // Ten frames at 5 units is 50, so it ends more than 40 left of where it stood.
        assertTrue(walker.position.x < 10 * 32 + 16 - 40);
    }

    @Test
    public void flyersBirdsAndRatsPatrolOrStandFacingThePlayer() {
        emptyLevel();
        FlyingActor flyer = (FlyingActor) spawn(183, 12, 10);
        FlyingActor hoverer = (FlyingActor) spawn(184, 12, 12);
        BirdActor walker = (BirdActor) spawn(175, 12, 8);
        BirdActor stander = (BirdActor) spawn(176, 12, 14);
        DropActor rat = (DropActor) spawn(151, 12, 16);
        float x = flyer.position.x;
        float bird = walker.position.x;
        game.frames(30);
        // Thirty frames move the flyer 24 units left, 0.8 a frame, and the walking bird 45 units
        // right, 1.5 a frame.
        assertEquals(x - 24, flyer.position.x, 0.5f);
        assertEquals(bird + 45, walker.position.x, 0.5f);
        // With the player at column 3, left of all three, they are flipped; moving the player to x
        // 700, on their right, unflips them within two frames.
        assertTrue(hoverer.skeleton.flipX && stander.skeleton.flipX && rat.skeleton.flipX);
        // The hoverer keeps its tile centre, 12 * 32 + 16 = 400.
        assertEquals(12 * 32 + 16, hoverer.position.x, 0);
        p.screenPosition.x = 700;
        game.frames(2);
        assertFalse(hoverer.skeleton.flipX || stander.skeleton.flipX || rat.skeleton.flipX);
    }

    @Test
    public void snowFallsAndDriftsInTheSnowyWorlds() {
        play(6, 1);
        Snowfall snow = ((PlayScreen) ScreenRouter.screen).snowfall;
        // flakes start above the top and enter gradually
        for (Vector2 flake : snow.flakes) {
            assertTrue(flake.y < 480);
        }
        float x = snow.flakes[0].x;
        float y = snow.flakes[0].y;
        game.frames(10);
        // Each frame a flake drifts 1.2 left and falls 3 times its own speed, so after 10 frames
        // it is 12 further left and 30 times its speed further down.
        assertEquals(x - 10 * (1 + 0.2f), snow.flakes[0].x, 0.01f);
        assertEquals(y + 10 * 3 * snow.speeds[0], snow.flakes[0].y, 0.01f);
        play(1, 1);
        // Worlds without snow build no snowfall at all.
        assertNull(((PlayScreen) ScreenRouter.screen).snowfall);
    }

    // ---- shared rules ----

    @Test
    public void eachSparkSpendsOneShieldPointAndTheLastLaunchesOffTheScreen() {
        emptyLevel();
        Actor beetle = spawn(167, 12, 10);
        Actor flyer = spawn(183, 12, 14);
        Actor guard = spawn(54, 12, 20);
        Actor platform = spawn(128, 12, 24);
        game.frames(2);
        SparkEffect first = spark(beetle);
        spark(flyer);
        spark(guard);
        game.frames(10);
        // One spark leaves the beetle and the guard at 1 shield point each, while the flyer drops
        // to 0 and is squashed.
        assertEquals(1, beetle.shield.countdown);
        assertEquals(1, guard.shield.countdown);
        assertEquals(1, first.animator.state);
        assertEquals(0, flyer.shield.countdown);
        assertEquals(AnimCue.SQUASHED, flyer.animator.state);
        float y = flyer.screenPosition.y;
        game.frames(10);
        // Once squashed, it launches: its y shrinks, so it first moves up the screen.
        assertTrue(flyer.screenPosition.y < y);
        spark(beetle);
        game.frames(2);
        // The beetle's second spark empties its shield, and both launched actors leave the actor
        // list within 200 frames.
        assertEquals(AnimCue.SQUASHED, beetle.animator.state);
        until(() -> !present(beetle) && !present(flyer), 200);
        game.frames(60);
        spark(platform);
        game.frames(2);
        // The platform at column 24 needs only one spark to reach 0.
        assertEquals(0, platform.shield.countdown);
        assertEquals(AnimCue.SQUASHED, platform.animator.state);
    }

    @Test
    public void theCompanionOrTheBossDefeatLaunchesInsteadOfHurting() {
        emptyLevel();
        // With the companion active, touching the bird at the spawn column squashes it, and the
        // player's shield stays at 4.
        p.companionActive = true;
        Actor bird = spawn(176, 12, 3);
        Actor walker = spawn(191, 12, 20);
        Actor dormant = spawn(192, 12, 22);
        game.frames(2);
        assertEquals(AnimCue.SQUASHED, bird.animator.state);
        assertEquals(4, p.shield.countdown);
        // Boss.defeated knocks out the active walker within two frames; the flag is static, so it
        // is reset before the next step.
        Boss.defeated = true;
        game.frames(2);
        assertEquals(Constants.knockedOutAnim, walker.animator.state);
        Boss.defeated = false;
        // a spark that meets the knocked-out dormant one as it falls leaves it falling
        spark(dormant);
        game.frames(2);
        assertEquals(Constants.knockedOutAnim, dormant.animator.state);
    }

    /** The world position field every stompable kind keeps. */
    static Vector2 position(Actor a) throws ReflectiveOperationException {
        // The field is declared at different levels of the class hierarchy, so each superclass is
        // searched in turn.
        for (Class<?> c = a.getClass(); ; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField("position");
                f.setAccessible(true);
                return (Vector2) f.get(a);
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
        }
    }

    /** Jumps and, as the player comes down, puts the actor under its feet; true if it bounced. */
    boolean landOn(Actor a) throws ReflectiveOperationException {
        // Waits for a steady start: on the ground and not in the hurt animation from an earlier
        // touch.
        until(() -> Player.onGround && p.animator.state != AnimCue.HURT, 120);
        p.jump(false);
        // A positive velocity.y is the descent, and a bottom within 50 of FLOOR means the feet are
        // close to landing.
        until(() -> p.velocity.y > 0 && p.collider.bottom > FLOOR - 50, 60);
        position(a).x = worldX(p);
        a.screenPosition.x = p.screenPosition.x;
        // The collider is refreshed at once, so the next frame's collision check sees the actor in
        // its new place.
        a.collider.update(a, a.paddingX, a.paddingY);
        for (int i = 0; i < 12; i++) {
            game.frames(1);
            // A bounce shows as velocity.y turning negative, upward, within 12 frames.
            if (p.velocity.y < 0) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aStompBouncesOncePerDescent() throws ReflectiveOperationException {
        emptyLevel();
        // Every kind must bounce the player; removing each actor before the next leaves only one
        // actor under the feet at a time.
        for (int id : new int[] {159, 152, 167, 120, 158, 55, 183, 175, 151, 191}) {
            Actor a = spawn(id, 12, 12);
            assertTrue("id " + id, landOn(a));
            if (a instanceof SmallEnemy) {
                assertEquals("id " + id, AnimCue.SQUASHED, a.animator.state);
            } else {
                // the other kinds take no notice of a stomp
                assertTrue("id " + id, a.shield.countdown > 0 && a.animator.state != AnimCue.SQUASHED);
            }
            com.mirafen.core.GameFlags.instance.actors.remove(a);
        }
        Bomb bomb = ((Emitter) spawn(45, 2, 12)).projectile;
        bomb.launch();
        bomb.velocity.x = bomb.velocity.y = 0;
        // The bomb is stopped and set 7 units above the floor so the player can come down on it.
        bomb.position.y = FLOOR - 7;
        assertTrue(landOn(bomb));
        assertTrue(bomb.triggered);
        // a bird stays, so the player bounces on it once on each descent, and never lands
        BirdActor bird = (BirdActor) spawn(176, 12, 13);
        assertTrue(landOn(bird));
        int bounces = 0;
        for (int i = 0; i < 120; i++) {
            float vy = p.velocity.y;
            game.frames(1);
            // A bounce is counted when the velocity turns from falling to rising; four bounces in
            // 120 frames, never landing and a shield still at 4 show the bird gives one bounce per
            // descent and no damage.
            if (vy > 0 && p.velocity.y < 0) {
                bounces++;
            }
        }
        assertEquals(4, bounces);
        assertFalse(Player.onGround);
        assertEquals(4, p.shield.countdown);
    }

    @Test
    public void touchesHurtByTheTierPlayerGivesEachKind() {
        // Each pair is an id and the shield points a touch costs: {191, 2} leaves 4 - 2 = 2, while
        // {268, 0} leaves all 4.
        int[][] tiers = {{191, 2}, {168, 2}, {136, 2}, {175, 2}, {144, 2}, {151, 2}, {166, 2}, {192, 1}, {120, 1},
            {167, 1}, {159, 1}, {152, 1}, {128, 1}, {176, 1}, {183, 1}, {158, 1}, {54, 1}, {268, 0}};
        emptyLevel();
        for (int[] tier : tiers) {
            com.mirafen.core.GameFlags.instance.actors.clear();
            // Reset for every actor so the previous touch's damage and hit stun do not carry over.
            p.shield.countdown = 4;
            p.hitStunned = false;
            Actor a = spawn(tier[0], 12, 4);
            if (a instanceof GroundActor || a instanceof PlatformActor) {
                // Ground and platform actors are put straight into DEFAULT_INT, the state they
                // reach after rising, rather than starting hidden.
                a.animator.play(GameFlags.DEFAULT_INT, false, 1);
            }
            // Set four units right of the player at the same height, with the collider updated, so
            // isHitBy can be called directly without waiting for a frame.
            a.screenPosition.x = p.screenPosition.x + 4;
            a.screenPosition.y = p.screenPosition.y;
            a.collider.update(a, a.paddingX, a.paddingY);
            a.isHitBy(p);
            assertEquals("id " + tier[0], 4 - tier[1], p.shield.countdown);
            // Forty frames between actors let the effects of the last touch play out.
            game.frames(40);
        }
    }

    @Test
    public void walkersTurnAtLedgesAndWalls() {
        emptyLevel();
        // A solid tile at row 12, column 8 makes a wall on the left; the gap from column 17 is the
        // ledge on the right.
        level().tiles[12][8] = LevelConfig.SOLID;
        Actor beetle = spawn(167, 12, 14);
        Actor walker = spawn(191, 12, 12);
        Actor flyer = spawn(183, 12, 10);
        Actor spider = spawn(152, 12, 15);
        Actor bird = spawn(175, 12, 11);
        Actor guard = spawn(54, 12, 13);
        Actor[] walkers = {beetle, walker, flyer, spider, bird, guard};
        float[] last = new float[walkers.length];
        for (int i = 0; i < walkers.length; i++) {
            last[i] = worldX(walkers[i]);
        }
        boolean[] left = new boolean[walkers.length];
        boolean[] right = new boolean[walkers.length];
        for (int frame = 0; frame < 400; frame++) {
            game.frames(1);
            for (int i = 0; i < walkers.length; i++) {
                float x = worldX(walkers[i]);
                // Each walker must stay strictly between the wall's right side, 9 * 32 = 288, and
                // the ledge at 17 * 32 = 544.
                assertTrue(walkers[i].getClass().getSimpleName() + " at " + x, x > 9 * 32 && x < 17 * 32);
                left[i] |= x < last[i];
                right[i] |= x > last[i];
                last[i] = x;
            }
        }
        for (int i = 0; i < walkers.length; i++) {
            // Moving both ways within 400 frames shows that each walker turned at least once.
            assertTrue(walkers[i].getClass().getSimpleName() + " turns", left[i] && right[i]);
        }
    }
}
