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
		userData.tag = "snowsurface";
		userData.owner = this;

		// Body
		BodyDef bodyDef = new BodyDef();
		bodyDef.a = BodyDef.BodyType.KinematicBody;
		bodyDef.b.a(x, y);

		// Shape
		PolygonShape shape = new PolygonShape();
		shape.a(w * 0.5f, h * 0.5f);

		// Fixture
		FixtureDef fixDef = new FixtureDef();
		fixDef.a = shape;
		fixDef.d = 1.0f;
		fixDef.b = 0.8f;
		fixDef.e= false;

		// Create
		body = world.world.a(bodyDef);
		body.a(fixDef);
		body.d = userData;
		body.a(true);
		
		shape.c();
		
		surfaceActive = true;
	}
	
	@Override
	public void update() {
		if (isInRange()) {
			brick.requestActive(true);
			if (surfaceActive)
				body.a(BodyDef.BodyType.KinematicBody);
		} else {
			brick.requestActive(false);
			body.a(BodyDef.BodyType.StaticBody);
		}
	}

	@Override
	public void beginContact(Contact contact) {
		if (surfaceActive)
			contact.a(false);
	}

	@Override
	public void endContact(Contact contact) {
		if (surfaceActive)
			contact.a(false);
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
		if (surfaceActive)
			contact.a(false);
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
		if (surfaceActive)
			contact.a(false);
	}

	/**
	 * Turns the brick into static snow.
	 */
	public void turnToSnow() {
		surfaceActive = false;
		body.a(BodyDef.BodyType.StaticBody);
		userData = new UserData();
		userData.type = UserData.UserDataType.SNOW;
		userData.tag = "snow";
		userData.owner = this;
		body.d = userData;
	}
}
