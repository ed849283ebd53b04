package com.mirafen.actor;

/**
 * Animations and sounds of the rising grounds and platforms and of the small enemies.
 */
final class GameFlags {
    static final int ACHIEVEMENT_COUNT = MathUtil.hash("squashed");
    static final int ACHIEVEMENT_COMPLETE = MathUtil.hash("rise");
    static final int ACHIEVEMENT_CLEAR = MathUtil.hash("sink");
    static final int DEFAULT_INT = MathUtil.hash("hold");
    static final int DEFAULT_INT_ALT = MathUtil.hash("stand");
    static final int HIDDEN = MathUtil.hash("hidden");
    static final int FLY_PATROL = MathUtil.hash("fly");
    static final int GEN_DEFAULT = MathUtil.hash("rest");
    static final int GEN_DEFAULT_ALT = MathUtil.hash("walk");
    static final int SFX_PLATFORM_LAUNCH = SoundPlayer.sound("launch", false);
    static final int SFX_PLATFORM_RISE = SoundPlayer.sound("rise", false);
    static final int SFX_PLATFORM_RISE_ALT = SoundPlayer.sound("riseAlt", false);
    static final int SFX_GENERAL_ALERT = SoundPlayer.sound("hit", false);
}
