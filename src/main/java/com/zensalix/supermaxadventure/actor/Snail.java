package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.math.n;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;

public class Snail extends SnailBase {

	public Snail(MapObject object) {
		super(object);
		setMovementSpeed(new n(-1, 0));
	}
	
	@Override
	public void act(float delta) {
        if (active){
            super.act(delta);
            if(state == SNAIL_STATE.removed) {
                for(com.badlogic.gdx.graphics.g2d.n r : NewAssetsManager.getInstance().getAnimation(AnimationPath.snailmove).a) {
                    if (faceToDown && r.j()){
                        r.a(false, true);
                    }
                }
                for(com.badlogic.gdx.graphics.g2d.n r : NewAssetsManager.getInstance().getAnimation(AnimationPath.snailshell).a) {
                    if (faceToDown && r.j()){
                        r.a(false, true);
                    }
                }
                if(generator != null) {
                    generator.recycleObject(this);
                    reset();
                    this.remove();
                }
            }
        }
	}

	@Override
	public void draw(b_2 batch, float parentAlpha) {
        if (active){
            if(state == SNAIL_STATE.moving) {
                this.region = NewAssetsManager.getInstance().getAnimation(AnimationPath.snailmove).a(stateTime);
            } else if(state == SNAIL_STATE.shell || state == SNAIL_STATE.moving_shell || state == SNAIL_STATE.falling_shell) {
                this.region = NewAssetsManager.getInstance().getAnimation(AnimationPath.snailshell).a(1);
            } else if(state == SNAIL_STATE.falling_snail) {
                this.region = NewAssetsManager.getInstance().getAnimation(AnimationPath.snailmove).a(0);
            }
            super.draw(batch, parentAlpha);
        }
	}
}
