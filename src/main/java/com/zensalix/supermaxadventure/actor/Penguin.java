package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.f_2;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.n;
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
		this.body = WorldUtils.createPenguin(obj.bounds.c, obj.bounds.d, obj.bounds.e, obj.bounds.f);
		body.penguin = this;
		body.resetMotion();
		float leftBound = 0, rightBound = 0;
		if (obj.properties != null && obj.properties.a("Left") && obj.properties.b("Left") != null) {
			leftBound = Float.parseFloat((String)obj.properties.b("Left"));
		}
		if (obj.properties != null && obj.properties.a("Right") && obj.properties.b("Right") != null) {
			rightBound = Float.parseFloat((String)obj.properties.b("Right"));
		} else {
			rightBound = MaxController.getInstance().levelStage.getWidth();
		}
		body.setBounds(leftBound, rightBound);
		this.screenRectangle.e = textureWidth;
		this.screenRectangle.f = textureHeight;
		this.screenRectangle.c = transformToScreen(body.getX()) - 0.5f * screenRectangle.e;
		this.screenRectangle.d = transformToScreen(body.getY()) - 0.5f * screenRectangle.f;
		this.stateTime = 0f;
		this.state = ACTOR_STATE.moving;
		this.turnLeft();
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if (active) {
			this.screenRectangle.c = transformToScreen(body.getX()) - 0.5f * screenRectangle.e;
			this.screenRectangle.d = transformToScreen(body.getY()) - 0.5f * screenRectangle.f;
			this.stateTime += delta;
			super.act(delta);
		}
	}
	
	@Override
	public void draw(b_2 batch, float parentAlpha) {
		if (active) {
			if (state == ACTOR_STATE.moving) {
				region = NewAssetsManager.getInstance().getAnimation(AnimationPath.penguinMoving).a(stateTime);
			} else if (state == ACTOR_STATE.attack) {
				region = NewAssetsManager.getInstance().getAnimation(AnimationPath.penguinAttack).a(stateTime);
			} else if (state == ACTOR_STATE.frozen) {
				region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.penguinFrozen);
			}
			super.draw(batch, parentAlpha);
		}
	}
	
	@Override
	public void reset() {
		body.resetBody();
		for (n keyFrame : NewAssetsManager.getInstance().getAnimation(AnimationPath.penguinMoving).a) {
			if (faceToDown && keyFrame.j()) {
				keyFrame.a(false, true);
			}
		}
		for (n keyFrame : NewAssetsManager.getInstance().getAnimation(AnimationPath.penguinAttack).a) {
			if (faceToDown && keyFrame.j()) {
				keyFrame.a(false, true);
			}
		}
		if (faceToDown && NewAssetsManager.getInstance().getTextureRegion(TexturePath.penguinFrozen).j()) {
			NewAssetsManager.getInstance().getTextureRegion(TexturePath.penguinFrozen).a(false, true);
		}
		state = ACTOR_STATE.moving;
		this.faceToDown = false;
		this.faceToLeft = false;
	}

	@Override
	public void setMovementSpeed(com.badlogic.gdx.math.n movingDirection) {
		body.setSpeed(movingDirection.d);
	}

	public void requestMoving() {
		f_2.a.a("Penguin", "request moving");
		this.state = ACTOR_STATE.moving;
	}
	
	public void requestFrozen() {
		f_2.a.a("Penguin", "request frozen");
		this.state = ACTOR_STATE.frozen;
	}

	public void requestAttack() {
		f_2.a.a("Penguin", "request attack");
		this.state = ACTOR_STATE.attack;
	}

	public void setActorPosition(float x, float y) {
		this.body.setPosition(x / 32f, y /32f);
	}	
}
