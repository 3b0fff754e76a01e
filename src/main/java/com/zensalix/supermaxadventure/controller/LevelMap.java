/*
 * Loads a level from a TMX file opened through the platform file service and turns its layers into
 * runtime data. Tile runs on stage_body become TerrainChain segments and brick bodies in a new
 * GameWorld, layer objects become MapObject or TriggerZone entries, and named points become
 * position lookups. The private constructor, reached through create, runs the loaders in a fixed
 * order. loadMap must come first because it creates the objects list and the bonus names that
 * later steps read. A static cache, shared by every instance, keeps bonus names per map path.
 */
package com.zensalix.supermaxadventure.controller;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.maps.MapLayers;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.ads.GameEvent;
import com.zensalix.supermaxadventure.behavior.BrickBody;
import com.zensalix.supermaxadventure.behavior.GameWorld;
import com.zensalix.supermaxadventure.behavior.Player;
import com.zensalix.supermaxadventure.behavior.TerrainChain;
import com.zensalix.supermaxadventure.data.PlatformService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 游戏场景的信息
 */
public final class LevelMap {
    /**
     * The stage_animation and stage_body layers are changed while loading, so cells turned into
     * objects or bodies are no longer drawn as tiles.
     */
    public TiledMap tiledMap;
    /**
     * Filled in load order: level points first, then pipe, generator, stage_body, actor and
     * trigger objects, then the merged animation runs.
     */
    public ArrayList<MapObject> objects;
    /**
     * Save point centres in units of 32 pixels keyed by object name; stays null when the map has
     * no savepoints layer.
     */
    public HashMap<String, Vector2> savePoints;
    public LevelTheme theme;
    public int levelId;
    /**
     * Tile size in pixels; tile-unit run corners are multiplied by these to get pixel positions.
     */
    public int tileWidth, tileHeight;
    /**
     * Map size in pixels, computed once in loadMap.
     */
    public Vector2 mapSize;
    /**
     * Receives the terrain chains as listeners and the brick bodies and player as actors created
     * while loading.
     */
    public GameWorld world;
    // 按地图路径缓存的bonus名称
    private static HashMap<String, List<String>> bonusCache = new HashMap<>();
    // 地图资源的文件解析器
    private FileHandleResolver resolver = new FileHandleResolver () {

		// Opens each file the TMX loader asks this resolver for through the platform file service,
		// starting with the map path passed to load.
		@Override
		public FileHandle resolve(String fileName) {
			return PlatformService.getInstance().openFile(fileName);
		}
    	
    };
    /**
     * Map size in tiles.
     */
    private int mapWidth, mapHeight;
    private String mapPath;
    /**
     * Type names treated as bonus items; null when the map has no bonus layer, in which case no
     * tile or actor is filtered.
     */
    private List<String> bonusNames;
    /**
     * Level point centres in units of 32 pixels keyed by object name; null without a levelpoints
     * layer.
     */
    public HashMap<String, Vector2> levelPoints;

    /**
     * Steps must stay in this order: loadMap sets objects, tile sizes and bonusNames,
     * loadLevelPoints adds to objects, loadObjects reads bonusNames and fills the world, and
     * buildAnimationBodies appends its merged runs last.
     */
    private LevelMap(int levelId, String tmxPath) {
        this.world = new GameWorld();
        this.levelId = levelId;
        loadMap(tmxPath);
        loadLevelPoints();
        loadObjects();
        loadTheme();
        buildAnimationBodies();
        loadSavePoints();
        // Debug output of how many physics bodies the world holds after loading.
        System.out.println("kakakabody:="+world.world.getBodyCount());
    }

