/*
 * Creates every shared TextureRegion from images/gameworld/<name>.png and stores it in the static
 * fields of EffectId and Assets, which stay null until load runs. The loaded flag makes later
 * calls return at once, so each image is created once per process no matter how many levels start.
 */
package com.mirafen.actor;

import com.mirafen.engine.TextureRegion;

/**
 * Loads the game's shared images once, before the first level is played.
 */
public final class AssetLoader {
    static boolean loaded;

    private static TextureRegion image(String name) {
        // For example, image("barFull") opens images/gameworld/barFull.png.
        return new TextureRegion("images/gameworld/" + name + ".png");
    }

    public static void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        EffectId.HEALTH_BAR_FULL = image("barFull");
        EffectId.HEALTH_BAR_EMPTY = image("barEmpty");
        EffectId.DUST_PUFF = image("dust");
        EffectId.SPARK = image("spark");
        EffectId.SPARK_FADE = image("sparkFade");
        // The boss bar reuses the player's health-bar regions, so these two lines must stay after
        // the EffectId assignments above, or they would copy null.
        Assets.bossBarBack = EffectId.HEALTH_BAR_EMPTY;
        Assets.bossBarFill = EffectId.HEALTH_BAR_FULL;
        Assets.collectible2Sprite = image("collectible2");
        Assets.collectible4Sprite = image("collectible4");
        Assets.collectible5Sprite = image("collectible5");
        Assets.collectible7Sprite = image("collectible7");
        Assets.collectible8Sprite = image("collectible8");
        Assets.collectible9Sprite = image("collectible9");
        Assets.collectible11Sprite = image("collectible11");
        Assets.collectible13Sprite = image("collectible13");
        Assets.collectible47Sprite = image("collectible47");
        Assets.collectible51Sprite = image("collectible51");
        Assets.collectible52Sprite = image("collectible52");
        Assets.collectible53Sprite = image("collectible53");
        Assets.collectible58Sprite = image("collectible58");
        Assets.collectible59Sprite = image("collectible59");
        Assets.collectible63Sprite = image("collectible63");
        Assets.decorationSprite = image("decoration");
        Assets.emitterSprite = image("emitter");
        Assets.emitterShotSprite = image("emitterShot");
        Assets.floaterSprite = image("floater");
        Assets.companionSprite = image("companion");
        Assets.exitSprite = image("exit");
        Assets.pickupSprite = image("pickup");
        Assets.pickupUsedSprite = image("pickupUsed");
        Assets.blockSprite = image("block");
        Assets.powerBlockSprite = image("powerBlock");
        Assets.movingTileSprite = image("movingTile");
        Assets.specialPowerUpSprite = image("specialPowerUp");
        Assets.eventActorSprite = image("eventActor");
    }
}
