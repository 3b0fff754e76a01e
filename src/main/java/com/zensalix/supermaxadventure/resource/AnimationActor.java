/*
 * Scene2d actor that draws either a still frame or the running frame of a TextureRegion animation,
 * placed relative to its x/y by a chosen origin rule. setAnimation must receive a non-null
 * animation before the first draw, because draw reads the stored frames. act only advances the
 * clock, and draw picks the frame from it when play is on.
 */
package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 
 * {@link Actor} for animation
 *
 */
public class AnimationActor extends Actor {
	
	/**
	 * Origin rules used by draw to turn the actor's x/y into the frame's bottom-left corner;
	 * CENTER is the default.
	 */
	public final static int CENTER = 1; 
	public final static int CENTER_BOTTOM = 2; 
	public final static int NORMAL = 3;
	
	protected Animation<TextureRegion> animation;
	/**
	 * Seconds since the last setAnimation. act advances it even while play is false, so turning
	 * play on shows the frame for the whole elapsed time, not frame 0.
	 */
	protected float stateTime;
	protected boolean play;
	/**
	 * Frame 0 of the animation, drawn while play is false; its size also becomes the actor's width
	 * and height.
	 */
	protected TextureRegion staticTexture;
	protected int originType = CENTER;
	
	public AnimationActor() {}
	public AnimationActor(Animation<TextureRegion> animation)
	{
		setAnimation(animation);
	}
	
	/**
	 * A null argument is ignored and the previous animation stays. Otherwise the size comes from
	 * frame 0 only, so frames of other sizes do not resize the actor, and stateTime restarts at 0.
	 */
	public void setAnimation(Animation<TextureRegion> animation)
	{
		if(animation == null)
			return;
		
		this.animation = animation;
		this.staticTexture = animation.getKeyFrame(0);
		setSize(staticTexture.getRegionWidth(), staticTexture.getRegionHeight());
		stateTime = 0;
	}
	
	public void setOriginType(int originType) {
		this.originType = originType;
	}

	public void setPlay(boolean play)
	{
		this.play = play;
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		stateTime += delta;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
		TextureRegion frame = staticTexture;
		if(play)
			frame = animation.getKeyFrame(stateTime);
		
		float drawPositionX = 0;
		float drawPositionY = 0;
		switch (originType) {
		case NORMAL:
			drawPositionX = getX();
			drawPositionY = getY();
			break;
		// Region sizes are ints, so /2 truncates. A 33x48 frame at (100, 100) is drawn at (84,
		// 76).
		case CENTER:
			drawPositionX = getX() - frame.getRegionWidth() / 2;
			drawPositionY = getY() - frame.getRegionHeight() / 2;
			break;
		case CENTER_BOTTOM:
			drawPositionX = getX() - frame.getRegionWidth() / 2;
			drawPositionY = getY();
			break;
		// Any other originType leaves both values at 0, so the frame is drawn at (0, 0) whatever
		// the actor's position.
		default:
			break;
		}
		
		batch.draw(frame, drawPositionX, drawPositionY);
 
	}
	
}
