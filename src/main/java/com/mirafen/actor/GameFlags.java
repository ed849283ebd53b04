/*
 * Animation keys from MathUtil.hash and sound handles from SoundPlayer.sound, created when the
 * class loads; AnimCue and Constants reuse several, so a change here moves all of them.
 */
package com.mirafen.actor;

/**
 * Animations and sounds of the rising grounds and platforms and of the small enemies.
 */
final class GameFlags {
    /**
     * The hash of "squashed", used as AnimCue.SQUASHED and Constants.knockedOutAnim.
     */
    static final int ACHIEVEMENT_COUNT = MathUtil.hash("squashed");
    static final int RISE = MathUtil.hash("rise");
    static final int SINK = MathUtil.hash("sink");
    static final int DEFAULT_INT = MathUtil.hash("hold");
    static final int STAND = MathUtil.hash("stand");
    static final int HIDDEN = MathUtil.hash("hidden");
    static final int FLY_PATROL = MathUtil.hash("fly");
    static final int REST = MathUtil.hash("rest");
    static final int WALK = MathUtil.hash("walk");
    static final int SFX_PLATFORM_LAUNCH = SoundPlayer.sound("launch", false);
    static final int SFX_PLATFORM_RISE = SoundPlayer.sound("rise", false);
    static final int SFX_PLATFORM_RISE_ALT = SoundPlayer.sound("riseAlt", false);
    static final int SFX_GENERAL_ALERT = SoundPlayer.sound("hit", false);
}
