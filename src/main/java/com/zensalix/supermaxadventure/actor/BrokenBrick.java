/*
 * A falling brick fragment. The constructor asks WorldUtils for a 32×55 body at the map object's
 * position, links the body back to this actor and picks one of two textures at random. It starts
 * active; each act copies the body's position into the centred screen rectangle, and draw paints
 * the chosen texture there. Any requestActive call removes the actor from its stage.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.zensalix.supermaxadventure.behavior.BrokenBrickBody;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

/**
 * 碎砖Actor类
 */
public class BrokenBrick extends GameActor {
    /**
     * The same size is used for the physics body and the screen rectangle, so the texture matches
     * the body's extent.
     */
    private static final float brickWidth = 32.0F;
    private static final float brickHeight = 55.0F;
    private BrokenBrickBody body;
    private TextureRegion region;
    public BrokenBrick(MapObject po) {
        super(po);
        body = WorldUtils.createBrokenBrick(po.bounds.x, po.bounds.y, brickWidth, brickHeight);
        body.brokenBrick = this;
        screenRectangle.width = brickWidth;
        screenRectangle.height = brickHeight;
        active = true;
        // MathUtils.random(0, 1) returns 0 or 1, so each texture is chosen about half the time.
        if (MathUtils.random(0, 1) == 0)
            region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.brokenBrick1);
        else
            region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.brokenBrick2);
    }
    
    @Override
    public void act(float delta) {
        if (active) {
            screenRectangle.x =
                transformToScreen(body.getX()) - screenRectangle.width * 0.5f;
            screenRectangle.y =
                transformToScreen(body.getY()) - screenRectangle.height *0.5f;
            super.act(delta);
        }
    }
    
    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (active) {
            batch.draw(region,
                screenRectangle.x,
                screenRectangle.y,
                screenRectangle.width,
                screenRectangle.height);
            super.draw(batch, parentAlpha);
        }
    }
    
    @Override
    public void requestActive(boolean active) {
        super.requestActive(active);
        // Whatever value is passed, the base class handles the request first and then the actor
        // leaves its stage.
        remove();
    }
}
