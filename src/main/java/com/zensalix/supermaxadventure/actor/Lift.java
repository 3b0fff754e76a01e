package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.n;
import com.zensalix.supermaxadventure.behavior.MovingPlatform;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class Lift extends GameActor {
	private MovingPlatform liftBody;
	private n region;
	private float textureBias;

	public Lift(MapObject obj) {
		super(obj);
		liftBody = WorldUtils.createLift(obj.bounds.c, obj.bounds.d, obj.bounds.e, obj.bounds.f);
		liftBody.setActor(this);
		screenRectangle.c = transformToScreen(liftBody.getX() - 0.5f * liftBody.getHalfWidth());
		screenRectangle.d = transformToScreen(liftBody.getY() - 0.5f * liftBody.getHalfHeight());
		if (obj.properties.a("Speed")) {
			liftBody.speed = Float.parseFloat((String) obj.properties.b("Speed"));
		}
		liftBody.readProperties(obj.properties);
		if (obj.properties.a("Texture") && obj.properties.b("Texture") != null) {
			region = NewAssetsManager.getInstance().getTextureRegion((String) obj.properties.b("Texture"));
			textureBias = 4.0f;
		} else {
			region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.lift);
			textureBias = 0.0f;
		}
		
	}

	@Override
	public void act(float delta) {
		if (active) {
			screenRectangle.c = transformToScreen(liftBody.getX() - 0.5f * liftBody.getHalfWidth());
			screenRectangle.d = transformToScreen(liftBody.getY() - 0.5f * liftBody.getHalfHeight()) + textureBias;
			super.act(delta);
		}
	}

	@Override
	public void draw(b_2 batch, float parentAlpha) {
		if (active) {
			super.draw(batch, parentAlpha);
			batch.a(region, screenRectangle.c, screenRectangle.d,
				screenRectangle.e, screenRectangle.f);
		}
	}

	public void reset() {
		
	}	
}
