/*
 * Rope swing drawn as a chain of segment sprites ending in a tip sprite, all rotated by the
 * SwingBody's angle. The Length map property sets the number of segments and scales the body's
 * height by the object's height. Each act call re-centres every segment rectangle on the matching
 * rope point reported by the body.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.behavior.SwingBody;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class Swing extends GameActor {
	private float swingWidth = 14;
	private float swingLength;
	private SwingBody body;
	private Array<Rectangle> bodyRectangles;
	
	public Swing(MapObject object) {
		super(object);
		
		// A non-numeric Length throws NumberFormatException here.
		swingLength = Float.parseFloat((String)object.properties.get("Length"));		
		
		body = WorldUtils.createSwing(object.bounds.x, object.bounds.y , 
				swingWidth, swingLength * object.bounds.height);
		body.swing = this;
		
		bodyRectangles = new Array<Rectangle>();
		// The loop bound is a float, so Length 3 gives 3 segments and Length 2.5 also gives 3 (i =
		// 0, 1, 2). The rectangle added after the loop is the tip.
		for(int i = 0; i < swingLength; i++){
			bodyRectangles.add(new Rectangle(-10, 0, 
					object.bounds.width, object.bounds.height));
		}
		bodyRectangles.add(new Rectangle(-10, 0, 
				object.bounds.width, object.bounds.height));
	}
	
	@Override
	public void act(float delta) {
		if(active){
			super.act(delta);
			
			for(int i = 0; i < bodyRectangles.size; i++){
				// The initial x of -10 is overwritten here; rectangle i is centred on rope point
				// i.
				bodyRectangles.get(i).x = transformToScreen(body.getRopePoint(i).x) - bodyRectangles.get(i).width * 0.5f;
				bodyRectangles.get(i).y = transformToScreen(body.getRopePoint(i).y) - bodyRectangles.get(i).height * 0.5f;
			}
	
			// radians to degrees
			setRotation(body.getAngle() * MathUtils.radiansToDegrees);
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(active){
			// Reset on every draw to keep the swing first among its siblings, so it renders behind
			// them.
			setZIndex(0);
			
			// All but the last rectangle get the middle texture, each rotated about its own
			// centre.
			for(int i = 0; i < bodyRectangles.size - 1; i++){
				batch.draw(NewAssetsManager.getInstance()
						.getTextureRegion(TexturePath.swingMid), 
						bodyRectangles.get(i).x, 
						bodyRectangles.get(i).y, 
						bodyRectangles.get(i).width * 0.5f, 
						bodyRectangles.get(i).height * 0.5f,
						bodyRectangles.get(i).width, 
						bodyRectangles.get(i).height, 
						1, 1, 
						getRotation());
			}
	
			batch.draw(NewAssetsManager.getInstance()
					.getTextureRegion(TexturePath.swingTip), 
					bodyRectangles.get(bodyRectangles.size - 1).x, 
					bodyRectangles.get(bodyRectangles.size - 1).y, 
					bodyRectangles.get(bodyRectangles.size - 1).width * 0.5f, 
					bodyRectangles.get(bodyRectangles.size - 1).height * 0.5f,
					bodyRectangles.get(bodyRectangles.size - 1).width, 
					bodyRectangles.get(bodyRectangles.size - 1).height, 
					1, 1, 
					getRotation());
			
			super.draw(batch, parentAlpha);
		}
	}
}
