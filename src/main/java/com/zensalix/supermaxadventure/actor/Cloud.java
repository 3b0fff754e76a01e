/*
 * Makes a StaticBrick whose preSolve and beginContact callbacks are overridden with empty bodies,
 * so no contact handling runs for this brick.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.zensalix.supermaxadventure.controller.MapObject;

public class Cloud extends StaticBrick {
	
	public Cloud(MapObject m) {
		super(m);
	}

	@Override
	public void preSolve(Contact contact, Fixture thisFixture, 
			Fixture brick) {
	}
	
	@Override
	public void beginContact(Contact contact, Fixture thisFixture, 
			Fixture player) {
		
	}
		
}
