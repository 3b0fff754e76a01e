/*
 * Snail enemy whose body is limited to a box from the Left, Right, Top and Bottom map properties,
 * and that starts moving left. act() lets SnailBase update position and state, then, while the
 * snail is marked removed, undoes vertical flips on its walk and shell frames. draw() picks frames
 * from SnailBase's state: animated while moving, one still shell frame for the shell states and
 * the first snail frame while falling.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;

public class SmartSnail extends SnailBase {
    public SmartSnail(MapObject object) {
        super(object);

        // A missing property leaves that side unbounded through ±Float.MAX_VALUE; top defaults
        // high and bottom low.
        float left = object.properties.containsKey("Left") ? Float.parseFloat((String) object.properties.get("Left")) : -Float.MAX_VALUE;
        float right = object.properties.containsKey("Right") ? Float.parseFloat((String) object.properties.get("Right")) : Float.MAX_VALUE;
        float top = object.properties.containsKey("Top") ? Float.parseFloat((String) object.properties.get("Top")) : Float.MAX_VALUE;
        float bottom = object.properties.containsKey("Bottom") ? Float.parseFloat((String) object.properties.get("Bottom")) : -Float.MAX_VALUE;
        snailBody.setLimits(left, right, top, bottom);
        // (-1, 0) sets the body's direction to -1 and its vertical direction to 0.
        setMovementSpeed(new Vector2(-1, 0));
    }


    @Override
    public void act(float delta) {
        if (active){
            super.act(delta);

            // Nothing here removes the actor, so this runs on each act() while removed, touching
            // only frames still flipped and only if faceToDown.
            if(state == SNAIL_STATE.removed) {
                for(com.badlogic.gdx.graphics.g2d.TextureRegion r : NewAssetsManager.getInstance().getAnimation(AnimationPath.smartSnail).getKeyFrames()) {
                    if (faceToDown && r.isFlipY()){
                        r.flip(false, true);
                    }
                }
                for(com.badlogic.gdx.graphics.g2d.TextureRegion r : NewAssetsManager.getInstance().getAnimation(AnimationPath.smartShell).getKeyFrames()) {
                    if (faceToDown && r.isFlipY()){
                        r.flip(false, true);
                    }
                }
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (active){
            if(state == SNAIL_STATE.moving) {
                this.region = NewAssetsManager.getInstance().getAnimation(AnimationPath.smartSnail).getKeyFrame(stateTime);
            } else if(state == SNAIL_STATE.shell || state == SNAIL_STATE.moving_shell || state == SNAIL_STATE.falling_shell) {
                // getKeyFrame takes a time in seconds, so 1 selects the frame shown one second
                // into the shell animation.
                this.region = NewAssetsManager.getInstance().getAnimation(AnimationPath.smartShell).getKeyFrame(1);
            } else if(state == SNAIL_STATE.falling_snail) {
                this.region = NewAssetsManager.getInstance().getAnimation(AnimationPath.smartSnail).getKeyFrame(0);
            }
            super.draw(batch, parentAlpha);
        }
    }
}
