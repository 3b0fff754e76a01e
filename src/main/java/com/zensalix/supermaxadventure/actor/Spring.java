/*
 * Map spring that draws the first frame of its animation while idle. requestBounce plays the
 * animation from the start, until requestStatic returns it to the idle frame. The SpringBehavior
 * body is created at the map bounds and linked back to this actor, and the screen rectangle copies
 * those bounds without conversion.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.zensalix.supermaxadventure.behavior.SpringBehavior;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;

public class Spring extends GameActor {
	
	private float stateTime;
	private boolean isBouncing;
	private MapObject object;
	private SpringBehavior body;
	
	public Spring(MapObject object) {
		super(object);
		
		this.object = object;
		stateTime = 0;
		isBouncing = false;
		
		body = WorldUtils.createSpring(object.bounds.x , object.bounds.y , 
				object.bounds.width , object.bounds.height);
		
		body.spring = this;
		
		screenRectangle.x = object.bounds.x;
		screenRectangle.y = object.bounds.y;
		screenRectangle.width = object.bounds.width;
		screenRectangle.height = object.bounds.height;
	}
	
	@Override
	public void act(float delta) {
		if(active){
			super.act(delta);
			// The clock advances only while bouncing, and only for active springs.
			if(isBouncing)
				stateTime += delta;
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(active){
			super.draw(batch, parentAlpha);
			
			// Drawn after GameActor's own draw, so the spring frame lands on top.
			if(isBouncing){
				batch.draw(NewAssetsManager.getInstance()
						.getAnimation(AnimationPath.spring)
						.getKeyFrame(stateTime), 
						screenRectangle.x, screenRectangle.y,
						screenRectangle.width, screenRectangle.height);
			}
			else{
				batch.draw(NewAssetsManager.getInstance()
						.getAnimation(AnimationPath.spring)
						.getKeyFrame(0), 
						screenRectangle.x, screenRectangle.y,
						screenRectangle.width, screenRectangle.height);
			}
		}
	}
	
	public void requestStatic(){
		isBouncing = false;
	}
	
	public void requestBounce(){
		isBouncing = true;
		// Reset so each bounce replays from frame 0.
		stateTime = 0;
	}
}
