/*
 * Base for pooled enemy projectiles. Subclasses position the body in spawn(), set its motion in
 * updateMotion(), and assign textureRegion before calling draw here. draw reconciles the region's
 * stored flip with the flipX and flipY flags, then draws it at screenRectangle, rotated and scaled
 * about the actor origin.
 */
package com.zensalix.supermaxadventure.actor.projectile;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zensalix.supermaxadventure.actor.GameActor;

public abstract class ProjectileActor extends GameActor {

	/**
	 * Must be non-null before draw runs, because draw reads its flip state directly.
	 */
	protected TextureRegion textureRegion;
	
	protected boolean flipX;
	protected boolean flipY;
	
	public abstract void updateMotion();
	public abstract void spawn();

	@Override
	public void draw(Batch batch, float parentAlpha){
		
		// The region keeps its flip between draws, so it is flipped only when its state disagrees
		// with the flag on each axis.
		if(flipX && !textureRegion.isFlipX()){
			textureRegion.flip(true, false);
		}
		else if(!flipX && textureRegion.isFlipX()){
			textureRegion.flip(true, false);
		}
		if(flipY && !textureRegion.isFlipY()){
			textureRegion.flip(false, true);
		}
		else if(!flipY && textureRegion.isFlipY()){
			textureRegion.flip(false, true);
		}
		
		// Rotation and scale apply around getOriginX and getOriginY, which subclasses set to the
		// rectangle's centre in spawn.
		batch.draw(
				textureRegion, 
				screenRectangle.x, 
				screenRectangle.y, 
				getOriginX(), 
				getOriginY(), 
		        screenRectangle.width, 
				screenRectangle.height, 
				getScaleX(), 
				getScaleY(), 
				getRotation()
        );
		super.draw(batch, parentAlpha);
	}
	
	public void enableFlipX(){
		flipX = true;
	}
	
	public void disableFlipX(){
		flipX = false;
	}
	
}
