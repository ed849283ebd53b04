/*
 * Turns a small text format into a Skeleton with bones and animations, sharing each image among
 * all skeletons that name the same file, and draws the skeleton as one quad. Both constructors go
 * through read. The path form adds the .skel and .png endings and scales every size and bone
 * offset. Lines are handled in file order, so the size line has to come before any bone or anim
 * line, because those lines add to the skeleton the size line creates.
 */
package com.mirafen.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.mirafen.core.Actor;
import com.mirafen.core.GameConfig;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Reads a skeleton file and its image, and draws the skeleton. A skeleton file holds lines
 * "size W H", "bone NAME X Y" (the first is the root) and "anim NAME SECONDS [ID@SECONDS ...]",
 * whose ID@SECONDS items are events.
 */
public final class SkeletonRenderer {
    /**
     * Keyed by image path and never emptied here, so a second skeleton with the same image reuses
     * the already loaded Texture.
     */
    private static final HashMap<String, Texture> textures = new HashMap<>();
    public final Skeleton skeleton;
    final HashSet<String> mixes = new HashSet<>();

    public SkeletonRenderer(Actor actor, String skeletonFile, String atlasFile) {
        skeleton = read(skeletonFile, atlasFile, 1);
    }

    /** The skeleton at path + ".skel" with its image path + ".png", its sizes times scale. */
    public SkeletonRenderer(String path, float scale) {
        skeleton = read(path + ".skel", path + ".png", scale);
    }

    private static Skeleton read(String skeletonFile, String atlasFile, float scale) {
        Texture texture = textures.get(atlasFile);
        if (texture == null) {
            texture = new Texture(Gdx.files.internal(atlasFile));
            textures.put(atlasFile, texture);
        }
        Skeleton skeleton = null;
        // The whole file is split on newlines; a blank line trims to one empty word that matches
        // no keyword, and a line with any other first word is ignored.
        for (String line : Gdx.files.internal(skeletonFile).readString().split("\n")) {
            // Splitting on runs of whitespace lets fields be separated by several spaces or tabs.
            String[] w = line.trim().split("\\s+");
            if (w[0].equals("size")) {
                skeleton = new Skeleton(Float.parseFloat(w[1]) * scale, Float.parseFloat(w[2]) * scale, texture);
            } else if (w[0].equals("bone")) {
                skeleton.bones.add(new Bone(w[1], Float.parseFloat(w[2]) * scale, Float.parseFloat(w[3]) * scale));
            } else if (w[0].equals("anim")) {
                float[] times = new float[w.length - 3];
                int[] ids = new int[w.length - 3];
                for (int i = 3; i < w.length; i++) {
                    String[] event = w[i].split("@");
                    ids[i - 3] = Integer.parseInt(event[0]);
                    times[i - 3] = Float.parseFloat(event[1]);
                }
                // Only sizes and bone offsets take the scale; the length and event times are
                // seconds and stay as read.
                skeleton.animations.add(new Animation(w[1], Float.parseFloat(w[2]), times, ids));
            }
        }
        return skeleton;
    }

    /**
     * Remembers that a change from one animation to the other blends. A placeholder skeleton
     * holds one pose, so the blend changes nothing on screen.
     */
    public void setMix(String from, String to) {
        // Stored as the string from>to, so repeated calls for the same pair leave one entry.
        mixes.add(from + ">" + to);
    }

    /** Draws the skeleton's image over its size, centred on its x, y and flipped as its root. */
    public static void draw(PolygonSpriteBatch batch, Skeleton skeleton) {
        Bone root = skeleton.getRootBone();
        Texture t = skeleton.texture;
        // The skeleton's y is measured downward, so it is mirrored against GameConfig.height; the
        // whole texture is the source, stretched to the skeleton's width and height.
        batch.draw(t, skeleton.x - skeleton.width / 2, GameConfig.height - skeleton.y - skeleton.height / 2, skeleton.width, skeleton.height,
                0, 0, t.getWidth(), t.getHeight(), root.flipX, root.flipY);
    }
}
