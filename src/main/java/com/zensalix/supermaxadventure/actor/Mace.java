/*
 * Rotating mace trap whose spin comes from a MaceTrap physics body, 100 long and 35 wide, centred
 * on the map object. act copies the body's angle into the actor rotation, and draw renders the
 * mace texture turned about a fixed pivot.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.zensalix.supermaxadventure.behavior.MaceTrap;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class Mace extends StaticBrick {
	private float maceLength = 100.0f, maceWidth = 35.0f;
	private MaceTrap maceBody;
	
	public Mace(MapObject obj) {
		super(obj);
		maceBody = WorldUtils.createMace((obj.bounds.x + 0.5f * obj.bounds.width), (obj.bounds.y +  0.5f * obj.bounds.height), maceLength, maceWidth);
		maceBody.mace = this;
		// Clockwise is tested first, so it wins if both keys are present; with neither key, the
		// body keeps its default direction.
		if (obj.properties.containsKey("Clockwise")) {
			maceBody.setReversed(true);
		} else if (obj.properties.containsKey("AntiClockwise")) {
			maceBody.setReversed(false);
		}
		screenRectangle.x = obj.bounds.x + 8.0f;
		screenRectangle.y = obj.bounds.y;
		screenRectangle.width = maceLength;
		screenRectangle.height = maceWidth;
		// The pivot sits 8 px in from the left edge (0.08 × 100) and at mid-height (17.5).
		setOrigin(0.08f * screenRectangle.width, 0.5f * screenRectangle.height);
	}

	
	@Override
	public void act(float delta) {
		// super.act is not called, so Scene2D actions added to this actor do not run.
		if (active) {
			// radians to degrees
			this.setRotation(maceBody.maceBody.getAngle() * MathUtils.radiansToDegrees);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (active) {
			this.setZIndex(MaxController.getInstance().max.getZIndex());
			batch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.mace), 
					this.screenRectangle.x, this.screenRectangle.y, this.getOriginX(), this.getOriginY(), screenRectangle.width, screenRectangle.height, 
					this.getScaleX(), this.getScaleY(), this.getRotation());
		}
	}
}
