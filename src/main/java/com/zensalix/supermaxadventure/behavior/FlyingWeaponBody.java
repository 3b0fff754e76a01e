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
		userData.tag = "enemy_weapon";
		userData.owner = this;

		// Body
		BodyDef bodyDef = new BodyDef();
		bodyDef.a = BodyDef.BodyType.DynamicBody;
		bodyDef.b.a(x, y);

		// Shape
		PolygonShape shape = new PolygonShape();
		shape.a(w * 0.5f, h * 0.5f);

		// Fixture
		FixtureDef fixDef = new FixtureDef();
		fixDef.e = true;
		fixDef.a = shape;
		fixDef.d = 1.0f;
		fixDef.b = 0.0f;

		// Create
		body = world.world.a(bodyDef);
		body.b(2f);
		body.h();
		body.a(fixDef);
		body.d = userData;
		body.a(MathUtils.a(-1, 1) * 4f);
		shape.c();
	}

	@Override
	public void update() {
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
		body.a(vx, vy);
		active = true;
	}

	public void push(float vx, float vy) {
		body.a(vx, vy, 0);
	}

	public float getX2() {
		return body.c();
	}
}
