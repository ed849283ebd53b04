package com.mirafen.actor;

import com.mirafen.core.Vector2;

/**
 * Distances and easing.
 */
final class MathUtil {
    static float distance(Vector2 a, Vector2 b) {
        float dx = a.x - b.x;
        float dy = a.y - b.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
