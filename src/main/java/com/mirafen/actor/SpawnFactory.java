/*
 * Turns one level tile id at a grid cell into a game object and adds it to the shared list
 * GameFlags.instance. createObject scales the cell by LevelConfig.tileSize into a world corner
 * (xpos, ypos). A switch on the id then either hands that corner to a class's own init or builds
 * the actor here field by field: animator first, then collider, then a world position aligned to
 * the tile, then a screen position equal to world position minus GameState.level's scroll. Most
 * branches end with setCell and the add, a few also call GameState.register, and ids 41 to 43 only
 * set GameState.switches flags. GameState.level must exist before the call, ids 167 and 120 also
 * read GameState.player, and a failure in any branch is logged and that object is dropped.
 */
package com.mirafen.actor;

import com.mirafen.core.Actor;
import com.mirafen.core.Animator;
import com.mirafen.core.Collider;
import com.mirafen.core.EffectTimeline;
import com.mirafen.core.GameConfig;
import com.mirafen.core.GameFlags;
import com.mirafen.core.Vector2;
import com.mirafen.util.Log;
import com.mirafen.engine.SkeletonRenderer;

/**
 * Has a single static entry point and keeps no state of its own; the objects it builds are handed
 * to GameFlags.instance.
 */
final class SpawnFactory {

