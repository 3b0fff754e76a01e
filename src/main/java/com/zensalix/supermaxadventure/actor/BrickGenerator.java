package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.math.f;
import com.badlogic.gdx.math.n;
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
        body = WorldUtils.createDebugBody(po.bounds.c, po.bounds.d, po.bounds.e, po.bounds.f);
        active = false;
        startMillis = System.currentTimeMillis();
        deltaMillis = Long.MAX_VALUE;
    }
    
    @Override
    public void act(float delta) {
        screenRectangle.c =
            transformToScreen(body.getX()) - screenRectangle.e * 0.5f;
        screenRectangle.d =
            transformToScreen(body.getY()) - screenRectangle.f *0.5f;
        if (canGenerateBrick()) {
            brick = new BrokenBrick(new MapObject(new n(screenRectangle.c, screenRectangle.d),
                new n(32, 32), "broken_brick"));
            getStage().addActor(brick);
            deltaMillis = Long.MAX_VALUE;
        }
    }
    
    @Override
    public void draw(b_2 batch, float parentAlpha) {
    }
    
    public boolean canGenerateBrick() {
        long startMillis = this.startMillis;
        return System.currentTimeMillis() - startMillis > deltaMillis;
    }
    
    public void generateBrick() {
        startMillis = System.currentTimeMillis();
        deltaMillis = f.a(200, 1000);
    }
}
