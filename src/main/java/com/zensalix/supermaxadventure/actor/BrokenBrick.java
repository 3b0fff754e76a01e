package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.math.f;
import com.zensalix.supermaxadventure.behavior.BrokenBrickBody;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

/**
 * 碎砖Actor类
 */
public class BrokenBrick extends GameActor {
    private static final float brickWidth = 32.0F;
    private static final float brickHeight = 55.0F;
    private BrokenBrickBody body;
    private n region;
    public BrokenBrick(MapObject po) {
        super(po);
        body = WorldUtils.createBrokenBrick(po.bounds.c, po.bounds.d, brickWidth, brickHeight);
        body.brokenBrick = this;
        screenRectangle.e = brickWidth;
        screenRectangle.f = brickHeight;
        active = true;
        if (f.a(0, 1) == 0)
            region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.brokenBrick1);
        else
            region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.brokenBrick2);
    }
    
    @Override
    public void act(float delta) {
        if (active) {
            screenRectangle.c =
                transformToScreen(body.getX()) - screenRectangle.e * 0.5f;
            screenRectangle.d =
                transformToScreen(body.getY()) - screenRectangle.f *0.5f;
            super.act(delta);
        }
    }
    
    @Override
    public void draw(b_2 batch, float parentAlpha) {
        if (active) {
            batch.a(region,
                screenRectangle.c,
                screenRectangle.d,
                screenRectangle.e,
                screenRectangle.f);
            super.draw(batch, parentAlpha);
        }
    }
    
    @Override
    public void requestActive(boolean active) {
        super.requestActive(active);
        remove();
    }
}
