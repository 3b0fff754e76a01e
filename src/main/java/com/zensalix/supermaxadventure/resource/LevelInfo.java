/*
 * Level node data that LevelMap fills from a Tiled object's properties.
 */
package com.zensalix.supermaxadventure.resource;

public final class LevelInfo extends MapNode {
    public String mapFilePath;
    public int levelOrder;
    public String levelName;
    public boolean rateUs;
    public int unlockPrice;
}
