package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.math.m;

public class NoBodyActor extends b_2 {
	private a_2 			actor_animation;
	private String 			actor_name;
	private n 			texture_region;
	private m 			texture_rectangle;
	private float 			frame_seconds = 0.0f;
	private boolean 		active = false;
	private float 			delta_x = 0, 
							delta_y = 0;
	
	
	public NoBodyActor(a_2 animation) {
		frame_seconds = 0.0f;
		delta_x = 0;
		delta_y = 0;
		actor_animation = animation;
		texture_rectangle = new m(1, 1, 1, 1);
		if (actor_animation != null) {
			texture_region = actor_animation.a(frame_seconds);
		}
	}
	
	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
		if (actor_animation != null) {
			texture_region = actor_animation.a(frame_seconds);
		}
		super.draw(batch, parentAlpha);
		com.badlogic.gdx.graphics.b_2 c = getColor();
		batch.a(c.I, c.J, c.K, c.L * parentAlpha);
		batch.a(texture_region, texture_rectangle.c, texture_rectangle.d, 
				getOriginX(), getOriginY(), texture_rectangle.e, texture_rectangle.f, 
				getScaleX(), getScaleY(), 0);
		batch.a(c.I, c.J, c.K, 1);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if (active) {
			frame_seconds += delta;
			texture_rectangle.a(texture_rectangle.c + delta_x, texture_rectangle.d + delta_y);
		}
	}

	public void setPlay (boolean active) {
		this.active =active;
	}
	
	public void setActorSize (float width, float height) {
		texture_rectangle.e = width;
		texture_rectangle.f = height;
	}
	
	public void setActorPosition (float x, float y) {
		texture_rectangle.a(x, y);
	}
	
	public void setSpeed (float deltaX, float deltaY) {
		delta_x = deltaX;
		delta_y = deltaY;
	}
	
	public void setActorAnimation(a_2 animation) {
		actor_animation = animation;
		frame_seconds = 0.0f;
	}
	
	public void setActorTexture(n region) {
		texture_region = region;
	}
	public void setActorName(String name) {
		this.actor_name = name;
	}

	public String getActorName() {
		return this.actor_name;
	}

	public float getActorX() {
		return texture_rectangle.c;
	}

	public float getActorY() {
		return texture_rectangle.d;
	}

	public void setActorX(float x) {
		texture_rectangle.c = x;
	}

	public void setActorY(float y) {
		texture_rectangle.d = y;
	}

	public float getActorWidth() {
		return texture_rectangle.e;
	}

	public float getActorHeight() {
		return texture_rectangle.f;
	}

	public float getActorCenterX() {
		return texture_rectangle.c + 0.5f * texture_rectangle.e;
	}

	public float getActorCenterY() {
		return texture_rectangle.d + 0.5f * texture_rectangle.f;
	}

	public void setActorCenter(float x, float y) {
		texture_rectangle.c = x - 0.5f * texture_rectangle.e;
		texture_rectangle.d = y - 0.5f * texture_rectangle.f;
	}

	public void setActorCenterX(float x) {
		texture_rectangle.c = x - 0.5f * texture_rectangle.e;
	}

	public void setActorCenterY(float y) {
		texture_rectangle.d = y - 0.5f * texture_rectangle.f;
	}
	
	public float getSpeedX() {
		return delta_x;
	}
	
	public void flipActorX(boolean flipped) {
		for (n keyFrame : actor_animation.a) {
			if (!flipped && keyFrame.i()) {
				keyFrame.a(true, false);
			} else if (flipped && !keyFrame.i()) { 
				keyFrame.a(true, false);
			} 
		}
	}
}
