/*
 * Builds a navigation graph from the "path" object layer of a Tiled map and answers routing
 * queries over it. The constructor makes two passes over the same objects. The first pass creates
 * a node at each object's rectangle centre; objects whose Type is "Level" become LevelInfo entries
 * that are also indexed by order. The second pass links nodes through the direction properties
 * named in MapNode.DIRECTIONS. findClosestNode then follows these links to choose a single step
 * towards a target.
 */
package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.math.Vector2;
import com.zensalix.supermaxadventure.data.NumericCheck;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class LevelMap {

    /**
     * Every node in layer order, levels included. Its size caps the distances in findClosestNode.
     */
    ArrayList<MapNode> nodes;
    HashMap<Integer, LevelInfo> levelsByOrder;
    /**
     * Keyed by PosName. If a name repeats, only the last object read is kept.
     */
    private HashMap<String, MapNode> nodesByName;
    private int maxLevelOrder = 0;

    public LevelMap(TiledMap tiledMap) {
        nodes = new ArrayList<>();
        levelsByOrder = new HashMap<>();
        nodesByName = new HashMap<>();

        // The layer named "path" must exist, because its objects are read twice below.
        MapLayer layer = tiledMap.getLayers().get("path");

        for (MapObject object : layer.getObjects()) {
            MapProperties properties = object.getProperties();

            // Tiled stores object geometry as Float properties. The centre of a 32 by 32 object at
            // (64, 0) is (80, 16).
            float x1 = (Float) properties.get("x");
            float y1 = (Float) properties.get("y");
            float w = (Float) properties.get("width");
            float h = (Float) properties.get("height");
            Vector2 center = new Vector2(x1 + w / 2,
                    y1 + h / 2);

            properties = object.getProperties();
            String type = (String) properties.get("Type");
            // Every object needs a Type property, because equals is called on it directly.
            if (type.equals("Level")) {
                LevelInfo level = new LevelInfo();
                String levelOrderString = (String) properties.get("LevelOrder");

                // Only the key's presence counts, so any value, even "false", sets rateUs.
                if (properties.containsKey("RateUs")) {
                    level.rateUs = true;
                } else {
                    level.rateUs = false;
                }

                // A missing or non-numeric LevelOrder makes parseInt throw. A repeated order
                // replaces the earlier level in levelsByOrder.
                level.levelOrder = Integer.parseInt(levelOrderString);
                levelsByOrder.put(level.levelOrder, level);
                level.levelName = (String) properties.get("LevelName");
                level.mapFilePath = (String) properties.get("MapFilePath");
                String unlockPriceStr = (String) properties.get("unlockPrice");
                // Without a numeric unlockPrice, the field keeps its default of 0.
                if (unlockPriceStr != null && NumericCheck.isNumeric(unlockPriceStr)) {
                    level.unlockPrice = Integer.parseInt(unlockPriceStr);
                }

                level.x = center.x;
                level.y = center.y;
                level.posName = (String) properties.get("PosName");
                nodes.add(level);
                nodesByName.put(level.posName, level);

                maxLevelOrder = Math.max(maxLevelOrder, level.levelOrder);
            } else {
                MapNode node = new MapNode();
                node.x = center.x;
                node.y = center.y;
                node.posName = (String) properties.get("PosName");
                nodes.add(node);
                nodesByName.put(node.posName, node);
            }
        }

        // Connect nodes
        for (MapObject object : layer.getObjects()) {
            // Linking needs this second pass because a neighbour may appear later in the layer
            // than the object that names it.
            MapProperties properties = object.getProperties();

            String posName = (String) properties.get("PosName");
            MapNode node = nodesByName.get(posName);
            for (String direction : MapNode.DIRECTIONS) {
                String neighbourName = (String) properties.get(direction);
                if (neighbourName != null) {
                    MapNode neighbour = nodesByName.get(neighbourName);
                    // An unknown neighbour name is only logged, and null is still stored under
                    // that direction.
                    if (neighbour == null) {
                        System.out.println("error:" + posName + "\t dir " + direction + neighbourName);
                    }
                    node.neighbors.put(direction, neighbour);
                }
            }
        }
    }

    public final LevelInfo getLevel(int order) {
        return levelsByOrder.get(order);
    }

    public final MapNode getNode(String posName) {
        if (posName == null) {
            return null;
        }
        return nodesByName.get(posName);
    }

    /**
     * Returns the neighbour of start that lies on a shortest path to dst.
     */
    public final MapNode findClosestNode(MapNode start, MapNode dst) {
        // Returning dst when start is already there lets callers keep stepping without a special
        // case.
        if (start == dst) {
            return dst;
        }
        Collection<MapNode> startNeighbours = start.neighbors.values();
        // No shortest path can reach nodes.size() hops, so the first neighbour that reaches dst
        // replaces this starting value.
        int minDistance = nodes.size();
        MapNode nextNeighbour = null;

        // Each neighbour is searched separately. Because the comparison is strict, among ties the
        // first neighbour in map iteration order wins. For example, with A one hop from dst and B
        // three hops away, A is returned.
        for (MapNode neighbour : startNeighbours) {
            HashSet<MapNode> frontier = new HashSet<>();
            frontier.add(neighbour);
            int distance = 0;

            // distance counts the expansions until dst enters the frontier, and it is 0 when the
            // neighbour is dst itself.
            while (!frontier.contains(dst)) {
                frontier = expandFrontier(frontier);
                distance++;
            }
            if (minDistance > distance) {
                minDistance = distance;
                nextNeighbour = neighbour;
            }
        }
        return nextNeighbour;
    }

    /**
     * Returns all neighbours of the frontier minus the frontier itself. After k calls the set
     * includes every node whose shortest distance from the start is k, so the count above equals
     * the hop distance. Earlier layers can re-enter the set, but no node appears before its
     * shortest distance.
     */
    private static HashSet<MapNode> expandFrontier(Set<MapNode> frontier) {
        HashSet<MapNode> newFrontier = new HashSet<>();

        for (MapNode node : frontier) {
            newFrontier.addAll(node.neighbors.values());
        }
        newFrontier.removeAll(frontier);
        return newFrontier;
    }


}
