/*
 * StaticBrick subclass that again leaves both contact hooks empty, so a step reacts to contacts
 * just as a static brick does.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.zensalix.supermaxadventure.controller.MapObject;

public class Step extends StaticBrick {
	
	public Step(MapObject object) {
		super(object);
	}
	
	@Override
	public void beginContact(Contact contact, Fixture fix1, Fixture fix2) {
		
	}
	
	@Override
	public void preSolve(Contact contact, Fixture fix1, Fixture fix2) {
		
	}
}
