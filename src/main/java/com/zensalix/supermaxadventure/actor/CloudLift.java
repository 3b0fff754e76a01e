/*
 * Runs a moving cloud platform drawn as a row of repeated cloud tiles. The constructor builds a
 * MovingPlatform body and feeds it Speed and the full property map. It counts how many whole tiles
 * fit in the map width. While active, act copies the body position to screen space and lays the
 * tiles left to right from it. ForRevive is read from the map and exposed by isForRevive.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.behavior.MovingPlatform;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class CloudLift extends GameActor {

	// model value
	private MovingPlatform body;

	// various screen value
	private TextureRegion region;
	private Array<Vector2> cloudPosition;
	private int cloudNumber;
	
	// ability values
	private boolean forRevive;
	
	public CloudLift(MapObject m) {
		super(m);		
		body = WorldUtils.createCloudLift(m.bounds.x, m.bounds.y, m.bounds.width,
				m.bounds.height);
		body.setActor(this);
		
		// The corner is the body centre minus half of getHalfWidth and getHalfHeight, in world
		// units, converted to screen. act repeats this each frame.
		screenRectangle.x = transformToScreen(body.getX()
				- body.getHalfWidth() * 0.5f);
		screenRectangle.y = transformToScreen(body.getY()
				- body.getHalfHeight() * 0.5f);		
		
		// Speed is set directly on the body; readProperties then receives the whole property map.
		if (m.properties.containsKey("Speed")) {
			float speed = Float.parseFloat((String) m.properties.get("Speed"));
			body.speed = speed;
		}
		
		body.readProperties(m.properties);
		
		region = NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.cloudTile);
		// The float quotient is truncated. Example: a width of 100 with a 32 px tile gives 3.125,
		// so 3 tiles, and the 4 px remainder is not drawn.
		cloudNumber = (int)(m.bounds.width / region.getRegionWidth());
		cloudPosition = new Array<Vector2>();
		for (int i = 0; i < cloudNumber; i ++) {
			cloudPosition.add(new Vector2(
					screenRectangle.x + region.getRegionWidth() * i, screenRectangle.y));
		}
		
		if (m.properties.containsKey("ForRevive")) {
			// parseBoolean is true only for "true" in any case; any other value, or a missing key,
			// gives false.
			forRevive = Boolean.parseBoolean((String) m.properties.get("ForRevive"));
		}
		else {
			forRevive = false;
		}
	}

	@Override
	public void act(float delta) {
		// An inactive lift skips super.act, tile updates and drawing entirely.
		if (active) {
			super.act(delta);
			
			screenRectangle.x = transformToScreen(body.getX()
					- body.getHalfWidth() * 0.5f);
			screenRectangle.y = transformToScreen(body.getY()
					- body.getHalfHeight() * 0.5f);
			
			for (int i = 0; i < cloudNumber; i ++) {
				cloudPosition.get(i).set(
						screenRectangle.x + region.getRegionWidth() * i, 
						screenRectangle.y);
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (active) {
			super.draw(batch, parentAlpha);
			for (int i = 0; i < cloudNumber; i ++) {
				batch.draw(region, cloudPosition.get(i).x, cloudPosition.get(i).y, 
						region.getRegionWidth(), region.getRegionHeight());
			}
		}
	}
	
	public boolean isForRevive() {
		return forRevive;
	}
	
}
