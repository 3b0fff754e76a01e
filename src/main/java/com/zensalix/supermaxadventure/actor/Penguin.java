/*
 * Patrolling enemy driven by a SnakeBody. The constructor sets the body's horizontal bounds from
 * the Left and Right map properties and centres a 52 × 54 drawing rectangle on the body; act keeps
 * that rectangle in sync. The request methods switch between the moving, attack and frozen states,
 * and draw maps each state to an animation frame or still texture before handing region to Enemy's
 * draw. reset restores the body, undoes vertical flips and returns to the moving state.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zensalix.supermaxadventure.behavior.SnakeBody;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class Penguin extends Enemy {
	private SnakeBody body;
	private static final float textureWidth = 52.0f;
	private static final float textureHeight = 54.0f;
	private float stateTime;
	private ACTOR_STATE state;
	
	private enum ACTOR_STATE {
		moving, attack, frozen, defeat
	}
	
	public Penguin(MapObject obj) {
		super(obj);
		this.body = WorldUtils.createPenguin(obj.bounds.x, obj.bounds.y, obj.bounds.width, obj.bounds.height);
		body.penguin = this;
		body.resetMotion();
		float leftBound = 0, rightBound = 0;
		// Left defaults to 0 and Right to the level stage's width, which needs MaxController's
		// levelStage to exist at construction; both values must parse as floats.
		if (obj.properties != null && obj.properties.containsKey("Left") && obj.properties.get("Left") != null) {
			leftBound = Float.parseFloat((String)obj.properties.get("Left"));
		}
		if (obj.properties != null && obj.properties.containsKey("Right") && obj.properties.get("Right") != null) {
			rightBound = Float.parseFloat((String)obj.properties.get("Right"));
		} else {
			rightBound = MaxController.getInstance().levelStage.getWidth();
		}
		body.setBounds(leftBound, rightBound);
		this.screenRectangle.width = textureWidth;
		this.screenRectangle.height = textureHeight;
		this.screenRectangle.x = transformToScreen(body.getX()) - 0.5f * screenRectangle.width;
		this.screenRectangle.y = transformToScreen(body.getY()) - 0.5f * screenRectangle.height;
		this.stateTime = 0f;
		this.state = ACTOR_STATE.moving;
		this.turnLeft();
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if (active) {
			this.screenRectangle.x = transformToScreen(body.getX()) - 0.5f * screenRectangle.width;
			this.screenRectangle.y = transformToScreen(body.getY()) - 0.5f * screenRectangle.height;
			// stateTime advances only while active, so animations pause with the actor.
			this.stateTime += delta;
			super.act(delta);
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (active) {
			// The defeat state has no branch here, so region keeps whatever was last chosen.
			if (state == ACTOR_STATE.moving) {
				region = NewAssetsManager.getInstance().getAnimation(AnimationPath.penguinMoving).getKeyFrame(stateTime);
			} else if (state == ACTOR_STATE.attack) {
				region = NewAssetsManager.getInstance().getAnimation(AnimationPath.penguinAttack).getKeyFrame(stateTime);
			} else if (state == ACTOR_STATE.frozen) {
				region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.penguinFrozen);
			}
			super.draw(batch, parentAlpha);
		}
	}
	
	@Override
	public void reset() {
		body.resetState();
		// When faceToDown is set, these loops unflip vertically flipped frames of the asset
		// manager's animations and frozen texture in place; the facing flags are cleared only
		// afterwards because the loops read faceToDown.
		for (TextureRegion keyFrame : NewAssetsManager.getInstance().getAnimation(AnimationPath.penguinMoving).getKeyFrames()) {
			if (faceToDown && keyFrame.isFlipY()) {
				keyFrame.flip(false, true);
			}
		}
		for (TextureRegion keyFrame : NewAssetsManager.getInstance().getAnimation(AnimationPath.penguinAttack).getKeyFrames()) {
			if (faceToDown && keyFrame.isFlipY()) {
				keyFrame.flip(false, true);
			}
		}
		if (faceToDown && NewAssetsManager.getInstance().getTextureRegion(TexturePath.penguinFrozen).isFlipY()) {
			NewAssetsManager.getInstance().getTextureRegion(TexturePath.penguinFrozen).flip(false, true);
		}
		state = ACTOR_STATE.moving;
		this.faceToDown = false;
		this.faceToLeft = false;
	}

	@Override
	public void setMovementSpeed(com.badlogic.gdx.math.Vector2 movingDirection) {
		// Only the x component is passed to the body.
		body.setSpeed(movingDirection.x);
	}

	public void requestMoving() {
		Gdx.app.log("Penguin", "request moving");
		this.state = ACTOR_STATE.moving;
	}
	
	public void requestFrozen() {
		Gdx.app.log("Penguin", "request frozen");
		this.state = ACTOR_STATE.frozen;
	}

	public void requestAttack() {
		Gdx.app.log("Penguin", "request attack");
		this.state = ACTOR_STATE.attack;
	}

	public void setActorPosition(float x, float y) {
		// Pixel coordinates are divided by 32 for the body, so (320, 64) becomes (10, 2).
		this.body.setPosition(x / 32f, y /32f);
	}	
}