    // Builds the level object for the given tile id and places it at the tile (row, col).
    public static void createObject(int actorId,int row, int col){
        // The outer try catches what the branches without their own try can throw (ids 151, 144,
        // 128, 168, 270 and 271) and logs the same message, so no Exception escapes to the caller.
        try {
            // Row gives y and col gives x: with tileSize 64, row 3 and col 5 give ypos 192 and
            // xpos 320, the tile's top-left corner in world units. Note that setCell below takes
            // the pair in the order (col, row).
            float ypos = row * LevelConfig.tileSize;
            float xpos = col * LevelConfig.tileSize;

            // Each branch builds at most one actor (the emitter and boss branches also add a
            // helper object); ids with no case reach default and are ignored without a log line.
            switch (actorId) {
                // Classes created through init(actorId, x, y) receive the raw top-left corner of
                // the tile, not a centred point.
                case 151:
                {
                    DropActor drop = new DropActor();
                    drop.init(actorId,xpos,ypos);
                    drop.setCell(col,row);
                    // The add is the last step, so an exception in init or setCell jumps to a
                    // catch before the drop reaches the list.
                    GameFlags.instance.add(drop);
                }
                    break;
                case 152:
                    // Unlike 151, this branch has its own try, so a failure is logged here and the
                    // method returns normally; the log message is the same as the outer one.
                    try {
                        Spider bonus = new Spider();
                        bonus.init(actorId, xpos, ypos);
                        bonus.setCell(col, row);
                        GameFlags.instance.add(bonus);
                    } catch (Exception e) {
                        Log.debug("problem creating object " + actorId);
                        e.printStackTrace();
                    }
                    break;
                case 26:
                // All seven ids share one class; the id is passed on so init receives which of the
                // seven it is.
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                    try {
                        BlockActor s = new BlockActor();
                        s.init(actorId,xpos,ypos);
                        s.setCell(col,row);
                        GameFlags.instance.add(s);
                    }catch(Exception e){
                        Log.debug("problem creating object " + actorId);
                        e.printStackTrace();
                    }
                    break;
                // 49 and 50 build two different classes through init; both get the raw tile
                // corner.
                case 49:
                    try {
                        ZoneTrigger e = new ZoneTrigger();
                        e.init(actorId,xpos, ypos);
                        e.setCell(col,row);
                        GameFlags.instance.add(e);
                    }catch(Exception e){
                        Log.debug("problem creating object " + actorId);
                        e.printStackTrace();
                    }
                    break;
                case 50:
                try {
                    ZoneMarker temp = new ZoneMarker();
                    temp.init(actorId,xpos, ypos);
                    temp.setCell(col, row);
                    GameFlags.instance.add(temp);
                }catch(Exception e){
                    Log.debug("problem creating object " + actorId);
                    e.printStackTrace();
                }
                break;
                // Ids 41, 42 and 43 create no object and call neither setCell nor the add: 41 sets
                // only reverse, 42 only forward, 43 clears both. Each assigns both flags, so
                // whichever of these tiles is processed last decides the state.
                case 41:
                    try {
                        GameState.switches.forward = false;
                        GameState.switches.reverse = true;
                    } catch (Exception e) {
                        Log.debug("problem creating object " + actorId);
                        e.printStackTrace();
                    }
                    break;
                case 42:
                    try {
                        GameState.switches.forward = true;
                        GameState.switches.reverse = false;
                    } catch(Exception e){
                        Log.debug("problem creating object " + actorId);
                        e.printStackTrace();
                    }
                    break;
                case 43:
                    try {
                        GameState.switches.forward = false;
                        GameState.switches.reverse = false;
                    } catch (Exception e) {
                        Log.debug("problem creating object " + actorId);
                        e.printStackTrace();
                    }
                    break;

                // These 21 ids all become a Collectible built here rather than through init. Every
                // id listed also has a case in the inner switch below, so the animator holds one
                // frame before getHeight and getWidth are read.
                case 2:
                case 4:
                case 5:
                case 7:
                case 8:
                case 9:
                case 11:
                case 13:
                case 47:
                case 51:
                case 52:
                case 53:
                case 58:
                case 59:
                case 63:
                case 65:
                case 69:
                case 70:
                case 72:
                case 75:
                case 76:

                    try {


                        Collectible em = new Collectible();
                        em.typeId = actorId;
                        em.screenPosition = new Vector2();
                        em.position = new Vector2(xpos, ypos);
                        // The EffectTimeline starts empty; the inner switch adds exactly one frame
                        // whose sprite and duration depend on the id.
                        em.animator = new EffectTimeline(em);
                        // Several ids reuse another id's sprite: 75 uses 7's, 70 uses 47's, 65
                        // uses 4's, 69 uses 13's, 72 uses 9's and 76 uses 8's. Ids 7, 75, 8 and 76
                        // use a frame duration of 500, the rest 1000.
                        switch (actorId) {
                            case 2:
                                em.animator.addFrame(Assets.collectible2Sprite, 1000);
                                break;
                            case 4:
                                em.animator.addFrame(Assets.collectible4Sprite, 1000);
                                break;
                            case 5:
                                em.animator.addFrame(Assets.collectible5Sprite, 1000);
                                break;
                            case 7:
                            case 75:
                                em.animator.addFrame(Assets.collectible7Sprite, 500);
                                break;
                            case 8:
                                em.animator.addFrame(Assets.collectible8Sprite, 500);
                                break;
                            case 9:
                                em.animator.addFrame(Assets.collectible9Sprite, 1000);
                                break;
                            case 11:
                                em.animator.addFrame(Assets.collectible11Sprite, 1000);
                                break;
                            case 13:
                                em.animator.addFrame(Assets.collectible13Sprite, 1000);
                                break;
                            case 47:
                            case 70:
                                em.animator.addFrame(Assets.collectible47Sprite, 1000);
                                break;
                            case 51:
                                em.animator.addFrame(Assets.collectible51Sprite, 1000);
                                break;
                            case 52:
                                em.animator.addFrame(Assets.collectible52Sprite, 1000);
                                break;
                            case 53:
                                em.animator.addFrame(Assets.collectible53Sprite, 1000);
                                break;
                            case 58:
                                em.animator.addFrame(Assets.collectible58Sprite, 1000);
                                break;
                            case 59:
                                em.animator.addFrame(Assets.collectible59Sprite, 1000);
                                break;
                            case 63:
                                em.animator.addFrame(Assets.collectible63Sprite, 1000);
                                break;
                            case 65:
                                em.animator.addFrame(Assets.collectible4Sprite, 1000);
                                break;
                            case 69:
                                em.animator.addFrame(Assets.collectible13Sprite, 1000);
                                break;
                            case 72:
                                em.animator.addFrame(Assets.collectible9Sprite, 1000);
                                break;
                            case 76:
                                em.animator.addFrame(Assets.collectible8Sprite, 500);
                                break;
                        }
                        // Centres x on the tile: corner x 320 with tileSize 64 becomes 352.
                        em.position.x += LevelConfig.tileSize / 2;
                        // Lifts y so the sprite's bottom sits on the tile's bottom edge: ypos 192,
                        // tileSize 64 and a sprite 32 high give 192 + 64 - 16 = 240, so the sprite
                        // spans 224 to 256.
                        em.position.y += LevelConfig.tileSize - em.animator.getHeight() / 2;
                        // Screen position is world position minus the level scroll, taken only
                        // after position is final; computing it earlier would leave the sprite at
                        // the unadjusted corner.
                        em.screenPosition.x = em.position.x - GameState.level.scrollX;
                        em.screenPosition.y = em.position.y - GameState.level.scrollY;
                        // configure runs after placement and before the collider is built, so
                        // Collider reads paddingX and paddingY as they stand after configure.
                        em.configure(actorId);
                        em.collider = new Collider(em, em.paddingX, em.paddingY);
                        // RADIUS is a float cast to int before use, so the radius is 25 percent of
                        // a tile: tileSize 64 gives 64 * 25 / 100 = 16.
                        float RADIUS = 25;
                        em.radius = LevelConfig.tileSize * (int) RADIUS / 100;
                        // Width and height copy the single frame's size, the same height used for
                        // the y alignment above.
                        em.width = em.animator.getWidth();
                        em.height = em.animator.getHeight();
                        // collected is set to false explicitly rather than left to the field's
                        // default.
                        em.collected = false;
                        em.setCell(col,row);
                        GameFlags.instance.add(em);
                    } catch (Exception e) {
                        Log.debug("problem creating object " + actorId);
                        e.printStackTrace();
                    }
                    break;
                // Four ids share MovingTile; which one it is reaches init as actorId.
                case 80:
                case 88:
                case 104:
                case 96:
                    try {
                        MovingTile obj = new MovingTile();
                        obj.init(actorId, xpos, ypos);
                        obj.setCell(col, row);
                        GameFlags.instance.add(obj);
                    } catch (Exception e) {
                        Log.debug("problem creating object " + actorId);
                        e.printStackTrace();
                    }
                    break;
                case 25:
                    try {
                        Decoration e = new Decoration();
                        e.typeId = actorId;
                        e.screenPosition = new Vector2();
                        e.position = new Vector2();
                        // Unlike the collectible, the decoration is centred on the tile on both
                        // axes, whatever its sprite height: corner (320, 192) with tileSize 64
                        // gives (352, 224).
                        e.position.x = xpos + LevelConfig.tileSize / 2;
                        e.position.y = ypos + LevelConfig.tileSize / 2;
                        e.animator = new EffectTimeline(e);
                        e.animator.addFrame(Assets.decorationSprite, 100);
                        e.screenPosition.x = e.position.x - GameState.level.scrollX;
                        e.screenPosition.y = e.position.y - GameState.level.scrollY;
                        // No paddings are assigned in this branch, so the collider uses whatever
                        // values Decoration already holds.
                        e.collider = new Collider(e, e.paddingX, e.paddingY);
                        e.setCell(col,row);
                        GameFlags.instance.add(e);
                    } catch (Exception e) {
                        Log.debug("problem creating object " + actorId);
                        e.printStackTrace();
                    }
                    break;
                // This branch and 128 have no inner try; an exception here goes to the outer
                // catch, and the actor is not added because the add comes last.
                case 144:
                {

                    GroundActor a = new GroundActor();
                    a.typeId = actorId;
                    a.screenPosition = new Vector2();
                    a.velocity = new Vector2(0.0f, 0.0f);
                    // Animation and collider come before position, because the collider height
                    // feeds both leftBounds and y.
                    a.animator = new Animator(a, new SkeletonRenderer(a, Assets.groundSkeleton, Assets.groundAtlas));
                    a.animator.play(Actor.ANIM_APPEAR, false, 1);
                    // paddingY is forced to 0 before the Collider reads it, so the vertical
                    // padding does not come from the class default.
                    a.paddingY = 0;
                    a.collider = new Collider(a, a.paddingX, a.paddingY);
                    // leftBounds is 10% of collider height; a collider 80 high gives 8.
                    a.leftBounds = 10.0f * a.collider.getHeight() / 100.0f;
                    a.position = new Vector2();
                    a.position.x = xpos + LevelConfig.tileSize / 2;
                    // Same bottom alignment as the collectible, but it uses the collider height
                    // instead of the sprite height: with tileSize 64 and a collider 80 high, y is
                    // ypos + 64 - 40.
                    a.position.y = ypos + LevelConfig.tileSize - a.collider.getHeight() / 2.0f;
                    // baseY copies the final spawn y, so it has to come after the line above.
                    a.baseY = a.position.y;
                    a.screenPosition.x = a.position.x - GameState.level.scrollX;
                    a.screenPosition.y = a.position.y - GameState.level.scrollY;
                    // The *100/100 leaves targetTrigger at the full screen width.
                    a.targetTrigger = GameConfig.screenWidth * 100 / 100;
                    // Ground actors get Shield(a, 3) in every world, while the platform actor
                    // below gets a value that depends on the world.
                    a.shield = new Shield(a, 3);
                    a.phase = 0;
                    a.rotation = new Vector2();
                    // Registered with GameState before setCell and the add; the branches that
                    // register are 144, 128, 167, 120 and 112, 191 and 192, and 268.
                    GameState.register(a);
                    a.setCell(col, row);
                    GameFlags.instance.add(a);
                }
                break;

                case 128:
                {
                    // Built the same way as 144 with its own skeleton; the 10 percent collider
                    // value goes to drawOffsetY here instead of leftBounds.
                    PlatformActor a = new PlatformActor();
                    a.typeId = actorId;
                    a.screenPosition = new Vector2();
                    a.velocity = new Vector2(0.0f, 0.0f);
                    a.animator = new Animator(a, new SkeletonRenderer(a, Assets.platformSkeleton, Assets.platformAtlas));
                    a.animator.play(Actor.ANIM_APPEAR, false, 1);
                    a.paddingY = 0;
                    a.collider = new Collider(a, a.paddingX, a.paddingY);
                    a.drawOffsetY = 10.0f * a.collider.getHeight() / 100.0f;
                    a.position = new Vector2();
                    a.position.x = xpos + LevelConfig.tileSize / 2;
                    a.position.y = ypos + LevelConfig.tileSize - a.collider.getHeight() / 2.0f;
                    a.baseY = a.position.y;
                    a.screenPosition.x = a.position.x - GameState.level.scrollX;
                    a.screenPosition.y = a.position.y - GameState.level.scrollY;
                    a.targetTrigger = GameConfig.screenWidth * 100 / 100;
                    // World 3 and above gives Shield(a, 2); lower worlds give Shield(a, 1).
                    if (LevelState.world >= 3) {
                        a.shield = new Shield(a, 2);
                    } else {
                        a.shield = new Shield(a, 1);
                    }
                    a.phase = 0;
                    a.rotation = new Vector2();
                    GameState.register(a);
                    a.setCell(col,row);
                    GameFlags.instance.add(a);
                }
                break;
                case 168:
                {
                    // 168 uses init like the simple branches but, like 270 and 271, has no inner
                    // try, so failures reach the outer catch.
                    EventActor ev = new EventActor();
                    ev.init(actorId,xpos,ypos);
                    ev.setCell(col,row);
                    GameFlags.instance.add(ev);
                }
                break;
                case 270:
                {
                    ExitActor exit = new ExitActor();
                    exit.init(actorId,xpos,ypos);
                    exit.setCell(col,row);
                    GameFlags.instance.add(exit);
                }
                break;
                case 271:
                {
                    // 271 is handled exactly like 270; ExitActor.init receives the id and is the
                    // only place where the two can differ.
                    ExitActor exit = new ExitActor();
                    exit.init(actorId,xpos,ypos);
                    exit.setCell(col,row);
                    GameFlags.instance.add(exit);
                }
                break;

                case 34:
                case 68:
                    try {
                        // Both ids build the same Pickup, and actorId is not stored on it here,
                        // unlike on the Collectible.
                        Pickup e = new Pickup();
                        // animator, position and screenPosition are used without being assigned here,
                        // so Pickup must create them itself. A null one throws, and the
                        // catch below skips the object.
                        e.animator.frame = 0;
                        e.animator.frameTime = 0;
                        e.position.x = xpos + LevelConfig.tileSize / 2;
                        e.position.y = ypos + LevelConfig.tileSize - e.animator.getHeight() / 2;
                        e.screenPosition.x = e.position.x - GameState.level.scrollX;
                        e.screenPosition.y = e.position.y - GameState.level.scrollY;
                        // 20 percent of a tile: tileSize 100 gives a radius of 20.
                        float RADIUS = 20;
                        e.radius = LevelConfig.tileSize * (int) RADIUS / 100;
                        // prepare runs after position, screenPosition and radius are set, so it
                        // sees the final placement.
                        e.prepare();
                        e.setCell(col,row);
                        GameFlags.instance.add(e);
                    } catch (Exception e) {
                        Log.debug("problem creating object " + actorId);
                        e.printStackTrace();
                    }
                    break;
                case 167:
                    try {
                        // The walker is posed before its collider exists: play starts the
                        // animation whose key is the hash of the string walk, and three update
                        // calls advance it before the Collider is built from the actor.
                        Beetle e = new Beetle();
                        e.typeId = actorId;

                        e.screenPosition = new Vector2();
                        e.velocity = new Vector2();
                        SkeletonRenderer renderer = new SkeletonRenderer(e, Assets.walkerSkeleton,
                                Assets.walkerAtlas);
                        e.animator = new Animator(e, renderer);
                        e.rootBone = renderer.skeleton.findBone("root");
                        // The animation key is computed from the name by MathUtil.hash, not taken
                        // from a named constant on Actor as in the other skeleton branches.
                        int transMap = MathUtil.hash("walk");
                        e.animator.play(transMap, false, -1);
                        e.animator.update();
                        e.animator.update();
                        e.animator.update();

                        // paddingY of 13 is set before the Collider reads it.
                        e.paddingY = 13;
                        e.collider = new Collider(e, e.paddingX, e.paddingY);

                        float angleOffset = 12;
                        // stepHeight is 12 percent of the collider height: a collider 50 high
                        // gives 6.
                        float radiix = angleOffset * e.collider.getHeight() / 100.0f;
                        e.stepHeight = radiix;

                        e.position = new Vector2();
                        e.position.x = xpos + LevelConfig.tileSize / 2;
                        // Bottom-aligned on the collider like the ground actor: with tileSize 64
                        // and a collider 50 high, y is ypos + 64 - 25.
                        e.position.y = ypos + LevelConfig.tileSize - e.collider.getHeight() / 2.0f;
                        e.screenPosition.x = e.position.x - GameState.level.scrollX;
                        e.screenPosition.y = e.position.y - GameState.level.scrollY;

                        e.shield = new Shield(e, 2);

                        // The facing test below reads GameState.player, so a spawn before the
                        // player exists throws NullPointerException and the catch drops this
                        // walker.
                        e.offset = new Vector2();
                        // Player world x is screenPosition plus scrollX. A player left of the tile's
                        // left edge makes the walker flip and move at -2.5; otherwise it moves at
                        // +2.5.
                        if (GameState.player.screenPosition.x + GameState.level.scrollX < xpos) {
                            e.rootBone.flipX = true;
                            e.speed = -2.5f;
                        } else {
                            e.rootBone.flipX = false;
                            e.speed = 2.5f;
                        }
                        e.target = new Vector2();

                        GameState.register(e);
                        e.setCell(col,row);
                        GameFlags.instance.add(e);
                    }catch(Exception e){
                        Log.debug("problem creating object " + actorId);
                        e.printStackTrace();
                    }
                    break;


                // Two ids share this branch and nothing here depends on which one it is. The
                // emitter is anchored at the tile centre: corner (320, 192) with tileSize 64 gives
                // origin and anchor (352, 224).
                case 45:
                case 74:
                    try {
                        Emitter e = new Emitter();
                        e.origin = new Vector2();
                        e.origin.x = xpos + LevelConfig.tileSize / 2;
                        e.origin.y = ypos + LevelConfig.tileSize / 2;
                        // anchor is a separate Vector2 built from origin's values, so the two do
                        // not share one object.
                        e.anchor = new Vector2(e.origin.x, e.origin.y);
                        // screenPosition is written without being created here, so Emitter has to
                        // construct it itself; if it is null, the catch drops the emitter.
                        e.screenPosition.x = e.origin.x - GameState.level.scrollX;
                        e.screenPosition.y = e.origin.y - GameState.level.scrollY;

                        e.animator = new EffectTimeline(e);
                        e.animator.addFrame(Assets.emitterSprite, 100);
                        // Paddings of 70 are set before the Collider reads them.
                        e.paddingX = 70;
                        e.paddingY = 70;
                        e.collider = new Collider(e, e.paddingX, e.paddingY);

                        e.period = 105;
                        e.active = false;

                        float RADIUS = 5;
                        // range is 5 percent of the screen width, not of the tile: screenWidth 800
                        // gives 40.
                        e.range = GameConfig.screenWidth * (int) RADIUS / 100;

                        // Each emitter gets its own projectile, created now and linked back
                        // through owner. It starts unlaunched at the anchor's screen position.
                        e.projectile = new Bomb();
                        e.projectile.typeId = 4500;
                        e.projectile.screenPosition = new Vector2();
                        e.projectile.direction = new Vector2();
                        e.projectile.velocity = new Vector2();
                        e.projectile.owner = e;

                        e.projectile.animator = new EffectTimeline(e.projectile);
                        e.projectile.animator.addFrame(Assets.emitterShotSprite, 100);
                        // Only the projectile's screenPosition is set from anchor; its position
                        // field is not assigned in this method.
                        e.projectile.screenPosition.x = e.anchor.x - GameState.level.scrollX;
                        e.projectile.screenPosition.y = e.anchor.y - GameState.level.scrollY;
                        e.projectile.collider = new Collider(e.projectile, e.projectile.paddingX, e.projectile.paddingY);
                        e.projectile.launched = false;
                        // The projectile is added to the list before the emitter and stays there
                        // even if setCell or the emitter's add then throws.
                        GameFlags.instance.add(e.projectile);

                        e.setCell(col,row);
                        GameFlags.instance.add(e);
                    }catch (Exception e){
                        Log.debug("problem creating object "+actorId);
                        e.printStackTrace();
                    }
                    break;

                case 136:
                    try {
                        PowerBlock a = new PowerBlock();
                        a.init(actorId,xpos,ypos);
                        a.setCell(col, row);
                        GameFlags.instance.add(a);
                    } catch (Exception e) {
                        Log.debug("problem creating object " + actorId);
                        e.printStackTrace();
                    }
                    break;
                case 54:
                case 55:
                    try{
                        // Both ids go through Guard.init, which receives which of the two it is.
                        Guard bm = new Guard();
                        bm.init(actorId,xpos,ypos);
                        bm.setCell(col, row);
                        GameFlags.instance.add(bm);
                    } catch (Exception e) {
                        Log.debug("problem creating object " + actorId);
                        e.printStackTrace();
                    }
                    break;
                case 120:
                case 112:
                    try {
                        // The two ids share construction and differ only in the movement set
                        // further down.
                        Slime e = new Slime();
                        e.typeId = actorId;
                        e.screenPosition = new Vector2();
                        e.velocity = new Vector2();

                        // xpos and ypos are moved to the tile centre here, and position stands on
                        // the tile's bottom at that centre. With tileSize 64 and col 5: xpos and
                        // position.x become 352. The patrol bounds and the facing test use the
                        // shifted xpos too.
                        xpos = xpos + LevelConfig.tileSize / 2;
                        ypos = ypos + LevelConfig.tileSize / 2;

                        // initAnimation and prepare must leave collider set (and rootBone too, for
                        // id 120), since both are read below without being created here; a null
                        // one throws and the catch drops the slime.
                        e.initAnimation();
                        e.prepare();

                        e.position = new Vector2();
                        e.position.x = xpos;
                        // ypos already holds the tile centre, so another half tile reaches the
                        // tile's bottom, and subtracting half the collider height stands the
                        // collider on it: row 3, tileSize 64 and a collider 40 high give 224 + 32
                        // - 20 = 236.
                        e.position.y = ypos + LevelConfig.tileSize / 2 - e.collider.getHeight() / 2.0f;
                        e.screenPosition.x = e.position.x - GameState.level.scrollX;
                        e.screenPosition.y = e.position.y - GameState.level.scrollY;

                        e.shield = new Shield(e, 1);

                        e.speed = new Vector2();
                        // Id 120 moves horizontally at 3 toward the player's side at spawn time;
                        // id 112 moves only vertically at 1.5, with speed.x left at 0. Both start
                        // the patrol animation.
                        if (e.typeId == 120)
                        {
                            // The j convention is the reverse of Beetle's: moving left (-3)
                            // uses j false, moving right (+3) uses true.
                            if (GameState.player.screenPosition.x + GameState.level.scrollX < xpos) {
                                e.rootBone.flipX = false;
                                e.speed.x = -3;
                            } else {
                                e.rootBone.flipX = true;
                                e.speed.x = 3;
                            }
                            e.animator.play(Actor.ANIM_PATROL, false, -1);
                        }else if(e.typeId == 112){
                            e.speed.y = 1.5f;
                            e.animator.play(Actor.ANIM_PATROL,false,-1);
                        }
                        e.offset = new Vector2();
                        // Bounds reach three tiles either side of the shifted centre: xpos 352
                        // with tileSize 64 gives minX 160 and maxX 544, and minY and maxY follow
                        // the same rule on y.
                        e.minX = xpos - LevelConfig.tileSize * 3;
                        e.maxX = xpos + LevelConfig.tileSize * 3;
                        e.minY = ypos - LevelConfig.tileSize*3;
                        e.maxY = ypos + LevelConfig.tileSize*3;
                        GameState.register(e);
                        e.setCell(col,row);

                        GameFlags.instance.add(e);
                    }catch(Exception ex){
                        Log.debug("problem creating object " + actorId);
                        ex.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        TileMarker marker = new TileMarker();
                        marker.init(actorId,xpos, ypos);
                        marker.setCell(col,row);
                        GameFlags.instance.add(marker);
                    } catch (Exception e) {
                        Log.debug("problem creating object " + actorId);
                        e.printStackTrace();
                    }
                    break;
                case 191:
                case 192:
                    try {
                        Walker e = new Walker();
                        e.typeId = actorId;

                        e.screenPosition = new Vector2();
                        e.velocity = new Vector2();
                        SkeletonRenderer renderer = new SkeletonRenderer(e, Assets.guardSkeleton,
                                Assets.guardAtlas);
                        e.animator = new Animator(e, renderer);
                        e.bone = renderer.skeleton.findBone("root");
                        // 192 stands idle with jumpSpeed 0 and later gets Shield 5; 191 plays the
                        // move animation, takes jumpSpeed from faceTarget and gets Shield 4.
                        if(e.typeId == 192) {
                            e.animator.play(Actor.ANIM_GUARD_IDLE, false, -1);
                            e.jumpSpeed = 0.0f;
                        }else{
                            e.animator.play(Actor.ANIM_GUARD_MOVE, false, -1);
                            // faceTarget receives the unshifted xpos, the tile's left edge, not
                            // the centre assigned to position.x below.
                            e.jumpSpeed = e.faceTarget(xpos);
                        }
                        // Two updates advance the chosen animation before the collider is built
                        // from the actor.
                        e.animator.update();
                        e.animator.update();

                        e.paddingY = 0;
                        e.collider = new Collider(e, e.paddingX, e.paddingY);

                        e.position = new Vector2();
                        e.position.x = xpos + LevelConfig.tileSize / 2;
                        e.position.y = ypos + LevelConfig.tileSize - e.collider.getHeight() / 2.0f;
                        e.screenPosition.x = e.position.x - GameState.level.scrollX;
                        e.screenPosition.y = e.position.y - GameState.level.scrollY;

                        // The range is 30 percent of screen width either side of the spawn centre:
                        // screenWidth 800 and position.x 352 give minX 112 and maxX 592.
                        e.minX = e.position.x - GameConfig.screenWidth * 30 / 100;
                        e.maxX = e.position.x + GameConfig.screenWidth * 30 / 100;

                        if(e.typeId == 192) {
                            e.shield = new Shield(e, 5);
                        }else {
                            e.shield = new Shield(e, 4);
                        }
                        e.acceleration = new Vector2();
                        e.target = new Vector2();
                        GameState.register(e);
                        e.setCell(col,row);
                        GameFlags.instance.add(e);
                    }catch (Exception e) {
                        Log.debug("problem creating object " + actorId);
                        e.printStackTrace();
                    }

                    break;

                case 159:
                case 160:
                try{
                    // Both ids go through Crawler.init with the raw tile corner.
                    Crawler pu = new Crawler();
                    pu.init(actorId,xpos,ypos);
                    pu.setCell(col, row);
                    GameFlags.instance.add(pu);
                } catch (Exception e) {
                    Log.debug("problem creating object " + actorId);
                    e.printStackTrace();
                }
                    break;
                case 158:
                    try{
                        Chomper pu = new Chomper();
                        pu.init(actorId,xpos,ypos);
                        pu.setCell(col, row);
                        GameFlags.instance.add(pu);
                    } catch (Exception e) {
                        Log.debug("problem creating object " + actorId);
                        e.printStackTrace();
                    }
                    break;
                case 166:
                    try{
                        SpecialPowerUp pu = new SpecialPowerUp();
                        pu.init(actorId,xpos,ypos);
                        pu.setCell(col, row);
                        GameFlags.instance.add(pu);
                    } catch (Exception e) {
                        Log.debug("problem creating object " + actorId);
                        e.printStackTrace();
                    }
                    break;
                case 268:
                    try {
                        // Unlike the other branches, position starts at the raw corner and x is
                        // never centred on the tile.
                        SkeletonProp prop = new SkeletonProp();
                        prop.typeId = actorId;
                        prop.position = new Vector2(xpos, ypos);
                        prop.screenPosition = new Vector2();
                        prop.animator = new Animator(prop, new SkeletonRenderer(prop, Assets.propSkeleton, Assets.propAtlas));
                        prop.animator.play(Actor.ANIM_PROP, false, -1);
                        prop.animator.update();
                        prop.animator.update();
                        prop.animator.update();

                        // Paddings of 50 and 10 are set before the Collider reads them.
                        prop.paddingX = 50;
                        prop.paddingY = 10;
                        prop.collider = new Collider(prop, prop.paddingX, prop.paddingY);

                        // tileSize * 100 / 100 is a full tile and 50 percent of collider height is
                        // half of it, so the collider's bottom lands on the tile's bottom: ypos
                        // 192, tileSize 64 and a collider 40 high give 192 + 64 - 20 = 236.
                        prop.position.y = prop.position.y + LevelConfig.tileSize * 100 / 100 - 50.0f * prop.collider.getHeight() / 100.0f;
                        prop.screenPosition.x = prop.position.x - GameState.level.scrollX;
                        prop.screenPosition.y = prop.position.y - GameState.level.scrollY;
                        // Three more updates run after the move, then collider.update is handed
                        // the actor again with the same paddings, so the collider gets the final y
                        // rather than the one current when it was built.
                        prop.animator.update();
                        prop.animator.update();
                        prop.animator.update();

                        prop.collider.update(prop, prop.paddingX, prop.paddingY);
                        GameState.register(prop);
                        prop.setCell(col,row);
                        GameFlags.instance.add(prop);
                    } catch (Exception e) {
                        Log.debug("problem creating object " + actorId);
                        e.printStackTrace();
                    }

                    break;
                case 175:
                case 176:
                    try {
                        // Both ids share BirdActor, and init receives which one it is.
                        BirdActor b = new BirdActor();
                        b.init(actorId,xpos, ypos);
                        b.setCell(col,row);
                        GameFlags.instance.add(b);
                    } catch (Exception e) {
                        Log.debug("problem creating object " + actorId);
                        e.printStackTrace();
                    }
                    break;
                case 183:
                case 184:
                    try {
                        // Both ids share FlyingActor, and init receives which one it is.
                        FlyingActor b = new FlyingActor();
                        b.init(actorId,xpos, ypos);
                        b.setCell(col,row);
                        GameFlags.instance.add(b);
                    } catch (Exception e) {
                        Log.debug("problem creating object " + actorId);
                        e.printStackTrace();
                    }
                    break;
                case 174:
                case 182:
                case 190:
                    try {
                        Platform b = new Platform();
                        b.typeId = actorId;
                        b.screenPosition = new Vector2();
                        // This first position is replaced at the next assignment, once the sprite
                        // height is known; only the second one takes effect.
                        b.position = new Vector2();
                        b.position.x = xpos;
                        b.position.y = ypos;
                        b.animator = new EffectTimeline(b);
                        b.animator.addFrame(Assets.floaterSprite, 100);
                        b.position.x = xpos + LevelConfig.tileSize / 2;
                        // x is centred, but y adds only half the sprite height, so the sprite's
                        // top edge sits on the tile's top edge instead of the bottom: ypos 192 and
                        // a sprite 40 high give 212.
                        b.position.y = ypos + b.animator.getHeight() / 2;
                        b.collider = new Collider(b, b.paddingX, b.paddingY);

                        // Bounds are 20 percent of screen width either side and 30 percent of
                        // screen height above and below: a screen of 800 by 600 gives 160 and 180.
                        b.speed = new Vector2(3, 3);
                        b.minX = b.position.x - GameConfig.screenWidth
                                * 20 / 100;
                        b.maxX = b.position.x + GameConfig.screenWidth
                                * 20 / 100;
                        b.minY = b.position.y - GameConfig.screenHeight * 30 / 100;
                        b.maxY = b.position.y + GameConfig.screenHeight * 30 / 100;

                        b.screenPosition.x = b.position.x - GameState.level.scrollX;
                        b.screenPosition.y = b.position.y - GameState.level.scrollY;
                        b.setCell(col, row);
                        GameFlags.instance.add(b);
                    } catch (Exception e) {
                        Log.debug("problem creating object " + actorId);
                        e.printStackTrace();
                    }
                    break;
                case 150:

                    try {
                        Boss g = new Boss();

                        // Starting life comes from LevelState.world: world 1 gives 7, rising to 30
                        // at world 9, with worlds 7 and 8 both at 25; any world outside 1 to 9
                        // leaves life at 0.
                        int life = 0;
                        switch (LevelState.world) {
                            case 1:
                                life = 7;
                                break;
                            case 2:
                                life = 10;
                                break;
                            case 3:
                                life = 12;
                                break;
                            case 4:
                                life = 15;
                                break;
                            case 5:
                                life = 18;
                                break;
                            case 6:
                                life = 20;
                                break;
                            case 7:
                                life = 25;
                                break;
                            case 8:
                                life = 25;
                                break;
                            case 9:
                                life = 30;
                                break;
                        }

                        // The boss shield uses the on-screen bar constructor, where each value is
                        // a percentage of the screen and the cast applies to the product before
                        // integer division. On an 800 by 600 screen, the bar sits at (736, 90) and
                        // is 16 wide and 114 high.
                        Shield thisShield = new Shield((int) (GameConfig.screenWidth * 92) / 100,
                                (int) (GameConfig.screenHeight * 15) / 100, (int) (GameConfig.screenWidth * 2) / 100,
                                (int) (GameConfig.screenHeight * 19) / 100, life, Assets.bossBarBack, Assets.bossBarFill, true);
                        g.shield = thisShield;

                        g.position = new Vector2();
                        g.typeId = actorId;
                        g.screenPosition = new Vector2();

                        // World 8 loads the alternate skeleton and atlas, and every other world
                        // loads the standard one. Both bind bodyBone to root and rootBone to
                        // bone3, so both skeletons need those bone names.
                        if (LevelState.world != 8) {
                            Log.debug("Boss loading");
                            SkeletonRenderer sk = new SkeletonRenderer(g, Assets.bossSkeleton, Assets.bossAtlas);
                            g.bodyBone = sk.skeleton.findBone("root");
                            g.rootBone = sk.skeleton.findBone("bone3");
                            g.animator = new Animator(g, sk);
                        } else {
                            SkeletonRenderer sk = new SkeletonRenderer(g, Assets.xmasBossSkeleton, Assets.xmasBossAtlas);
                            Log.debug("---loading XMAS boss---------");
                            g.bodyBone = sk.skeleton.findBone("root");
                            g.rootBone = sk.skeleton.findBone("bone3");
                            g.animator = new Animator(g, sk);
                        }

                        // prepare runs before the three updates, and the collider with paddingY 13
                        // is built only after them.
                        g.prepare();
                        g.animator.update();
                        g.animator.update();
                        g.animator.update();
                        g.paddingY = 13;
                        g.collider = new Collider(g, g.paddingX, g.paddingY);
                        float angleOffset = 1;
                        // verticalOffset is 1 percent of the collider height: a collider 200 high
                        // gives 2.
                        float radiix = angleOffset * g.collider.getHeight() / 100.0f;
                        g.verticalOffset = radiix;

                        g.bodyWidth = g.animator.getWidth();
                        g.height = g.animator.getHeight();
                        // Centred on the tile and bottom-aligned on the collider, as in the other
                        // skeleton branches.
                        g.position.x = (xpos) + LevelConfig.tileSize / 2;
                        g.position.y = (ypos) + LevelConfig.tileSize
                                - g.collider.getHeight() / 2.0f;
                        g.screenPosition.x = g.position.x - GameState.level.scrollX;
                        g.screenPosition.y = g.position.y - GameState.level.scrollY;
                        // sightRange depends on the static Boss.attackPattern, not on anything set
                        // in this method: patterns 104 to 106 give 40 percent of screen width,
                        // patterns 101 to 103, 107 and 108 give 20 percent, and any other value
                        // leaves sightRange unchanged.
                        switch (Boss.attackPattern) {
                            case 101:
                                g.sightRange = GameConfig.screenWidth * 20 / 100;
                                break;
                            case 102:
                                g.sightRange = GameConfig.screenWidth * 20 / 100;
                                break;
                            case 103:
                                g.sightRange = GameConfig.screenWidth * 20 / 100;
                                break;
                            case 104:
                                g.sightRange = GameConfig.screenWidth * 40 / 100;
                                break;
                            case 105:
                                g.sightRange = GameConfig.screenWidth * 40 / 100;
                                break;
                            case 106:
                                g.sightRange = GameConfig.screenWidth * 40 / 100;
                                break;
                            case 107:
                                g.sightRange = GameConfig.screenWidth * 20 / 100;
                                break;
                            case 108:
                                g.sightRange = GameConfig.screenWidth * 20 / 100;
                                break;
                        }
                        g.velocity = new Vector2();
                        g.gravity = new Vector2();
                        g.idleTicks = 5000;
                        g.attackCooldown = 5000;
                        // detectRange is 30 percent of the collider width: a collider 200 wide
                        // gives 60.
                        g.detectRange = 30.0f * g.collider.getWidth() / 100.0f;

                        // A separate hitbox is linked to the boss through boss and setFacing, then
                        // added to the list before the boss itself; if a later step throws, the
                        // hitbox stays in the list.
                        BossHitbox bb = new BossHitbox();
                        bb.typeId = 1500;
                        bb.boss = g;
                        bb.screenPosition = new Vector2();
                        bb.offsetX = 45;
                        bb.offsetY = 45;
                        Log.debug("width " + bb.offsetX);
                        Log.debug("height " + bb.offsetY);

                        bb.prepare();
                        // This collider uses the no-argument constructor, unlike every other
                        // collider here, so it is not built from the hitbox's paddings.
                        bb.collider = new Collider();
                        bb.setFacing(g);
                        GameFlags.instance.add(bb);
                        // The spawner gets the unshifted tile corner, not the centred boss
                        // position.
                        g.spawner = new Spawner(xpos, ypos);
                        // Boss.defeated is static, so each boss spawn resets it for every reader,
                        // while engaged belongs to this instance.
                        Boss.defeated = false;
                        g.engaged = false;
                        // Three more updates run after all fields are set and before the boss goes
                        // into the list.
                        g.animator.update();
                        g.animator.update();
                        g.animator.update();
                        g.setCell(col,row);
                        GameFlags.instance.add(g);
                    }catch(Exception ex){
                        Log.debug("problem creating object "+actorId);
                        ex.printStackTrace();
                    }
                    break;

                // Ids without a case create nothing and log nothing.
                default:
                    break;
            }
        }catch (Exception e) {
            // Reached only for exceptions that the branch did not catch itself; it logs the same
            // message as the inner catches.
            Log.debug("problem creating object " + actorId);
            e.printStackTrace();
        }
    }

}
