/*
 * Keys for the player's animations, each the MathUtil.hash of an animation name, and the player's
 * sound handles, which SoundPlayer.sound hands out when the class first loads.
 */
package com.mirafen.actor;

/**
 * The player's animations and sounds.
 */
final class AnimCue {
    static final int TURN = MathUtil.hash("turn");
    /**
     * STAND plays the "run" animation and IDLE below plays "stand2"; these constant names and
     * animation names differ.
     */
    static final int STAND = MathUtil.hash("run");
    static final int SQUAT = MathUtil.hash("squat");
    static final int SLIDE = MathUtil.hash("slide");
    static final int FALL = MathUtil.hash("fall");
    static final int JUMP1 = MathUtil.hash("jump1");
    static final int JUMP1_FALL = MathUtil.hash("jump1ComingDown");
    static final int JUMP2 = MathUtil.hash("jump2");
    static final int JUMP2_FALL = MathUtil.hash("jump2ComingDown");
    static final int DASH = MathUtil.hash("dash");
    static final int ENTER = MathUtil.hash("enter");
    static final int CLIMB = MathUtil.hash("climb");
    static final int HOVER = MathUtil.hash("hover");
    static final int DRINK = MathUtil.hash("drink");
    static final int DEATH_FALL = MathUtil.hash("deathFall");
    static final int DEATH_HIT = MathUtil.hash("deathHit");
    static final int HURT = MathUtil.hash("hurt");
    static final int BRAKE = MathUtil.hash("brake");
    static final int IDLE = MathUtil.hash("stand2");
    static final int RECOIL = MathUtil.hash("recoil");
    static final int HARD_LANDING = MathUtil.hash("hardLanding");
    /**
     * Shares GameFlags.ACHIEVEMENT_COUNT, the hash of "squashed", so it equals
     * Constants.knockedOutAnim.
     */
    static final int SQUASHED = GameFlags.ACHIEVEMENT_COUNT;
    static final int STOMP = MathUtil.hash("stomp");
    /**
     * Companion is the one player sound registered with true.
     */
    static final int SND_COMPANION = SoundPlayer.sound("companion", true);
    static final int SND_THROW = SoundPlayer.sound("throw", false);
    static final int SND_DIE = SoundPlayer.sound("die", false);
    static final int SND_HURT = SoundPlayer.sound("hurt", false);
    static final int SND_JUMP = SoundPlayer.sound("jump", false);
    static final int SND_DRINK = SoundPlayer.sound("drink", false);
}
