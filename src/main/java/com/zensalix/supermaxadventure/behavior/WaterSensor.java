/*
 * Kinematic sensor box that links a WaterActor to the physics world. update switches the actor on
 * when isInRange holds and off once isOutOfBounds does. beginContact asks the actor to play a drop
 * at the x of a body falling into the water.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.zensalix.supermaxadventure.actor.WaterActor;

public final class WaterSensor extends BaseBody {
	public WaterActor water;

	//Constructors
	public WaterSensor(GameWorld world, float x, float y, float width, float height) {
		super(world, x, y, width, height);
	}

	//Methods
	@Override
	public final void init(float x, float y, float width, float height) {
		// A sensor fixture lets bodies pass through while still reporting contacts. The shape is
		// disposed once the fixture has been created from it.
		userData = new UserData();
		userData.type = UserData.UserDataType.SENSOR;
		userData.name = "sensor";
		userData.owner = this;

		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.KinematicBody;
		bodyDef.position.set(x, y);

		PolygonShape rectangle = new PolygonShape();
		rectangle.setAsBox(width * 0.5f, height * 0.5f);

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = rectangle;
		fixtureDef.density = 1;
		fixtureDef.friction = 0.3f;
		fixtureDef.isSensor = true;

		body = world.world.createBody(bodyDef);
		body.createFixture(fixtureDef);
		body.setUserData(userData);
		body.setFixedRotation(true);
		rectangle.dispose();
	}

	@Override
	public final void update() {
		if (active) {
			if (isOutOfBounds()) {
				water.requestActive(false);
				active = false;
				return;
			}
		} else {
			if (isInRange()) {
				active = true;
				water.requestActive(true);
			}
		}
	}

	@Override
	public final void beginContact(Contact contact) {
		super.beginContact(contact);

		UserData data = (UserData) this.fixtureA.getBody().getUserData();
		if (data == null) {
			return;
		}
		// Only bodies moving downward trigger a drop, and a sensor fixture on a "snake" body is
		// skipped.
		if (this.fixtureA.getBody().getLinearVelocity().y < 0) {
			if ("snake".equals(data.name) && this.fixtureA.isSensor()) {
				return;
			}
			this.water.playDrop(this.fixtureA.getBody().getPosition().x);
		}

	}

	/**
	 * Nothing to reset, since the sensor keeps no per-run state.
	 */
	@Override
	public final void reset() {
	}

	@Override
	public final void onActivate() {
	}
}
