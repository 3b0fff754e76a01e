package com.zensalix.supermaxadventure.actor.hud;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/*
 * The RegionActor is a libgdx Image (which extends the Actor class).
 * This Actor is just like the TextureActor which only draws texture region, but this
 * one performs scaling of the texture.
 */

public final class RegionActor extends Image {
    
    /**
     * Kept only in this field. Actor.setName is never called, so getName() stays null.
     */
    private String name;
    
    public RegionActor(TextureRegion region, String name, Rectangle rectangle) {
        this(region, name, rectangle.x, rectangle.y, rectangle.width, rectangle.height);
    }
    
    public RegionActor(TextureRegion region, String name, float x, float y, float width, float height) {
        super(region);
        this.setPosition(x, y);
        // Scale is the requested size over the region's pixel size. A 64-wide region asked to be
        // 32 wide gets 0.5.
        this.setScaleX(width / region.getRegionWidth());
        this.setScaleY(height / region.getRegionHeight());
        this.name = name;
    }
    
    /**
     * The scale factors are not recomputed, so a region of a different size is drawn at the old
     * factors.
     */
    public final void setRegion(TextureRegion region) {
        this.setDrawable(new TextureRegionDrawable(region));
    }
}
