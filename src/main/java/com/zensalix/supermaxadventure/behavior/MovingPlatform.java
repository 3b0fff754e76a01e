/*
 * Moves a kinematic platform at a constant velocity, either wrapping it vertically or bouncing it
 * between bounds, and switches a linked actor by range. readProperties must run after the body
 * exists and after speed is set. It reads the direction and range from map properties, derives the
 * bounds, and starts the velocity. update then wraps or reverses the platform each frame and
 * toggles the actor. For that, setActor must have been called.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.zensalix.supermaxadventure.actor.GameActor;

public class MovingPlatform extends BaseBody {

	enum Direction {
		UP, DOWN, LEFT_RIGHT, RIGHT_LEFT, UP_DOWN, DOWN_UP
	}

	private Direction moveDirection;
	private float minX;
	private float maxX;
	private float minY;
	private float maxY;
	protected GameActor actor;
	/**
	 * Copied into velocity by readProperties, so changing it later has no effect on the motion.
	 */
	public float speed = 2f;
	/**
	 * Holds the current direction of travel. reverseDirection and onActivate reapply it, so a
	 * reversed state survives reactivation.
	 */
	private Vector2 velocity = new Vector2();
	private Vector2 startPosition;

	public MovingPlatform(GameWorld world, float x, float y, float w, float h) {
		super(world, x, y, w, h);

	}

	@Override
	protected final void init(float x, float y, float w, float h) {
		UserData userData = new UserData();
		userData.type = UserData.UserDataType.FRAME;
		userData.name = "frame";
		userData.owner = this;
		this.userData = userData;

		// Create our body definition
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.type = BodyType.KinematicBody;
		groundBodyDef.position.set(x, y); // Set its world position

		// Create a polygon shape
		PolygonShape groundBox = new PolygonShape();
		groundBox.setAsBox(w * 0.5F, h * 0.5F);

		// Create a fixture definition to apply our shape to
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = groundBox;
		fixtureDef.density = 1F;
		fixtureDef.friction = 0.3F;

		body = world.world.createBody(groundBodyDef);
		body.createFixture(fixtureDef);
		body.setUserData(this.userData);
		body.setFixedRotation(true);

		// Cleanup
		groundBox.dispose();
	}

	@Override
	public final void update() {

		// Check for boundary
		if (moveDirection == Direction.DOWN) {
			// DOWN wraps: once the platform has fallen below y = 0 (by the quarter-height margin),
			// it reappears just above y = 15. UP is the mirror image.
			if (body.getPosition().y + getHalfHeight() * 0.5F <= 0) {
				body.setTransform(body.getPosition().x, 15 + getHalfHeight() * 0.5F, 0);
			}
		} else if (moveDirection == Direction.UP) {
			if (body.getPosition().y - getHalfHeight() * 0.5F > 15) {
				body.setTransform(body.getPosition().x, -getHalfHeight() * 0.5F, 0);
			}
		} else if (moveDirection == Direction.UP_DOWN || moveDirection == Direction.DOWN_UP) {
			// Reversing as soon as the position leaves the range turns the velocity back inward,
			// so the next frames carry the platform back inside.
			if (body.getPosition().y > maxY || body.getPosition().y < minY) {
				reverseDirection();
			}
		} else if (moveDirection == Direction.LEFT_RIGHT || moveDirection == Direction.RIGHT_LEFT) {
			if (body.getPosition().x < minX || body.getPosition().x > maxX) {
				reverseDirection();
			}
		}

		// Toggle the actor by range
		if (isOutOfBounds()) {
			actor.requestActive(false);
		} else {
			if (isInRange()) {
				actor.requestActive(true);
			}
		}
	}

	private void reverseDirection() {
		velocity.x = -velocity.x;
		velocity.y = -velocity.y;
		body.setLinearVelocity(velocity);
	}

	/**
	 * Direction strings are matched exactly. An unmatched value leaves moveDirection as it was.
	 */
	public final void readProperties(com.badlogic.gdx.maps.MapProperties properties) {
		Object obj;
		obj = properties.get("Dir");
		if (obj.equals("UP"))
			moveDirection = Direction.UP;
		else if (obj.equals("DOWN"))
			moveDirection = Direction.DOWN;
		else if (obj.equals("U_D"))
			moveDirection = Direction.UP_DOWN;
		else if (obj.equals("D_U"))
			moveDirection = Direction.DOWN_UP;
		else if (obj.equals("L_R"))
			moveDirection = Direction.LEFT_RIGHT;
		else if (obj.equals("R_L"))
			moveDirection = Direction.RIGHT_LEFT;

		obj = properties.get("Range");
		// Range comes as a string and defaults to 0, which would make min and max equal and
		// reverse the platform at once.
		float range = obj == null ? 0 : Float.parseFloat((String) obj);

		switch (moveDirection) {
		case LEFT_RIGHT:
		case RIGHT_LEFT:
			// Bounds are centred on the current position: with x = 10 and range 3 the platform
			// moves between 7 and 13.
			minX = body.getPosition().x - range;
			maxX = body.getPosition().x + range;

			break;
		case UP_DOWN:
		case DOWN_UP:
			maxY = body.getPosition().y + range;
			minY = body.getPosition().y - range;
			break;
		default:
			break;
		}

		// Only one velocity component is set, starting from the zero vector, so motion is purely
		// horizontal or purely vertical.
		switch (moveDirection) {
		case LEFT_RIGHT:
			velocity.x = speed;
			break;
		case RIGHT_LEFT:
			velocity.x = -speed;
			break;
		case UP:
		case UP_DOWN:
			velocity.y = speed;
			break;
		case DOWN:
		case DOWN_UP:
			velocity.y = -speed;
			break;
		default:
			break;
		}

		body.setLinearVelocity(velocity);
	}

	@Override
	public final void onActivate() {
		super.onActivate();
		// reset
		body.setLinearVelocity(velocity);
	}

	public final void setActor(GameActor actor) {
		this.actor = actor;
		// Snapshot of the position at the time the actor is linked.
		this.startPosition = new Vector2(body.getPosition());
	}
}
