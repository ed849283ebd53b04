/*
 * Static slots for the player's effect and health-bar regions, null until AssetLoader.load assigns
 * them.
 */
package com.mirafen.actor;

import com.mirafen.engine.TextureRegion;

/**
 * The player's effect and health-bar images, loaded by AssetLoader.
 */
final class EffectId {
    static TextureRegion HEALTH_BAR_FULL;
    static TextureRegion HEALTH_BAR_EMPTY;
    static TextureRegion DUST_PUFF;
    static TextureRegion SPARK;
    static TextureRegion SPARK_FADE;
}
