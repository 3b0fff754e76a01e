package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.d.b.b_2;
import com.badlogic.gdx.d.c_2;
import com.badlogic.gdx.d.e;
import com.badlogic.gdx.d.g;
import com.badlogic.gdx.math.n;
import com.zensalix.supermaxadventure.data.NumericCheck;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class LevelMap {

    ArrayList<MapNode> nodes;
    HashMap<Integer, LevelInfo> levelsByOrder;
    private HashMap<String, MapNode> nodesByName;
    private int maxLevelOrder = 0;

    public LevelMap(b_2 tiledMap) {
        nodes = new ArrayList<>();
        levelsByOrder = new HashMap<>();
        nodesByName = new HashMap<>();

        c_2 layer = tiledMap.a.a("path");

        for (e object : layer.d) {
            g properties = object.c;

            float x1 = (Float) properties.c("x");
            float y1 = (Float) properties.c("y");
            float w = (Float) properties.c("width");
            float h = (Float) properties.c("height");
            n center = new n(x1 + w / 2,
                    y1 + h / 2);

            properties = object.c;
            String type = (String) properties.c("Type");
            if (type.equals("Level")) {
                LevelInfo level = new LevelInfo();
                String levelOrderString = (String) properties.c("LevelOrder");

                if (properties.a("RateUs")) {
                    level.rateUs = true;
                } else {
                    level.rateUs = false;
                }

                level.levelOrder = Integer.parseInt(levelOrderString);
                levelsByOrder.put(level.levelOrder, level);
                level.levelName = (String) properties.c("LevelName");
                level.mapFilePath = (String) properties.c("MapFilePath");
                String unlockPriceStr = (String) properties.c("unlockPrice");
                if (unlockPriceStr != null && NumericCheck.isNumeric(unlockPriceStr)) {
                    level.unlockPrice = Integer.parseInt(unlockPriceStr);
                }

                level.x = center.d;
                level.y = center.e;
                level.posName = (String) properties.c("PosName");
                nodes.add(level);
                nodesByName.put(level.posName, level);

                maxLevelOrder = Math.max(maxLevelOrder, level.levelOrder);
            } else {
                MapNode node = new MapNode();
                node.x = center.d;
                node.y = center.e;
                node.posName = (String) properties.c("PosName");
                nodes.add(node);
                nodesByName.put(node.posName, node);
            }
        }

        // Connect nodes
        for (e object : layer.d) {
            g properties = object.c;

            String posName = (String) properties.c("PosName");
            MapNode node = nodesByName.get(posName);
            for (String direction : MapNode.DIRECTIONS) {
                String neighbourName = (String) properties.c(direction);
                if (neighbourName != null) {
                    MapNode neighbour = nodesByName.get(neighbourName);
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
        if (start == dst) {
            return dst;
        }
        Collection<MapNode> startNeighbours = start.neighbors.values();
        int minDistance = nodes.size();
        MapNode nextNeighbour = null;

        for (MapNode neighbour : startNeighbours) {
            HashSet<MapNode> frontier = new HashSet<>();
            frontier.add(neighbour);
            int distance = 0;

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

    private static HashSet<MapNode> expandFrontier(Set<MapNode> frontier) {
        HashSet<MapNode> newFrontier = new HashSet<>();

        for (MapNode node : frontier) {
            newFrontier.addAll(node.neighbors.values());
        }
        newFrontier.removeAll(frontier);
        return newFrontier;
    }


}
