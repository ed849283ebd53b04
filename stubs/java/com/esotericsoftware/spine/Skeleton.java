package com.esotericsoftware.spine;

import com.badlogic.gdx.graphics.Texture;
import java.util.ArrayList;

/**
 * Plain stand-in for the Spine runtime's skeleton: a size, named bones (the first is the root),
 * its animations and one image, placed at x, y.
 */
public class Skeleton {
    public final float width;
    public final float height;
    public final ArrayList<Bone> bones = new ArrayList<>();
    public final ArrayList<Animation> animations = new ArrayList<>();
    public final Texture texture;
    public float x;
    public float y;

    public Skeleton(float width, float height, Texture texture) {
        this.width = width;
        this.height = height;
        this.texture = texture;
    }

    public Bone findBone(String name) {
        for (Bone bone : bones) {
            if (bone.name.equals(name)) {
                return bone;
            }
        }
        return null;
    }

    public Bone getRootBone() {
        // Throws on a skeleton with no bones, where Spine returns null.
        return bones.get(0);
    }

    /** Poses the bones: each sits at its offset from the root, mirrored as the root is flipped. */
    public void updateWorldTransform() {
        // Unlike Spine, no parent chain, rotation or scale is composed: each bone keeps only its
        // own offset, negated per flipped axis.
        Bone root = getRootBone();
        for (Bone bone : bones) {
            bone.worldX = root.flipX ? -bone.x : bone.x;
            bone.worldY = root.flipY ? -bone.y : bone.y;
        }
    }
}
