/*
 * Gives a hidden pipe a kinematic Box2D box. After startMove, the box slides along one axis at
 * speed and snaps to a point range units away. Each update also asks the owning pipe to activate
 * while the body is in range, or to deactivate once it is out of bounds. So setOwner must be
 * called before the first update, and speed and setRange must be set before startMove.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.zensalix.supermaxadventure.actor.HiddenPipe;

// The hidden pipe's body: a kinematic block that moves range units at speed, then stays.
public final class PipeBody extends BaseBody {

	public enum PipeDirection {
		UP, DOWN, LEFT, RIGHT
	}

	public float speed;
	public PipeDirection direction;
	private HiddenPipe owner;
	private float range;
	private Vector2 velocity = new Vector2();
	private Vector2 endPosition = new Vector2();

	public PipeBody(GameWorld world, float x, float y, float width, float height) {
		super(world, x, y, width, height);
	}

	@Override
	protected void init(float x, float y, float width, float height) {
		UserData data = new UserData();
		data.type = UserData.UserDataType.FRAME;
		data.name = "frame";
		data.owner = this;
		userData = data;

		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.KinematicBody;
		bodyDef.position.set(x, y);

		PolygonShape shape = new PolygonShape();
		shape.setAsBox(width * 0.5f, height * 0.5f);

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.density = 1f;
		fixtureDef.friction = 0.3f;

		body = world.world.createBody(bodyDef);
		body.createFixture(fixtureDef);
		body.setUserData(userData);
		body.setFixedRotation(true);

		shape.dispose();
	}

	@Override
	public void update() {
		if (isInRange()) {
			owner.requestActive(true);
		} else if (isOutOfBounds()) {
			owner.requestActive(false);
		}

		// stop once the end of the range is reached
		Vector2 position = body.getPosition();
		// The dot product of (end minus position) with velocity becomes zero or negative once the
		// body reaches or passes the end. For example, moving right at speed 2 toward x=10 from
		// x=10.1 gives (-0.1)(2) < 0, so the body stops.
		if (!velocity.isZero() && (endPosition.x - position.x) * velocity.x + (endPosition.y - position.y) * velocity.y <= 0) {
			velocity.set(0, 0);
			body.setLinearVelocity(velocity);
			// Setting the transform to the end point removes any overshoot from the last physics
			// step.
			body.setTransform(endPosition, 0);
		}
	}

	public void setOwner(HiddenPipe owner) {
		this.owner = owner;
	}

	public void setRange(float range) {
		this.range = range;
	}

	public void startMove(PipeDirection direction) {
		if (direction == PipeDirection.UP) {
			velocity.set(0, speed);
		} else if (direction == PipeDirection.DOWN) {
			velocity.set(0, -speed);
		} else if (direction == PipeDirection.LEFT) {
			velocity.set(-speed, 0);
		} else if (direction == PipeDirection.RIGHT) {
			velocity.set(speed, 0);
		}
		// The end point is the unit direction scaled by range and added to the current position.
		// For example, RIGHT with range 3 from (5,2) gives (8,2). A zero speed leaves the velocity
		// zero, so nor leaves it zero and the end point equals the start.
		endPosition.set(velocity).nor().scl(range).add(body.getPosition());
		body.setLinearVelocity(velocity);
	}

	@Override
	public void onActivate() {
		super.onActivate();
		// Reapplies the stored velocity after the base activation, so a move in progress
		// continues. The velocity is zero once the end has been reached.
		body.setLinearVelocity(velocity);
	}
}
