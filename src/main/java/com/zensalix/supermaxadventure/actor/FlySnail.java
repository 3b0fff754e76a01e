/*
 * A snail that starts in the flying state, inside optional limits read from the map object, and
 * draws flying, walking or shell frames depending on its state. Enemy.draw flips frames in place
 * when the snail faces down, and these frames come from the shared asset manager. So once the
 * snail is removed, it undoes the vertical flip on the frames of all three animations it uses.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;

public class FlySnail extends SnailBase {

	public FlySnail(MapObject mapObject) {
		super(mapObject);
		// Each missing limit defaults to the widest float, so an absent Left, Right, Top or Bottom
		// leaves that side unbounded; a present value that is not a number makes parseFloat throw.
		float left = -Float.MAX_VALUE;
		if (mapObject.properties.containsKey("Left")) {
			left = Float.parseFloat((String) mapObject.properties.get("Left"));
		}
		float right = Float.MAX_VALUE;
		if (mapObject.properties.containsKey("Right")) {
			right = Float.parseFloat((String) mapObject.properties.get("Right"));
		}
		float top = Float.MAX_VALUE;
		if (mapObject.properties.containsKey("Top")) {
			top = Float.parseFloat((String) mapObject.properties.get("Top"));
		}
		float bottom = -Float.MAX_VALUE;
		if (mapObject.properties.containsKey("Bottom")) {
			bottom = Float.parseFloat((String) mapObject.properties
					.get("Bottom"));
		}
		snailBody.setLimits(left, right, top, bottom);
		snailBody.flap();
		setMovementSpeed(new Vector2(-1, 1));
		state = SnailBase.SNAIL_STATE.flying;
	}

	public void act(float delta) {
		if (active) {
			super.act(delta);
			// Only frames that are still flipped are restored, so upright frames are left as they
			// are.
			if (state == SnailBase.SNAIL_STATE.removed) {
				// we need turn TextureRegion region also
				for (TextureRegion r : NewAssetsManager
						.getInstance().getAnimation(AnimationPath.flySnail).getKeyFrames()) {
					if (faceToDown && r.isFlipY()) {
						r.flip(false, true);
					}
				}
				for (TextureRegion r : NewAssetsManager
						.getInstance().getAnimation(AnimationPath.smartSnail).getKeyFrames()) {
					if (faceToDown && r.isFlipY()) {
						r.flip(false, true);
					}
				}
				for (TextureRegion r : NewAssetsManager
						.getInstance().getAnimation(AnimationPath.smartShell).getKeyFrames()) {
					if (faceToDown && r.isFlipY()) {
						r.flip(false, true);
					}
				}
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (active) {
			if (state == SnailBase.SNAIL_STATE.flying) {
				region = NewAssetsManager.getInstance()
						.getAnimation(AnimationPath.flySnail).getKeyFrame(stateTime);
			} else if (state == SnailBase.SNAIL_STATE.moving) {
				region = NewAssetsManager.getInstance()
						.getAnimation(AnimationPath.smartSnail).getKeyFrame(stateTime);
			} else if (state == SnailBase.SNAIL_STATE.shell
					|| state == SnailBase.SNAIL_STATE.moving_shell
					|| state == SnailBase.SNAIL_STATE.falling_shell) {
				// Shell states show one still frame, the one at animation time 1, instead of
				// advancing with stateTime.
				region = NewAssetsManager.getInstance()
						.getAnimation(AnimationPath.smartShell).getKeyFrame(1);
			} else if (state == SnailBase.SNAIL_STATE.falling_snail) {
				// A falling snail shows the first walking frame, the one at time 0.
				region = NewAssetsManager.getInstance()
						.getAnimation(AnimationPath.smartSnail).getKeyFrame(0);
			}
			super.draw(batch, parentAlpha);
		}
	}
}
