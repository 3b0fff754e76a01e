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
	
	public final static int CENTER = 1; 
	public final static int CENTER_BOTTOM = 2; 
	public final static int NORMAL = 3;
	
	protected Animation<TextureRegion> animation;
	protected float statTime;
	protected boolean play;
	protected TextureRegion staticTexture;
	protected int orginalType = CENTER;
	
	public AnimationActor() {}
	public AnimationActor(Animation<TextureRegion> animation)
	{
		setAnimation(animation);
	}
	
	public void setAnimation(Animation<TextureRegion> animation)
	{
		if(animation == null)
			return;
		
		this.animation = animation;
		this.staticTexture = animation.getKeyFrame(0);
		setSize(staticTexture.getRegionWidth(), staticTexture.getRegionHeight());
		statTime = 0;
	}
	
	public void setOrginalType(int orginalType) {
		this.orginalType = orginalType;
	}

	public void setPlay(boolean play)
	{
		this.play = play;
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		statTime += delta;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
		TextureRegion frame = staticTexture;
		if(play)
			frame = animation.getKeyFrame(statTime);
		
		float drawPositionX = 0;
		float drawPositionY = 0;
		switch (orginalType) {
		case NORMAL:
			drawPositionX = getX();
			drawPositionY = getY();
			break;
		case CENTER:
			drawPositionX = getX() - frame.getRegionWidth() / 2;
			drawPositionY = getY() - frame.getRegionHeight() / 2;
			break;
		case CENTER_BOTTOM:
			drawPositionX = getX() - frame.getRegionWidth() / 2;
			drawPositionY = getY();
			break;
		default:
			break;
		}
		
		batch.draw(frame, drawPositionX, drawPositionY);
 
	}
	
}
