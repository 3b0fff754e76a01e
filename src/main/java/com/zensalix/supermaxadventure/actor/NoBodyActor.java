/*
 * Scene2D actor with no physics body that draws an animation frame, or a fixed texture region,
 * inside its own texture_rectangle rather than the actor's x/y bounds. setPlay turns updates on
 * and off. While active, act advances the animation clock and shifts the rectangle by the set
 * speed, and draw picks the frame for that clock. The position, size and centre helpers all read
 * and write that rectangle.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class NoBodyActor extends Actor {
	private Animation<TextureRegion> 			actor_animation;
	private String 			actor_name;
	private TextureRegion 			texture_region;
	private Rectangle 			texture_rectangle;
	private float 			frame_seconds = 0.0f;
	private boolean 		active = false;
	private float 			delta_x = 0, 
							delta_y = 0;
	
	
	public NoBodyActor(Animation<TextureRegion> animation) {
		frame_seconds = 0.0f;
		delta_x = 0;
		delta_y = 0;
		actor_animation = animation;
		texture_rectangle = new Rectangle(1, 1, 1, 1);
		if (actor_animation != null) {
			// Without an animation, texture_region stays null until setActorTexture is called;
			// draw needs one of the two.
			texture_region = actor_animation.getKeyFrame(frame_seconds);
		}
	}
	
	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
		if (actor_animation != null) {
			texture_region = actor_animation.getKeyFrame(frame_seconds);
		}
		super.draw(batch, parentAlpha);
		com.badlogic.gdx.graphics.Color c = getColor();
		// The tint's alpha is multiplied by the parent's alpha, and afterwards alpha is set back
		// to 1 so later batch draws are not faded.
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		batch.draw(texture_region, texture_rectangle.x, texture_rectangle.y, 
				getOriginX(), getOriginY(), texture_rectangle.width, texture_rectangle.height, 
				getScaleX(), getScaleY(), 0);
		batch.setColor(c.r, c.g, c.b, 1);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if (active) {
			frame_seconds += delta;
			// Speed is added once per act call and is not scaled by delta: a delta_x of 2 moves
			// the rectangle 120 units over 60 calls.
			texture_rectangle.setPosition(texture_rectangle.x + delta_x, texture_rectangle.y + delta_y);
		}
	}

	public void setPlay (boolean active) {
		this.active =active;
	}
	
	public void setActorSize (float width, float height) {
		texture_rectangle.width = width;
		texture_rectangle.height = height;
	}
	
	public void setActorPosition (float x, float y) {
		texture_rectangle.setPosition(x, y);
	}
	
	public void setSpeed (float deltaX, float deltaY) {
		delta_x = deltaX;
		delta_y = deltaY;
	}
	
	public void setActorAnimation(Animation<TextureRegion> animation) {
		actor_animation = animation;
		// The frame clock restarts so the new animation begins at its first frame; texture_region
		// is updated at the next draw.
		frame_seconds = 0.0f;
	}
	
	public void setActorTexture(TextureRegion region) {
		texture_region = region;
	}
	public void setActorName(String name) {
		this.actor_name = name;
	}

	public String getActorName() {
		return this.actor_name;
	}

	public float getActorX() {
		return texture_rectangle.x;
	}

	public float getActorY() {
		return texture_rectangle.y;
	}

	public void setActorX(float x) {
		texture_rectangle.x = x;
	}

	public void setActorY(float y) {
		texture_rectangle.y = y;
	}

	public float getActorWidth() {
		return texture_rectangle.width;
	}

	public float getActorHeight() {
		return texture_rectangle.height;
	}

	public float getActorCenterX() {
		return texture_rectangle.x + 0.5f * texture_rectangle.width;
	}

	public float getActorCenterY() {
		return texture_rectangle.y + 0.5f * texture_rectangle.height;
	}

	/**
	 * Uses the current width and height, so set the size first: a width of 40 and a centre x of
	 * 100 give a left x of 80.
	 */
	public void setActorCenter(float x, float y) {
		texture_rectangle.x = x - 0.5f * texture_rectangle.width;
		texture_rectangle.y = y - 0.5f * texture_rectangle.height;
	}

	public void setActorCenterX(float x) {
		texture_rectangle.x = x - 0.5f * texture_rectangle.width;
	}

	public void setActorCenterY(float y) {
		texture_rectangle.y = y - 0.5f * texture_rectangle.height;
	}
	
	public float getSpeedX() {
		return delta_x;
	}
	
	public void flipActorX(boolean flipped) {
		if (actor_animation == null) {
			if (texture_region.isFlipX() != flipped) texture_region.flip(true, false);
			return;
		}
		// Each key frame is flipped in place to match the flag, so any other holder of the same
		// Animation object sees the change.
		for (TextureRegion keyFrame : actor_animation.getKeyFrames()) {
			if (!flipped && keyFrame.isFlipX()) {
				keyFrame.flip(true, false);
			} else if (flipped && !keyFrame.isFlipX()) { 
				keyFrame.flip(true, false);
			} 
		}
	}
}
