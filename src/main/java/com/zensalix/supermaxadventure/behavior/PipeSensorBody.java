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
		ud.c = UserData.UserDataType.PIPE_SENSOR;
		ud.a = "pipe_sensor";
		ud.b = this;
		this.userData = ud;
		
		com.badlogic.gdx.physics.box2d.BodyDef def = new com.badlogic.gdx.physics.box2d.BodyDef();
		def.a = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody;
		def.b.a(x, y);
		PolygonShape shape = new PolygonShape();
		shape.a(w * .5f, h * .5f);
		com.badlogic.gdx.physics.box2d.FixtureDef fixtureDef = new com.badlogic.gdx.physics.box2d.FixtureDef();
		fixtureDef.a = shape;
		fixtureDef.d = 1f;
		fixtureDef.b = 0.3f;
		fixtureDef.e = true;
		
		body = world.world.a(def);
		body.a(fixtureDef);
		body.d = userData;
		body.a(true);

		shape.c();
	}

}
