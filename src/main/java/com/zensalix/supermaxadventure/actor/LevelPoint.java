/*
 * Checkpoint marker that bobs 10 px up and down forever. The first time Max's rectangle overlaps
 * it, it switches from the off to the on animation, pops up an info image, plays a sound and
 * stores its position as MaxController's last checkpoint. The unlocked flag makes that trigger run
 * only once. act advances stateTime, which draw uses to pick the current frame of whichever
 * animation matches the flag.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.data.SoundManager;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class LevelPoint extends GameActor{
	private Animation<TextureRegion> onAnimation;
	private Animation<TextureRegion> offAnimation;
 	private float stateTime;
 	private TextureRegion region;
 	private boolean unlocked;
 	private boolean hasInfo = true;
 	
	public LevelPoint (MapObject obj) {
		super(obj);
		stateTime = 0;
		unlocked = false;
		this.onAnimation = NewAssetsManager.getInstance().getAnimation(AnimationPath.checkpoint);
		this.offAnimation = NewAssetsManager.getInstance().getAnimation(AnimationPath.checkpointoff);
		this.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
				com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0, 10, 0.8f, null), com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0, -10, 0.8f, null))));
		setPosition(this.screenRectangle.x, this.screenRectangle.y);
		region = offAnimation.getKeyFrame(stateTime);
		// Bounds come from the first frame of the off animation, so the overlap test uses that
		// frame's size.
		setBounds(this.screenRectangle.x, this.screenRectangle.y, region.getRegionWidth(), region.getRegionHeight());
	}
	
	@Override
	public void act(float delta) {
		if (!unlocked && MaxController.getInstance().max.getRect().overlaps(getRect())) {
			if (hasInfo) {
				Image image = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.savepointInfo));
				// The image grows from scale 0.01 to full size over 0.8 s, stays 4 s, shrinks back
				// and removes itself; its origin at the bottom centre makes it grow upward from
				// its base.
				image.setOrigin(NewAssetsManager.getInstance().getTextureRegion(TexturePath.savepointInfo).getRegionWidth() * 0.5f, 0);
				image.setPosition(this.screenRectangle.x - 0.6f * region.getRegionWidth(), this.screenRectangle.y + 0.8f * region.getRegionHeight());
				image.setScale(0.01f);
				image.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
						com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1, 1, 0.8f, null),
						com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(4f),
						com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(0.01f, 0.01f, 0.8f, null),
						com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor()));
				this.getStage().addActor(image);
				// The z index is set after addActor because it is relative to the new parent; one
				// below Max keeps the popup behind him.
				image.setZIndex(MaxController.getInstance().max.getZIndex() - 1);
			}
			unlocked = true;
			stateTime = 0;
			// Clearing the bob and snapping back to the base position before restarting it stops
			// the new cycle from starting at a partial offset and drifting the range.
			clearActions();
			setPosition(this.screenRectangle.x, this.screenRectangle.y);
			this.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
					com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0, 10, 0.8f, null), com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0, -10, 0.8f, null))));
			SoundManager.getInstance().playSound("audio/u_open_treasure.mp3", 1);
			MaxController c = MaxController.getInstance();
			// The respawn point is the horizontal centre of the marker, at its base y.
			com.badlogic.gdx.math.Vector2 dest = new com.badlogic.gdx.math.Vector2(getX() + 0.5f * region.getRegionWidth() , getY()); 
			// The vector is created on first use and then reused; the (-100, 0) values are
			// overwritten straight away.
			if (c.lastCheckpoint == null) {
				c.lastCheckpoint = new com.badlogic.gdx.math.Vector2(-100, 0);
			}
			c.lastCheckpoint.set(dest.x, dest.y);
		}
		this.stateTime += delta;
		super.act(delta);
	}
	
	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (unlocked) {
			region = onAnimation.getKeyFrame(stateTime);
		} else {
			region = offAnimation.getKeyFrame(stateTime);
		}
		batch.draw(region, getX(), getY(), region.getRegionWidth(), region.getRegionHeight());
	}
}
