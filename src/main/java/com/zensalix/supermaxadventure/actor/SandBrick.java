/*
 * Draws a row of sand tiles that matches the map object's bounds; its physics comes from the
 * controller made at construction. Tile size is read once from the current level. act is empty, so
 * nothing moves, and every draw moves the brick one Z index above Max's.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.zensalix.supermaxadventure.behavior.SandBrickController;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.controller.MaxController;

public class SandBrick extends GameActor {

	private MapObject object;
	private SandBrickController body;
	private float tileWidth;
	private float tileHeight;

	public SandBrick(MapObject object) {
		super(object);
		this.body = WorldUtils.createSandBrick(object.bounds.x, object.bounds.y, object.bounds.width, object.bounds.height);
		this.body.brick = this;
		this.object = object;
		this.tileWidth = MaxController.getInstance().levelStage.getLevel().tileWidth;
		this.tileHeight = MaxController.getInstance().levelStage.getLevel().tileHeight;

	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (active) {
			this.setZIndex(MaxController.getInstance().max.getZIndex() + 1);
			// Tiles repeat while the offset is less than the width: a width of 96 with 32-pixel
			// tiles draws 3 tiles, and a width of 100 draws 4, the last one reaching past the
			// bounds.
			for(float i = 0; i < object.bounds.width; i += tileWidth)
				batch.draw(object.region, object.bounds.x+i, object.bounds.y, tileWidth, tileHeight);
		}
	}

	@Override
	public void act(float delta) {
	}
}
