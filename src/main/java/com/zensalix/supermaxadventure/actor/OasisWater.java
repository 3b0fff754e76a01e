/*
 * Water actor that draws only a splash. While waterdrop is set, it draws the oasis drop animation
 * frame, 72 by 64 px, at waterdropPosition and the actor's y, without calling super.draw.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;

public class OasisWater extends WaterActor {
	private float animationDuration;

	public OasisWater(MapObject obj) {
		super(obj);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (waterdrop) {
			batch.draw(NewAssetsManager.getInstance().getAnimation(AnimationPath.oasisWaterDrop).getKeyFrame(this.waterdropStateTime), 
				waterdropPosition, this.screenRectangle.y, 72f, 64f);
			// Once the animation ends, the flag clears and the clock resets, so the next splash
			// starts at frame 0.
			if (NewAssetsManager.getInstance().getAnimation(AnimationPath.oasisWaterDrop).isAnimationFinished(this.waterdropStateTime)) {
				this.waterdrop = false;
				this.waterdropStateTime = 0;
			}
		}
	}

}
