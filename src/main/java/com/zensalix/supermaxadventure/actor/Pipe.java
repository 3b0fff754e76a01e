package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.zensalix.supermaxadventure.controller.MapObject;

public class Pipe extends TileActor {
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
	public void draw(b_2 batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		batch.a(tileObject.origin, this.screenRectangle.c, this.screenRectangle.d, this.screenRectangle.e, this.screenRectangle.f);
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
