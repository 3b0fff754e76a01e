package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.m;
import com.badlogic.gdx.math.f;

public class ParallaxLayer {
	private final m textureRegion;
	private com.badlogic.gdx.math.m textureRegionBounds1;
	private com.badlogic.gdx.math.m textureRegionBounds2;

	private float velocity_x;
	private float ratio;

	public ParallaxLayer(m textureRegion, float ratio) {
		this.textureRegion = textureRegion;
		this.textureRegionBounds1 = new com.badlogic.gdx.math.m(0, 0 , textureRegion.b(), textureRegion.c());
		this.textureRegionBounds2 = new com.badlogic.gdx.math.m(textureRegion.b(), 0 , textureRegion.b(), textureRegion.c());
		this.ratio = ratio;
		
		velocity_x = 0;
	}

	public void reset() {
		this.textureRegionBounds1.a(0 , 0 , textureRegion.b(), textureRegion.c());
		this.textureRegionBounds2.a(textureRegion.b() , 0 , textureRegion.b(), textureRegion.c());
		velocity_x = 0;
	}

	public void update(float delta, float moveSpeed) {
		float parallax_factor = delta * ratio;
		updateXBounds(parallax_factor);
		// Check if the first texture is off-screen
		if (leftBoundsReached(parallax_factor, moveSpeed)) {
			leftWrapBounds();
		} else if (rightBoundsReached(parallax_factor, moveSpeed)) {
			rightWrapBounds();
		}
	}
	
	public void draw(b_2 batch) {
		batch.a(textureRegion, textureRegionBounds1.c, textureRegionBounds1.d, textureRegionBounds1.e, textureRegionBounds1.f);
		batch.a(textureRegion, textureRegionBounds2.c, textureRegionBounds2.d, textureRegionBounds2.e, textureRegionBounds2.f);;
	}
	
	private boolean leftBoundsReached(float parallax_factor, float moveSpeed) {
		return parallax_factor > 0 && textureRegionBounds2.c < moveSpeed;
		
	}
	
	private boolean rightBoundsReached(float parallax_factor, float moveSpeed) {
		return parallax_factor < 0 && textureRegionBounds1.c > moveSpeed;
	}

	private void updateXBounds(float parallax_factor){
		float xOffset = f.e(parallax_factor);
		this.textureRegionBounds1.c += xOffset;
		this.textureRegionBounds2.c += xOffset;

	}

	private void leftWrapBounds() {
		this.textureRegionBounds1.c = this.textureRegionBounds2.c;
		this.textureRegionBounds2.c += this.textureRegionBounds2.e;
	}
	
	private void rightWrapBounds() {
		this.textureRegionBounds2.c = this.textureRegionBounds1.c;
		this.textureRegionBounds1.c -= this.textureRegionBounds1.e;
	}
	
	public void setY(float y) {
		this.textureRegionBounds1.d = y;
		this.textureRegionBounds2.d = y;
	}
	
	public void setX(float x) {
		this.textureRegionBounds1.c = x;
		this.textureRegionBounds2.c = x + this.textureRegionBounds1.e;
	}
	
	public void setWidth(float width) {
		this.textureRegionBounds1.e = width;
		this.textureRegionBounds2.e = width;
	}
	
	public void setHeight(float height) {
		this.textureRegionBounds1.f = height;
		this.textureRegionBounds2.f = height;
	}

	public float getHeight()
	{
		return this.textureRegionBounds1.f;
	}

}
