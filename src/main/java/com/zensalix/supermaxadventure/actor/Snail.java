/*
 * Plain snail enemy that starts moving left and draws walk or shell frames from SnailBase's state.
 * Once the state becomes removed, act() undoes vertical flips on its frames and, if a
 * SnailGenerator owns it, returns it to that generator, resets it and takes it off the stage.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;

public class Snail extends SnailBase {

	public Snail(MapObject object) {
		super(object);
		setMovementSpeed(new Vector2(-1, 0));
	}
	
	@Override
	public void act(float delta) {
        if (active){
            super.act(delta);
            if(state == SNAIL_STATE.removed) {
                for(com.badlogic.gdx.graphics.g2d.TextureRegion r : NewAssetsManager.getInstance().getAnimation(AnimationPath.snailmove).getKeyFrames()) {
                    if (faceToDown && r.isFlipY()){
                        r.flip(false, true);
                    }
                }
                for(com.badlogic.gdx.graphics.g2d.TextureRegion r : NewAssetsManager.getInstance().getAnimation(AnimationPath.snailshell).getKeyFrames()) {
                    if (faceToDown && r.isFlipY()){
                        r.flip(false, true);
                    }
                }
                // reset() puts the state back to moving, so this recycle step runs once per
                // removal.
                if(generator != null) {
                    generator.recycleObject(this);
                    reset();
                    this.remove();
                }
            }
        }
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
        if (active){
            if(state == SNAIL_STATE.moving) {
                this.region = NewAssetsManager.getInstance().getAnimation(AnimationPath.snailmove).getKeyFrame(stateTime);
            } else if(state == SNAIL_STATE.shell || state == SNAIL_STATE.moving_shell || state == SNAIL_STATE.falling_shell) {
                // All shell states share one still frame, taken one second into the shell
                // animation.
                this.region = NewAssetsManager.getInstance().getAnimation(AnimationPath.snailshell).getKeyFrame(1);
            } else if(state == SNAIL_STATE.falling_snail) {
                this.region = NewAssetsManager.getInstance().getAnimation(AnimationPath.snailmove).getKeyFrame(0);
            }
            super.draw(batch, parentAlpha);
        }
	}
}
