/*
 * Builds a kinematic sensor box whose motion is driven only by the shared velocity vector. Each
 * update() copies that vector onto the body, so callers steer the bullet by changing the vector
 * returned from getVelocity(). The box uses half of each given half-extent.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

public final class BulletBody extends BaseBody {
	private Vector2 velocity = new Vector2(0, 0);

	public BulletBody(GameWorld world, float x, float y, float halfWidth, float halfHeight) {
		super(world, x, y, halfWidth, halfHeight);
	}

	@Override
	public void init(float x, float y, float halfWidth, float halfHeight) {
		BodyDef bodyDef = new BodyDef();
		
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.position.set(x, y);
		
		// This second assignment overrides the first, so the body is created as kinematic: gravity
		// and collisions do not move it, and only the velocity set in update() does.
		bodyDef.type = BodyDef.BodyType.KinematicBody;

		PolygonShape shape = new PolygonShape();
		shape.setAsBox(halfWidth * 0.5f, halfHeight * 0.5f);

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.density = 1f;
		fixtureDef.friction = 0f;
		fixtureDef.isSensor = true;

		body = world.world.createBody(bodyDef);
		body.isBullet();
		body.resetMassData();
		
		body.createFixture(fixtureDef);

		UserData userData = new UserData();
		userData.name = "bullet";
		userData.owner = this;
		
		this.userData = userData;
		
		body.setUserData(userData);

		shape.dispose();
	}

	// the kinematic fire moves at this velocity (set by RedDragon)
	public Vector2 getVelocity() {
		// Returns the live vector rather than a copy, so changes made to it take effect at the
		// next update().
		return velocity;
	}

	@Override
	public void update() {
		body.setLinearVelocity(velocity);
	}
}
