package com.zensalix.supermaxadventure.resource;

import java.util.HashMap;

/**
 * Graph node with a centre position, a PosName and neighbours keyed by direction.
 */
public class MapNode {

    /**
     * Also the Tiled property keys that LevelMap reads neighbour names from.
     */
    public static String[] DIRECTIONS = new String[]{
            "Up",
            "Down",
            "Right",
            "Left"};

    public float x;
    public float y;
    public HashMap<String, MapNode> neighbors;
    public String posName;

    public MapNode() {
        neighbors = new HashMap<>();
    }
}
