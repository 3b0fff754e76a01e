/*
 * Creates a fixed-rotation kinematic sensor box, w by h and centred at (x, y), tagged PIPE_SENSOR
 * with the name "pipe_sensor", so that contacts with it are reported without any collision
 * response.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.zensalix.supermaxadventure.actor.PipeSensor;

public final class PipeSensorBody extends BaseBody {
	public PipeSensor sensor;
	
	public PipeSensorBody(GameWorld world, float x, float y, float w, float h) {
		super(world, x, y, w, h);
	}

	@Override
	public void init(float x, float y, float w, float h) {
		UserData ud = new UserData();
		ud.type = UserData.UserDataType.PIPE_SENSOR;
		ud.name = "pipe_sensor";
		ud.owner = this;
		this.userData = ud;
		
		com.badlogic.gdx.physics.box2d.BodyDef def = new com.badlogic.gdx.physics.box2d.BodyDef();
		def.type = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody;
		def.position.set(x, y);
		PolygonShape shape = new PolygonShape();
		// setAsBox takes half extents, so halving w and h gives a box exactly w by h.
		shape.setAsBox(w * .5f, h * .5f);
		com.badlogic.gdx.physics.box2d.FixtureDef fixtureDef = new com.badlogic.gdx.physics.box2d.FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.density = 1f;
		fixtureDef.friction = 0.3f;
		fixtureDef.isSensor = true;
		
		body = world.world.createBody(def);
		body.createFixture(fixtureDef);
		body.setUserData(userData);
		body.setFixedRotation(true);

		// createFixture has already copied the shape, so it can be disposed here.
		shape.dispose();
	}

}
