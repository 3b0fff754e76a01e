package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.actor.Cactus;
import com.zensalix.supermaxadventure.controller.MaxController;

public final class CactusBody extends BaseBody {
	private float leftLimit;
	private float rightLimit;

	private boolean pushed = false;
	private Body pushedBody;
	private Array<com.badlogic.gdx.physics.box2d.joints.o> joints;
	private Array<Body> segmentBodies;
	private Vector2 anchor;

	boolean resetRequested = false;
	Array<Body> bodies;
	public Cactus cactus;

	public CactusBody(GameWorld world, float x, float y, float halfWidth, float halfHeight) {
		super(world, x, y, halfWidth, halfHeight);
	}

	@Override
	protected void init(float x, float y, float halfWidth, float halfHeight) {
		UserData userData = new UserData();
		userData.type = UserData.UserDataType.HAZARD;
		userData.tag = "cactus";
		userData.owner = this;

		this.userData = userData;

		bodies = new Array<Body>();
		segmentBodies = new Array<Body>();
		joints = new Array<com.badlogic.gdx.physics.box2d.joints.o>();

		BodyDef bodyDef = new BodyDef();

		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.a(x, y);
		bodyDef.angle = 0f;

		PolygonShape shape = new PolygonShape();
		shape.setAsBox(0.5f, 0.5f);

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.density = 1f;
		fixtureDef.friction = 0f;

		Body current = world.world.createBody(bodyDef);
		current.createFixture(fixtureDef);
		current.d = userData;
		current.a(true);
		current.b(20f);
		segmentBodies.add(current);
		bodies.add(current);
		body = current;

		// one more segment for every unit of height, stacked above the base
		for (int i = 1; i < halfHeight; i++) {
			bodyDef.position.a(x, y + i * 1f);
			current = world.world.createBody(bodyDef);
			current.createFixture(fixtureDef);
			current.d = userData;
			current.a(true);
			current.b(20f);
			current.h();
			bodies.add(current);
			segmentBodies.add(current);
		}

		shape.c();

		this.halfSize.a(1f, 1f);

		linkSegments();

		savedVelocity.a(-2f, 0);

		anchor = new Vector2(x, y);
		active = false;
	}

	private void linkSegments() {
		for (int i = 0; i < bodies.size - 1; i++) {

			com.badlogic.gdx.physics.box2d.joints.p jointDef = new com.badlogic.gdx.physics.box2d.joints.p();

			jointDef.b = bodies.a(i);
			jointDef.c = bodies.a(i + 1);
			jointDef.d = true;
			jointDef.g = 1f;

			jointDef.e.a(0, 0);
			jointDef.f.a(0, 0);

			com.badlogic.gdx.physics.box2d.joints.o joint = (com.badlogic.gdx.physics.box2d.joints.o) world.world.createJoint(jointDef);
			joints.add(joint);
		}
	}

	private void removeJoints() {
		for (com.badlogic.gdx.physics.box2d.joints.o joint : joints) {
			world.world.destroyJoint(joint);
		}
		if (joints.size > 0) {
			joints.a(0, joints.size - 1);
		}
	}

