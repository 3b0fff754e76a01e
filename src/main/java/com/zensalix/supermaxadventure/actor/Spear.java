/*
 * Draws a spear trap over its physics body, sized and rotated by the map object's "Direction"
 * property. The constructor creates the body, links it back and picks the angle, size and rotation
 * origin. act keeps the sprite on the body and removes the actor once its removed flag is set, and
 * draw adds a shine animation rotated by that angle.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.zensalix.supermaxadventure.behavior.TrapBody;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.config.BodyConfig;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;

public class Spear extends ItemActor {

	/**
	 * Proportions of the source art; height is width * 78 / 74 to keep its aspect.
	 */
	private static final float assetWidth = 74;
	private static final float assetHeight = 78;
	float stateTime;
	TrapBody body;
	private float angle;
	public BodyConfig tileObject;

	public Spear(MapObject obj) {
		super(obj);
		body = WorldUtils.createSpear(obj.bounds.x, obj.bounds.y,
				obj.bounds.width, obj.bounds.height);
		body.spear = this;
		
		String direction = (String) obj.properties.get("Direction");
		// A missing Direction counts as Up. Left and Right use the bounds height as sprite width
		// because the art is turned 90 degrees, e.g. height 74 gives a 74 by 78 sprite. The
		// origins set the rotation pivot for each direction.
		if ("Up".equals(direction) || !obj.properties.containsKey("Direction")) {
			angle = 0;
			screenRectangle.width = obj.bounds.width;
			screenRectangle.height = obj.bounds.width * assetHeight / assetWidth;
			setOrigin(screenRectangle.width * 0.5f, screenRectangle.height * 0.5f);
		} else if ("Down".equals(direction)) {
			angle = 180;
			screenRectangle.width = obj.bounds.width;
			screenRectangle.height = obj.bounds.width * assetHeight / assetWidth;
			setOrigin(screenRectangle.width * 0.5f, screenRectangle.height * 0.4f);
		} else if ("Left".equals(direction)) {
			angle = 90;
			screenRectangle.width = obj.bounds.height;
			screenRectangle.height = obj.bounds.height * assetHeight / assetWidth;
			setOrigin(screenRectangle.width * 0.4f, screenRectangle.height * 0.4f);
		} else if ("Right".equals(direction)) {
			angle = -90;
			screenRectangle.width = obj.bounds.height;
			screenRectangle.height = obj.bounds.height * assetHeight / assetWidth;
			setOrigin(screenRectangle.width * 0.5f, screenRectangle.height * 0.5f);
		} else {
			setOrigin(screenRectangle.width * 0.5f, screenRectangle.height * 0.5f);
		}

		// The raw property is passed on, so the body gets null when Direction is absent.
		body.setDirection(direction);

		// The sprite corner is the body position moved left and down by half of each half-extent,
		// then converted to screen units.
		screenRectangle.x = transformToScreen(body.getX() - body.getHalfWidth()
				* 0.5f);
		screenRectangle.y = transformToScreen(body.getY()
				- body.getHalfHeight() * 0.5f);

		stateTime = 0;
	}

	@Override
	public void act(float delta) {
		if (active) {
			stateTime += delta;
			screenRectangle.x = transformToScreen(body.getX() - body.getHalfWidth()
					* 0.5f);
			screenRectangle.y = transformToScreen(body.getY()
					- body.getHalfHeight() * 0.5f);
			// The removed flag is polled each active frame; remove() detaches the actor from its
			// stage.
			if (removed) {
				remove();
			}
			super.act(delta);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (active) {
			// Z index 0 on every draw keeps the spear behind its siblings.
			setZIndex(0);
			super.draw(batch, parentAlpha);
			
			// The shine is rotated by angle rather than getRotation, so it always follows the
			// spear's direction.
			batch.draw(NewAssetsManager.getInstance()
					.getAnimation(AnimationPath.spearShine).getKeyFrame(stateTime),
					screenRectangle.x, screenRectangle.y, getOriginX(), getOriginY(),
					screenRectangle.width, screenRectangle.height, getScaleX(), getScaleY(), angle);
			
		}
	}

	@Override
	public void eaten() {

	}

	@Override
	public void pop() {

	}

	@Override
	public void reset() {

	}
}