    // 加载地图数据
    private void loadMap(String tmxPath) {
    	System.out.println("tmxpath is"+tmxPath);
        mapPath = tmxPath;
        // Nearest filtering on both axes keeps tile textures from blending with neighbouring
        // texels when scaled.
        TmxMapLoader.Parameters parameter = new TmxMapLoader.Parameters();
        parameter.textureMagFilter = Texture.TextureFilter.Nearest;
        parameter.textureMinFilter = Texture.TextureFilter.Nearest;
        tiledMap = new TmxMapLoader(resolver).load(tmxPath, parameter);
        objects = new ArrayList<MapObject>();
        MapProperties property = tiledMap.getProperties();
        // 确定地图形成所需参数，包括图块的长度和宽度
        mapWidth = (Integer) property.get("width");
        mapHeight = (Integer) property.get("height");
        tileWidth = (Integer) property.get("tilewidth");
        tileHeight = (Integer) property.get("tileheight");
        // For example 200 by 15 tiles of 32 by 32 pixels give 6400 by 480.
        this.mapSize = new Vector2(mapWidth * (float) (tileWidth), mapHeight * (float) (tileHeight));
        // 开始缓存操作
        this.bonusNames = null;
        // 如果已经缓存，读取并返回
        if (!bonusCache.containsKey(tmxPath)) {
            if(tiledMap.getLayers().get("bonus") != null) {
                MapProperties bonus = tiledMap.getLayers().get("bonus").getProperties();
                // 收集以Bonus或bonus开头的属性值
                List<String> bonusList = new ArrayList<String>();
                Iterator keys = bonus.getKeys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    // Only keys with these two prefixes count; each matching value is taken as a
                    // bonus Type name and must be a string.
                    if (key.startsWith("Bonus") || key.startsWith("bonus")) {
                        bonusList.add((String) bonus.get(key));
                    }
                }
                bonusCache.put(tmxPath, bonusList);
                this.bonusNames = bonusList;
            }
        } else {
                this.bonusNames = bonusCache.get(tmxPath);
        }
    }


    // 主题设置，例如游戏音乐等，从TMX的theme图层加载
    private void loadTheme() {
        // The map must have a theme layer, since its objects are read without a null check; if
        // several objects have Type Theme, the last one wins.
        for (com.badlogic.gdx.maps.MapObject obj : tiledMap.getLayers().get("theme").getObjects()) {
            MapProperties prop = obj.getProperties();
            String type = (String) prop.get("Type");

            if ("Theme".equals(type)) {
                theme = new LevelTheme(obj);
            }
        }

        // Falls back to default settings when no Theme object exists.
        if (theme == null) {
            theme = new LevelTheme();
        }
    }

    // 建立场景动画的对象
    private void buildAnimationBodies() {
        // The layer must be a tile layer; a map without it gets no animation objects.
        TiledMapTileLayer layer = (TiledMapTileLayer) tiledMap.getLayers()
                .get("stage_animation");
        if (layer == null) {
            return;
        }

        MapProperties prop = null;
        // Corner order used here and in loadObjects, in tile units: 0 top-left, 1 bottom-left, 2
        // bottom-right, 3 top-right; a run holds at least one cell when points[0].x is less than
        // points[3].x.
        Vector2[] points = { new Vector2(0, 0), new Vector2(0, 0), new Vector2(0, 0), new Vector2(0, 0) };

        int base = 0;
        int h = layer.getHeight();
        // 逐行合并连续的图块
        for (int row = base; row < h; row++) {
            points[0] = new Vector2(0, row + 1);
            points[1] = new Vector2(0, row);
            points[2] = new Vector2(0, row);
            points[3] = new Vector2(0, row + 1);
            for (int col = base; col < layer.getWidth(); col++) {
                TiledMapTileLayer.Cell cell = layer.getCell(col, row);
                if (cell != null) {
                    points[2].set(col + 1, row);
                    points[3].set(col + 1, row + 1);
                    // Only the properties of the last cell in a run reach the MapObject, and this
                    // value is not cleared between rows.
                    prop = cell.getTile().getProperties();
                    // delete the tile from the layer
                    cell.setTile(null);
                } else {
                    // create an object for previous continuous cells
                    if (points[0].x < points[3].x) {
                        // Example with 32-pixel tiles: cells in columns 2 to 4 of row 3, with
                        // columns 1 and 5 empty, give an object at (64, 96) sized 96 by 32.
                        objects.add(new MapObject(new Vector2(points[1].x * tileWidth,
                                points[1].y * tileHeight), new Vector2(
                                tileWidth * (points[3].x - points[0].x),
                                tileHeight * (points[0].y - points[1].y)), prop));
                    }

                    // reset points for later usage
                    points[0].set(col + 1, row + 1);
                    points[1].set(col + 1, row);
                    points[2].set(col + 1, row);
                    points[3].set(col + 1, row + 1);
                }
            }
            // create an object for previous continuous cells
            if (points[0].x < points[3].x) {
                objects.add(new MapObject(new Vector2(points[1].x * tileWidth,
                        points[1].y * tileHeight), new Vector2(tileWidth
                        * (points[3].x - points[0].x), tileHeight
                        * (points[0].y - points[1].y)), prop));
            }
        }
    }

    // 加载地图中的对象和地形
    private void loadObjects() {
        MapLayers layers = tiledMap.getLayers();

        // Pipe and generator layer objects are copied over unchanged as MapObjects.
        if (layers.get("pipe") != null) {
            for (com.badlogic.gdx.maps.MapObject obj : tiledMap.getLayers().get("pipe").getObjects()) {
                objects.add(new MapObject(obj));
            }
        }
        if (layers.get("generator") != null) {
            for (com.badlogic.gdx.maps.MapObject obj : tiledMap.getLayers().get("generator").getObjects()) {
                objects.add(new MapObject(obj));
            }
        }
        MapObject mapObject;

        // Scans stage_body row by row with the same corner scheme as buildAnimationBodies; closed
        // runs become TerrainChain segments registered in world.listeners, while brick, sand, snow
        // and other dynamic tiles are split out as bodies or MapObjects.
        if (layers.get("stage_body") != null) {
            TiledMapTileLayer layer = (TiledMapTileLayer) layers.get("stage_body");

            // 这里有四个点，确定该地形的矩形区域
            Vector2[] points = new Vector2[4];

            int base = 0;
            int h = layer.getHeight();
            // 当前区域是否带有冰面
            boolean isIceCache = false;
            for (int row = base; row < h; row++) {
                points[0] = new Vector2(0, (row) + 1);
                points[1] = new Vector2(0, row);
                points[2] = new Vector2(0, row);
                points[3] = new Vector2(0, (row) + 1);
                // 记录本行生成的砖块
                Array<BrickBody> segments = null;
                // Only the READY value is tested later, to decide whether a closed slope or static
                // run becomes a READY segment that takes the pending bricks.
                int spawnState = TerrainChain.State.INITIAL;
                for (int col = base; col < layer.getWidth(); col++) {
                    TiledMapTile obj = null;
                    TiledMapTileLayer.Cell tileCell = layer.getCell(col, row);
                    // 当前位置有图块
                    if (tileCell != null) {
                        obj = tileCell.getTile();
                        MapProperties objProp = obj.getProperties();
                        String objType = (String) objProp.get("Type");
                        // Pixel rectangle of this single cell, used for per-tile MapObjects.
                        Rectangle rect = new Rectangle(col * tileWidth, row
                                * tileHeight, tileWidth, tileHeight);

                        // bonus图块从图层中移除
                        if (bonusNames != null && bonusNames.contains(objType)) {
                            layer.setCell(col, row,null);

                            if (points[0].x < points[3].x) {
                                TerrainChain segment = new TerrainChain(
                                        world, points);
                                world.listeners.add(segment);

                                // 把剩余的砖块加入地形段
                                if (segments != null && segments.size > 0) {
                                    segment.state = TerrainChain.State.READY;
                                    for (BrickBody brickBody : segments) {
                                        segment.addSegment(brickBody);
                                    }
                                    // Array.removeRange has an inclusive end, so this empties the
                                    // pending list.
                                    segments.removeRange(0, segments.size - 1);
                                }
                            }

                            // 清除点缓存数据，用于以后使用
                            points[0].set(col + 1, row + 1);
                            points[1].set(col + 1, row);
                            points[2].set(col + 1, row);
                            points[3].set(col + 1, row + 1);
                        } else {
                            // 向右扩展P2和P3
                            points[2].set(col + 1, row);
                            points[3].set(col + 1, row + 1);

                            // 如果当前位置是静态元素，例如瓷砖砖
                            //那么继续构造直到你完成构造或不相同
                            // 如果是动态的，则单独处理
                            if (!obj.getProperties().containsKey("Static")) {
                                // 动态元素不在图块层绘制
                                tileCell.setTile(null);
                                // Non-Static tiles are taken off the tile layer; an ItemBrick
                                // becomes a BrickBody actor plus a MapObject that owns it, and
                                // stays part of the terrain run.
                                if ("ItemBrick".equals(objType)) {
                                    spawnState = TerrainChain.State.READY;
                                    // Placed at the horizontal centre of the cell and slightly
                                    // above its bottom, in tile units.
                                    BrickBody brickBody = new BrickBody(world,
                                            col + .5f, row + .3f);
                                    world.actors.add(brickBody);
                                    if (segments == null) {
                                        segments = new Array<BrickBody>();
                                    }
                                    segments.add(brickBody);

                                    mapObject = new MapObject(obj, rect);
                                    objects.add(mapObject);
                                    mapObject.owner = brickBody;

                                    // 如果下一个图块不同
                                    // 就生成地形段
                                    TiledMapTileLayer.Cell nextCell = layer
                                            .getCell(col + 1, row);
                                    // The ice flag of this brick is what the next cell is compared
                                    // against.
                                    isIceCache = obj.getProperties().containsKey("Ice");
                                    if (nextCell != null
                                            && nextCell.getTile() != null) {
                                        String nextType = (String) nextCell.getTile()
                                                .getProperties()
                                                .get("Type");
                                        boolean nextIce = nextCell.getTile()
                                                .getProperties().containsKey("Ice");
                                        boolean equalBrick = "ItemBrick"
                                                .equals(nextType);
                                        // The run closes here when the next cell has a different
                                        // non-null Type, or is also an ItemBrick with a different
                                        // ice flag; for example an iced brick followed by a plain
                                        // brick closes, while a next tile without a Type keeps the
                                        // run going.
                                        if (((nextType != null && (!equalBrick))
                                                || (equalBrick && isIceCache != nextIce))
                                                && points[0].x < points[3].x) {
                                            TerrainChain segment = new TerrainChain(
                                                    world,
                                                    points,
                                                    TerrainChain.State.READY);
                                            // Iced runs get markBoundary and the flag is cleared
                                            // so it does not leak into the next run.
                                            if (isIceCache == true) {
                                                segment.markBoundary();
                                                isIceCache = false;
                                            }
                                            // Only the left corners move past this cell; the right
                                            // corners catch up when the next cell extends the run,
                                            // so the run is empty until then.
                                            points[0].set(col + 1, row + 1);
                                            points[1].set(col + 1, row);
                                            world.listeners
                                                    .add(segment);

                                            // 把剩余的砖块加入地形段
                                            if (segments != null
                                                    && segments.size > 0) {
                                                for (BrickBody newBrick : segments) {
                                                    segment.addSegment(newBrick);
                                                }
                                                segments.removeRange(0,
                                                        segments.size - 1);
                                            }

                                        }// 如果下一个和当前数据相同就继续添加点
                                    }
                                } else if ("SandBrick".equals(objType)) {
                                    // A sand run becomes one textured MapObject spanning the run
                                    // rather than a TerrainChain; it closes when the next cell has
                                    // another non-null Type, or when the next cell is empty or
                                    // past the layer edge, where getCell returns null.
                                    spawnState = TerrainChain.State.SPLITTING;
                                    tileCell.setTile(null);
                                    TiledMapTileLayer.Cell nextCell = layer
                                            .getCell(col + 1, row);

                                    if (nextCell != null
                                            && nextCell.getTile() != null) {
                                        String nextType = (String) nextCell.getTile()
                                                .getProperties()
                                                .get("Type");
                                        // A next tile with no Type does not close the run here.
                                        if (nextType != null && (!nextType.equals("SandBrick"))
                                                && points[0].x < points[3].x) {
                                            mapObject = new MapObject(obj.getTextureRegion(), new Vector2(
                                                    points[1].x * tileWidth,
                                                    points[1].y * tileHeight),
                                                    new Vector2(
                                                            tileWidth
                                                                    * (points[3].x - points[0].x),
                                                            tileHeight
                                                                    * (points[0].y - points[1].y)),
                                                    objProp);
                                            objects.add(mapObject);
                                            if (segments != null && segments.size > 0) {
                                                // Pending bricks are dropped from the list without
                                                // being attached to any segment; they stay in
                                                // world.actors.
                                                segments.removeRange(0, segments.size - 1);
                                            }
                                            // 清除点缓存数据，供以后使用
                                            points[0].set(col + 1, row + 1);
                                            points[1].set(col + 1, row);
                                            points[2].set(col + 1, row);
                                            points[3].set(col + 1, row + 1);
                                        }
                                    } else if (points[0].x < points[3].x) {
                                        // Reached when the next cell is empty or outside the
                                        // layer; for example sand in columns 4 to 6, with the run
                                        // starting at column 4, gives an object at x 128 sized 96
                                        // pixels by one tile.
                                        mapObject = new MapObject(obj.getTextureRegion(), new Vector2(
                                                points[1].x * tileWidth,
                                                points[1].y * tileHeight),
                                                new Vector2(
                                                        tileWidth
                                                                * (points[3].x - points[0].x),
                                                        tileHeight
                                                                * (points[0].y - points[1].y)),
                                                objProp);
                                        objects.add(mapObject);
                                        if (segments != null && segments.size > 0) {
                                            segments.removeRange(0, segments.size - 1);
                                        }
                                        // 清除点缓存数据，供以后使用
                                        points[0].set(col + 1, row + 1);
                                        points[1].set(col + 1, row);
                                        points[2].set(col + 1, row);
                                        points[3].set(col + 1, row + 1);
                                    }
                                } else if ("WaterBrick".equals(objType)) {
                                    // WaterBrick不做额外处理
                                } else if ("SnowBrick".equals(objType)) {
                                    // Snow follows the sand rules: one textured MapObject per run,
                                    // closed at a change of Type or an empty next cell, with
                                    // pending bricks dropped.
                                    spawnState = TerrainChain.State.SETTLED;
                                    tileCell.setTile(null);
                                    TiledMapTileLayer.Cell nextCell = layer
                                            .getCell(col + 1, row);
                                    if (nextCell != null
                                            && nextCell.getTile() != null) {
                                        String nextType = (String) nextCell.getTile()
                                                .getProperties()
                                                .get("Type");
                                        if (nextType != null && (!nextType.equals("SnowBrick"))
                                                && points[0].x < points[3].x) {
                                            mapObject = new MapObject(obj.getTextureRegion(),
                                                    new Vector2(
                                                            points[1].x * tileWidth, points[1].y * tileHeight),
                                                    new Vector2(
                                                            tileWidth
                                                                    * (points[3].x - points[0].x),
                                                            tileHeight
                                                                    * (points[0].y - points[1].y)),
                                                    objProp);
                                            objects.add(mapObject);
                                            if (segments != null && segments.size > 0) {
                                                segments.removeRange(0, segments.size - 1);
                                            }
                                            // 清除点缓存数据，供以后使用
                                            points[0].set(col + 1, row + 1);
                                            points[1].set(col + 1, row);
                                            points[2].set(col + 1, row);
                                            points[3].set(col + 1, row + 1);
                                        }
                                    } else if (points[0].x < points[3].x) {
                                        mapObject = new MapObject(obj.getTextureRegion(),
                                                new Vector2(
                                                        points[1].x * tileWidth, points[1].y * tileHeight),
                                                new Vector2(
                                                        tileWidth
                                                                * (points[3].x - points[0].x),
                                                        tileHeight
                                                                * (points[0].y - points[1].y)),
                                                objProp);
                                        objects.add(mapObject);
                                        if (segments != null && segments.size > 0) {
                                            segments.removeRange(0, segments.size - 1);
                                        }
                                        // 清除点缓存数据，供以后使用
                                        points[0].set(col + 1, row + 1);
                                        points[1].set(col + 1, row);
                                        points[2].set(col + 1, row);
                                        points[3].set(col + 1, row + 1);
                                    }
                                } else {
                                    // 其他动态图块
                                    mapObject = new MapObject(obj, rect);
                                    // Any other dynamic tile becomes its own MapObject and the run
                                    // restarts after it, so this cell is left out of every terrain
                                    // chain.
                                    objects.add(mapObject);
                                    // 清除点缓存数据，供以后使用
                                    points[0].set(col + 1, row + 1);
                                    points[1].set(col + 1, row);
                                    points[2].set(col + 1, row);
                                    points[3].set(col + 1, row + 1);
                                }
                            } else {
                                // 静态图块
                                mapObject = new MapObject(obj, rect);
                                // Static tiles stay on the tile layer and also get a per-tile
                                // MapObject.
                                objects.add(mapObject);
                                // This flag belongs to this tile alone; only the plain static
                                // branch copies it into isIceCache.
                                boolean isIce = obj.getProperties().containsKey("Ice");

                                // 斜坡根据方向调整端点，不改变冰面标记
                                if ("InclinedPlane".equals(objType)) {
                                    // Each direction moves one corner onto the other side of this
                                    // cell, making the run's last cell slanted; LeftBottom, for
                                    // example, pulls the top-right corner back to x = col, so the
                                    // top edge stops one cell before the bottom edge.
                                    String direction = (String) obj.getProperties().get("Direction");
                                    if ("LeftBottom".equals(direction)) {
                                        points[3].set(col, row + 1);
                                    } else if ("LeftTop".equals(direction)) {
                                        points[2].set(col, row);
                                    } else if ("RightBottom".equals(direction)) {
                                        points[0].set(col + 1, row + 1);
                                    } else if ("RightTop".equals(direction)) {
                                        points[1].set(col + 1, row);
                                    }
                                    // 端点构成有效区域时生成地形段
                                    if (Math.max(points[0].x, points[1].x) < Math.min(
                                            points[2].x, points[3].x)) {
                                        // Reached only when both left corners lie left of both
                                        // right corners; a slope alone in its run fails this
                                        // (LeftBottom at column 4 gives 4 and 4), so no chain is
                                        // made and the changed corners carry on. An ItemBrick
                                        // earlier in the row makes the segment READY with the
                                        // pending bricks.
                                        if (spawnState == TerrainChain.State.READY) {
                                            TerrainChain segment = new TerrainChain(
                                                    world, points,
                                                    TerrainChain.State.READY);
                                            if (isIce == true) {
                                                segment.markBoundary();
                                            }
                                            world.listeners.add(
                                                    segment);

                                            // 把剩余的砖块加入地形段
                                            if (segments != null && segments.size > 0) {
                                                for (BrickBody brickBody : segments) {
                                                    segment.addSegment(brickBody);
                                                }
                                                segments.removeRange(0,
                                                        segments.size - 1);
                                            }
                                        } else {
                                            // Without an earlier ItemBrick in the row the segment
                                            // takes the default state and pending bricks are
                                            // dropped.
                                            TerrainChain segment = new TerrainChain(
                                                    world, points);
                                            if (isIce == true) {
                                                segment.markBoundary();
                                            }
                                            world.listeners.add(
                                                    segment);

                                            // 清除剩余的砖块
                                            if (segments != null && segments.size > 0) {
                                                segments.removeRange(0, segments.size - 1);
                                            }
                                        }
                                        // 清除点缓存数据，供以后使用
                                        points[0].set(col + 1, row + 1);
                                        points[1].set(col + 1, row);
                                        points[2].set(col + 1, row);
                                        points[3].set(col + 1, row + 1);

                                    }
                                } else {
                                    // Plain static tile: the run keeps growing and closes early
                                    // only when the next cell holds a non-Static tile, so a
                                    // following brick or other dynamic tile starts its own run.
                                    points[2].set(col + 1, row);
                                    points[3].set(col + 1, row + 1);
                                    // 检查下一个图块是否是动态元素
                                    TiledMapTileLayer.Cell nextCell = layer
                                            .getCell(col + 1, row);
                                    // An empty next cell is not handled here; the empty-cell
                                    // branch closes the run one column later.
                                    if ((nextCell != null && nextCell.getTile() != null)
                                            && (!nextCell.getTile().getProperties()
                                            .containsKey("Static"))
                                            && points[0].x < points[3].x) {
                                        if (spawnState == TerrainChain.State.READY) {
                                            TerrainChain segment = new TerrainChain(
                                                    world, points,
                                                    TerrainChain.State.READY);
                                            if (isIce == true) {
                                                segment.markBoundary();
                                                isIce = false;
                                            }

                                            world.listeners.add(
                                                    segment);

                                            // 把剩余的砖块加入地形段
                                            if (segments != null && segments.size > 0) {
                                                for (BrickBody brickBody : segments) {
                                                    segment.addSegment(brickBody);
                                                }
                                                segments.removeRange(0,
                                                        segments.size - 1);
                                            }
                                        } else {
                                            TerrainChain segment = new TerrainChain(
                                                    world, points);
                                            if (isIce == true) {
                                                segment.markBoundary();
                                                isIce = false;
                                            }
                                            world.listeners.add(
                                                    segment);

                                            // 清除剩余的砖块
                                            if (segments != null && segments.size > 0) {
                                                segments.removeRange(0, segments.size - 1);
                                            }
                                        }
                                        // 清除点缓存数据，供以后使用
                                        points[0].set(col + 1, row + 1);
                                        points[1].set(col + 1, row);
                                        points[2].set(col + 1, row);
                                        points[3].set(col + 1, row + 1);
                                    }// 否则继续添加点
                                    // Carries this tile's ice flag forward; it is false when the
                                    // segment above used it.
                                    isIceCache = isIce;
                                }
                            }

                        }
                    } else {
                        // An empty cell closes the pending run with the default state, switched to
                        // READY when bricks are waiting so they can be attached, then restarts the
                        // run after this cell.
                        if (points[0].x < points[3].x) {
                            TerrainChain segment = new TerrainChain(world, points);
                            if (isIceCache == true) {
                                segment.markBoundary();
                                isIceCache = false;
                            }
                            world.listeners.add(segment);

                            // 把剩余的砖块加入地形段
                            if (segments != null && segments.size > 0) {
                                segment.state = TerrainChain.State.READY;
                                for (BrickBody brickBody : segments) {
                                    segment.addSegment(brickBody);
                                }
                                segments.removeRange(0, segments.size - 1);
                            }
                        }

                        // 清除点缓存数据，供以后使用
                        points[0].set(col + 1, row + 1);
                        points[1].set(col + 1, row);
                        points[2].set(col + 1, row);
                        points[3].set(col + 1, row + 1);
                    }
                }

                // 处理本行剩余的区域
                if (points[0].x < points[3].x) {
                    // End-of-row flush with the same ice and brick handling; the pending list is
                    // not emptied because a new one is started for the next row.
                    TerrainChain segment = new TerrainChain(world, points);
                    world.listeners.add(segment);
                    if (isIceCache == true) {
                        segment.markBoundary();
                        isIceCache = false;
                    }
                    // 把剩余的砖块加入地形段
                    if (segments != null && segments.size > 0) {
                        segment.state = TerrainChain.State.READY;
                        for (BrickBody brickBody : segments) {
                            segment.addSegment(brickBody);
                        }
                    }
                }
            }
        }
        // Actor objects whose Type is a bonus name are skipped; the rest are kept, and a NewMax
        // object also creates the Player.
        if (layers.get("actor") != null) {
            for (com.badlogic.gdx.maps.MapObject obj : layers.get("actor").getObjects()) {
                mapObject = new MapObject(obj);

                // 过滤掉bonus对象
                if (bonusNames != null) {
                    if (bonusNames.contains((mapObject.getType()))) {
                        continue;
                    }
                }

                objects.add(mapObject);
                // player作为演员从地图中加载
                if ("NewMax".equals(mapObject.getType())) {
                    Rectangle rect = mapObject.bounds;
                    // Bounds are in pixels and the player takes its centre and size in units of 32
                    // pixels; for example bounds (64, 96, 32, 64) give centre (2.5, 4) and size
                    // (1, 2).
                    float x = (rect.x + rect.width * 0.5f) / 32;
                    float y = (rect.y + rect.height * 0.5f) / 32;
                    float w = rect.width / 32;
                    float h = rect.height / 32;
                    world.player = new Player(world, x, y, w, h);
                    world.actors.add(world.player);
                }
            }
        }
        if (layers.get("trigger") != null) {
            // Each trigger layer object becomes a TriggerZone in the shared objects list.
            TriggerZone trigger;
            for (com.badlogic.gdx.maps.MapObject obj : layers.get("trigger").getObjects()) {
                trigger = new TriggerZone(obj);
                objects.add(trigger);
            }
        }

    }

    /**
     * The only way to build a LevelMap; all loading happens inside the constructor.
     */
    public static LevelMap create(int levelId, String tmxPath) {
        return new LevelMap(levelId, tmxPath);
    }

    /**
     * Leaves savePoints null when the layer is absent.
     */
    private void loadSavePoints() {
        if (tiledMap.getLayers().get("savepoints") == null) {
            return;
        }
        savePoints = new HashMap<String, Vector2>();
        for (com.badlogic.gdx.maps.MapObject object : tiledMap.getLayers().get("savepoints").getObjects()) {
            MapProperties prop = object.getProperties();
            String type = (String) prop.get("Type");
            if ("SavePoint".equals(type)) {
                // Centre of the object rectangle divided by 32; for example x 320, y 64, width 32,
                // height 32 gives (10.5, 2.5). Objects with the same name overwrite each other,
                // and the values must be Floats, as TmxMapLoader stores them.
                Vector2 point = new Vector2((Float) prop.get("x") + (Float) prop.get("width")
                        * 0.5f, (Float) prop.get("y") + (Float) prop.get("height") * 0.5f);
                point.y /= 32;
                point.x /= 32;
                savePoints.put(object.getName(), point);
            }
        }
    }

    /**
     * Needs the objects list from loadMap; each LevelPoint is also added to objects, and
     * levelPoints stays null without the layer.
     */
    private void loadLevelPoints() {
        if (tiledMap.getLayers().get("levelpoints") == null) {
            return;
        }
        levelPoints = new HashMap<String, Vector2>();
        MapObject mapObject;
        for (com.badlogic.gdx.maps.MapObject object : tiledMap.getLayers().get("levelpoints").getObjects()) {
            MapProperties prop = object.getProperties();
            String type = (String) prop.get("Type");
            if ("LevelPoint".equals(type)) {
                Vector2 point = new Vector2((Float) prop.get("x") + (Float) prop.get("width")
                        * 0.5f, (Float) prop.get("y") + (Float) prop.get("height") * 0.5f);
                point.y /= 32;
                point.x /= 32;
                mapObject = new MapObject(object);
                objects.add(mapObject);
                levelPoints.put(object.getName(), point);
            }
        }
    }
    // 检查关卡点是否是空
    public final boolean hasLevelPoints() {
        // False both when the layer was absent and when it held no LevelPoint objects.
        return levelPoints != null && levelPoints.values().size() > 0;
    }
    // 根据当前玩家的位置选取复活点
    public final Vector2 getReviveSpawnPoint(float posx, float posy) {
        // Returns the level point nearest to posx that lies strictly to its left, or a new point
        // at x -100 with the given y when none does. levelPoints must not be null, so check
        // hasLevelPoints first; the map's own vector is returned, so changing it changes the
        // stored point.
        Vector2 spawnPoint = new Vector2(-100, posy);
        // 选取在当前x坐标左侧且距离最近的关卡点
        float minDiff = Float.MAX_VALUE;
        // Example: level points at x 5, 12 and 20 with posx 15 pick 12, and a point exactly at 15
        // is never chosen.
        for (String key : levelPoints.keySet()) {
            float diff = Math.abs(levelPoints.get(key).x - posx);
            if ((levelPoints.get(key).x < posx) && diff < minDiff) {
                minDiff = diff;
                spawnPoint = levelPoints.get(key);
            }
        }
        // 记录复活事件
        MaxController controller = MaxController.getInstance();
        int levelId = controller.levelStage.getLevel().levelId;
        float position = controller.levelStage.getHUDStage()
                .getLevelProgressPercentage();
        HashMap<String, String> params = new HashMap<>();
        params.put("level", String.valueOf(levelId));
        // The progress fraction is sent as a truncated whole percent, so 0.437 becomes 43.
        params.put("position", String.valueOf((int) (position * 100)));
        PlatformService.getInstance().logEvent(GameEvent.Level_revive.name(), params);
        return spawnPoint;
    }


}
