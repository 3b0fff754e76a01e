/*
 * Controls a snow brick's Box2D body. While it is still a surface, every contact is disabled, so
 * nothing collides with it, and it is kinematic only while in range. turnToSnow() ends that mode
 * for good: the body becomes static and is retagged as "snow", after which its contacts are no
 * longer disabled. update() also tells the SnowBrick actor each step whether it is in range.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.zensalix.supermaxadventure.actor.SnowBrick;

/**
 * A kinematic snow brick. It is only active while in range and can be
 * turned into static snow.
 *
 */

public final class SnowBrickBody extends BaseBody {
	private boolean surfaceActive;
	public SnowBrick brick;

	public SnowBrickBody(GameWorld world, float x, float y, float w, float h) {
		super(world, x, y, w, h);
	}

	@Override
	public void init(float x, float y, float w, float h) {
		userData = new UserData();
		userData.type = UserData.UserDataType.SNOW_SURFACE;
		userData.name = "snowsurface";
		userData.owner = this;

		// Body
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.KinematicBody;
		bodyDef.position.set(x, y);

		// Shape
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(w * 0.5f, h * 0.5f);

		// Fixture
		FixtureDef fixDef = new FixtureDef();
		fixDef.shape = shape;
		fixDef.density = 1.0f;
		// This friction only takes effect after turnToSnow(), since contacts are disabled before
		// that.
		fixDef.friction = 0.8f;
		fixDef.isSensor= false;

		// Create
		body = world.world.createBody(bodyDef);
		body.createFixture(fixDef);
		body.setUserData(userData);
		body.setFixedRotation(true);
		
		shape.dispose();
		
		// Stays true until turnToSnow(); nothing here sets it back.
		surfaceActive = true;
	}
	
	@Override
	public void update() {
		// Example: after turnToSnow() the brick is never made kinematic again because
		// surfaceActive is false, so it stays static whether in range or not.
		if (isInRange()) {
			brick.requestActive(true);
			if (surfaceActive)
				body.setType(BodyDef.BodyType.KinematicBody);
		} else {
			brick.requestActive(false);
			body.setType(BodyDef.BodyType.StaticBody);
		}
	}

	@Override
	public void beginContact(Contact contact) {
		if (surfaceActive)
			contact.setEnabled(false);
	}

	@Override
	public void endContact(Contact contact) {
		if (surfaceActive)
			contact.setEnabled(false);
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
		// Box2D re-enables contacts each step, so disabling them here keeps a surface brick
		// passable for the whole overlap.
		if (surfaceActive)
			contact.setEnabled(false);
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
		if (surfaceActive)
			contact.setEnabled(false);
	}

	/**
	 * Turns the brick into static snow.
	 */
	public void turnToSnow() {
		surfaceActive = false;
		body.setType(BodyDef.BodyType.StaticBody);
		// A fresh UserData replaces the old one, and it is set on the body again so contact
		// handlers reading the body see the "snow" tag.
		userData = new UserData();
		userData.type = UserData.UserDataType.SNOW;
		userData.name = "snow";
		userData.owner = this;
		body.setUserData(userData);
	}
}
