/*
 * A moving rock whose physics body is a MovingPlatform2 set up from the map object's Speed,
 * Direction, Distance and WaitTime properties, with defaults of 0, "U_D", 0 and 0. It is active
 * from construction. Each frame, act copies the body position into screenRectangle, and draw picks
 * one of two textures by the rectangle's shape.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.zensalix.supermaxadventure.behavior.MovingPlatform2;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class GiantRock extends GameActor {
	public GiantRock(MapObject mapObject) {
		super(mapObject);
		body = WorldUtils.createGiantRock(mapObject.bounds.x,
				mapObject.bounds.y, mapObject.bounds.width, mapObject.bounds.height);
		// Numeric properties are stored as strings and parsed here; a value that is not a number
		// makes parseFloat throw.
		if (mapObject.properties.containsKey("Speed")) {
			body.setSpeed(Float.parseFloat((String) mapObject.properties
					.get("Speed")));
		} else {
			body.setSpeed(0);
		}
		if (mapObject.properties.containsKey("Direction")) {
			body.setDirection((String) mapObject.properties.get("Direction"));
		} else {
			body.setDirection("U_D");
		}
		if (mapObject.properties.containsKey("Distance")) {
			body.setDistance(Float.parseFloat((String) mapObject.properties
					.get("Distance")));
		} else {
			body.setDistance(0.0f);
		}
		if (mapObject.properties.containsKey("WaitTime")) {
			body.waitTime = Float.parseFloat((String) mapObject.properties
					.get("WaitTime"));
		} else {
			body.waitTime = 0;
		}
		active = true;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (active) {
			// Rocks wider than they are tall use giantRock2; all others, squares included, use
			// giantRock1.
			if (screenRectangle.width > screenRectangle.height) {
				batch.draw(NewAssetsManager.getInstance().getTextureRegion(
						TexturePath.giantRock2), screenRectangle.x,
						screenRectangle.y, screenRectangle.width,
						screenRectangle.height);
			} else {
				batch.draw(NewAssetsManager.getInstance().getTextureRegion(
						TexturePath.giantRock1), screenRectangle.x,
						screenRectangle.y, screenRectangle.width,
						screenRectangle.height);
			}
		}
	}

	@Override
	public void act(float delta) {
		if (active) {
			// Uses the same body-to-pixel conversion as the other actors: position minus half of
			// the half extent, times 32.
			screenRectangle.x = transformToScreen(body.getX() - 0.5f
					* body.getHalfWidth());
			screenRectangle.y = transformToScreen(body.getY() - 0.5f
					* body.getHalfHeight());
		}
	}

	private MovingPlatform2 body;
}
