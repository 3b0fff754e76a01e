/*
 * Builds an immovable rectangular collider for level geometry: init makes a static Box2D body at
 * (x, y) with one solid box fixture and no user data, so contact handlers that read a body's user
 * data get null from it. It has no update logic of its own.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

/**
 * SolidBlock Behavior for Box2D.
 *
 */
@SuppressWarnings("unused")
public final class SolidBlockBehavior extends BaseBody {

	public SolidBlockBehavior(GameWorld world, float x, float y, float width, float height) {
		super(world, x, y, width, height);
	}

	@Override
	protected void init(float x, float y, float width, float height) {
		/** Set user data */
		this.userData = null; // no user data

		/** Define the body */
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.StaticBody;
		bodyDef.position.set(x, y);

		/** Define the shape */
		PolygonShape polyShape = new PolygonShape();
		// setAsBox takes half-extents, so a width of 2 gives a box reaching 1 unit to each side of
		// the centre.
		polyShape.setAsBox(width * 0.5f, height * 0.5f);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.isSensor = false;
		fixtureDef.shape = polyShape;
		fixtureDef.density = 1f;
		fixtureDef.friction = 0.3f;

		/** Create body */
		this.body = this.world.world.createBody(bodyDef);
		this.body.createFixture(fixtureDef);
		this.body.setUserData(this.userData); // this should be null
		this.body.setFixedRotation(true);
		
		/** Clean up */
		polyShape.dispose();
		
		this.halfSize.set(width, height);
	}
}
