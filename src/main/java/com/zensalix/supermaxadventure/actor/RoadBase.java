/*
 * A static brick for road tiles whose contact callbacks are empty overrides; neither calls super,
 * so StaticBrick's beginContact and preSolve never run here.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.zensalix.supermaxadventure.controller.MapObject;

public class RoadBase extends StaticBrick {

	public RoadBase(MapObject object) {
		super(object);
	}

	@Override
	public void beginContact(Contact contact, Fixture me, Fixture hitter) {
	}

	@Override
	public void preSolve(Contact contact, Fixture me, Fixture hitter) {
	}
	
}
