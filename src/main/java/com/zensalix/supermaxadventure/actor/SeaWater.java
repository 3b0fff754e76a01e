/*
 * Draws only the sea splash: while waterdrop is set, it shows a 72 by 64 frame at
 * waterdropPosition on the water's top edge.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;

public class SeaWater extends WaterActor {

	private float animationDuration;
	
	public SeaWater(MapObject object) {
		super(object);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (waterdrop) {
			batch.draw(NewAssetsManager.getInstance().getAnimation(
					AnimationPath.seaWaterDrop).getKeyFrame(
							waterdropStateTime), waterdropPosition,
							screenRectangle.y, 72, 64);
			// Once the animation is finished at the current time, the flag is cleared and the time
			// is zeroed, so the next splash starts at its first frame.
			if (NewAssetsManager.getInstance().getAnimation(
					AnimationPath.seaWaterDrop).isAnimationFinished(waterdropStateTime)) {
				waterdrop = false;
				waterdropStateTime = 0f;
			}
		}
	}

}
