package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.math.m;
import com.badlogic.gdx.utils.a_2;
import com.zensalix.supermaxadventure.behavior.PaddleBody;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class Paddle extends GameActor {
	private PaddleBody body;
	private a_2<m> platforms;
	private m joint;
	private float platformWidth = 53, platformHeight = 24;
	
	public Paddle (MapObject obj) {
		super(obj);
		this.body = WorldUtils.createPaddle(obj.bounds.c, obj.bounds.d, obj.bounds.e, obj.bounds.f);
		this.body.paddleActor = this;
		float jointWidth = obj.bounds.e;
		float jointHeight = obj.bounds.f;
		this.joint = new m(-10, -10, jointWidth, jointHeight);
		
		platforms = new a_2<m>();
		for (int i = 0; i < 4; i++) {
			platforms.a(new m(-10, -10, platformWidth, platformHeight));
		}
	}

	@Override
	public void act(float delta) {
		if (active) {
			super.act(delta);
			for (int i = 0; i< 4; i++) {
				platforms.a(i).c = transformToScreen(body.getPivotPosition(i).d) - 0.5f * platforms.a(i).e;
				platforms.a(i).d = transformToScreen(body.getPivotPosition(i).e) - 0.5f * platforms.a(i).f;
			}
			joint.c = transformToScreen(body.hubBody.b().d) - 0.5f * joint.e;
			joint.d = transformToScreen(body.hubBody.b().e) - 0.5f * joint.f;			
			// radians to degrees
			this.setRotation(body.hubBody.c() * 57.295776f);
		}
	}
	
	@Override
	public void draw(b_2 batch, float parentAlpha) {
		if (active) {
			this.setZIndex(0);
			batch.a(NewAssetsManager.getInstance().getTextureRegion(TexturePath.paddleJoint), 
					joint.c, joint.d, 
					0.5f * joint.e, 0.5f * joint.f, 
					joint.e, joint.f, 1f, 1f, 
					getRotation());
			for (int i = 0; i < 4; i ++) {
				batch.a(NewAssetsManager.getInstance().getTextureRegion(TexturePath.paddlePlatform),
					platforms.a(i).c, platforms.a(i).d, platforms.a(i).e, platforms.a(i).f);
			}
			super.draw(batch, parentAlpha);
		}
	}
}
