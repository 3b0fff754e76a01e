/*
 * Rotating cross-shaped platform made of three kinematic bodies at one point. A small sensor
 * circle carries the rotation, and a horizontal bar and a vertical bar copy its angle on each
 * update. The constructor builds everything from arm lengths given in cells, and setMode and
 * setSpin must set the angle limits and the speed before the platform moves. update runs a
 * two-state cycle: it waits pauseTime frames, then spins until a limit or zero is reached. It also
 * toggles the linked JointBrick as the platform leaves or enters range, and getOffset gives the
 * world positions of the cells along the arms.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.actor.JointBrick;

public final class JointBrickBody extends BaseBody {
	public JointBrick brick;
	/**
	 * Swing range in degrees, read by setMode, so it must be set before setMode is called.
	 */
	public float angle;
	/**
	 * Number of update calls to wait in IDLE before each swing.
	 */
	public float pauseTime;

	private Body horizontalBar;
	private Body verticalBar;

	private Vector2 tmpVector;

	/**
	 * Cell positions in cell units relative to the pivot. Index 0 is the center, followed by the
	 * left, down, right and up arms in that order, each counting outward from 1.
	 */
	private Array<Vector2> offsets;

	private State state;
	private float timer;
	private float lastAngle;

	private float spin;
	private float minAngle;
	private float maxAngle;

	private static enum State {
		IDLE, MOVING;
	}

	public JointBrickBody(GameWorld world, float x, float y, float w, float h, int left, int down, int right,
			int up) {
		super(world, x, y, w, h);
		
		userData = new UserData();
		userData.type = UserData.UserDataType.FRAME;
		userData.name = "frame";
		userData.owner = this;
		
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.KinematicBody;
		bodyDef.position.set(x, y);
		bodyDef.angle = 0;
		
		// The pivot body is a small sensor that only holds the position and angle; the bars carry
		// the solid fixtures.
		CircleShape sphere = new CircleShape();
		sphere.setRadius(0.25f);
		
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.isSensor = true;
		fixtureDef.shape = sphere;
		fixtureDef.density = 1;
		fixtureDef.friction = 0.3f;
		
		body = world.world.createBody(bodyDef);
		body.createFixture(fixtureDef);
		body.setUserData(userData);
		
		Vector2[] vertices = new Vector2[] {
			new Vector2(0, 0), new Vector2(0, 0), new Vector2(0, 0), new Vector2(0, 0)
		};

		// Shared definition for the horizontal and the vertical bar
		BodyDef barDef = new BodyDef();
		barDef.type = BodyDef.BodyType.KinematicBody;
		barDef.position.set(x, y);
		barDef.angle = 0;

		// Arms widen the bar by whole cells, e.g. w=1, left=2, right=1 spans x from -2.5 to 1.5.
		// With no horizontal arms, the bar shrinks to a square half a cell wide.
		if (left + right > 0) {
			vertices[0].set((-0.5f - left) * w, h * -0.5f);
			vertices[1].set((-0.5f - left) * w, h * 0.5f);
			vertices[2].set((0.5f + right) * w, h * 0.5f);
			vertices[3].set((0.5f + right) * w, h * -0.5f);
		}
		else {
			vertices[0].set(w * -0.25f, h * -0.25f);
			vertices[1].set(w * -0.25f, h * 0.25f);
			vertices[2].set(w * 0.25f, h * 0.25f);
			vertices[3].set(w * 0.25f, h * -0.25f);
		}
		
		PolygonShape horizontalShape = new PolygonShape();
		horizontalShape.set(vertices);
		
		FixtureDef barFixtureDef = new FixtureDef();
		barFixtureDef.shape = horizontalShape;
		barFixtureDef.density = 1;
		barFixtureDef.friction = 0.3f;
		
		horizontalBar = world.world.createBody(barDef);
		horizontalBar.createFixture(barFixtureDef);
		horizontalBar.setUserData(userData);

		if (up + down > 0) {
			vertices[0].set(w * -0.5f, (-0.5f - down) * h);
			vertices[1].set(w * -0.5f, (0.5f + up) * h);
			vertices[2].set(w * 0.5f, (0.5f + up) * h);
			vertices[3].set(w * 0.5f, (-0.5f - down) * h);
			
			// With only a down arm, the top edge stops at 0.25h instead of 0.5h, e.g. down=2, h=1
			// gives y from -2.5 to 0.25. A lone up arm is trimmed the same way at the bottom.
			if (up == 0) {
				vertices[1].set(w * -0.5f, h * 0.25f);
				vertices[2].set(w * 0.5f, h * 0.25f);
			}
			else if (down == 0) {
				vertices[0].set(w * -0.5f, h * -0.25f);
				vertices[3].set(w * 0.5f, h * -0.25f);
			}
		}
		else {
			vertices[0].set(w * -0.25f, h * -0.25f);
			vertices[1].set(w * -0.25f, h * 0.25f);
			vertices[2].set(w * 0.25f, h * 0.25f);
			vertices[3].set(w * 0.25f, h * -0.25f);
		}
		
		PolygonShape verticalShape = new PolygonShape();
		verticalShape.set(vertices);
		
		barFixtureDef.shape = verticalShape;
		barFixtureDef.density = 1;
		barFixtureDef.friction = 0.3f;
		
		verticalBar = world.world.createBody(barDef);
		verticalBar.createFixture(barFixtureDef);
		verticalBar.setUserData(userData);
		
		sphere.dispose();
		horizontalShape.dispose();
		verticalShape.dispose();
		
		tmpVector = new Vector2(0, 0);

		// Example: left=1, up=2 gives (0,0), (-1,0), (0,1), (0,2).
		offsets = new Array<Vector2>();
		offsets.add(new Vector2(0, 0));
		int i;
		for (i = 0; i < left; i++) {
			offsets.add(new Vector2((i + 1) * -1, 0));
		}
		for (i = 0; i < down; i++) {
			offsets.add(new Vector2(0, (i + 1) * -1));
		}
		for (i = 0; i < right; i++) {
			offsets.add(new Vector2((i + 1) * 1, 0));
		}
		for (i = 0; i < up; i++) {
			offsets.add(new Vector2(0, (i + 1) * 1));
		}
		
		// The longest arm, in cells, sets both half sizes, e.g. left=2, up=3 gives 3 by 3.
		float maxHalf = Math.max(Math.max(left, right), Math.max(up, down));
		halfSize.set(maxHalf, maxHalf);
		
		state = State.IDLE;
		timer = 0;
		lastAngle = 0;
	}

	@Override
	public void update() {
		// Only the bars' angles follow the pivot; their positions are fixed at creation and never
		// change.
		verticalBar.setTransform(verticalBar.getPosition(), body.getAngle());
		horizontalBar.setTransform(horizontalBar.getPosition(), body.getAngle());

		if (state == State.MOVING) {
			boolean stop = false;
			
			// When the limits do not start at zero, a swing that began away from zero stops once
			// it comes within 0.001 of zero, so an oscillation rests at the center between swings.
			// Loop mode has minAngle 0 and skips this check.
			if (minAngle != 0f && (body.getAngle() < 0.001f && body.getAngle() > -0.001f) &&
					lastAngle != 0f)
				stop = true;
			else if (body.getAngle() > maxAngle || body.getAngle() < minAngle)
				stop = true;
			
			if (stop) {
				// Clamping puts the angle exactly on the limit, and the exact comparison in the
				// IDLE branch depends on that to reverse direction.
				if (body.getAngle() > maxAngle)
					body.setTransform(body.getPosition(), maxAngle);
				else if (body.getAngle() < minAngle)
					body.setTransform(body.getPosition(), minAngle);

				state = State.IDLE;
				timer = 0;
				body.setAngularVelocity(0);
			}
		}
		else {
			// Counts update calls, not seconds.
			timer++;

			// Example with angle 45: starting from 0, the spin carries the brick past 0.785, where
			// it is clamped and pauses. It then reverses, stops near 0 and pauses again. Next it
			// continues without reversing to -0.785.
			if (timer > pauseTime) {
				// Reverse if done
				if (body.getAngle() == maxAngle || body.getAngle() == minAngle)
					spin *= -1;

				body.setAngularVelocity(spin);

				state = State.MOVING;
				lastAngle = body.getAngle();
			}
		}

		// Check if out of range
		if (isOutOfBounds()) {
			// The active request is sent on every frame, not only when the state changes.
			brick.requestActive(false);
			return;
		}
		else {
			if (isInRange()) {
				brick.requestActive(true);
			}
		}
	}

	/**
	 * Does nothing; all bodies are built in the constructor.
	 */
	@Override
	public void init(float x, float y, float w, float h) {
		
	}

	public float getAngle() {
		return body.getAngle();
	}

	/**
	 * Returns one shared vector, rotated by the current angle and moved to the pivot. The next
	 * call overwrites it, so callers must copy the result to keep it. Offsets are in cell units,
	 * e.g. (-1,0) at angle PI/2 gives the pivot plus (0,-1).
	 */
	public Vector2 getOffset(int i) {
		tmpVector.set(offsets.get(i));
		tmpVector.rotateRad(body.getAngle());
		tmpVector.x += body.getPosition().x;
		tmpVector.y += body.getPosition().y;
		return tmpVector;
	}

	public void setSpin(float spin) {
		// Stored in radians because Box2D angular velocity is in radians per second, e.g. 90
		// becomes about 1.571.
		this.spin = spin * MathUtils.degreesToRadians;
	}

	public void setMode(String mode) {
		if ("Oscillation".equals(mode)) {
			// Half-turn ranges run one way from zero, while any other angle swings evenly both
			// ways, e.g. 30 gives -0.524 to 0.524. Modes other than these two leave the limits
			// unchanged.
			if (angle == 180f) {
				minAngle = 0f;
				maxAngle = MathUtils.PI;
			}
			else if (angle == -180f) {
				minAngle = -MathUtils.PI;
				maxAngle = 0f;
			}
			else {
				minAngle = -1f * Math.abs(angle) * MathUtils.degreesToRadians;
				maxAngle = Math.abs(angle) * MathUtils.degreesToRadians;
			}
		}
		else if ("Loop".equals(mode)) {
			// With no upper limit and a lower limit of zero, a positive spin never stops.
			maxAngle = Float.MAX_VALUE;
			minAngle = 0;
		}
	}

	@Override
	public void reset() {
		super.reset();
		
		// Restarts rotation at the stored speed after the base reset.
		body.setAngularVelocity(spin);
	}

}
