/*
 * Behaves as a StaticBrick except that preSolve and beginContact are overridden with empty bodies,
 * so contacts with it run no handler code here.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.zensalix.supermaxadventure.controller.MapObject;

public class Door extends StaticBrick {

	public Door(MapObject mapObject) {
		super(mapObject);
	}

	@Override
	public void preSolve(Contact contact, Fixture myFixture,
			Fixture otherFixture) {
	}

	@Override
	public void beginContact(Contact contact, Fixture myFixture,
			Fixture otherFixture) {
	}
}
