/*
 * Enemy that starts as a static egg image and, after requestBecomeWorm, plays a crawl animation
 * whose clock runs only in the worm state; its position follows a SpineWormBehavior body. On
 * removal it hands itself back to its CloudPig generator and resets to an upright egg, so the same
 * object can be placed again with setInitPosition and launched with setMovementSpeed.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.zensalix.supermaxadventure.behavior.SpineWormBehavior;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class SpineWorm extends Enemy {
	private float textureWidth = 38, textureHeight = 38;
	private SpineWormBehavior body;
	private float stateTime;
	private CloudPig generator;
	private WORM_STATE state;
	/**
	 * egg shows a fixed texture; worm shows the timed animation.
	 */
	private enum WORM_STATE{
		egg, worm
	}
	
	public SpineWorm(MapObject object) {
		super(object);
		
		body = WorldUtils.createSpineWorm(object.bounds.x, object.bounds.y, 
				object.bounds.width, object.bounds.height);
		body.spineWorm = this;
		faceToLeft = false;
		faceToDown = false;
		
		stateTime = 0;
		
		screenRectangle.width = textureWidth;
		screenRectangle.height = textureHeight;
		screenRectangle.x = transformToScreen(body.getX()) - screenRectangle.width * 0.5f;
		// The vertical anchor sits below the body centre by half of getHalfHeight, converted to
		// screen units as a whole.
		screenRectangle.y = transformToScreen(body.getY() - body.getHalfHeight() * 0.5f);
		
		state = WORM_STATE.egg;
	}
	
	@Override
	public void setMovementSpeed(Vector2 velocity) {
		body.launch(velocity);
	}
	
	@Override
	public void reset() {
		body.resetState();
	}
	
	public void setInitPosition(Vector2 position){
		body.teleport(position);
	}
	
	public void setGenerator(CloudPig generator) {
		this.generator = generator;
	}
	
	@Override
	public void act(float delta) {
		if(state == WORM_STATE.worm)
			stateTime += delta;
		screenRectangle.x = transformToScreen(body.getX()) - screenRectangle.width * 0.5f;
		screenRectangle.y = transformToScreen(body.getY() - body.getHalfHeight() * 0.5f);
		
		super.act(delta);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(state == WORM_STATE.egg){
			region = NewAssetsManager.getInstance()
					.getTextureRegion(TexturePath.spine_egg);
		}
		else{
			region = NewAssetsManager.getInstance()
					.getAnimation(AnimationPath.spineWorm).getKeyFrame(stateTime);
		}
		
		super.draw(batch, parentAlpha);
	}
	
	public void requestFallDown() {
		turnDown();
	}

	@Override
	public void requestRemove() {
		// The generator must be set with setGenerator before removal, or this call throws
		// NullPointerException.
		generator.recycleObject(this);
		
		// Facing and state return to their defaults, so a recycled worm comes back as an upright
		// egg.
		faceToLeft = false;
		state = WORM_STATE.egg;
		
		// undo the vertical flip shared by the animation frames
		if(faceToDown){
			// Only frames currently flipped on Y are flipped back, so a repeated removal does not
			// invert them again.
			for(TextureRegion region : NewAssetsManager.getInstance()
					.getAnimation(AnimationPath.spineWorm).getKeyFrames()){
				if(faceToDown ){
					if(region.isFlipY())
						region.flip(false, true);
				}
			}
			
		}
		faceToDown = false;
		
		remove();
	}
	
	public void requestBecomeWorm(){
		state = WORM_STATE.worm;
		// Resetting the clock makes the animation begin from its first frame.
		stateTime = 0;
	}
}
