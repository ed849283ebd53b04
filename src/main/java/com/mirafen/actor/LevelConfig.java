/*
 * Parses a level text file once into a grid of tile ids plus its settings, then serves the rest of
 * play. spawnObjects hands every non-empty, non-solid id to SpawnFactory, getTileHit answers
 * collision probes in world or screen space, and respawnPlayer resets the view. The grid and tile
 * sizes are static, so the level read last sets them for PlayScreen's drawing and scroll limits.
 * scrollX and scrollY are the view offset that every world-to-screen conversion subtracts.
 * spawnObjects must run after the constructor and after the player exists.
 */
package com.mirafen.actor;

import com.badlogic.gdx.Gdx;
import com.mirafen.core.GameConfig;
import com.mirafen.core.Vector2;

/**
 * One level, read from levels/WORLD-LEVEL.txt: settings lines ("name value"), then "map" and the
 * rows of the map, one character a tile: '.' empty, '#' solid ground, 'S' the spawn point, and
 * each other character the id that a "tile CHAR ID" line gives it. Solid ids are terrain; every
 * other id is an object SpawnFactory builds. Probes find solid tiles at a point in the world
 * (x, y) or on the screen (a Vector2), and give the tile's top-left corner on the screen.
 */
final class LevelConfig {
    static final int SOLID = 1;
    static int tileSize = 32;
    static int widthInTiles;
    static int heightInTiles;
    static float windSpeed;
    int[][] tiles;
    float scrollX;
    float scrollY;
    float scrollDeltaX;
    float scrollDeltaY;
    float width;
    float scrollSpeed;
    float entrySpeed;
    float entryTargetX;
    boolean headingRight = true;
    boolean enterFromLeft;
    boolean enterFromRight;
    boolean exitOnLeft;
    boolean lookUp;
    boolean lookDown;
    boolean snow;
    int lives = 3;
    int ammo;
    Vector2 spawnPoint;
    Vector2 exitPoint = new Vector2();
    /** Actors the player stomps rather than stands on. */
    int[] stompableKinds = {183, 184, 167, 191, 192, 159, 160, 152, 175, 176, 151, 158, 112, 120, 54, 55, 4500, 166, 168};
    /** Moving actors whose collider top is the floor. */
    int[] platformTileIds = {174, 182, 190, 80, 88, 96, 104};

    /** Reads the level; Boss.attackPattern comes from its "boss" line. */
    LevelConfig(int world, int level) {
        String[] lines = Gdx.files.internal("levels/" + world + "-" + level + ".txt").readString().split("\n");
        // Maps each ASCII character to a tile id. Every character without a tile line, '.'
        // included, stays 0, which means empty.
        int[] ids = new int[128];
        ids['#'] = SOLID;
        int row = 0;
        boolean map = false;
        for (String line : lines) {
            if (map) {
                // The first map row fixes the grid. At that point row counts every line before it,
                // the map line included, so lines.length - row is the number of map rows: 5
                // settings lines, the map line and 20 rows give 26 - 6 = 20.
                if (tiles == null) {
                    widthInTiles = line.length();
                    heightInTiles = lines.length - row;
                    tiles = new int[heightInTiles][widthInTiles];
                    row = 0;
                }
                for (int col = 0; col < line.length(); col++) {
                    char c = line.charAt(col);
                    // The spawn cell itself stays 0, empty, in the grid.
                    if (c == 'S') {
                        spawnPoint = new Vector2(col * tileSize, row * tileSize);
                    } else {
                        tiles[row][col] = ids[c];
                    }
                }
                row++;
                continue;
            }
            // Settings lines still count toward row, so the height worked out above comes out
            // right.
            row++;
            String[] w = line.trim().split("\\s+");
            switch (w[0]) {
                case "map": map = true; break;
                // A tile line only affects map characters when it comes before the map line,
                // because every line after that is read as a map row.
                case "tile": ids[w[1].charAt(0)] = Integer.parseInt(w[2]); break;
                case "heading": headingRight = w[1].equals("right"); break;
                case "enter": enterFromLeft = w[1].equals("left"); enterFromRight = w[1].equals("right"); break;
                case "entrySpeed": entrySpeed = Float.parseFloat(w[1]); break;
                case "entryTarget": entryTargetX = Float.parseFloat(w[1]); break;
                case "scrollSpeed": scrollSpeed = Float.parseFloat(w[1]); break;
                case "look": lookUp = w[1].equals("up"); lookDown = w[1].equals("down"); break;
                case "lives": lives = Integer.parseInt(w[1]); break;
                case "ammo": ammo = Integer.parseInt(w[1]); break;
                case "wind": windSpeed = Float.parseFloat(w[1]); break;
                case "snow": snow = w[1].equals("yes"); break;
                case "boss": Boss.attackPattern = Integer.parseInt(w[1]); break;
                default: break;
            }
        }
        width = widthInTiles * tileSize;
        // Heading left starts the view at the right end: width 3200 and screen width 800 give
        // scrollX 2400.
        if (!headingRight) {
            scrollX = width - GameConfig.screenWidth;
        }
    }

    /** Builds the level's objects; the player must exist, as some face it. */
    void spawnObjects() {
        for (int row = 0; row < heightInTiles; row++) {
            for (int col = 0; col < widthInTiles; col++) {
                // Empty cells, the spawn cell included, and solid ground are skipped, so only
                // object ids reach SpawnFactory.
                if (tiles[row][col] != 0 && !isSolid(tiles[row][col])) {
                    SpawnFactory.createObject(tiles[row][col], row, col);
                }
            }
        }
    }

    boolean isSolid(int id) {
        return id == SOLID;
    }

    /** The solid tile at the world point, or null. */
    TileHit getTileHit(float x, float y) {
        // Math.floor rather than a plain cast, so points left of or above the map land on -1 and
        // miss. For example, x = -1 gives col -1, where (int) alone would give 0 and report the
        // first column.
        int col = (int) Math.floor(x / tileSize);
        int row = (int) Math.floor(y / tileSize);
        if (row < 0 || row >= heightInTiles || col < 0 || col >= widthInTiles || !isSolid(tiles[row][col])) {
            return null;
        }
        TileHit hit = new TileHit();
        hit.id = tiles[row][col];
        // The corner is returned in screen space, the world corner less the scroll.
        hit.position.x = col * tileSize - scrollX;
        hit.position.y = row * tileSize - scrollY;
        return hit;
    }

    /** The solid tile at the screen point, or null. */
    TileHit getTileHit(Vector2 point) {
        // Screen to world: the scroll is added back before probing.
        return getTileHit(point.x + scrollX, point.y + scrollY);
    }

    TileHit probeWallTile(float x, float y) {
        return getTileHit(x, y);
    }

    /** Puts the player back at the spawn point with the view at the level's start. */
    void respawnPlayer() {
        // This is the same view start the constructor picks.
        scrollX = headingRight ? 0 : width - GameConfig.screenWidth;
        scrollY = 0;
        GameState.player.respawn();
        // 202 is the same state PlayScreen sets when it opens a level.
        GameState.state = 202;
    }

    void gameOver() {
        GameState.instance.gameOver();
    }
}
