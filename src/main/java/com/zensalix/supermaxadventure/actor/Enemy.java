/*
 * Base for enemies: holds facing flags, a body state and the region to draw, and draws that region
 * at screenRectangle after flipping it to match the flags. Subclasses choose region each frame and
 * must supply setMovementSpeed and reset. The defence hooks do nothing unless overridden.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.zensalix.supermaxadventure.controller.MapObject;

public abstract class Enemy extends GameActor {
	protected BODY_STATE body_state;

	public enum BODY_STATE {
		immune, active, zombie
	}

	public BODY_STATE getBodyState() {
		return body_state;
	}

	protected boolean faceToLeft;// 面向小怪左侧
	protected boolean faceToDown;// 面向小怪正面
	protected TextureRegion region;
	public MapObject tileObject;
	protected Body body;

	public Enemy(MapObject mapObject) {
		super(mapObject);
	}

	public void draw(Batch batch, float parentAlpha) {
		// The region's flip state persists between calls, so each axis is flipped only when it
		// disagrees with the wanted facing; flipping unconditionally would toggle it back every
		// other frame.
		if (region != null) {
			// first we need turn the region face direction
			if (faceToLeft && !region.isFlipX()) {// turn the face
				// direction: left
				region.flip(true, false);
			} else if (!faceToLeft && region.isFlipX()) {// turn the
				// TextureRegion region
				// image face direction: right
				region.flip(true, false);
			}
			if (faceToDown && !region.isFlipY()) {
				region.flip(false, true);
			} else if (!faceToDown && region.isFlipY()) {
				region.flip(false, true);
			}
			// Drawn in screen pixels from screenRectangle rather than from the actor's own
			// position.
			batch.draw(region, screenRectangle.x, screenRectangle.y,
					getOriginX(), getOriginY(), screenRectangle.width,
					screenRectangle.height, getScaleX(), getScaleY(), getRotation());
		}
		super.draw(batch, parentAlpha);

	}

	public abstract void setMovementSpeed(Vector2 movement);

	public void turnLeft() {
		faceToLeft = true;
	}

	public void turnRight() {
		faceToLeft = false;
	}

	public void turnDown() {
		faceToDown = true;
	}

	public void turnUp() {
		faceToDown = false;
	}

	public boolean isFaceLeft() {
		return faceToLeft;
	}

	public boolean isFaceDown() {
		return faceToDown;
	}

	/**
	 * Only detaches the actor from its stage through Actor.remove.
	 */
	public void requestRemove() {
		this.remove();
	}

	public abstract void reset();

	public float getScreenRectangleX() {
		return screenRectangle.x;
	}

	public float getScreenRectangleY() {
		return screenRectangle.y;
	}

	public float getScreenRectangleWidth() {
		return screenRectangle.width;
	}

	public float getScreenRectangleHeight() {
		return screenRectangle.height;
	}

	public void startDefence(Batch batch) {
	}

	public boolean isDefencing() {
		return false;
	}

	public void endDefence(Batch batch) {
	}
}
