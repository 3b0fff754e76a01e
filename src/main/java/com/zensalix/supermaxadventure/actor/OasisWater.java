package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;

public class OasisWater extends WaterActor {
	private float animationDuration;

	public OasisWater(MapObject obj) {
		super(obj);
	}

	@Override
	public void draw(b_2 batch, float parentAlpha) {
		if (waterdrop) {
			batch.a(NewAssetsManager.getInstance().getAnimation(AnimationPath.oasisWaterDrop).a(this.waterdropStateTime), 
				waterdropPosition, this.screenRectangle.d, 72f, 64f);
			if (NewAssetsManager.getInstance().getAnimation(AnimationPath.oasisWaterDrop).b(this.waterdropStateTime)) {
				this.waterdrop = false;
				this.waterdropStateTime = 0;
			}
		}
	}

}
