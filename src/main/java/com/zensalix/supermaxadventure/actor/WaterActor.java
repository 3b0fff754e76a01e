/*
 * Water sensor region that builds a sensor body from the map bounds and derives its screen
 * rectangle from it. On each act call, it works out which span of 32-pixel tiles lies inside an
 * 800-wide view centred on the stage camera, storing -1 for both ends when none does. It also runs
 * the clock for a single splash at a time, started by playDrop.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.zensalix.supermaxadventure.behavior.WaterSensor;
import com.zensalix.supermaxadventure.controller.MapObject;

public class WaterActor extends GameActor {
	protected OrthographicCamera camera;

	protected float stateTime;
	protected float waterdropPosition;
	protected float waterdropStateTime;
	protected int frame;
	protected WaterSensor body;
	protected boolean waterdrop;
	
	protected float leftEdge;
	protected float rightEdge;
	protected float leftMostTile;
	protected float rightMostTile;
	
	public WaterActor(MapObject object){
		super(object);
		
		body = WorldUtils.createSensor(object.bounds.x, object.bounds.y, 
				object.bounds.width, object.bounds.height);
		body.water = this;
		
		frame = 0;
		waterdrop = false;
		// Starts inactive, though act here does not check this flag.
		active = false;
		waterdropStateTime = 0;
		
		screenRectangle.x = transformToScreen(body.getX() - body.getHalfWidth() * 0.5f);
		screenRectangle.y = transformToScreen(body.getY() - body.getHalfHeight() * 0.5f);
		screenRectangle.width = transformToScreen(body.getHalfWidth());
		screenRectangle.height = transformToScreen(body.getHalfHeight());
		
		leftEdge = screenRectangle.x;
		rightEdge = screenRectangle.x + screenRectangle.width;
		
		leftMostTile = -1;
		rightMostTile = -1;
	}
	
	@Override
	public void act(float delta) {
		stateTime += delta;
		
		// Requires the actor to be on a stage, since the camera is read on every call.
		camera = (OrthographicCamera)getStage().getCamera();
		
		float screenCenterOnX = camera.position.x;
		float screenRight = screenCenterOnX + 400;
		float screenLeft = screenRight - 800;
		
		// Three cases: the view's left edge lies inside the water, its right edge lies inside, or
		// the view spans the whole water.
		if(screenLeft >= leftEdge && screenLeft <= rightEdge 
			|| screenRight >= leftEdge && screenRight <= rightEdge
			|| screenLeft < leftEdge && screenRight > rightEdge){
			// Example: with edges 100 and 1000 and camera x 600, the view runs from 200 to 1000.
			// The left end uses floor(200/32) = 6, and since 1000 is not below 1000 the right end
			// uses floor(1000/32) = 31.
			leftMostTile = screenLeft < leftEdge ? 
					transformToScreen(MathUtils.floor(leftEdge / 32)) : 
					transformToScreen(MathUtils.floor(screenLeft / 32));
			rightMostTile = screenRight < rightEdge ? 
					transformToScreen(MathUtils.floor((screenRight + 32) / 32)) : 
					transformToScreen(MathUtils.floor(rightEdge / 32));
		}
		else{
			leftMostTile = -1;
			rightMostTile = -1;
		}
		
		if(waterdrop)
			waterdropStateTime += delta;
	}
	
	public void playDrop(float position){
		// Ignored while a splash plays; Swamp clears waterdrop when the animation ends.
		if(!waterdrop){
			waterdrop = true;
			// 36 is half the 72-pixel splash width, which centres the splash on the position.
			waterdropPosition = transformToScreen(position) - 36;
		}
	}
}
