/*
 * One static flag shared by every caller; nothing here ever clears it.
 */
package com.mirafen.core;

/**
 * Set when a launched actor has fallen below the screen.
 */
public final class StageState {
    public static boolean fellOffScreen;
}
