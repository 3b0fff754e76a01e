/*
 * Moves a kinematic platform back and forth along one axis between two bounds, pausing at each
 * end. update switches between waiting in STILL and stepping the body by a fixed increment until
 * it passes a bound, where it is clamped and stopped. Setup must call setSpeed, then setDirection,
 * then setDistance. setDirection writes into the velocity vector that setSpeed creates, and
 * setDistance reads the direction.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.physics.box2d.PolygonShape;

public final class MovingPlatform2 extends BaseBody {
	
	private com.badlogic.gdx.math.Vector2 moveDirection;
	com.badlogic.gdx.math.Vector2 velocity;
	
	public float waitTime;
	private float waitElapsed;
	
	final private static class State {
		/**
		 * update only tells STILL apart from any other value; the four moving states are never
		 * distinguished.
		 */
		public static final int STILL=1, DOWN=2, UP=3, RIGHT=4, LEFT=5;
	}
	
	private int state = State.STILL;
	/**
	 * The same fixed amount per update serves as the wait clock and as the movement time step, so
	 * motion is tied to the update rate.
	 */
	private float stepSize = 0.015f;
	private float speed;
	private float moveDistance;
	
	private float maxX, minX, maxY, minY;

	public MovingPlatform2(GameWorld world, float x, float y, float width, float height) {
		super(world, x, y, width, height);
	}

	@Override
	protected void init(float x, float y, float width, float height) {
		UserData userData = new UserData();
		userData.type = UserData.UserDataType.FRAME;
		userData.name = "frame";
		userData.owner = this;
		this.userData = userData; 
		
		com.badlogic.gdx.physics.box2d.BodyDef bodyDef = new com.badlogic.gdx.physics.box2d.BodyDef();
		bodyDef.type = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody;
		bodyDef.position.set(x, y);	
		
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(width * 0.5f, height * 0.5f);
		
		com.badlogic.gdx.physics.box2d.FixtureDef fixtureDef = new com.badlogic.gdx.physics.box2d.FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.density = 1f;
		fixtureDef.friction = 0.5f;
		
		body = world.world.createBody(bodyDef);
		body.createFixture(fixtureDef);
		body.setUserData(this.userData);
		body.setFixedRotation(true);
		
		shape.dispose();

	}


	@Override
	public void update() {
		if (state == State.STILL) {
			waitElapsed += stepSize;			
			if (waitElapsed > waitTime) {
				// Reverse direction (once stopped at an end; the first move goes the set way) and start moving again
				if (velocity.isZero())
					moveDirection.scl(-1);
				
				velocity.set(moveDirection).scl(speed);
				
				// A zero direction, as left by an unrecognised direction string, picks no state,
				// so the platform stays STILL.
				if (moveDirection.x > 0) {
					// Move right
					state = State.RIGHT;
				} else if (moveDirection.x < 0) {
					// Move left
					state = State.LEFT;
				} else if (moveDirection.y > 0) {
					// Move up
					state = State.UP;
				} else if (moveDirection.y < 0) {
					// Move down
					state = State.DOWN;
				}	
			}
		} else {
			// Still moving
			body.setTransform(
					body.getPosition().x + velocity.x * stepSize, 
					body.getPosition().y + velocity.y * stepSize, 
					body.getAngle());
			// A position past a bound is snapped back to the bound, velocity is zeroed and the
			// wait restarts. The zero velocity is what makes the next start reverse direction.
			// Example: speed 2 moves 0.03 per update.
			if (body.getPosition().x < minX) {
				// Hit left
				state = State.STILL;
				waitElapsed = 0;
				body.setTransform(
						minX, 
						body.getPosition().y, 
						body.getAngle());
				velocity.set(0, 0);
			} else if (body.getPosition().x > maxX) {
				// Hit right
				state = State.STILL;
				waitElapsed = 0;
				body.setTransform(
						maxX, 
						body.getPosition().y, 
						body.getAngle());
				velocity.set(0, 0);
			} else if (body.getPosition().y < minY) {
				// Hit down
				state = State.STILL;
				waitElapsed = 0;
				body.setTransform(
						body.getPosition().x, 
						minY, 
						body.getAngle());
				velocity.set(0, 0);
			} else if (body.getPosition().y > maxY) {
				// Hit up
				state = State.STILL;
				waitElapsed = 0;
				body.setTransform(
						body.getPosition().x, 
						maxY, 
						body.getAngle());
				velocity.set(0, 0);
			}			
		}
	}
	
	public void setDirection(String direction) {

			
		// The direction string names the first leg: "U_D" starts downward, "D_U" upward, "L_R"
		// rightward and "R_L" leftward. Any other string leaves a zero direction.
		moveDirection = new com.badlogic.gdx.math.Vector2(0, 0);

		if ("U_D".equals(direction)) {

			moveDirection.set(0, -1);	
		} else if ("D_U".equals(direction)) {
			moveDirection.set(0, 1);
		} else if ("L_R".equals(direction)) {
			moveDirection.set(1, 0);	
		} else if ("R_L".equals(direction)) {
			moveDirection.set(-1, 0);	
		} else {
			System.out.println("Direction is not set");		
		}
		
		// A nonzero velocity seeded here stops the first start from reversing the chosen
		// direction.
		velocity.set(moveDirection.x * speed, moveDirection.y * speed);
	}
	
	public void setSpeed(float speed) {
		this.speed = speed;
		// This creates the vector that setDirection writes into, so it must be called first.
		velocity = new com.badlogic.gdx.math.Vector2(0, 0);
	}
	
	/**
	 * The bounds run from the current position along the first leg, with the other axis pinned to
	 * its current coordinate. Example: "U_D" at y 5 with distance 3 gives minY 2 and maxY 5. This
	 * must follow setDirection, while the body sits at its start.
	 */
	public void setDistance(float distance) {
		moveDistance = distance;
		
		// Set minX, maxX, minY, maxY
		
		if (moveDirection.x==0) {
			// Vertical
			if (moveDirection.y==-1) {
				maxY = body.getPosition().y;
				minY = body.getPosition().y - Math.abs(moveDirection.y) * distance;
			} else {
				maxY = body.getPosition().y + Math.abs(moveDirection.y) * distance;
				minY = body.getPosition().y;
			}
			
			minX = body.getPosition().x;
			maxX = body.getPosition().x;
		} else  {
			// Horizontal
			if (moveDirection.x==-1) {
				minX = body.getPosition().x - Math.abs(moveDirection.x) * distance;
				maxX = body.getPosition().x;
			} else {
				minX = body.getPosition().x;
				maxX = body.getPosition().x + Math.abs(moveDirection.x) * distance;				
			}
			
			
			maxY = body.getPosition().y;
			minY = body.getPosition().y;
		}
		
	}

}
