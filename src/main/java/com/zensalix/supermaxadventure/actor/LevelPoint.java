package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.n;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.data.SoundManager;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class LevelPoint extends GameActor{
	private a_2 animation;
	private a_2 animation2;
 	private float stateTime;
 	private n region;
 	private boolean unlocked;
 	private boolean hasInfo = true;
 	
	public LevelPoint (MapObject obj) {
		super(obj);
		stateTime = 0;
		unlocked = false;
		this.animation = NewAssetsManager.getInstance().getAnimation(AnimationPath.checkpoint);
		this.animation2 = NewAssetsManager.getInstance().getAnimation(AnimationPath.checkpointoff);
		this.addAction(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(
				com.badlogic.gdx.f.a.a.a_2.a(0, 10, 0.8f, null), com.badlogic.gdx.f.a.a.a_2.a(0, -10, 0.8f, null))));
		setPosition(this.screenRectangle.c, this.screenRectangle.d);
		region = animation2.a(stateTime);
		setBounds(this.screenRectangle.c, this.screenRectangle.d, region.q, region.r);
	}
	
	@Override
	public void act(float delta) {
		if (!unlocked && MaxController.getInstance().max.getRect().a(getRect())) {
			if (hasInfo) {
				b_2 image = new b_2(NewAssetsManager.getInstance().getTextureRegion(TexturePath.savepointInfo));
				image.setOrigin(NewAssetsManager.getInstance().getTextureRegion(TexturePath.savepointInfo).q * 0.5f, 0);
				image.setPosition(this.screenRectangle.c - 0.6f * region.q, this.screenRectangle.d + 0.8f * region.r);
				image.setScale(0.01f);
				image.addAction(com.badlogic.gdx.f.a.a.a_2.a(
						com.badlogic.gdx.f.a.a.a_2.b(1, 1, 0.8f, null),
						com.badlogic.gdx.f.a.a.a_2.a(4f),
						com.badlogic.gdx.f.a.a.a_2.b(0.01f, 0.01f, 0.8f, null),
						com.badlogic.gdx.f.a.a.a_2.a()));
				this.getStage().addActor(image);
				image.setZIndex(MaxController.getInstance().max.getZIndex() - 1);
			}
			unlocked = true;
			stateTime = 0;
			clearActions();
			setPosition(this.screenRectangle.c, this.screenRectangle.d);
			this.addAction(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(
					com.badlogic.gdx.f.a.a.a_2.a(0, 10, 0.8f, null), com.badlogic.gdx.f.a.a.a_2.a(0, -10, 0.8f, null))));
			SoundManager.getInstance().playSound("audio/u_open_treasure.mp3", 1);
			MaxController c = MaxController.getInstance();
			com.badlogic.gdx.math.n dest = new com.badlogic.gdx.math.n(getX() + 0.5f * region.q , getY()); 
			if (c.offscreenPosition == null) {
				c.offscreenPosition = new com.badlogic.gdx.math.n(-100, 0);
			}
			c.offscreenPosition.a(dest.d, dest.e);
		}
		this.stateTime += delta;
		super.act(delta);
	}
	
	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (unlocked) {
			region = animation.a(stateTime);
		} else {
			region = animation2.a(stateTime);
		}
		batch.a(region, getX(), getY(), region.q, region.r);
	}
}
