package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.zensalix.supermaxadventure.controller.MapObject;

public class PipeBody extends Pipe {
	public PipeBody(MapObject obj) {
		super(obj);
		this.screenRectangle.f += 8;
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public void draw(b_2 batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
}
