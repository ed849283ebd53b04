/*
 * Covers the boss fight: sparks spending the boss's shield, the pause while it flashes, the attack
 * collider for each pattern group, contact damage, jump speeds by tile gap and minion spawning.
 * Each test starts a level through PlayTest.start and then either renders frames or sets the
 * boss's counters and calls update or isHitBy directly. The find and count helpers scan
 * GameFlags.instance.actors, and spark puts a SparkEffect straight into GameFlags.projectiles.
 * Boss.attackPattern, Boss.defeated and Player.onGround are static, so values a test writes stay
 * set for the calls that follow.
 */
package com.mirafen.actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mirafen.core.Actor;
import com.mirafen.core.Collider;
import com.mirafen.core.EffectTimeline;
import com.mirafen.core.GameFlags;
import com.mirafen.core.Vector2;
import com.mirafen.engine.RandomUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BossTest {
    /**
     * Set by play and used by the tests to advance frames.
     */
    GameDriver game;

    /**
     * Progress is the saved progress value; world and level pick the stage, e.g. (45, 3, 5) opens
     * 3-5 with far-advanced progress.
     */
    Player play(int progress, int world, int level) {
        game = PlayTest.start(progress, world, level);
        return GameState.player;
    }

    /**
     * Returns the first match in actor-list order, subclasses included, or null when none is
     * present.
     */
    static <T extends Actor> T find(Class<T> type) {
        for (Actor a : GameFlags.instance.actors) {
            if (type.isInstance(a)) {
                return type.cast(a);
            }
        }
        return null;
    }

    /**
     * Uses isInstance like find, so subclasses are counted as well.
     */
    static int count(Class<?> type) {
        int n = 0;
        for (Actor a : GameFlags.instance.actors) {
            n += type.isInstance(a) ? 1 : 0;
        }
        return n;
    }

    /** A live spark (its first frame showing), still, at the screen point, among the player's sparks. */
    static SparkEffect spark(float x, float y) {
        SparkEffect s = new SparkEffect();
        s.typeId = 2001;
        // The world position is the screen point plus the level scroll, so the two coordinates
        // name the same place whatever the camera offset.
        s.worldPosition = new Vector2(x + GameState.level.scrollX, y + GameState.level.scrollY);
        s.screenPosition = new Vector2(x, y);
        // Velocity, acceleration and displacement start at zero, so the spark stays where it was
        // placed.
        s.velocity = new Vector2();
        s.acceleration = new Vector2();
        s.displacement = new Vector2();
        s.animator = new EffectTimeline(s);
        s.animator.addClip(EffectId.SPARK, 500);
        s.animator.addClip(EffectId.SPARK_FADE, 300);
        s.collider = new Collider(s, 0, 0);
        // Added to the player's projectiles and not to GameFlags.instance.actors, so find and
        // count never see it.
        GameFlags.projectiles.add(s);
        return s;
    }

    static void sparkOnHitbox() {
        // The spark lands at the hitbox centre, e.g. left 100, right 140, top 50, bottom 90 gives
        // (120, 70).
        Collider box = find(BossHitbox.class).collider;
        spark((box.left + box.right) / 2, (box.top + box.bottom) / 2);
    }

    @Test
    public void sparksOnTheHitboxUntilTheShieldIsGoneEndTheFightAndOpenTheNextWorld() {
        play(5, 1, 5);
        Boss boss = find(Boss.class);
        assertEquals(7, boss.shield.countdown);
        assertTrue(SoundPlayer.isPlaying(Constants.music));
        // Lowering the countdown from 7 to 2 means two hits end the fight.
        boss.shield.countdown = 2;
        sparkOnHitbox();
        // 130 frames let the flashing that follows a hit run out. The next test shows that a spark
        // 60 frames after a hit spends nothing, and that flashing has ended by 130.
        game.frames(130);
        assertEquals(1, boss.shield.countdown);
        sparkOnHitbox();
        game.frames(1);
        // The hit that brings the shield to 0 sets Boss.defeated and starts the death animation on
        // the same frame.
        assertEquals(0, boss.shield.countdown);
        assertTrue(Boss.defeated);
        assertEquals(Constants.deathAnim, boss.animator.state);
        game.waitMs(1000);
        // State 203 follows 1000 ms after the fight ends and 216 a further 600 ms later, and by
        // then music has stopped, the level is won and progress has gone from 5 to 6.
        assertEquals(203, GameState.state);
        game.waitMs(600);
        assertEquals(216, GameState.state);
        assertFalse(SoundPlayer.isPlaying(Constants.music));
        assertTrue(GameState.instance.won);
        assertEquals(6, ScreenRouter.progress);
        // Frames are rendered one at a time, up to 2000, until level select appears, so the check
        // below reads that screen's world nodes.
        for (int i = 0; i < 2000 && !(ScreenRouter.screen instanceof LevelSelectScreen); i++) {
            game.frames(1);
        }
        assertTrue(MenuTest.worldOpen(2));
    }

    @Test
    public void eachSparkOnTheHitboxSpendsOneShieldPointAndNoneWhileTheBossFlashes() {
        play(45, 3, 5);
        Boss boss = find(Boss.class);
        // At world 3 the shield starts at 12, against 7 at world 1.
        assertEquals(12, boss.shield.countdown);
        sparkOnHitbox();
        game.frames(1);
        assertEquals(11, boss.shield.countdown);
        assertTrue(boss.flashing);
        // While flashing, this spark is ignored: 60 frames later the count is still 11.
        sparkOnHitbox();
        game.frames(60);
        assertEquals(11, boss.shield.countdown);
        game.frames(70);
        assertFalse(boss.flashing);
        sparkOnHitbox();
        game.frames(1);
        assertEquals(10, boss.shield.countdown);
        // A spark on the boss's body, away from the hitbox, spends nothing.
        game.frames(130);
        // The spark sits 2 units inside the lower-left corner of the body collider, well away from
        // the hitbox, and follows 130 frames so that flashing cannot be why it spends nothing.
        spark(boss.collider.left + 2, boss.collider.bottom - 2);
        game.frames(1);
        assertEquals(10, boss.shield.countdown);
        assertFalse(boss.flashing);
    }

    static int attackAnim(int pattern) {
        // 105 and 106 start with their own opening animations; every other pattern plays the
        // strike.
        return pattern == 105 ? Constants.chargeStartAnim : pattern == 106 ? Constants.pounceStartAnim : Constants.strikeAnim;
    }

    @Test
    public void theAttackColliderCoversTheFacedSideAsThePatternGroupSays() {
        play(45, 1, 5);
        Boss boss = find(Boss.class);
        float w = boss.animator.getWidth();
        float h = boss.height;
        // pattern: share of the width, then the span's top and bottom as shares of the height
        float[][] groups = {{101, .5f, -.5f, .5f}, {104, .5f, -.5f, .5f}, {108, .5f, -.5f, .5f},
                {102, .5f, 0, .5f}, {103, .5f, -.35f, .5f}, {107, .5f, -.35f, .5f},
                {105, .2f, -.5f, .5f}, {106, .2f, -.5f, .5f}};
        // Each group is checked facing both ways. Facing left (flipX) the collider spans x -
        // w*share to x, facing right x to x + w*share, e.g. w 200, x 400, share .5 gives 300..400
        // left and 400..500 right, while share .2 gives 360..400 left.
        for (float[] g : groups) {
            Boss.attackPattern = (int) g[0];
            for (boolean left : new boolean[] {true, false}) {
                boss.animator.play(attackAnim(Boss.attackPattern), true, 1);
                // Both counters are reset before every update so that each case starts from the
                // same state.
                boss.attackCooldown = 0;
                boss.idleTicks = 0;
                boss.bodyBone.flipX = left;
                boss.update();
                Collider c = boss.collider;
                float x = boss.screenPosition.x;
                float y = boss.screenPosition.y;
                String what = Boss.attackPattern + (left ? " left" : " right");
                assertEquals(what, left ? x - w * g[1] : x, c.left, 0.01f);
                assertEquals(what, left ? x : x + w * g[1], c.right, 0.01f);
                // Min and max are compared because the shown code does not fix which of top and
                // bottom is the smaller.
                assertEquals(what, y + h * g[2], Math.min(c.top, c.bottom), 0.01f);
                assertEquals(what, y + h * g[3], Math.max(c.top, c.bottom), 0.01f);
            }
        }
        // Out of an attack the collider is the body again.
        boss.animator.play(Constants.walkAnim, true, -1);
        boss.update();
        // After the walk animation the collider is the body's again, as wide as the animator.
        assertEquals(boss.animator.getWidth(), boss.collider.width(), 0.01f);
    }

    @Test
    public void touchingTheBossHurtsByThePatternsAttackTier() {
        Player p = play(45, 1, 5);
        Boss boss = find(Boss.class);
        // pattern, damage from the attack, damage from a plain touch
        int[][] tiers = {{101, 1, 1}, {102, 1, 1}, {103, 2, 1}, {104, 2, 1}, {105, 2, 1}, {106, 1, 1}, {107, 2, 1}, {108, 1, 1}};
        for (int[] t : tiers) {
            Boss.attackPattern = t[0];
            // For 105 and 106 the moving charge and pounce animations are used here, not the start
            // animations that attackAnim picks.
            int move = t[0] == 105 ? Constants.chargeAnim : t[0] == 106 ? Constants.pounceAnim : Constants.strikeAnim;
            // k = 1 touches during the attack and k = 2 during a plain walk, with health reset to
            // 4 each time, e.g. pattern 103 leaves 2 after its attack and 3 after a walk touch.
            for (int k = 1; k <= 2; k++) {
                boss.animator.play(k == 1 ? move : Constants.walkAnim, true, -1);
                p.shield.countdown = 4;
                // Clearing hitStunned and returning to STAND lets every touch land afresh and then
                // show HURT.
                p.hitStunned = false;
                p.animator.play(AnimCue.STAND, true, -1);
                boss.isHitBy(p);
                assertEquals(t[0] + " " + k, 4 - t[k], p.shield.countdown);
                assertEquals(AnimCue.HURT, p.animator.state);
            }
        }
        // Pattern 104's slam (event 1 of its strike) hurts a grounded player and holds the game.
        Boss.attackPattern = 104;
        p.shield.countdown = 4;
        p.hitStunned = false;
        p.animator.play(AnimCue.STAND, true, -1);
        Player.onGround = true;
        // Event 1 of the strike for pattern 104 takes 2 from a grounded player (4 to 2) and pauses
        // play through RandomUtil.
        boss.onButtonReleased(1);
        assertEquals(2, p.shield.countdown);
        assertTrue(RandomUtil.paused());
    }

    @Test
    public void theBossJumpsByTheTileGapToAPlayerStandingAbove() {
        Player p = play(45, 1, 5);
        Boss boss = find(Boss.class);
        // gap in tiles, jump speed
        float[][] jumps = {{3, -8}, {3.5f, -8}, {4, -9}, {4.5f, -9}, {5, -13}, {7, -13}, {9, -13}, {9.5f, -9}, {11, -9}};
        // The boss stands at tile row 12 with 219 idle ticks, and the player is placed straight
        // above it, the gap in tiles up. The expected vertical speed is -8 for 3 to 3.5 tiles, -9
        // for 4 to 4.5, -13 for 5 to 9, and -9 again for 9.5 and 11.
        for (float[] j : jumps) {
            boss.animator.play(Constants.standAnim, true, -1);
            boss.position.y = 12 * LevelConfig.tileSize;
            boss.idleTicks = 219;
            boss.attackCooldown = 0;
            p.screenPosition.x = boss.screenPosition.x;
            p.screenPosition.y = boss.position.y - j[0] * LevelConfig.tileSize;
            boss.update();
            assertEquals(j[0] + " tiles", Constants.jumpAnim, boss.animator.state);
            assertEquals(j[0] + " tiles", j[1], boss.velocity.y, 0.001f);
        }
        // Not before 219 idle ticks, nor to a player at its own height.
        boss.animator.play(Constants.standAnim, true, -1);
        // At 218 ticks the boss stays standing even though the player is still 11 tiles above from
        // the last loop.
        boss.idleTicks = 218;
        boss.update();
        assertEquals(Constants.standAnim, boss.animator.state);
        boss.idleTicks = 300;
        // With the player level with the boss, even 300 idle ticks start no jump.
        p.screenPosition.y = boss.screenPosition.y;
        boss.update();
        assertEquals(Constants.standAnim, boss.animator.state);
    }

    @Test
    public void aMinionComesEvery376TicksWhileItsSlotIsFreeOrItsMinionDead() {
        play(45, 1, 5);
        Boss boss = find(Boss.class);
        SpawnInfo slot = (SpawnInfo) boss.spawner.points.get(0);
        // With the timer at 0, 375 frames spawn nothing and the 376th spawns, then the timer is 0
        // again.
        boss.spawner.timer = 0;
        game.frames(375);
        assertNull(slot.target);
        assertEquals(0, count(Minion.class));
        game.frames(1);
        Minion m = find(Minion.class);
        assertSame(m, slot.target);
        // The minion is centred on its spawn tile: its world x equals the slot's x plus half a
        // tile.
        assertEquals(slot.point.x + LevelConfig.tileSize / 2, m.screenPosition.x + GameState.level.scrollX, 0.01f);
        assertEquals(0, boss.spawner.timer);
        // The slot is taken: the next turn spawns nothing.
        game.frames(376);
        assertEquals(1, count(Minion.class));
        assertSame(m, slot.target);
        assertEquals(0, boss.spawner.timer);
        // Three sparks and the minion leaves play; the next turn fills the slot again.
        for (int hits = 1; hits <= 3; hits++) {
            assertFalse(m.dead);
            // Calling isHitBy directly takes one shield point per spark, from 3 down to 0, and the
            // third hit marks the minion dead.
            m.isHitBy(spark(0, 0));
            assertEquals(3 - hits, m.shield.countdown);
        }
        assertTrue(m.dead);
        // One frame removes the dead minion. The 375 frames after it finish the 376-frame turn,
        // and that turn fills the slot with a new, live minion.
        game.frames(1);
        assertEquals(0, count(Minion.class));
        game.frames(375);
        assertEquals(1, count(Minion.class));
        assertTrue(slot.target != m && !slot.target.dead);
    }
}
