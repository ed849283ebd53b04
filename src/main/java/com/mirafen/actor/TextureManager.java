/*
 * Frees the texture behind a region; every region on that texture loses it too.
 */
package com.mirafen.actor;

import com.mirafen.engine.TextureRegion;

/**
 * Gives an image's texture back to the GPU.
 */
final class TextureManager {
    static void release(TextureRegion region) {
        region.texture.dispose();
    }
}
