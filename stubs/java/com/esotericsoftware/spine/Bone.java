package com.esotericsoftware.spine;

/**
 * Plain stand-in for the Spine runtime's bone, with the members this game uses: flipX and flipY
 * flip it, and worldX, worldY are the bone's position relative to the skeleton's own (x, y) as
 * posed.
 */
public class Bone {
    public final String name;
    public final float x;
    public final float y;
    public boolean flipX;
    public boolean flipY;
    public float worldX;
    public float worldY;

    /**
     * Takes a name and offset directly, unlike Spine's Bone, which is built from BoneData.
     */
    public Bone(String name, float x, float y) {
        this.name = name;
        this.x = x;
        this.y = y;
    }
}
