/*
 * Runs a two-stage picker: a horizontal strip of nine world cards that moves one card per screen
 * width, then five levels for the chosen world. The mode field switches between world select
 * (2001), level select (2002) and leaving (2003). Input handlers set state such as mode,
 * currentWorld, scrollSpeed and pendingScreen. Each frame, update applies the motion, snaps the
 * current card to screen centre, and makes the deferred ScreenRouter.setScreen call once mode is
 * 2003. Locks come from ScreenRouter.progress at five levels per world, except world 8, which
 * ScreenRouter.bonus gates. If more than one world is open, an intro scroll first carries the
 * strip toward the furthest open world; while it runs, keys, back and button taps are ignored, but
 * a touch after frame 93 can stop it early.
 */
package com.mirafen.actor;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.mirafen.core.BaseScreen;
import com.mirafen.core.GameConfig;
import com.mirafen.core.Vector2;
import com.mirafen.engine.ObjectList;
import com.mirafen.util.Log;
import com.mirafen.engine.RandomUtil;
import com.mirafen.engine.SoundEffect;
import com.mirafen.engine.TextureRegion;

public final class LevelSelectScreen extends BaseScreen {
    /**
     * World number 1..9 whose card is centred or being moved to; nextWorld and previousWorld keep
     * it in that range, and render, taps and findCurrentLevels all key off it.
     */
    int currentWorld = 1;
    /**
     * 2001 shows the world strip, 2002 shows the levels of currentWorld, and 2003 makes the next
     * update switch to pendingScreen.
     */
    int mode = 2001;
    /**
     * Set once in the constructor from progress; the intro scroll heads for the card with this
     * world number.
     */
    int unlockedWorlds = 0;
    TextureRegion backgroundImage;
    TextureRegion selectWorldImage;
    TextureRegion selectLevelImage;
    TextureRegion world1Image;
    TextureRegion world2Image;
    TextureRegion world3Image;
    TextureRegion world4Image;
    TextureRegion world5Image;
    TextureRegion world6Image;
    TextureRegion world7Image;
    TextureRegion world8Image;
    TextureRegion world9Image;
    TextureRegion forwardImage;
    TextureRegion backImage;
    TextureRegion lockWorldImage;
    TextureRegion lockLevelImage;
    TextureRegion level1Image;
    TextureRegion level1AltImage;
    TextureRegion level2Image;
    TextureRegion level2AltImage;
    TextureRegion level3Image;
    TextureRegion level4Image;
    TextureRegion level5Image;
    TextureRegion circleForegroundImage;
    TextureRegion circleBackgroundImage;
    /**
     * selectWorldPos and selectLevelPos are centres passed to drawCentered, while backPos,
     * forwardPos and homePos are corners passed straight to TextureRegion.draw and hitsImage.
     */
    Vector2 selectWorldPos;
    Vector2 selectLevelPos;
    Vector2 backPos;
    Vector2 forwardPos;
    Vector2 homePos;
    /**
     * Nine world cards in world order; the index order matters to centre, which treats later
     * indices as not yet stepped this frame.
     */
    ObjectList worldNodes;
    /**
     * One WorldLevels per world, built once in the constructor, so lock states reflect progress
     * and bonus at construction time.
     */
    ObjectList worldLevels;
    ObjectList worldIcons;
    /**
     * Levels of currentWorld shown in mode 2002; looked up again whenever an unlocked world card
     * is tapped.
     */
    ObjectList currentLevels;
    /**
     * Set only by touchDown outside the intro scroll and compared with touchUpPoint to tell a tap
     * from a longer move.
     */
    Vector2 touchDownPoint;
    Vector2 touchUpPoint;
    /**
     * Per-frame x step for a one-card move: -20 forward, 20 back, 0 when idle; nextWorld and
     * previousWorld do nothing while it is non-zero.
     */
    float scrollSpeed;
    /**
     * True only during the intro scroll, which moves the strip by scrollVelocity instead of
     * scrollSpeed.
     */
    boolean scrolling;
    boolean dragging;
    /**
     * Frames since the intro scroll began; touches cannot pick a stop until it exceeds 93.
     */
    int scrollFrames;
    int scrollVelocity;
    /**
     * Card the intro scroll stops at, the one whose world equals unlockedWorlds; dragTarget is the
     * card touched during that scroll, or null if the touch missed every card.
     */
    WorldNode targetNode;
    WorldNode dragTarget;
    /**
     * Screen id handed to ScreenRouter.setScreen when mode is 2003: 601 from goHome, 602 after a
     * level is picked.
     */
    private int pendingScreen;
    /**
     * Loaded only when sound is enabled, so every use checks for null.
     */
    SoundEffect lockedSound;

