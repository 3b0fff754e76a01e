/*
 * Tile actor with no reaction to Box2D contacts: both contact hooks and reset are empty, and act
 * and draw pass straight through to TileActor.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.zensalix.supermaxadventure.controller.MapObject;

public class StaticBrick extends TileActor {
	
	public StaticBrick(MapObject object) {
		super(object);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
	
	/**
	 * Nothing to restore, since a static brick keeps no state of its own.
	 */
	@Override
	public void reset() {
		
	}
	
	@Override
	public void beginContact(Contact contact, Fixture fix1, Fixture fix2) {
		
	}
	
	@Override
	public void preSolve(Contact contact, Fixture fix1, Fixture fix2) {
		
	}
}
