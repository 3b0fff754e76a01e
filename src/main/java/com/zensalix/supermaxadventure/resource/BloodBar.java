/*
 * Draws a horizontal fill bar from two texture regions: an outer frame and an inner fill cut to a
 * fraction of its width. Callers set fillRatio directly, and draw reads it each frame. Both
 * regions are fetched once in the constructor, so their TexturePath keys must already be assigned
 * when the bar is created.
 */
package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * a class store and display the blood of player
 * 
 *
 */
public final class BloodBar extends Actor {

	/**
	 * Fraction of the inner region's width that is shown, read on every draw.
	 */
	public float fillRatio;
	private float scale;
	private TextureRegion bloodOutRegion;
	private TextureRegion bloodInRegion;
	
	public BloodBar() {
		scale = 1.0f;
		NewAssetsManager assetsManager = NewAssetsManager.getInstance();
		bloodOutRegion = assetsManager.getTextureRegion(TexturePath.bloodOut);
		bloodInRegion = assetsManager.getTextureRegion(TexturePath.bloodIn);
		
		setScale(scale);
	}
	
	/**
	 * Keeps the scale only in this class's own field and does not call super, so the Actor's
	 * scaleX and scaleY stay unchanged; only draw applies this value.
	 */
	@Override
	public void setScale(float scaleXY) {
		this.scale = scaleXY;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The frame is drawn first so the fill lands on top of it.
		batch.draw(bloodOutRegion, getX(),getY(), bloodOutRegion.getRegionWidth() * scale,bloodOutRegion.getRegionHeight() * scale);
		
		// A new region cut from the left edge is built on every draw. With fillRatio 0.35 and a
		// 200-pixel fill, (int) 70.0 gives 70 pixels, drawn at 70 * scale.
		TextureRegion partialRegion = new TextureRegion();
		partialRegion.setRegion(bloodInRegion, 0, 0, (int) (this.fillRatio*bloodInRegion.getRegionWidth()), bloodInRegion.getRegionHeight());
		
		batch.draw(partialRegion, getX(), getY(), partialRegion.getRegionWidth() * scale, partialRegion.getRegionHeight() * scale);
	}
	
}
