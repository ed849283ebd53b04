/*
 * A single mutable field with no methods; anything that dims the level writes it directly.
 */
package com.mirafen.core;

/**
 * The tint the play screen draws the level with; 1 is full brightness.
 */
public final class ScreenFilter {
    public float brightness = 1;
}
