/*
 * Button actor that draws a normal or second region, or, while spinning, a small rotating waiting
 * region. startSpin and stopSpin switch modes, act turns the spinner only while spinning, and draw
 * picks the region from the spinning flag and showSecondTexture.
 */
package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class SpinningButton extends Actor {
	
	private float elapsed;
	private boolean spinning = false;
	public boolean showSecondTexture = false;
	private TextureRegion normalRegion;
	private TextureRegion pressedRegion;
	private TextureRegion waitingRegion;
	private float rotation;
	
	public SpinningButton (TextureRegion normalRegion, TextureRegion pressedRegion) {
		this.normalRegion = normalRegion;
		this.pressedRegion = pressedRegion;
		
		this.waitingRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.waitingButton);
	}

	/**
	 * Turns 400 degrees per second, so 0.5 seconds adds 200 degrees. This does not call super.act,
	 * so Actions attached to this actor do not advance.
	 */
	@Override
	public void act(float delta) {
		if (spinning) {
			elapsed += delta;
			rotation = rotation + delta * 400f;
			setRotation(rotation);
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (spinning) {
			// The spinner is a fixed 32x32 image turned about its centre (16, 16), offset by 30%
			// of the button's size: a 100x50 button at (0, 0) puts it at (30, 15).
			batch.draw(waitingRegion, getX() + getWidth() * 0.3f, getY() + getHeight() * 0.3f, 16f, 16f, 32f, 32f, 1f, 1f, getRotation());
		} else {
			if (showSecondTexture) {
				batch.draw(this.pressedRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
			} else {
				batch.draw(normalRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
			}
		}
	}
	
	/**
	 * Calling this while already spinning changes nothing, so the angle keeps accumulating.
	 */
	public void startSpin() {
		if (!spinning) {
			elapsed = 0.0f;
			spinning = true;
			rotation = 0.0f;
		}
	}
	
	public void useSecondTexture() {
		if (pressedRegion != null) {
			showSecondTexture = true;
		}
	}
	
	/**
	 * Resets the actor's rotation but not the rotation field; the next startSpin zeroes that
	 * field.
	 */
	public void stopSpin() {
		spinning = false;
		setRotation(0.0f);
	}
	
}
