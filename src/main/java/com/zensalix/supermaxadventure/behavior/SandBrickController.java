/*
 * Builds a kinematic box tagged "sand" with friction 0.8, higher than the 0.3 used by the other
 * platforms, and on each update tells the brick actor whether it is in range. The four contact
 * callbacks are empty and do not call the BaseBody versions, so contacts do nothing in this class.
 * ScorpionController checks for the "sand" name instead.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.zensalix.supermaxadventure.behavior.UserData.UserDataType;
import com.zensalix.supermaxadventure.actor.SandBrick;

/**
 * Simulates a sand pile.
 * 
 */
public final class SandBrickController extends BaseBody {
	public SandBrick brick;
	/**
	 * Left and right x edges of the box; for example x 4 with width 2 gives (3, 5).
	 */
	Vector2 bounds;
	/**
	 * World y of the box's top edge: the center plus half the height.
	 */
	float topY;
	
	public SandBrickController(final GameWorld world, final float x, final float y,
			final float width, final float height) {
		super(world, x, y, width, height);
	}

	@Override
	public void init(final float x, final float y, final float width, final float height) {
		userData = new UserData();
		userData.type = UserDataType.SAND;
		userData.name = "sand";
		userData.owner = this;

		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.KinematicBody;
		bodyDef.position.set(x, y);

		final PolygonShape shape = new PolygonShape();
		shape.setAsBox(width * 0.5f, height * 0.5f);

		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.density = 1.0f;
		fixtureDef.friction = 0.8f;
		fixtureDef.isSensor = false;
		body = this.world.world.createBody(bodyDef);
		body.createFixture(fixtureDef);
		body.setUserData(userData);
		
		body.setFixedRotation(true);
		
		shape.dispose();
		
		halfSize.set(width, height);
		bounds = new Vector2(x - width * 0.5f , x + width * 0.5f);
		topY = body.getPosition().y + height * 0.5f;		
	}

	@Override
	public void update() {
		// No active flag is kept, so requestActive is sent on every update with the current range
		// result.
		if (this.isInRange()) {
			brick.requestActive(true);
		} else {
			brick.requestActive(false);
		}
	}
	
	@Override
	public void beginContact(final Contact contact) {
	}
	
	@Override
	public void preSolve(final Contact contact, final Manifold oldManifold) {

	}

	@Override
	public void postSolve(final Contact contact, final ContactImpulse impulse) {
	}
	
	@Override
	public void endContact(final Contact contact) {
	}
}
