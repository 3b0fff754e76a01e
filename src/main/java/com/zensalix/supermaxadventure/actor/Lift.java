/*
 * Draws a moving platform whose motion comes from a MovingPlatform body built by WorldUtils. The
 * constructor reads the optional Speed and Texture map properties. Each act call copies the body's
 * position into screenRectangle, which draw fills with the texture. Inactive lifts are neither
 * updated nor drawn.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zensalix.supermaxadventure.behavior.MovingPlatform;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class Lift extends GameActor {
	private MovingPlatform liftBody;
	private TextureRegion region;
	private float textureBias;

	public Lift(MapObject obj) {
		super(obj);
		liftBody = WorldUtils.createLift(obj.bounds.x, obj.bounds.y, obj.bounds.width, obj.bounds.height);
		liftBody.setActor(this);
		screenRectangle.x = transformToScreen(liftBody.getX() - 0.5f * liftBody.getHalfWidth());
		screenRectangle.y = transformToScreen(liftBody.getY() - 0.5f * liftBody.getHalfHeight());
		if (obj.properties.containsKey("Speed")) {
			// Speed must be a numeric string, or Float.parseFloat throws NumberFormatException; it
			// is set before readProperties, which receives the same properties.
			liftBody.speed = Float.parseFloat((String) obj.properties.get("Speed"));
		}
		liftBody.readProperties(obj.properties);
		if (obj.properties.containsKey("Texture") && obj.properties.get("Texture") != null) {
			region = NewAssetsManager.getInstance().getTextureRegion((String) obj.properties.get("Texture"));
			// Custom textures are drawn 4 px above the body position computed in act; the default
			// lift texture uses no shift.
			textureBias = 4.0f;
		} else {
			region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.lift);
			textureBias = 0.0f;
		}
		
	}

	@Override
	public void act(float delta) {
		if (active) {
			screenRectangle.x = transformToScreen(liftBody.getX() - 0.5f * liftBody.getHalfWidth());
			screenRectangle.y = transformToScreen(liftBody.getY() - 0.5f * liftBody.getHalfHeight()) + textureBias;
			super.act(delta);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (active) {
			super.draw(batch, parentAlpha);
			batch.draw(region, screenRectangle.x, screenRectangle.y,
				screenRectangle.width, screenRectangle.height);
		}
	}

	public void reset() {
		
	}	
}