	@Override
	public void update() {
		if (active) {
			if (resetRequested) {
				removeJoints();
				for (int i = 0; i < bodies.size; i++) {
					Body segmentBody = bodies.a(i);
					
					segmentBody.b(10 - i);
					segmentBody.setLinearVelocity(0f, 0f);
					
					for (Fixture fixture : segmentBody.b) {
						fixture.setSensor(true);
					}
				}
				bodies.a(0, bodies.size - 1);
				resetRequested = false;
			} else if (pushed) {
				pushed = false;

				removeJoints();

				for (Fixture fixture : pushedBody.b) {
					fixture.setSensor(true);
				}
				
				// knock the hit segment away from the player
				if (MaxController.getInstance().player.h() < body.b().x) {
					pushedBody.setLinearVelocity(10f, 10f);
				} else {
					pushedBody.setLinearVelocity(-10f, 10f);
				}
				
				bodies.c(pushedBody, true);
				
				if (pushedBody == body && bodies.size > 0) {
					body = bodies.a(0);
					pushedBody = null;
				}
				
				linkSegments();
			} else {
				if (bodies.size > 0) {

					// turn around at the patrol limits
					if (bodies.a(0).b().x < leftLimit && body.e().x < 0) {
						bodies.a(0).setTransform(leftLimit, bodies.a(0).b().y, 0f);
						savedVelocity.a(2.0f, 0);
					} else if (bodies.a(0).b().x > rightLimit && body.e().x > 0) {
						bodies.a(0).setTransform(rightLimit, bodies.a(0).b().y, 0f);
						savedVelocity.a(-2.0f, 0);
					}
					bodies.a(0).a(savedVelocity);
				}
			}

			if (isOutOfBounds()) {
				active = false;
				cactus.requestActive(false);
				setActive(false);
				return;
			}
		} else {
			if (isInRange()) {
				active = true;
				cactus.requestActive(true);
				setActive(true);

				savedVelocity.a(-2.0f, 0);
			}
		}
	}

	@Override
	public void beginContact(Contact contact) {
		super.beginContact(contact);

		UserData data = (UserData) fixtureA.a.d;

		if (data == null) {
			return;
		}

		if ("weapon".equals(data.tag)) {
			onPushed(fixtureB);

		} else if ("cannon_bullet".equals(data.tag)) {
			contact.setEnabled(false);
		}

	}

	@Override
	public void postSolve(Contact contact, com.badlogic.gdx.physics.box2d.d impulse) {
		super.postSolve(contact, impulse);

		UserData data = (UserData) fixtureA.a.d;

		if (data == null) {
			return;
		}

		if (!fixtureA.isSensor()) {
			if ("cannon_bullet".equals(data.tag)) {
				contact.setEnabled(false);
			}
		}
	}

	@Override
	public void preSolve(Contact contact, com.badlogic.gdx.physics.box2d.j oldManifold) {
		super.preSolve(contact, oldManifold);

		UserData data = (UserData) fixtureA.a.d;

		if (data == null) {
			return;
		}

		if (!fixtureA.isSensor()) {
			if ("cannon_bullet".equals(data.tag)) {
				contact.setEnabled(false);
			}
		}
	}

	public Vector2 segmentPosition(int segment) {
		return segmentBodies.a(segment).b();
	}

	public void setBounds(float leftLimit, float rightLimit) {
		this.leftLimit = leftLimit + halfSize.x * 0.5f;
		this.rightLimit = rightLimit + halfSize.x * -0.5f;
	}

	@Override
	public void reset() {
		savedVelocity.a(body.e());

		for (int i = 0; i < bodies.size; i++) {
			bodies.a(i).setType(BodyDef.BodyType.StaticBody);
			bodies.a(i).h();
		}
	}

	@Override
	public void onActivate() {
		if (isInRange()) {
			for (int i = 0; i < bodies.size; i++) {
				bodies.a(i).setType(BodyDef.BodyType.DynamicBody);
				bodies.a(i).h();
			}
			body.a(savedVelocity);
		} else {
			for (int i = 0; i < bodies.size; i++) {
				bodies.a(i).setType(BodyDef.BodyType.StaticBody);
				bodies.a(i).h();
			}
			body.a(savedVelocity);
		}
	}

	public void onPushed(Fixture fixture) {
		pushed = true;
		pushedBody = fixture.a;
	}

	private void setActive(boolean active) {
		if (active) {
			for (int i = 0; i < bodies.size; i++) {
				bodies.a(i).setType(BodyDef.BodyType.DynamicBody);
				bodies.a(i).h();
			}
		} else {
			// freeze and restack the segments on their starting point
			for (int i = 0; i < bodies.size; i++) {
				bodies.a(i).setType(BodyDef.BodyType.StaticBody);
				bodies.a(i).h();
				bodies.a(i).setTransform(anchor.x, anchor.y + i, 0f);
			}
		}
	}
}