    /**
     * Treats v as the image centre by subtracting half the width and half the height.
     */
    private static void drawCentered(PolygonSpriteBatch b0, TextureRegion textureRegion, Vector2 v) {
        TextureRegion.draw(b0, textureRegion, v.x - textureRegion.getWidth() / 2, v.y - textureRegion.getHeight() / 2);
    }

    // Hit test with a margin of half the image width on every side.
    private static boolean hitsImage(int x, int y, Vector2 v, TextureRegion textureRegion) {
        // Example: a 64 by 48 image at (0, 100) accepts x in (-32, 96) and y in (68, 180); the
        // vertical margin is also half the width, and every bound is strict.
        float sx = textureRegion.getWidth() / 2;
        return (x > v.x - sx) && (x < (v.x + textureRegion.getWidth() + sx)) && (y > v.y - sx) && (y < (v.y + textureRegion.getHeight() + sx));
    }

    /**
     * Builds the five LevelNodes of world n0 at fixed screen fractions, three near 25% of the
     * height and two at 58%.
     */
    private static WorldLevels buildWorld(int n0) {
        int worldType = 0;
        // Values 1 to 9 pass through unchanged; any other n0 leaves worldType at 0.
        switch (n0) {
            case 1:
                worldType = 1;
                break;
            case 2:
                worldType = 2;
                break;
            case 3:
                worldType = 3;
                break;
            case 4:
                worldType = 4;
                break;
            case 5:
                worldType = 5;
                break;
            case 6:
                worldType = 6;
                break;
            case 7:
                worldType = 7;
                break;
            case 8:
                worldType = 8;
                break;
            case 9:
                worldType = 9;
                break;
        }

        ObjectList levels = new ObjectList();
        // World 8 is unlocked by the bonus counter, so world 9 follows world 7 in progress.
        int adjustWorld = worldType == 9 ? 8 : worldType;

        // Level k opens when progress reaches 5 * (adjustWorld - 1) + k: for world 3 level 1 that
        // is 11, for world 9 level 3 it is 38.
        boolean unlocked = ScreenRouter.progress >= (adjustWorld - 1) * 5 + 1;
        // World 8 ignores progress: level k needs a bonus of at least k.
        if (worldType == 8) {
            unlocked = ScreenRouter.bonus >= 1;
        }
        LevelNode levelNode = new LevelNode(1, n0, new Vector2(GameConfig.width * 12 / 100, GameConfig.height * 25 / 100), unlocked);
        levels.add(levelNode);

        unlocked = ScreenRouter.progress >= (adjustWorld - 1) * 5 + 2;
        if (worldType == 8) {
            unlocked = ScreenRouter.bonus >= 2;
        }
        levelNode = new LevelNode(2, n0, new Vector2(GameConfig.width * 36 / 100, GameConfig.height * 24 / 100), unlocked);
        levels.add(levelNode);

        unlocked = ScreenRouter.progress >= (adjustWorld - 1) * 5 + 3;
        if (worldType == 8) {
            unlocked = ScreenRouter.bonus >= 3;
        }
        levelNode = new LevelNode(3, n0, new Vector2(GameConfig.width * 60 / 100, GameConfig.height * 25 / 100), unlocked);
        levels.add(levelNode);

        unlocked = ScreenRouter.progress >= (adjustWorld - 1) * 5 + 4;
        if (worldType == 8) {
            unlocked = ScreenRouter.bonus >= 4;
        }
        levelNode = new LevelNode(4, n0, new Vector2(GameConfig.width * 23 / 100, GameConfig.height * 58 / 100), unlocked);
        levels.add(levelNode);

        unlocked = ScreenRouter.progress >= (adjustWorld - 1) * 5 + 5;
        if (worldType == 8) {
            unlocked = ScreenRouter.bonus >= 5;
        }
        levelNode = new LevelNode(5, n0, new Vector2(GameConfig.width * 50 / 100, GameConfig.height * 58 / 100), unlocked);
        levels.add(levelNode);
        // The result keeps n0, which findCurrentLevels matches against currentWorld.
        return new WorldLevels(n0, levels);
    }

