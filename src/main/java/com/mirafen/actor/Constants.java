/*
 * Animation keys (MathUtil.hash of the name) and sound handles for the walkers, minions and
 * bosses; several are borrowed from GameFlags, so matching actions share one key or sound.
 */
package com.mirafen.actor;

import com.mirafen.core.Actor;

/**
 * Animations and sounds of the walkers, minions and bosses.
 */
final class Constants {
    static final int rumbleSound = SoundPlayer.sound("rumble", true);
    /**
     * defeatSound is the "launch" sound and hitSound the "hit" sound, both registered in
     * GameFlags.
     */
    static final int defeatSound = GameFlags.SFX_PLATFORM_LAUNCH;
    static final int hitSound = GameFlags.SFX_GENERAL_ALERT;
    static final int bossHitSound = SoundPlayer.sound("bossHit", false);
    static final int music = SoundPlayer.sound("music", true);
    static final int victorySound = SoundPlayer.sound("victory", false);
    static final int slamSound = SoundPlayer.sound("slam", false);
    /**
     * The "squashed" key, the same as AnimCue.SQUASHED.
     */
    static final int knockedOutAnim = GameFlags.ACHIEVEMENT_COUNT;
    static final int activeAnim = Actor.ANIM_GUARD_MOVE;
    /**
     * minionWalkAnim and walkAnim hash the same name, so both equal GameFlags.WALK.
     */
    static final int minionWalkAnim = MathUtil.hash("walk");
    static final int standAnim = MathUtil.hash("stand");
    static final int walkAnim = MathUtil.hash("walk");
    static final int strikeAnim = MathUtil.hash("strike");
    static final int jumpAnim = MathUtil.hash("jump");
    static final int deathAnim = MathUtil.hash("death");
    static final int chargeStartAnim = MathUtil.hash("chargeStart");
    static final int chargeAnim = MathUtil.hash("charge");
    static final int pounceStartAnim = MathUtil.hash("pounceStart");
    static final int pounceAnim = MathUtil.hash("pounce");
    static final String bossString = "boss";
}
