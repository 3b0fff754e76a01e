package com.zensalix.supermaxadventure.behavior;

/**
 * 表面。
 */
public interface Surface {
    /**
     * 释放该表面。
     */
    void release();

    /**
     * 获取该表面的水平范围，x 为起点，y 为终点。
     */
    com.badlogic.gdx.math.Vector2 getPosition();
}
