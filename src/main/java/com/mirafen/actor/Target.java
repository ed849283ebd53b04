/*
 * Holds only the dead flag, which actors set when they leave play.
 */
package com.mirafen.actor;

/**
 * Something a spawn point can hold; dead once it has left play.
 */
public abstract class Target {
    public boolean dead;
}
