package com.zensalix.supermaxadventure.actor.hud;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/*
 * The TextureActor class extends libgdx's Actor class.
 * TextureActor class makes it easier to draw a texture region, with an optional pressed region.
 */

public final class TextureActor extends Actor {
    
    /* The button can be draw differently when it is being pressed */
    public boolean pressed;
    /**
     * Optional. While it is null, a pressed actor still draws the normal region.
     */
    public TextureRegion pressedRegion;
    TextureRegion region;
    private float scale;
    
    /**
     * The size is the region's pixel size times scale. A 40x20 region at scale 1.5 gives 60x30.
     */
    public TextureActor(TextureRegion region, String name, float x, float y, float scale) {
        pressed = false;
        this.setName(name);
        this.region = region;
        this.scale = scale;
        this.setPosition(x, y);
        this.setSize(this.region.getRegionWidth() * scale, this.region.getRegionHeight() * scale);
    }
    
    /**
     * Resizes the actor instead of setting scaleX/scaleY, so draw() fills the new width and height
     * directly.
     */
    @Override
    public final void setScale(float scale) {
        this.scale = scale;
        this.setSize(this.region.getRegionWidth() * scale, this.region.getRegionHeight() * scale);
    }
    
    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        /* Draw the pressed button region only when the button is being pressed */
        if(pressed && pressedRegion != null) {
            // The pressed region is drawn in the same bounds as the normal region, whatever its
            // own pixel size.
            batch.draw(pressedRegion, this.getX(), this.getY(), this.getWidth(), this.getHeight());
        } else {
            batch.draw(region, this.getX(), this.getY(), this.getWidth(), this.getHeight());
        }
    }
    
    @Override
    public final void setPosition(float x, float y) {
        super.setPosition(x, y);
    }
}
