/*
 * Tiles one texture horizontally with two side-by-side rectangles and draws both, to give an
 * endless scroll. update shifts both rectangles by a whole-pixel offset and, when the leading copy
 * passes the moveSpeed threshold, moves one rectangle over the other. Only one wrap happens per
 * update.
 */
package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;

public class ParallaxLayer {
	private final Texture textureRegion;
	private com.badlogic.gdx.math.Rectangle textureRegionBounds1;
	private com.badlogic.gdx.math.Rectangle textureRegionBounds2;

	private float velocity_x;
	private float ratio;

	public ParallaxLayer(Texture textureRegion, float ratio) {
		this.textureRegion = textureRegion;
		this.textureRegionBounds1 = new com.badlogic.gdx.math.Rectangle(0, 0 , textureRegion.getWidth(), textureRegion.getHeight());
		// The second copy starts one texture width to the right, so the two copies form one
		// continuous strip.
		this.textureRegionBounds2 = new com.badlogic.gdx.math.Rectangle(textureRegion.getWidth(), 0 , textureRegion.getWidth(), textureRegion.getHeight());
		this.ratio = ratio;
		
		velocity_x = 0;
	}

	public void reset() {
		this.textureRegionBounds1.set(0 , 0 , textureRegion.getWidth(), textureRegion.getHeight());
		this.textureRegionBounds2.set(textureRegion.getWidth() , 0 , textureRegion.getWidth(), textureRegion.getHeight());
		velocity_x = 0;
	}

	public void update(float delta, float moveSpeed) {
		// Pixel shift for this update. It is floored: 3 × 0.9 = 2.7 gives 2, -2.7 gives -3, and
		// 0.5 × 0.9 = 0.45 gives no shift.
		float parallax_factor = delta * ratio;
		updateXBounds(parallax_factor);
		// Check if the first texture is off-screen
		if (leftBoundsReached(parallax_factor, moveSpeed)) {
			leftWrapBounds();
		} else if (rightBoundsReached(parallax_factor, moveSpeed)) {
			rightWrapBounds();
		}
	}
	
	public void draw(Batch batch) {
		batch.draw(textureRegion, textureRegionBounds1.x, textureRegionBounds1.y, textureRegionBounds1.width, textureRegionBounds1.height);
		batch.draw(textureRegion, textureRegionBounds2.x, textureRegionBounds2.y, textureRegionBounds2.width, textureRegionBounds2.height);;
	}
	
	/**
	 * Applies only to a positive shift, when the second copy's x drops below moveSpeed.
	 */
	private boolean leftBoundsReached(float parallax_factor, float moveSpeed) {
		return parallax_factor > 0 && textureRegionBounds2.x < moveSpeed;
		
	}
	
	private boolean rightBoundsReached(float parallax_factor, float moveSpeed) {
		return parallax_factor < 0 && textureRegionBounds1.x > moveSpeed;
	}

	private void updateXBounds(float parallax_factor){
		float xOffset = MathUtils.floor(parallax_factor);
		this.textureRegionBounds1.x += xOffset;
		this.textureRegionBounds2.x += xOffset;

	}

	/**
	 * Moves the first copy to the second one's place, then the second one width further right.
	 * With width 800, first at -790 and second at 10, the result is 10 and 810.
	 */
	private void leftWrapBounds() {
		this.textureRegionBounds1.x = this.textureRegionBounds2.x;
		this.textureRegionBounds2.x += this.textureRegionBounds2.width;
	}
	
	/**
	 * The mirror case: the second copy takes the first one's x, and the first moves one width
	 * left.
	 */
	private void rightWrapBounds() {
		this.textureRegionBounds2.x = this.textureRegionBounds1.x;
		this.textureRegionBounds1.x -= this.textureRegionBounds1.width;
	}
	
	public void setY(float y) {
		this.textureRegionBounds1.y = y;
		this.textureRegionBounds2.y = y;
	}
	
	/**
	 * Rebuilds adjacency, with the second copy exactly one width to the right of x.
	 */
	public void setX(float x) {
		this.textureRegionBounds1.x = x;
		this.textureRegionBounds2.x = x + this.textureRegionBounds1.width;
	}
	
	public void setWidth(float width) {
		this.textureRegionBounds1.width = width;
		this.textureRegionBounds2.width = width;
	}
	
	public void setHeight(float height) {
		this.textureRegionBounds1.height = height;
		this.textureRegionBounds2.height = height;
	}

	/**
	 * Both copies share one height, so the first rectangle's height stands for the layer.
	 */
	public float getHeight()
	{
		return this.textureRegionBounds1.height;
	}

}
