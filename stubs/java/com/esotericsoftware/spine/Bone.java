package com.esotericsoftware.spine;

/**
 * Plain stand-in for the Spine runtime's bone, with the members this game uses: j flips x, flipY
 * flips y, and n, q are the bone's position relative to the skeleton's own (x, y) as posed.
 */
public class Bone {
    public final String name;
    public final float x;
    public final float y;
    public boolean j;
    public boolean flipY;
    public float n;
    public float q;

    public Bone(String name, float x, float y) {
        this.name = name;
        this.x = x;
        this.y = y;
    }
}