    /**
     * Linear search of worldLevels for the entry whose world equals currentWorld; returns null if
     * none matches.
     */
    private ObjectList findCurrentLevels() {
        for (int i0 = 0; i0 < worldLevels.items.size(); ++i0) {
            WorldLevels wl = (WorldLevels) worldLevels.get(i0);
            if (wl.world == currentWorld) {
                return wl.levels;
            }
        }
        return null;
    }

    /**
     * Does not switch screens itself: the next update sees mode 2003 and calls setScreen with 601.
     */
    private void goHome() {
        mode = 2003;
        pendingScreen = 601;
        ScreenRouter.updateScreen();
    }

    /**
     * The speed is set before the world check, so at world 9 the strip takes one step of -20 and
     * the next update's snap, with a shift of +20, puts every card straight back.
     */
    private void nextWorld() {
        if (scrollSpeed == 0) {
            scrollSpeed = -20;
            if (currentWorld == 1) {
                ++currentWorld;
                ScreenRouter.updateScreen();
            } else if (currentWorld == 2) {
                ++currentWorld;
                ScreenRouter.updateScreen();
            } else if (currentWorld == 3) {
                ++currentWorld;
                ScreenRouter.updateScreen();
            } else if (currentWorld == 4) {
                ++currentWorld;
                ScreenRouter.updateScreen();
            } else if (currentWorld == 5) {
                ++currentWorld;
                ScreenRouter.updateScreen();
            } else if (currentWorld == 6) {
                ++currentWorld;
                ScreenRouter.updateScreen();
            } else if (currentWorld == 7) {
                ++currentWorld;
                ScreenRouter.updateScreen();
            } else if (currentWorld == 8) {
                ++currentWorld;
                ScreenRouter.updateScreen();
            }
        }
    }

    /**
     * Mirror of nextWorld: a positive speed moves cards right until the new current card's centre
     * reaches or passes screen centre; at world 1 only the speed is set, and the snap undoes the
     * single step.
     */
    private void previousWorld() {
        if (scrollSpeed == 0) {
            scrollSpeed = 20;
            if (currentWorld == 9) {
                --currentWorld;
                ScreenRouter.updateScreen();
            } else if (currentWorld == 8) {
                --currentWorld;
                ScreenRouter.updateScreen();
            } else if (currentWorld == 7) {
                --currentWorld;
                ScreenRouter.updateScreen();
            } else if (currentWorld == 6) {
                --currentWorld;
                ScreenRouter.updateScreen();
            } else if (currentWorld == 5) {
                --currentWorld;
                ScreenRouter.updateScreen();
            } else if (currentWorld == 4) {
                --currentWorld;
                ScreenRouter.updateScreen();
            } else if (currentWorld == 3) {
                --currentWorld;
                ScreenRouter.updateScreen();
            } else if (currentWorld == 2) {
                --currentWorld;
                ScreenRouter.updateScreen();
            }
        }
    }

