/*
 * Shows an enemy built from a head and four tail segments, each placed at a point read from the
 * controller: index -1 for the head and 0 to 3 for the segments. act converts these points to
 * screen space every active frame. draw paints the segments first and then hands the head region
 * to Enemy's draw.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.behavior.ScorpionController;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class RubberScorpion extends Enemy {
	
	private ScorpionController body;
	private Array<Rectangle> bodyRectangles;
	private float stateTime;
	private static final float headWidth = 35;
	private static final float headHeight = 25;
	private static final float tailWidth = 24;
	private static final float tailHeight = 17;
	
	public RubberScorpion(MapObject object) {
		super(object);

		// The controller receives half the map object's width and height.
		body = WorldUtils.createRubberScorpion(object.bounds.x, object.bounds.y, object.bounds.width * 0.5f, object.bounds.height * 0.5f);
		body.scorpion = this;
		stateTime = 0;
		bodyRectangles = new Array<Rectangle>();
		// These starting rectangles use the raw controller points, before any conversion; act
		// overwrites them.
		screenRectangle = new Rectangle(body.getLegPosition(-1).x, body.getLegPosition(-1).y, headWidth, headHeight);
		for (int i = 0; i < 4; i++) {
			bodyRectangles.add(new Rectangle(body.getLegPosition(i).x, body.getLegPosition(i).y, tailWidth, tailHeight));
		}
		// Set after the parts are built, so the scorpion starts facing right.
		faceToLeft = false;
	}

	@Override
	public void setMovementSpeed(Vector2 speed) {
		
	}

	@Override
	public void reset() {
		
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(active){
			
			for(int i = 0; i < bodyRectangles.size; i++)
				batch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.yellowTailInAir), 
						bodyRectangles.get(i).x , bodyRectangles.get(i).y, bodyRectangles.get(i).width, bodyRectangles.get(i).height);
			// The head on-floor texture shows while either jump is pending, and the in-air texture
			// shows otherwise.
			if(body.jumpLeftPending || body.jumpRightPending) {
				region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.yellowHeadOnFloor);
			} else {
				region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.yellowHeadInAir);
			}
			super.draw(batch, parentAlpha);
		}
	}

	@Override
	public void act(float delta) {
		if(active){
			stateTime += delta;
			// The head is centered horizontally on its point and lowered by 30% of its height,
			// while each tail segment is centered on its point in both axes.
			screenRectangle.x = this.transformToScreen(body.getLegPosition(-1).x) - headWidth * 0.5f; 
			screenRectangle.y = this.transformToScreen(body.getLegPosition(-1).y) - headHeight * 0.3f; 
			for(int i = 0; i < bodyRectangles.size; i++) {
				bodyRectangles.get(i).x = this.transformToScreen(body.getLegPosition(i).x) - tailWidth * 0.5f; 
				bodyRectangles.get(i).y = this.transformToScreen(body.getLegPosition(i).y) - tailHeight * 0.5f; 
			}
		}
	}
}
