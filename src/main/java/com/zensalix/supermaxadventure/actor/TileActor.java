/*
 * Abstract base for map tiles that react to Box2D contacts. Subclasses receive the contact with
 * both fixtures at begin and at pre-solve, and must implement reset.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.zensalix.supermaxadventure.controller.MapObject;

public abstract class TileActor extends GameActor {
	
	public TileActor(MapObject object) {
		super(object);
	}
	
	public abstract void beginContact(Contact contact, Fixture f1, Fixture f2);
	
	public abstract void preSolve(Contact contact, Fixture f1, Fixture f2);
	
	public abstract void reset();
}
