package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.math.n;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;

public class SmartSnail extends SnailBase {
    public SmartSnail(MapObject object) {
        super(object);

        float left = object.properties.a("Left") ? Float.parseFloat((String) object.properties.b("Left")) : Float.MIN_VALUE;
        float right = object.properties.a("Right") ? Float.parseFloat((String) object.properties.b("Right")) : Float.MAX_VALUE;
        float top = object.properties.a("Top") ? Float.parseFloat((String) object.properties.b("Top")) : Float.MAX_VALUE;
        float bottom = object.properties.a("Bottom") ? Float.parseFloat((String) object.properties.b("Bottom")) : Float.MIN_VALUE;
        snailBody.setLimits(left, right, top, bottom);
        setMovementSpeed(new n(-1, 0));
    }


    @Override
    public void act(float delta) {
        if (active){
            super.act(delta);

            if(state == SNAIL_STATE.removed) {
                for(com.badlogic.gdx.graphics.g2d.n r : NewAssetsManager.getInstance().getAnimation(AnimationPath.smartSnail).a) {
                    if (faceToDown && r.j()){
                        r.a(false, true);
                    }
                }
                for(com.badlogic.gdx.graphics.g2d.n r : NewAssetsManager.getInstance().getAnimation(AnimationPath.smartShell).a) {
                    if (faceToDown && r.j()){
                        r.a(false, true);
                    }
                }
            }
        }
    }

    @Override
    public void draw(b_2 batch, float parentAlpha) {
        if (active){
            if(state == SNAIL_STATE.moving) {
                this.region = NewAssetsManager.getInstance().getAnimation(AnimationPath.smartSnail).a(stateTime);
            } else if(state == SNAIL_STATE.shell || state == SNAIL_STATE.moving_shell || state == SNAIL_STATE.falling_shell) {
                this.region = NewAssetsManager.getInstance().getAnimation(AnimationPath.smartShell).a(1);
            } else if(state == SNAIL_STATE.falling_snail) {
                this.region = NewAssetsManager.getInstance().getAnimation(AnimationPath.smartSnail).a(0);
            }
            super.draw(batch, parentAlpha);
        }
    }
}
