/*
 * Holds the enemy skeleton paths, each .skel paired with a .png of the same base name in
 * skeletons/gameworld, and the object sprites as static TextureRegion fields. The paths are
 * constants; the sprite fields are null until AssetLoader.load fills them, so anything drawing
 * them must run after that call.
 */
package com.mirafen.actor;

import com.mirafen.engine.TextureRegion;

/**
 * Skeleton files with their images, and the object images AssetLoader loads.
 */
final class Assets {
    /**
     * Each Skeleton field goes with the Atlas field of the same prefix; an enemy is built from the
     * pair, as Chomper and Crawler do through build.
     */
    static final String minionSkeleton = "skeletons/gameworld/minion.skel";
    static final String minionAtlas = "skeletons/gameworld/minion.png";
    static final String flyingSkeleton = "skeletons/gameworld/flying.skel";
    static final String flyingAtlas = "skeletons/gameworld/flying.png";
    static final String birdSkeleton = "skeletons/gameworld/bird.skel";
    static final String birdAtlas = "skeletons/gameworld/bird.png";
    static final String dropSkeleton = "skeletons/gameworld/drop.skel";
    static final String dropAtlas = "skeletons/gameworld/drop.png";
    static final String groundSkeleton = "skeletons/gameworld/ground.skel";
    static final String groundAtlas = "skeletons/gameworld/ground.png";
    static final String platformSkeleton = "skeletons/gameworld/platform.skel";
    static final String platformAtlas = "skeletons/gameworld/platform.png";
    static final String walkerSkeleton = "skeletons/gameworld/walker.skel";
    static final String walkerAtlas = "skeletons/gameworld/walker.png";
    static final String spiderSkeleton = "skeletons/gameworld/spider.skel";
    static final String spiderAtlas = "skeletons/gameworld/spider.png";
    static final String blockGuardSkeleton = "skeletons/gameworld/blockGuard.skel";
    static final String blockGuardAtlas = "skeletons/gameworld/blockGuard.png";
    static final String slimeSkeleton = "skeletons/gameworld/slime.skel";
    static final String slimeAtlas = "skeletons/gameworld/slime.png";
    static final String crawlerSkeleton = "skeletons/gameworld/crawler.skel";
    static final String crawlerAtlas = "skeletons/gameworld/crawler.png";
    static final String chomperSkeleton = "skeletons/gameworld/chomper.skel";
    static final String chomperAtlas = "skeletons/gameworld/chomper.png";
    static final String guardSkeleton = "skeletons/gameworld/guard.skel";
    static final String guardAtlas = "skeletons/gameworld/guard.png";
    static final String propSkeleton = "skeletons/gameworld/prop.skel";
    static final String propAtlas = "skeletons/gameworld/prop.png";
    static final String bossSkeleton = "skeletons/gameworld/boss.skel";
    static final String bossAtlas = "skeletons/gameworld/boss.png";
    static final String xmasBossSkeleton = "skeletons/gameworld/xmasBoss.skel";
    static final String xmasBossAtlas = "skeletons/gameworld/xmasBoss.png";
    /**
     * Named after the files they are loaded from, e.g. collectible47Sprite from collectible47.png.
     */
    static TextureRegion collectible2Sprite;
    static TextureRegion collectible4Sprite;
    static TextureRegion collectible5Sprite;
    static TextureRegion collectible7Sprite;
    static TextureRegion collectible8Sprite;
    static TextureRegion collectible9Sprite;
    static TextureRegion collectible11Sprite;
    static TextureRegion collectible13Sprite;
    static TextureRegion collectible47Sprite;
    static TextureRegion collectible51Sprite;
    static TextureRegion collectible52Sprite;
    static TextureRegion collectible53Sprite;
    static TextureRegion collectible58Sprite;
    static TextureRegion collectible59Sprite;
    static TextureRegion collectible63Sprite;
    static TextureRegion decorationSprite;
    static TextureRegion emitterSprite;
    static TextureRegion emitterShotSprite;
    static TextureRegion floaterSprite;
    /**
     * CompanionAI's constructor adds this as its only frame, so it must be loaded before a
     * companion is built.
     */
    static TextureRegion companionSprite;
    static TextureRegion exitSprite;
    /**
     * bossBarBack and bossBarFill are not loaded on their own: AssetLoader points them at
     * EffectId.HEALTH_BAR_EMPTY and HEALTH_BAR_FULL, so they are the same regions.
     */
    static TextureRegion bossBarBack;
    static TextureRegion bossBarFill;
    static TextureRegion pickupSprite;
    static TextureRegion pickupUsedSprite;
    /**
     * BlockActor draws powerBlockSprite for id 136 and blockSprite for any other id.
     */
    static TextureRegion blockSprite;
    static TextureRegion powerBlockSprite;
    static TextureRegion movingTileSprite;
    /**
     * EventActor draws specialPowerUpSprite for id 166 and eventActorSprite for any other id.
     */
    static TextureRegion specialPowerUpSprite;
    static TextureRegion eventActorSprite;
}
