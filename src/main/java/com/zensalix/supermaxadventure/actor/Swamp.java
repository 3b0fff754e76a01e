/*
 * Water area whose draw shows only the splash animation started by WaterActor.playDrop. Once the
 * splash finishes, draw clears it so another can start.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;

public class Swamp extends WaterActor {
	private float animationDuration;
	
	public Swamp(MapObject object) {
		super(object);
		
		animationDuration = NewAssetsManager.getInstance()
				.getAnimation(AnimationPath.swamp).getFrameDuration();
		
		// frame is 0 after WaterActor's constructor, so this starts stateTime at 0 × duration = 0.
		stateTime = animationDuration * frame;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The splash is drawn 72 by 64; the 36 offset in playDrop is half this width.
		if(waterdrop){
			batch.draw(NewAssetsManager.getInstance()
					.getAnimation(AnimationPath.waterDrop)
					.getKeyFrame(waterdropStateTime), 
					waterdropPosition, screenRectangle.y, 72, 64);
			
			if(NewAssetsManager.getInstance().getAnimation(AnimationPath.waterDrop)
					.isAnimationFinished(waterdropStateTime)){
				waterdrop = false;
				waterdropStateTime = 0;
			}
		}
	}
}
