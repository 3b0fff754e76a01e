/*
 * Displays one 32x32 ladder tile backed by a LadderTrigger body placed at the top of the map
 * object's bounds, picking a left, middle or right texture from the Part property. While active,
 * act moves the drawn rectangle to follow the body, and draw paints the texture with the actor's
 * scale and rotation about its centre.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zensalix.supermaxadventure.behavior.LadderTrigger;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class Ladder extends GameActor {

    private TextureRegion region;
    private LadderTrigger body;

    private static final float textureWidth = 32;
    private static final float textureHeight = 32;

    public Ladder(MapObject mapObject) {
        super(mapObject);
        // The body's y is raised by bounds.height minus 32, so a taller map object gets its
        // trigger at its top; height 96 at y 0 puts the body at y 64.
        body = WorldUtils.createLadder(mapObject.bounds.x,
                mapObject.bounds.y + (mapObject.bounds.height - textureHeight),
                textureWidth, textureHeight);
        body.ladder = this;

        // Init texture dimensions
        screenRectangle.x = transformToScreen(body.getX() - body.getHalfWidth() * 0.5f);
        screenRectangle.y = transformToScreen(body.getY() - body.getHalfHeight() * 0.5f);
        screenRectangle.width = textureWidth;
        screenRectangle.height = textureHeight;
        // Any Part other than Left or Middle, including none, gets the right-hand texture.
        if("Left".equals(mapObject.getProperty("Part"))){
            region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.Snowworld_SnowLadder_Left);
        }else if("Middle".equals(mapObject.getProperty("Part"))){
            region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.Snowworld_SnowLadder_Middle);
        }else{
            region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.Snowworld_SnowLadder_Right);
        }

        setOrigin(screenRectangle.width*0.5f,screenRectangle.height*0.5f);
    }

    @Override
    public void act(float delta) {
        if(active){
            screenRectangle.x = transformToScreen(body.getX() - body.getHalfWidth() * 0.5f);
            screenRectangle.y = transformToScreen(body.getY() - body.getHalfHeight() * 0.5f);
            super.act(delta);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if(active){
            super.draw(batch,parentAlpha);
            batch.draw(region
                    , screenRectangle.x
                    , screenRectangle.y
                    , getOriginX()
                    , getOriginY()
                    , screenRectangle.width
                    , screenRectangle.height
                    , getScaleX()
                    , getScaleY()
                    , getRotation());
        }
    }
}
