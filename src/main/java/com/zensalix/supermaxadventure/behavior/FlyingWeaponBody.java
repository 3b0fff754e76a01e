/*
 * Moves a snowflake projectile as a dynamic Box2D sensor body with doubled gravity and a random
 * spin, so it falls and rotates without pushing other bodies. launch() sets its velocity and marks
 * it active. Once the body leaves bounds, update() hands deactivation to the SnowflakeActor.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.zensalix.supermaxadventure.actor.projectile.SnowflakeActor;

public final class FlyingWeaponBody extends BaseBody {

	public SnowflakeActor controller;

	private boolean flying = false;

	public FlyingWeaponBody(GameWorld world, float x, float y, float w, float h) {
		super(world, x, y, w, h);
	}

	@Override
	protected void init(float x, float y, float w, float h) {
		userData = new UserData();
		userData.type = UserData.UserDataType.ENEMY_WEAPON;
		userData.name = "enemy_weapon";
		userData.owner = this;

		// Body
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.position.set(x, y);

		// Shape
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(w * 0.5f, h * 0.5f);

		// Fixture
		FixtureDef fixDef = new FixtureDef();
		// A sensor fixture reports overlaps but gets no collision response, so the empty contact
		// callbacks below leave nothing unhandled.
		fixDef.isSensor = true;
		fixDef.shape = shape;
		fixDef.density = 1.0f;
		fixDef.friction = 0.0f;

		// Create
		body = world.world.createBody(bodyDef);
		body.setGravityScale(2f);
		body.resetMassData();
		body.createFixture(fixDef);
		body.setUserData(userData);
		// The integer random(-1, 1) is inclusive and gives -1, 0 or 1, so the spin is -4, 0 or 4
		// radians per second.
		body.setAngularVelocity(MathUtils.random(-1, 1) * 4f);
		shape.dispose();
	}

	@Override
	public void update() {
		// Runs once per exit: active is cleared before requestActive(false), so later updates skip
		// this branch until launch() sets active again.
		if (active && isOutOfBounds()) {
			active = false;
			controller.requestActive(false);
		}
	}

	@Override
	public void beginContact(Contact contact) {
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}

	@Override
	public void endContact(Contact contact) {
	}

	public void launch(float vx, float vy) {
		body.setLinearVelocity(vx, vy);
		active = true;
	}

	public void setPosition(float x, float y) {
		body.setTransform(x, y, 0);
	}

	/**
	 * Rotation in radians as Box2D reports it.
	 */
	public float getAngle() {
		return body.getAngle();
	}
}
