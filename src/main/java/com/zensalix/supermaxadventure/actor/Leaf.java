/*
 * Animates one falling leaf taken from a LeafGenerator: it drops 2 pixels per frame with a new
 * random leftward drift, fades out after passing a random height, and hands itself back to the
 * generator once fully transparent. setInitPosition must be called to place and reveal it before
 * it moves or draws.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class Leaf extends Actor {

    private float verticalSpeed;

    private float horizontalSpeed;
    private Rectangle screenRectangle;

    private TextureRegion region;

    private Color color;

    private LeafGenerator generator;

    private boolean onScreen;

    private int lowestPosition;

    public Leaf() {
        verticalSpeed = -2;
        horizontalSpeed = 0;
        // Picks one of three leaf textures, suffixes 0 to 2, and a random fade height between 120
        // and 240.
        int random = MathUtils.random(0, 2);
        region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.leaf+Integer.toString(random));
        screenRectangle = new Rectangle();
        screenRectangle.width = region.getRegionWidth();
        screenRectangle.height = region.getRegionHeight();
        lowestPosition = MathUtils.random(120,240);
    }

    private void changeWind(){
        // The drift is redrawn every frame in the range from 0 to just above -2 pixels, so leaves
        // never move right.
        horizontalSpeed = (float)(Math.random()*(-2));
    }

    @Override
    public void act(float delta) {
        if(onScreen){
            changeWind();
            screenRectangle.x+=horizontalSpeed;
            screenRectangle.y+=verticalSpeed;
            // True only on the frame the leaf crosses lowestPosition, so the 0.5 s fade is added
            // once; with lowestPosition 150, y moving from 152 to 150 matches, and 148 on the next
            // frame does not.
            if(screenRectangle.y<=lowestPosition && screenRectangle.y>lowestPosition+verticalSpeed){
                com.badlogic.gdx.scenes.scene2d.actions.AlphaAction fadeOut = new com.badlogic.gdx.scenes.scene2d.actions.AlphaAction();
                fadeOut.setAlpha(0f);
                fadeOut.setDuration(0.5f) ;
                addAction(fadeOut);
            }
            super.act(delta);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if(onScreen){
            batch.setColor(color.r, color.g, color.b, color.a*parentAlpha);
            // Once the fade has driven alpha to 0, the leaf returns to the generator's pool and
            // leaves the stage; it is still drawn, invisibly, on this frame.
            if(color.a==0){
                generator.recycleObject(this);
                this.remove();
                onScreen = false;
            }
            batch.draw(region
                    ,screenRectangle.x
                    ,screenRectangle.y
                    ,screenRectangle.width
                    ,screenRectangle.height);
            // Restores full alpha on the batch so later draws are not tinted.
            batch.setColor(color.r, color.g, color.b, 1);
        }

    }

    public void setInitPosition(Vector2 position) {
        this.screenRectangle.x = position.x;
        this.screenRectangle.y = position.y;
        onScreen = true;
        // color is the actor's own Color, the one the AlphaAction changes, so resetting alpha to 1
        // undoes an earlier fade when a pooled leaf is reused.
        color =  getColor();
        color.a = 1;
    }

    public void setGenerator(LeafGenerator leafGenerator) {
        this.generator  = leafGenerator;
    }
}