    /**
     * Advances the intro scroll first, then the one-card move in mode 2001, so both can act in the
     * same frame; in mode 2003 it hands control to pendingScreen.
     */
    @Override
    public void update() {
        if (scrolling) {
            ++scrollFrames;
            for (int i0 = 0; i0 < worldNodes.items.size(); ++i0) {
                WorldNode worldNode = (WorldNode) worldNodes.get(i0);
                worldNode.position.x += scrollVelocity;
                // scrollVelocity is only ever -12 or 0, so cards move left here, and the touched
                // card stops the scroll once its centre is at or left of screen centre.
                if (dragging && dragTarget != null && dragTarget.world == worldNode.world && (worldNode.position.x + worldNode.image.getWidth() / 2) <= GameConfig.width / 2) {
                    // Snapping to the exact centre moves the whole strip back by the overshoot of
                    // the last step. A touched node that is already left of centre pulls the strip
                    // back with it here on the next frame.
                    centre(worldNode, i0, scrollVelocity);
                    scrollVelocity = 0;
                    scrolling = false;
                    currentWorld = worldNode.world;
                    dragging = false;
                    scrollFrames = 0;
                    break;
                } else if (worldNode.world == targetNode.world && (targetNode.position.x + targetNode.image.getWidth() / 2) <= GameConfig.width / 2) {
                    centre(targetNode, i0, scrollVelocity);
                    scrollVelocity = 0;
                    scrolling = false;
                    currentWorld = targetNode.world;
                    break;
                }
            }
        }
        // With scrollSpeed 0 no card moves, yet the else branch still re-snaps the current card
        // whenever its centre is at or right of screen centre.
        if (mode == 2001) {
            for (int i0 = 0; i0 < worldNodes.items.size(); ++i0) {
                WorldNode worldNode = (WorldNode) worldNodes.get(i0);
                worldNode.position.x += scrollSpeed;
                if (currentWorld == worldNode.world) {
                    // Moving left, the current card is done once its centre reaches or passes
                    // screen centre from the right.
                    if (scrollSpeed < 0) {
                        if ((worldNode.position.x + worldNode.image.getWidth() / 2) <= GameConfig.width / 2) {
                            centre(worldNode, i0, scrollSpeed);
                            scrollSpeed = 0;
                            break;
                        }
                    } else {
                        if ((worldNode.position.x + worldNode.image.getWidth() / 2) >= GameConfig.width / 2) {
                            centre(worldNode, i0, scrollSpeed);
                            scrollSpeed = 0;
                            break;
                        }
                    }
                }
            }
        } else if (mode == 2003) {
            ScreenRouter.setScreen(pendingScreen);
        }
    }

    /**
     * Puts node's centre at screen centre and moves every other node by as much, so the strip keeps
     * its spacing. Nodes after index have not yet taken this frame's step.
     */
    private void centre(WorldNode node, int index, float step) {
        // Example: width 800, a 200-wide card stopped at x 296 after a step of -20 gives shift 400
        // - 100 - 296 = 4; this card and earlier ones move +4, and later ones, which missed the
        // -20, move -16.
        float shift = GameConfig.width / 2 - node.image.getWidth() / 2 - node.position.x;
        for (int i0 = 0; i0 < worldNodes.items.size(); ++i0) {
            ((WorldNode) worldNodes.get(i0)).position.x += i0 > index ? shift + step : shift;
        }
    }

    @Override
    public void render(PolygonSpriteBatch b0) {
    }

    @Override
    public void renderOverlay(PolygonSpriteBatch b0) {
        // The background is centred on screen; the home button reuses backImage, drawn at homePos.
        TextureRegion tr = backgroundImage;
        TextureRegion.draw(b0, tr, GameConfig.width / 2 - tr.getWidth() / 2, GameConfig.height / 2 - tr.getHeight() / 2);
        TextureRegion.draw(b0, backImage, homePos.x, homePos.y);
        if (mode == 2001) {
            drawCentered(b0, selectWorldImage, selectWorldPos);
            for (int i0 = 0; i0 < worldNodes.items.size(); ++i0) {
                WorldNode worldNode = (WorldNode) worldNodes.get(i0);
                // Drawn with the node's scaleX and scaleY, while touch tests use image.getWidth
                // and getHeight.
                TextureRegion.draw(b0, worldNode.image, worldNode.position.x, worldNode.position.y, 0, 0, 0, worldNode.scaleX, worldNode.scaleY);
                if (!worldNode.unlocked) {
                    // Lock icon centred over the card.
                    TextureRegion.draw(b0, lockWorldImage, worldNode.position.x + worldNode.image.getWidth() / 2 - lockWorldImage.getWidth() / 2, worldNode.position.y + worldNode.image.getHeight() / 2 - lockWorldImage.getHeight() / 2);
                }
            }
            // The back arrow is hidden at the first world and forward at the last, matching where
            // previousWorld and nextWorld stop changing currentWorld.
            if (currentWorld != 1) {
                TextureRegion.draw(b0, backImage, backPos.x, backPos.y);
            }
            if (currentWorld != 9) {
                TextureRegion.draw(b0, forwardImage, forwardPos.x, forwardPos.y);
            }
            // Every world gets a background circle, and the current world also gets the foreground
            // circle on top.
            for (int i0 = 0; i0 < worldIcons.items.size(); ++i0) {
                WorldIcon worldIcon = (WorldIcon) worldIcons.get(i0);
                TextureRegion.draw(b0, circleBackgroundImage, worldIcon.position.x, worldIcon.position.y);
                if (currentWorld == worldIcon.world) {
                    TextureRegion.draw(b0, circleForegroundImage, worldIcon.position.x, worldIcon.position.y);
                }
            }
        } else if (mode == 2002) {
            drawCentered(b0, selectLevelImage, selectLevelPos);
            for (int i0 = 0; i0 < currentLevels.items.size(); ++i0) {
                LevelNode levelNode = (LevelNode) currentLevels.get(i0);
                // Only world 3 uses the alternate level 1 image.
                switch (levelNode.level) {
                    case 1:
                        if (levelNode.world == 3) {
                            TextureRegion.draw(b0, level1AltImage, levelNode.position.x, levelNode.position.y);
                        } else {
                            TextureRegion.draw(b0, level1Image, levelNode.position.x, levelNode.position.y);
                        }
                        break;
                    case 2:
                        TextureRegion.draw(b0, level2Image, levelNode.position.x, levelNode.position.y);
                        break;
                    case 3:
                        TextureRegion.draw(b0, level3Image, levelNode.position.x, levelNode.position.y);
                        break;
                    case 4:
                        TextureRegion.draw(b0, level4Image, levelNode.position.x, levelNode.position.y);
                        break;
                    case 5:
                        TextureRegion.draw(b0, level5Image, levelNode.position.x, levelNode.position.y);
                        break;
                }
                // The lock is centred using level5Image's size for every level.
                if (!levelNode.unlocked) {
                    TextureRegion.draw(b0, lockLevelImage, levelNode.position.x + level5Image.getWidth() / 2 - lockLevelImage.getWidth() / 2, levelNode.position.y + level5Image.getHeight() / 2 - lockLevelImage.getHeight() / 2);
                }
                TextureRegion.draw(b0, backImage, backPos.x, backPos.y);
            }
        }
    }

