package com.zensalix.supermaxadventure.behavior;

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
	public float angle;
	public float pauseTime;

	private Body bodyA;
	private Body bodyB;

	private Vector2 tmpVector;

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
		bodyDef.a = BodyDef.BodyType.KinematicBody;
		bodyDef.b.a(x, y);
		bodyDef.c = 0;
		
		CircleShape sphere = new CircleShape();
		sphere.a(0.25f);
		
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.e = true;
		fixtureDef.a = sphere;
		fixtureDef.d = 1;
		fixtureDef.b = 0.3f;
		
		body = world.world.a(bodyDef);
		body.a(fixtureDef);
		body.d = userData;
		
		Vector2[] array = new Vector2[] {
			new Vector2(0, 0), new Vector2(0, 0), new Vector2(0, 0), new Vector2(0, 0)
		};

		// Shared definition for the horizontal and the vertical bar
		BodyDef barDef = new BodyDef();
		barDef.a = BodyDef.BodyType.KinematicBody;
		barDef.b.a(x, y);
		barDef.c = 0;

		if (left + right > 0) {
			array[0].a((-0.5f - left) * w, h * -0.5f);
			array[1].a((-0.5f - left) * w, h * 0.5f);
			array[2].a((0.5f + right) * w, h * 0.5f);
			array[3].a((0.5f + right) * w, h * -0.5f);
		}
		else {
			array[0].a(w * -0.25f, h * -0.25f);
			array[1].a(w * -0.25f, h * 0.25f);
			array[2].a(w * 0.25f, h * 0.25f);
			array[3].a(w * 0.25f, h * -0.25f);
		}
		
		PolygonShape shape1 = new PolygonShape();
		shape1.a(array);
		
		FixtureDef fixtureDef1 = new FixtureDef();
		fixtureDef1.a = shape1;
		fixtureDef1.d = 1;
		fixtureDef1.b = 0.3f;
		
		bodyA = world.world.a(barDef);
		bodyA.a(fixtureDef1);
		bodyA.d = userData;

		if (up + down > 0) {
			array[0].a(w * -0.5f, (-0.5f - down) * h);
			array[1].a(w * -0.5f, (0.5f + up) * h);
			array[2].a(w * 0.5f, (0.5f + up) * h);
			array[3].a(w * 0.5f, (-0.5f - down) * h);
			
			if (up == 0) {
				array[1].a(w * -0.5f, h * 0.25f);
				array[2].a(w * 0.5f, h * 0.25f);
			}
			else if (down == 0) {
				array[0].a(w * -0.5f, h * -0.25f);
				array[3].a(w * 0.5f, h * -0.25f);
			}
		}
		else {
			array[0].a(w * -0.25f, h * -0.25f);
			array[1].a(w * -0.25f, h * 0.25f);
			array[2].a(w * 0.25f, h * 0.25f);
			array[3].a(w * 0.25f, h * -0.25f);
		}
		
		PolygonShape shape2 = new PolygonShape();
		shape2.a(array);
		
		fixtureDef1.a = shape2;
		fixtureDef1.d = 1;
		fixtureDef1.b = 0.3f;
		
		bodyB = world.world.a(barDef);
		bodyB.a(fixtureDef1);
		bodyB.d = userData;
		
		sphere.c();
		shape1.c();
		shape2.c();
		
		tmpVector = new Vector2(0, 0);

		offsets = new Array<Vector2>();
		offsets.a(new Vector2(0, 0));
		int i;
		for (i = 0; i < left; i++) {
			offsets.a(new Vector2((i + 1) * -1, 0));
		}
		for (i = 0; i < down; i++) {
			offsets.a(new Vector2(0, (i + 1) * -1));
		}
		for (i = 0; i < right; i++) {
			offsets.a(new Vector2((i + 1) * 1, 0));
		}
		for (i = 0; i < up; i++) {
			offsets.a(new Vector2(0, (i + 1) * 1));
		}
		
		float maxHalf = Math.max(Math.max(left, right), Math.max(up, down));
		halfSize.a(maxHalf, maxHalf);
		
		state = State.IDLE;
		timer = 0;
		lastAngle = 0;
	}

	@Override
	public void update() {
		bodyB.a(bodyB.b(), body.c());
		bodyA.a(bodyA.b(), body.c());

		if (state == State.MOVING) {
			boolean stop = false;
			
			if (minAngle != 0f && (body.c() < 0.001f && body.c() > -0.001f) &&
					lastAngle != 0f)
				stop = true;
			else if (body.c() > maxAngle || body.c() < minAngle)
				stop = true;
			
			if (stop) {
				if (body.c() > maxAngle)
					body.a(body.b(), maxAngle);
				else if (body.c() < minAngle)
					body.a(body.b(), minAngle);

				state = State.IDLE;
				timer = 0;
				body.a(0);
			}
		}
		else {
			timer++;

			if (timer > pauseTime) {
				// Reverse if done
				if (body.c() == maxAngle || body.c() == minAngle)
					spin *= -1;

				body.a(spin);

				state = State.MOVING;
				lastAngle = body.c();
			}
		}

		// Check if out of range
		if (isOutOfBounds()) {
			brick.requestActive(false);
			return;
		}
		else {
			if (isInRange()) {
				brick.requestActive(true);
			}
		}
	}

	@Override
	public void init(float x, float y, float w, float h) {
		
	}

	public float getAngle() {
		return body.c();
	}

	public Vector2 getOffset(int i) {
		tmpVector.a(offsets.a(i));
		tmpVector.b(body.c());
		tmpVector.d += body.b().d;
		tmpVector.e += body.b().e;
		return tmpVector;
	}

	public void setSpin(float spin) {
		this.spin = spin * 0.017453292f;
	}

	public void setMode(String mode) {
		if ("Oscillation".equals(mode)) {
			if (angle == 180f) {
				minAngle = 0f;
				maxAngle = 3.1415927f;
			}
			else if (angle == -180f) {
				minAngle = -3.1415927f;
				maxAngle = 0f;
			}
			else {
				minAngle = -1f * Math.abs(angle) * 0.017453292f;
				maxAngle = Math.abs(angle) * 0.017453292f;
			}
		}
		else if ("Loop".equals(mode)) {
			maxAngle = Float.MAX_VALUE;
			minAngle = 0;
		}
	}

	@Override
	public void reset() {
		super.reset();
		
		body.a(spin);
	}

}
