/*
 * Climbing vine built from 32-pixel segments that all share one root segment. The root draws a
 * flower texture and every other segment draws a vine texture. After pop(), a segment moves up one
 * pixel per act call, and its physics body height follows the rectangle's y. When its counter
 * reaches exactly 32, it adds a new segment 32 pixels below itself and pops it, so the chain keeps
 * growing until the root rises above y = 480.
 */
package com.zensalix.supermaxadventure.actor.items;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.zensalix.supermaxadventure.actor.ItemActor;
import com.zensalix.supermaxadventure.actor.WorldUtils;
import com.zensalix.supermaxadventure.behavior.VineBody;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public final class Vine extends ItemActor {
	
	private Vine root;				// used for multiple vine
	private VineBody	body;
	
	private float growProgress;
	private float growSpeed;
	
	public Vine(float x, float y) {
		super();
		
		// Offsets the body 8 pixels so the 16-wide body sits centred in the 32-wide tile.
		body = WorldUtils.createVine(x + 8, y, 16, 32);
		body.vineActor = this;
		screenRectangle = new Rectangle(x, y, 32, 32);
		screenRectangle.x = x;
		screenRectangle.y = y;
		growSpeed = 0;
		// Starts the counter at the position within the current tile. For example, y = 100 gives
		// 4, so the first child appears after 28 steps.
		growProgress = y % 32;
		root = this;
	}

	@Override
	public void act(float delta) {
		if(active){
			
			// growSpeed is per call, not scaled by delta, so growth speed follows the frame rate.
			screenRectangle.y += growSpeed;
			body.setHeight(screenRectangle.y);
				
			growProgress += growSpeed;
			// This is an exact float comparison, so it fires only when the counter steps onto 32
			// exactly, as it does from a whole-number y with steps of 1. Each segment therefore
			// spawns one child.
			if(growProgress==32){
				Vine nv = new Vine(screenRectangle.x, screenRectangle.y-32);
				nv.root = root;
				this.getStage().addActor(nv);
				nv.setZIndex(this.getZIndex());
				nv.pop();
			}
			
			
			// stop growing once the top vine is above y = 480
			if(root.screenRectangle.y>480){
				// Every segment checks the shared root, so all of them stop once the root passes
				// 480.
				growProgress = 0;
			    growSpeed = 0;
			}
			
			super.act(delta);
		}

	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(active){
			super.draw(batch, parentAlpha);
			// Only the segment built first, whose root is itself, draws the flower.
			if(root==this){
				batch.draw(
					NewAssetsManager.getInstance().getTextureRegion(TexturePath.deluxFlower), 
					screenRectangle.x, 
					screenRectangle.y, 
					screenRectangle.width, 
					screenRectangle.height
				);
			}
			else{
				batch.draw(
					NewAssetsManager.getInstance().getTextureRegion(TexturePath.vine), 
					screenRectangle.x, 
					screenRectangle.y, 
					screenRectangle.width, 
					screenRectangle.height
				);
			}
		}
	}


	@Override
	public void reset() {

	}

	@Override
	public void pop() {
		// Sets growth to 1 pixel per act call. growSpeed is 0 until this is called.
		growSpeed = 1;
	}

	@Override
	public void eaten() {
		
	}
}