    @Override
    public void keyDown(int keycode) {
    }

    @Override
    public void keyUp(int keycode) {
    }

    @Override
    public void keyTyped(int keycode) {
        // Keys do nothing during the intro scroll or outside world select.
        if (scrolling) {
            return;
        }
        Log.info(" swipe .... ");
        // 118 moves to the next world, 119 to the previous one
        if (keycode == 118) {
            if (mode == 2001) {
                nextWorld();
            }
        } else if (keycode == 119) {
            if (mode == 2001) {
                previousWorld();
            }
        }
    }

    @Override
    public void touchDown(int x, int y, int pointer) {
        if (scrolling) {
            // During the intro scroll a touch picks the world to stop at, once enough frames have passed.
            if (scrollFrames > 93) {
                dragging = true;
                WorldNode world = null;
                // world is reset to null on every miss, so dragTarget stays null unless a card's
                // unscaled rectangle holds the point; dragging is set either way, and update
                // checks dragTarget for null.
                for (int i0 = 0; i0 < worldNodes.items.size(); ++i0) {
                    world = (WorldNode) worldNodes.get(i0);
                    if ((x >= world.position.x) &&
                            (x <= (world.position.x + world.image.getWidth())) &&
                            (y >= world.position.y) &&
                            (y <= (world.position.y + world.image.getHeight()))) {
                        break;
                    } else {
                        world = null;
                    }
                }
                dragTarget = world;
            }
        } else {
            // Recorded so touchUp can measure the distance from press to release.
            touchDownPoint.x = x;
            touchDownPoint.y = y;
            // Buttons act on press and use the widened bounds of hitsImage; back leaves level
            // select, or steps back one world in world select.
            if (hitsImage(x, y, backPos, backImage)) {
                if (mode == 2001) {
                    previousWorld();
                } else {
                    mode = 2001;
                    ScreenRouter.updateScreen();
                }
            } else if (hitsImage(x, y, forwardPos, forwardImage)) {
                // Forward only works in world select.
                if (mode == 2001) {
                    nextWorld();
                }
            } else if (hitsImage(x, y, homePos, backImage)) {
                goHome();
            }
        }
    }

