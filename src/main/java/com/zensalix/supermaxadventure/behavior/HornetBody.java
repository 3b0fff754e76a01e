/*
 * Dynamic sensor box for a hornet enemy that reacts to the player's weapon. beginContact finds the
 * other body in each contact; when that body's user data is named weapon, it halts the hornet,
 * tells the linked Hornet actor to fall and plays a hit sound. fallDown does the same from code
 * and also raises gravity to three times normal, while jump sets gravity back to normal scale. The
 * hornet field must be assigned before any of these run.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.zensalix.supermaxadventure.actor.Hornet;
import com.zensalix.supermaxadventure.data.SoundManager;

public final class HornetBody extends BaseBody {
	public Hornet hornet;

	public HornetBody(GameWorld world, float x, float y, float w, float h) {
		super(world, x, y, w, h);
	}

	@Override
	public void init(float x, float y, float w, float h) {
		userData = new UserData();
		userData.type = UserData.UserDataType.HORNET;
		userData.name = "hornet";
		userData.owner = this;
		
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.position.set(x, y);
		
		PolygonShape box = new PolygonShape();
		box.setAsBox(w * 0.5f, h * 0.5f);
		
		FixtureDef fixtureDef = new FixtureDef();
		// As a sensor, the hornet reports overlaps but never pushes other fixtures or is pushed by
		// them.
		fixtureDef.isSensor = true;
		fixtureDef.shape = box;
		fixtureDef.density = 1;
		fixtureDef.friction = 0.3f;

		body = world.world.createBody(bodyDef);
		body.createFixture(fixtureDef);
		body.setUserData(userData);
		body.setFixedRotation(true);
		
		box.dispose();
	}

	@Override
	public void beginContact(Contact contact) {
		Fixture other;
		boolean first = true;
		// Box2D gives the two fixtures in no fixed order, so the other side is chosen by checking
		// which fixture belongs to this body.
		if (contact.getFixtureA().getBody() == body)
			first = true;
		else
			first = false;
		
		if (first) {
			other = contact.getFixtureB();
		}
		else {
			other = contact.getFixtureA();
		}

		// User data is cast to UserData, so a body carrying another type there would throw; a body
		// with no user data is ignored.
		UserData data = (UserData)other.getBody().getUserData();
		if (data != null && "weapon".equals(data.name)) {
			// Unlike fallDown, this path leaves the gravity scale unchanged.
			body.setLinearVelocity(0, 0);
			hornet.requestFallDown();
			SoundManager.getInstance().playSound("audio/kick.wav", 1);
		}
	}

	@Override
	public void endContact(Contact contact) {
		
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
		
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
		
	}

	@Override
	public void update() {
		
	}
	
	public void jump() {
		// A scale of 1 lets normal world gravity act on the hornet.
		body.setGravityScale(1);
		body.resetMassData();
	}
	
	public void setVelocity(Vector2 velocity) {
		body.setLinearVelocity(velocity);
	}
	
	public void setPosition(Vector2 position) {
		body.setTransform(position, 0);
	}
	
	public void fallDown() {
		body.setLinearVelocity(0, 0);
		// Triple gravity makes the defeated hornet drop faster than it would in a normal jump arc.
		body.setGravityScale(3);
		body.resetMassData();
		hornet.requestFallDown();
		SoundManager.getInstance().playSound("audio/kick.wav", 1);
	}

	@Override
	public void onDispose() {
		
	}

}
