/*
 * Keeps events as parallel time and id arrays, where Spine's Animation holds a list of timelines.
 */
package com.esotericsoftware.spine;

/**
 * Plain stand-in for a Spine animation: a name, a duration in seconds and events, each an id fired
 * at a time.
 */
public class Animation {
    public final String name;
    public final float duration;
    public final float[] eventTimes;
    public final int[] eventIds;

    public Animation(String name, float duration, float[] eventTimes, int[] eventIds) {
        this.name = name;
        this.duration = duration;
        this.eventTimes = eventTimes;
        this.eventIds = eventIds;
    }
}