    @Override
    public void touchUp(int x, int y, int pointer) {
        // Releases during the intro scroll are ignored.
        if (!scrolling) {
            touchUpPoint.x = x;
            touchUpPoint.y = y;
            // Only a short move between press and release counts as a tap.
            if (MathUtil.distance(touchDownPoint, touchUpPoint) <= 25) {
                if (mode == 2001) {
                    for (int i0 = 0; i0 < worldNodes.items.size(); ++i0) {
                        WorldNode worldNode = (WorldNode) worldNodes.get(i0);
                        // Only the current card reacts, and only when no one-card move is under
                        // way; a tap on a locked card plays the sound if it was loaded.
                        if (currentWorld == worldNode.world && scrollSpeed == 0
                                && x >= worldNode.position.x && x <= worldNode.position.x + worldNode.image.getWidth()
                                && y >= worldNode.position.y && y <= worldNode.position.y + worldNode.image.getHeight()) {
                            if (worldNode.unlocked) {
                                mode = 2002;
                                // Levels are looked up again so mode 2002 shows the tapped world.
                                currentLevels = findCurrentLevels();
                                ScreenRouter.updateScreen();
                            } else if (lockedSound != null) {
                                lockedSound.play();
                            }
                        }
                    }
                } else if (mode == 2002) {
                    for (int i0 = 0; i0 < currentLevels.items.size(); ++i0) {
                        LevelNode levelNode = (LevelNode) currentLevels.get(i0);
                        // Every level is hit-tested with level1Image's width and level1AltImage's
                        // height, using strict bounds.
                        if (x > levelNode.position.x && x < levelNode.position.x + level1Image.getWidth()
                                && y > levelNode.position.y && y < levelNode.position.y + level1AltImage.getHeight()) {
                            if (levelNode.unlocked) {
                                // Stores the chosen world and level in LevelState before the
                                // deferred switch to screen 602.
                                LevelState.world = currentWorld;
                                LevelState.level = levelNode.level;
                                mode = 2003;
                                pendingScreen = 602;
                                ScreenRouter.updateScreen();
                            } else if (lockedSound != null) {
                                lockedSound.play();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void touchDragged(int x, int y, int pointer) {
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void dispose() {
        // Pairs with RandomUtil.init in the constructor.
        RandomUtil.dispose();
        backgroundImage = null;
        selectLevelImage = null;
        selectWorldImage = null;
        world5Image = null;
        world4Image = null;
        world3Image = null;
        world2Image = null;
        world1Image = null;
        level5Image = null;
        level4Image = null;
        level3Image = null;
        level2AltImage = null;
        level2Image = null;
        level1AltImage = null;
        level1Image = null;
        backImage = null;
        forwardImage = null;
        lockLevelImage = null;
        lockWorldImage = null;
        circleBackgroundImage = null;
        circleForegroundImage = null;

        selectLevelPos = null;
        selectWorldPos = null;
        forwardPos = null;
        backPos = null;
        homePos = null;
        worldNodes = null;
        worldLevels = null;
        worldIcons = null;
        currentLevels = null;
        touchUpPoint = null;
        touchDownPoint = null;
        // Of the fields, only lockedSound is disposed; the others are just set to null.
        if (lockedSound != null) {
            lockedSound.dispose();
            lockedSound = null;
        }
    }

    public LevelSelectScreen() {
        // Five levels per world: progress up to 5 gives one world, 6..10 gives two, and so on;
        // 36..40 gives 9 because bonus gates world 8. Example: progress 12 gives 3, and above 40
        // the value stays 0, which skips the intro scroll.
        if (ScreenRouter.progress <= 5) {
            unlockedWorlds = 1;
        } else if (ScreenRouter.progress <= 10) {
            unlockedWorlds = 2;
        } else if (ScreenRouter.progress <= 15) {
            unlockedWorlds = 3;
        } else if (ScreenRouter.progress <= 20) {
            unlockedWorlds = 4;
        } else if (ScreenRouter.progress <= 25) {
            unlockedWorlds = 5;
        } else if (ScreenRouter.progress <= 30) {
            unlockedWorlds = 6;
        } else if (ScreenRouter.progress <= 35) {
            unlockedWorlds = 7;
        } else if (ScreenRouter.progress <= 40) {
            unlockedWorlds = 9;
        }
        backgroundImage = new TextureRegion("images/levelSelect/background.png");
        selectWorldImage = new TextureRegion("images/levelSelect/selectWorld.png");
        selectLevelImage = new TextureRegion("images/levelSelect/selectLevel.png");
        world1Image = new TextureRegion("images/levelSelect/world1.png");
        world2Image = new TextureRegion("images/levelSelect/world2.png");
        world3Image = new TextureRegion("images/levelSelect/world3.png");
        world4Image = new TextureRegion("images/levelSelect/world4.png");
        world5Image = new TextureRegion("images/levelSelect/world5.png");
        world6Image = new TextureRegion("images/levelSelect/world6.png");
        world7Image = new TextureRegion("images/levelSelect/world7.png");
        world8Image = new TextureRegion("images/levelSelect/world8.png");
        world9Image = new TextureRegion("images/levelSelect/world9.png");
        forwardImage = new TextureRegion("images/levelSelect/forward.png");
        backImage = new TextureRegion("images/levelSelect/back.png");
        lockWorldImage = new TextureRegion("images/levelSelect/lock_world.png");
        lockLevelImage = new TextureRegion("images/levelSelect/locl_level.png");
        level1Image = new TextureRegion("images/levelSelect/level1.png");
        level1AltImage = new TextureRegion("images/levelSelect/level1Alt.png");
        level2Image = new TextureRegion("images/levelSelect/level2.png");
        level2AltImage = new TextureRegion("images/levelSelect/level2Alt.png");
        level3Image = new TextureRegion("images/levelSelect/level3.png");
        level4Image = new TextureRegion("images/levelSelect/level4.png");
        level5Image = new TextureRegion("images/levelSelect/level5.png");
        circleForegroundImage = new TextureRegion("images/levelSelect/circleFg.png");
        circleBackgroundImage = new TextureRegion("images/levelSelect/circleBg.png");

        // Both titles share one centre at 10% of the height.
        selectWorldPos = new Vector2(GameConfig.width / 2, GameConfig.height * 10 / 100);
        selectLevelPos = new Vector2(GameConfig.width / 2, GameConfig.height * 10 / 100);

        // Back and forward sit at the full height minus their own height, at opposite edges; home
        // sits at the origin.
        backPos = new Vector2(0, GameConfig.height - backImage.getHeight());
        forwardPos = new Vector2(GameConfig.width - forwardImage.getWidth(), GameConfig.height - forwardImage.getHeight());
        homePos = new Vector2(0, 0);
        worldNodes = new ObjectList();

        // Cards are one screen width apart, with world 1 starting centred; every offset uses
        // world1Image's width.
        WorldNode worldNode = new WorldNode(new Vector2(GameConfig.width * 50 / 100 - world1Image.getWidth() / 2, GameConfig.height * 20 / 100), 1, world1Image, unlockedWorlds > 0);
        worldNodes.add(worldNode);
        worldNode = new WorldNode(new Vector2(GameConfig.width * 150 / 100 - world1Image.getWidth() / 2, GameConfig.height * 20 / 100), 2, world2Image, unlockedWorlds >= 2);
        worldNodes.add(worldNode);
        worldNode = new WorldNode(new Vector2(GameConfig.width * 250 / 100 - world1Image.getWidth() / 2, GameConfig.height * 20 / 100), 3, world3Image, unlockedWorlds >= 3);
        worldNodes.add(worldNode);
        worldNode = new WorldNode(new Vector2(GameConfig.width * 350 / 100 - world1Image.getWidth() / 2, GameConfig.height * 20 / 100), 4, world4Image, unlockedWorlds >= 4);
        worldNodes.add(worldNode);
        worldNode = new WorldNode(new Vector2(GameConfig.width * 450 / 100 - world1Image.getWidth() / 2, GameConfig.height * 20 / 100), 5, world5Image, unlockedWorlds >= 5);
        worldNodes.add(worldNode);
        worldNode = new WorldNode(new Vector2(GameConfig.width * 550 / 100 - world1Image.getWidth() / 2, GameConfig.height * 20 / 100), 6, world6Image, unlockedWorlds >= 6);
        worldNodes.add(worldNode);
        worldNode = new WorldNode(new Vector2(GameConfig.width * 650 / 100 - world1Image.getWidth() / 2, GameConfig.height * 20 / 100), 7, world7Image, unlockedWorlds >= 7);
        worldNodes.add(worldNode);
        // World 8's card opens with any positive bonus, whatever the progress.
        worldNode = new WorldNode(new Vector2(GameConfig.width * 750 / 100 - world1Image.getWidth() / 2, GameConfig.height * 20 / 100), 8, world8Image, ScreenRouter.bonus > 0);
        worldNodes.add(worldNode);
        worldNode = new WorldNode(new Vector2(GameConfig.width * 850 / 100 - world1Image.getWidth() / 2, GameConfig.height * 20 / 100), 9, world9Image, unlockedWorlds >= 9);
        worldNodes.add(worldNode);

        worldLevels = new ObjectList();
        WorldLevels worldLevels1 = buildWorld(1);
        worldLevels.add(worldLevels1);
        worldLevels1 = buildWorld(2);
        worldLevels.add(worldLevels1);
        worldLevels1 = buildWorld(3);
        worldLevels.add(worldLevels1);
        worldLevels1 = buildWorld(4);
        worldLevels.add(worldLevels1);
        worldLevels1 = buildWorld(5);
        worldLevels.add(worldLevels1);
        worldLevels1 = buildWorld(6);
        worldLevels.add(worldLevels1);
        worldLevels1 = buildWorld(7);
        worldLevels.add(worldLevels1);
        worldLevels1 = buildWorld(8);
        worldLevels.add(worldLevels1);
        worldLevels1 = buildWorld(9);
        worldLevels.add(worldLevels1);

        // Starts with world 1's levels, matching the initial currentWorld.
        currentLevels = findCurrentLevels();

        worldIcons = new ObjectList();
        // Icons sit at 8% to 88% of the width in 10% steps, at 90% of the height.
        WorldIcon icon = new WorldIcon(1, new Vector2(8f * GameConfig.width / 100f, GameConfig.height * 90 / 100));
        worldIcons.add(icon);
        icon = new WorldIcon(2, new Vector2(18f * GameConfig.width / 100f, GameConfig.height * 90 / 100));
        worldIcons.add(icon);
        icon = new WorldIcon(3, new Vector2(28f * GameConfig.width / 100f, GameConfig.height * 90 / 100));
        worldIcons.add(icon);
        icon = new WorldIcon(4, new Vector2(38f * GameConfig.width / 100f, GameConfig.height * 90 / 100));
        worldIcons.add(icon);
        icon = new WorldIcon(5, new Vector2(48f * GameConfig.width / 100f, GameConfig.height * 90 / 100));
        worldIcons.add(icon);
        icon = new WorldIcon(6, new Vector2(58f * GameConfig.width / 100f, GameConfig.height * 90 / 100));
        worldIcons.add(icon);
        icon = new WorldIcon(7, new Vector2(68f * GameConfig.width / 100f, GameConfig.height * 90 / 100));
        worldIcons.add(icon);
        icon = new WorldIcon(8, new Vector2(78f * GameConfig.width / 100f, GameConfig.height * 90 / 100));
        worldIcons.add(icon);
        icon = new WorldIcon(9, new Vector2(88f * GameConfig.width / 100f, GameConfig.height * 90 / 100));
        worldIcons.add(icon);

        touchDownPoint = new Vector2();
        touchUpPoint = new Vector2();
        RandomUtil.init();
        AssetLoader.load();
        if (ScreenRouter.soundEnabled) {
            lockedSound = new SoundEffect("/audio/lockedLevel.ogg");
        }
        // Scroll the world strip to the furthest unlocked world.
        if (unlockedWorlds > 1) {
            scrolling = true;
            dragging = false;
            scrollFrames = 0;
            for (int i0 = 0; i0 < worldNodes.items.size(); ++i0) {
                WorldNode worldNode1 = (WorldNode) worldNodes.get(i0);
                // Only one card can match; with progress 36..40 it is world 9.
                if (worldNode1.world == unlockedWorlds) {
                    targetNode = worldNode1;
                    Log.info("world.type " + worldNode1.world);
                    // Negative, so the strip moves left toward the target card.
                    scrollVelocity = -12;
                }
            }
        }
    }

    @Override
    public void onBack() {
        // Back does nothing during the intro scroll.
        if (scrolling) {
            return;
        }
        // World select goes home; level select returns to world select.
        if (mode == 2001) {
            goHome();
        } else {
            mode = 2001;
            ScreenRouter.updateScreen();
        }
    }
}
