/*
 * An invisible trigger that drops broken bricks. It owns a debug body at the map object's bounds.
 * generateBrick arms a timer with a random delay of 200 to 1000 ms. On each act the actor follows
 * its body in screen space, and once the delay has passed it adds a 32×32 BrokenBrick at its
 * position to the stage and disarms. draw is empty.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.zensalix.supermaxadventure.behavior.PatrolPlatform;
import com.zensalix.supermaxadventure.controller.MapObject;

/**
 * 地砖发生器Actor类
 * 触发后随机延迟生成碎砖BrokenBrick
 */
public class BrickGenerator extends GameActor {
    private PatrolPlatform body;
    private BrokenBrick brick;
    /** 触发生成的时间 */
    private long startMillis;
    /** 产生延迟 */
    private long deltaMillis;
    public BrickGenerator(MapObject po) {
        super(po);
        body = WorldUtils.createDebugBody(po.bounds.x, po.bounds.y, po.bounds.width, po.bounds.height);
        active = false;
        startMillis = System.currentTimeMillis();
        // A delay of Long.MAX_VALUE means disarmed: the elapsed time can never exceed it.
        deltaMillis = Long.MAX_VALUE;
    }
    
    @Override
    public void act(float delta) {
        // The screen rectangle is kept centred on the body's position, converted to screen units.
        screenRectangle.x =
            transformToScreen(body.getX()) - screenRectangle.width * 0.5f;
        screenRectangle.y =
            transformToScreen(body.getY()) - screenRectangle.height *0.5f;
        if (canGenerateBrick()) {
            // The new brick is placed at the lower-left corner of this actor's screen rectangle.
            brick = new BrokenBrick(new MapObject(new Vector2(screenRectangle.x, screenRectangle.y),
                new Vector2(32, 32), "broken_brick"));
            getStage().addActor(brick);
            // Disarming right away means each generateBrick call yields at most one brick.
            deltaMillis = Long.MAX_VALUE;
        }
    }
    
    @Override
    public void draw(Batch batch, float parentAlpha) {
    }
    
    public boolean canGenerateBrick() {
        // The comparison is strict, so a delay of 500 ms fires only once 501 ms or more have
        // passed.
        return System.currentTimeMillis() - startMillis > deltaMillis;
    }
    
    public void generateBrick() {
        startMillis = System.currentTimeMillis();
        // MathUtils.random(int, int) includes both ends. Calling this again before the brick
        // appears restarts the timer with a fresh delay.
        deltaMillis = MathUtils.random(200, 1000);
    }
}
