/*
 * Pipe segment drawn 8 px taller than its map bounds; its act and draw only delegate to Pipe.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.zensalix.supermaxadventure.controller.MapObject;

public class PipeBody extends Pipe {
	public PipeBody(MapObject obj) {
		super(obj);
		this.screenRectangle.height += 8;
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
}
