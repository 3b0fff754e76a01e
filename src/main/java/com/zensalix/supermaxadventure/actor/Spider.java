/*
 * Runs a hanging spider enemy that follows its physics body and draws a thread from the spider up
 * to screen y 480. It starts inactive. While hanging, the thread is re-stretched each frame; after
 * requestFall the sprite turns with the body and the thread slides upward. The drawn frame depends
 * on the direction of vertical velocity, and its speed sets the animation's frame duration.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.zensalix.supermaxadventure.behavior.SpiderBehavior;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class Spider extends Enemy {

	private static final float textureWidth = 60;
	private static final float textureHeight = 45;
	private SpiderBehavior body;
	private float stateTime;
	private Rectangle stringRectangle;
	private boolean falling;

	public Spider(MapObject obj) {
		super(obj);
		body = WorldUtils.createSpider(obj.bounds.x, obj.bounds.y,
				obj.bounds.width, obj.bounds.height);
		body.spider = this;
		screenRectangle.width = textureWidth;
		screenRectangle.height = textureHeight;
		screenRectangle.x = transformToScreen(body.getX())
				- screenRectangle.width * 0.5f;
		screenRectangle.y = transformToScreen(body.getY())
				- screenRectangle.height * 0.5f;

		stringRectangle = new Rectangle();
		stringRectangle.width = 20f;
		// The thread runs from the spider's centre up to y 480, e.g. y 200 and height 45 give a
		// start at 222.5 and a height of 257.5.
		stringRectangle.height = 480 - screenRectangle.y - screenRectangle.height * .5f;
		// Centre the 20-wide thread on the 60-wide sprite: (60 - 20) / 2 = 20.
		stringRectangle.x = screenRectangle.x
				+ (screenRectangle.width - stringRectangle.width) * .5f;
		stringRectangle.y = screenRectangle.y + screenRectangle.height * .5f;

		setOrigin(screenRectangle.width * 0.5f, screenRectangle.height * 0.5f);

		stateTime = 0;
		falling = false;
		// Starts inactive, so it neither acts nor draws until active is set elsewhere.
		active = false;
	}

	@Override
	public void act(float delta) {
		if (active) {
			stateTime += delta;
			screenRectangle.x = transformToScreen(body.getX())
					- screenRectangle.width * 0.5f;
			screenRectangle.y = transformToScreen(body.getY())
					- screenRectangle.height * 0.5f;
			if (falling) {
				// body angle in radians to degrees
				setRotation(body.getBody().getAngle() * MathUtils.radiansToDegrees);
				// Once falling, the thread stops tracking the spider and moves up 10 per frame,
				// regardless of delta.
				stringRectangle.y += 10;
			} else {
				stringRectangle.y = screenRectangle.y + screenRectangle.height * .5f;
				stringRectangle.height = 480 - screenRectangle.y - screenRectangle.height
						* .5f;
			}
			updateAnimation();
			super.act(delta);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (active) {
			// Moving down uses the frame at time 0, otherwise the frame at 0.2. The thread is
			// drawn before super.draw so the spider's drawing goes over it.
			if (body.getVelocityY() < 0) {
				region = NewAssetsManager.getInstance()
						.getAnimation(AnimationPath.spider).getKeyFrame(0);
			} else {
				region = NewAssetsManager.getInstance()
						.getAnimation(AnimationPath.spider).getKeyFrame(0.2f);
			}
			batch.draw(
					NewAssetsManager.getInstance().getTextureRegion(
							TexturePath.spiderString), stringRectangle.x,
					stringRectangle.y, stringRectangle.width, stringRectangle.height);
			super.draw(batch, parentAlpha);
		}
	}

	@Override
	public void requestRemove() {
		super.requestRemove();
	}

	@Override
	public void setMovementSpeed(Vector2 movementSpeed) {
	}

	/**
	 * Only sets the flag; from the next act the thread detaches and the sprite takes the body's
	 * rotation.
	 */
	public void requestFall() {
		falling = true;
	}

	private void updateAnimation() {
		float val = body.getVelocityY();
		// Faster upward motion gives longer frames, e.g. velocity 3 gives 0.2 * 0.9 = 0.18 s.
		// Negative velocities count as below 1 and give 0.12 s. This changes the animation
		// returned by the asset manager, which draw also uses.
		float scale = val < 1 ? 0.6f : val < 2 ? 0.8f : val < 4 ? 0.9f : 1f;
		NewAssetsManager.getInstance().getAnimation(AnimationPath.spider)
				.setFrameDuration(0.2f * scale);
	}

	@Override
	public void reset() {

	}
}
