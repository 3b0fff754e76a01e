/*
 * Enemy fish whose sprite follows a SwordFishBody. It shows the first frame of a turn-down
 * animation until diveDown, then plays that animation once. draw detects when the animation
 * finishes, then resets the clock, flips the fish downward through turnDown and ends the dive.
 * Left and right turns are ignored, turnUp only clears the downward flag, and removal restores the
 * shared animation frames before the base removal runs.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.zensalix.supermaxadventure.behavior.SwordFishBody;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;

public class SwordFish extends Enemy {
	private SwordFishBody body;
	private float stateTime;
	private static final float textureWidth = 48, textureHeight = 60;
	private boolean isDiving;
	
	public SwordFish(MapObject object) {
		super(object);
		
		body = WorldUtils.createSwordFish(object.bounds.x, object.bounds.y, 
				object.bounds.width, object.bounds.height);
		body.swordFish = this;
		
		screenRectangle.width = textureWidth;
		screenRectangle.height = textureHeight;
		
		screenRectangle.x = transformToScreen(body.getX()) - screenRectangle.width * 0.5f;
		screenRectangle.y = transformToScreen(body.getY()) - screenRectangle.height * 0.5f;
		
		stateTime = 0;
		isDiving = false;
	}
	
	@Override
	public BODY_STATE getBodyState(){
		return super.getBodyState();
	}
	
	@Override
	public void act(float delta) {
		if(active){
			// The clock runs only during a dive and is 0 again after each completed dive, so every
			// dive plays from the start.
			if(isDiving)
				stateTime += delta;
			
			screenRectangle.x = transformToScreen(body.getX()) - screenRectangle.width * 0.5f;
			screenRectangle.y = transformToScreen(body.getY()) - screenRectangle.height * 0.5f;
			
			super.act(delta);
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(active){
			if(isDiving){
				region = NewAssetsManager.getInstance()
						.getAnimation(AnimationPath.fishTurnDown)
						.getKeyFrame(stateTime);
				
				
				// This state change happens in draw, so a dive completes only while the fish is
				// being drawn.
				if(NewAssetsManager.getInstance()
						.getAnimation(AnimationPath.fishTurnDown)
						.isAnimationFinished(stateTime)){
					stateTime = 0;
					turnDown();
					isDiving = false;
				}
			}
			else{
				region = NewAssetsManager.getInstance()
						.getAnimation(AnimationPath.fishTurnDown)
						.getKeyFrame(0);
			}
			
			super.draw(batch, parentAlpha);
			
		}
	}
	
	@Override
	public void reset() {
		
	}
	
	@Override
	public void setMovementSpeed(Vector2 velocity) {
		
	}
	
	@Override
	public void turnLeft() {
		
	}
	
	@Override
	public void turnRight() {
		
	}
	
	@Override
	public void turnDown(){
		super.turnDown();
	}
	
	@Override
	public void requestRemove(){
		// undo the vertical flip shared by the animation frames
		if(faceToDown){
			// Only Y-flipped frames are reverted, leaving unflipped ones as they are.
			for(TextureRegion frame : NewAssetsManager.getInstance()
					.getAnimation(AnimationPath.fishTurnDown).getKeyFrames()){
				if(faceToDown ){
					if(frame.isFlipY())
						frame.flip(false, true);
				}
			}
		}
		faceToDown = false;
		
		super.requestRemove();
	}
	
	@Override
	public void turnUp() {
		// Clears the flag without touching the frame flips.
		faceToDown = false;
	}
	
	public void defeated(){
		
	}
	
	public void diveDown(){
		isDiving = true;
	}
}
