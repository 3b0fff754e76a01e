/*
 * Marks the area in front of a GuideBoard with a kinematic sensor box. When a Player body starts
 * overlapping the box, the board's guide is shown, and when the overlap ends the guide is faded
 * out. Both reactions are skipped while the player is locked or while no guideBoard has been
 * assigned, so they can fall out of step.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.zensalix.supermaxadventure.actor.GuideBoard;

public final class GuideBoardZone extends BaseBody {
		
	public GuideBoard guideBoard;
	
	public GuideBoardZone(GameWorld world, float x, float y, float width, float height) {
		super(world, x, y, width, height);
		
	}

	@Override
	protected void init(float x, float y, float width, float height) {
		UserData userData = new UserData();
		userData.name = "guide_board";
		userData.owner =  this;
		this.userData = userData;
		
		com.badlogic.gdx.physics.box2d.BodyDef bodyDef = new com.badlogic.gdx.physics.box2d.BodyDef();
		// Being kinematic and a sensor, the zone stays in place under gravity and only reports
		// overlaps.
		bodyDef.type = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody;
		bodyDef.position.set(x, y);
		bodyDef.angle = 0;
		
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(width * 0.5f, height * 0.5f);
		
		com.badlogic.gdx.physics.box2d.FixtureDef fixtureDef = new com.badlogic.gdx.physics.box2d.FixtureDef();
		fixtureDef.isSensor = true;
		fixtureDef.shape = shape;
		fixtureDef.density = 1f;
		fixtureDef.friction = 0f;
		
		body = world.world.createBody(bodyDef);
		body.setUserData(this.userData);
		body.createFixture(fixtureDef);
		shape.dispose();
		

	}
		
	
	@Override
	public void beginContact(Contact contact) {
		super.beginContact(contact);
		
		// The other party is read from the inherited fixtureA after the super call. Bodies without
		// user data are ignored.
		UserData userData = (UserData) fixtureA.getBody().getUserData();
		
		if (userData==null) {
			return;
		}
		
		if ( userData.owner instanceof Player ) {
			Player player = (Player) userData.owner;
			
			if (!player.isLocked() && guideBoard!=null) {
				guideBoard.showGuide();
			}
			
		}
		
		
	}

	@Override
	public void endContact(Contact contact) {
		super.endContact(contact);
		
		
		// This mirrors beginContact, so leaving the zone undoes what entering it did, under the
		// same locked and null checks.
		UserData userData = (UserData) fixtureA.getBody().getUserData();
		
		if (userData==null) {
			return;
		}
		
		if ( userData.owner instanceof Player ) {
			Player player = (Player) userData.owner;
			
			if (!player.isLocked() && guideBoard!=null) {
				guideBoard.fadeoutGuide();
			}
			
		}
	}


}
