/*
 * Tile actor that draws its map object's texture region stretched over screenRectangle, after the
 * TileActor drawing. reset, setBodyUserData and both contact callbacks are empty, so a pipe has no
 * contact reactions of its own.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.zensalix.supermaxadventure.controller.MapObject;

public class Pipe extends TileActor {
	/**
	 * Kept for its region, which draw reads every frame.
	 */
	MapObject tileObject;
	public Pipe(MapObject obj) {
		super(obj);
		this.tileObject = obj;
	}
	
	public void setBodyUserData() {

	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		batch.draw(tileObject.region, this.screenRectangle.x, this.screenRectangle.y, this.screenRectangle.width, this.screenRectangle.height);
	}

	@Override
	public void reset() {

	}

	@Override
	public void beginContact(Contact contact, Fixture thisFixture,
			Fixture otherFixture) {

	}

	@Override
	public void preSolve(Contact contact, Fixture thisFixture,
			Fixture otherFixture) {

	}
}
