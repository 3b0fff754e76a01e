package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.b_2;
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
		maceBody = WorldUtils.createMace((obj.bounds.c + 0.5f * obj.bounds.e), (obj.bounds.d +  0.5f * obj.bounds.f), maceLength, maceWidth);
		maceBody.mace = this;
		if (obj.properties.a("Clockwise")) {
			maceBody.setReversed(true);
		} else if (obj.properties.a("AntiClockwise")) {
			maceBody.setReversed(false);
		}
		screenRectangle.c = obj.bounds.c + 8.0f;
		screenRectangle.d = obj.bounds.d;
		screenRectangle.e = maceLength;
		screenRectangle.f = maceWidth;
		setOrigin(0.08f * screenRectangle.e, 0.5f * screenRectangle.f);
	}

	
	@Override
	public void act(float delta) {
		if (active) {
			// radians to degrees
			this.setRotation(maceBody.maceBody.c() * 57.295776f);
		}
	}

	@Override
	public void draw(b_2 batch, float parentAlpha) {
		if (active) {
			this.setZIndex(MaxController.getInstance().max.getZIndex());
			batch.a(NewAssetsManager.getInstance().getTextureRegion(TexturePath.mace), 
					this.screenRectangle.c, this.screenRectangle.d, this.getOriginX(), this.getOriginY(), screenRectangle.e, screenRectangle.f, 
					this.getScaleX(), this.getScaleY(), this.getRotation());
		}
	}
}
