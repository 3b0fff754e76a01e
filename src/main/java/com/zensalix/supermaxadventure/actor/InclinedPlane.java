/*
 * A StaticBrick built from a map object, with empty beginContact and preSolve overrides, so those
 * two callbacks do nothing here.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.zensalix.supermaxadventure.controller.MapObject;

public class InclinedPlane extends StaticBrick{

	public InclinedPlane(MapObject object) {
		super(object);
	}

	@Override
	public void beginContact(Contact contact, Fixture selfFixture, Fixture otherFixture) {

	}

	@Override
	public void preSolve(Contact contact, Fixture selfFixture, Fixture otherFixture) {

	}

}
