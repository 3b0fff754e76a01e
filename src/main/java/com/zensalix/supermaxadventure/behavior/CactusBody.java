/*
 * Builds a walking cactus from a column of 1x1 box segments joined by revolute joints, with the
 * lowest remaining segment patrolling between two x limits. A weapon contact flags a segment;
 * update() then knocks that segment loose, removes it from the column and rejoins the rest. A
 * reset request instead drops every segment as a falling sensor. Activation follows isInRange and
 * isOutOfBounds: segments become dynamic when active, and static and restacked at the anchor when
 * inactive.
 */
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
	/**
	 * Joints between neighbouring entries of bodies, rebuilt whenever the column changes.
	 */
	private Array<com.badlogic.gdx.physics.box2d.joints.RevoluteJoint> joints;
	/**
	 * Every segment created in init, kept even after it leaves bodies, so segmentPosition indices
	 * stay stable for knocked-off pieces.
	 */
	private Array<Body> segmentBodies;
	private Vector2 anchor;

	boolean resetRequested = false;
	/**
	 * Segments still in the column, ordered from the bottom up. Index 0 is the one that patrols.
	 */
	Array<Body> bodies;
	public Cactus cactus;

	public CactusBody(GameWorld world, float x, float y, float halfWidth, float halfHeight) {
		super(world, x, y, halfWidth, halfHeight);
	}

	@Override
	protected void init(float x, float y, float halfWidth, float halfHeight) {
		UserData userData = new UserData();
		userData.type = UserData.UserDataType.HAZARD;
		userData.name = "cactus";
		userData.owner = this;

		this.userData = userData;

		bodies = new Array<Body>();
		segmentBodies = new Array<Body>();
		joints = new Array<com.badlogic.gdx.physics.box2d.joints.RevoluteJoint>();

		BodyDef bodyDef = new BodyDef();

		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(x, y);
		bodyDef.angle = 0f;

		PolygonShape shape = new PolygonShape();
		shape.setAsBox(0.5f, 0.5f);

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.density = 1f;
		fixtureDef.friction = 0f;

		Body current = world.world.createBody(bodyDef);
		current.createFixture(fixtureDef);
		current.setUserData(userData);
		current.setFixedRotation(true);
		// The gravity scale only matters once the segments are made dynamic; static bodies ignore
		// it.
		current.setGravityScale(20f);
		segmentBodies.add(current);
		bodies.add(current);
		body = current;

		// one more segment for every unit of height, stacked above the base
		for (int i = 1; i < halfHeight; i++) {
			bodyDef.position.set(x, y + i * 1f);
			current = world.world.createBody(bodyDef);
			current.createFixture(fixtureDef);
			current.setUserData(userData);
			current.setFixedRotation(true);
			current.setGravityScale(20f);
			current.resetMassData();
			bodies.add(current);
			segmentBodies.add(current);
		}

		shape.dispose();

		this.halfSize.set(1f, 1f);

		linkSegments();

		savedVelocity.set(-2f, 0);

		anchor = new Vector2(x, y);
		active = false;
	}

	private void linkSegments() {
		// Each joint connects the top centre of a segment (0, 0.5) to the bottom centre of the one
		// above it (0, -0.5).
		for (int i = 0; i < bodies.size - 1; i++) {

			com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef jointDef = new com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef();

			jointDef.bodyA = bodies.get(i);
			jointDef.bodyB = bodies.get(i + 1);
			jointDef.collideConnected = true;
			jointDef.referenceAngle = 1f;

			jointDef.localAnchorA.set(0, 0.5f);
			jointDef.localAnchorB.set(0, -0.5f);

			com.badlogic.gdx.physics.box2d.joints.RevoluteJoint joint = (com.badlogic.gdx.physics.box2d.joints.RevoluteJoint) world.world.createJoint(jointDef);
			joints.add(joint);
		}
	}

	private void removeJoints() {
		for (com.badlogic.gdx.physics.box2d.joints.RevoluteJoint joint : joints) {
			world.world.destroyJoint(joint);
		}
		if (joints.size > 0) {
			// libGDX's removeRange treats the end index as inclusive, so this empties the list
			// after the joints are destroyed.
			joints.removeRange(0, joints.size - 1);
		}
	}

	@Override
	public void update() {
		if (active) {
			if (resetRequested) {
				// Every segment loses its joints and its collisions. A lower index gets a higher
				// gravity scale (10 for the base, 9 for the next), and the column list is then
				// emptied.
				removeJoints();
				for (int i = 0; i < bodies.size; i++) {
					Body segmentBody = bodies.get(i);
					
					segmentBody.setGravityScale(10 - i);
					segmentBody.setLinearVelocity(0f, 0f);
					
					for (Fixture fixture : segmentBody.getFixtureList()) {
						fixture.setSensor(true);
					}
				}
				bodies.removeRange(0, bodies.size - 1);
				resetRequested = false;
			} else if (pushed) {
				pushed = false;

				removeJoints();

				for (Fixture fixture : pushedBody.getFixtureList()) {
					fixture.setSensor(true);
				}
				
				// knock the hit segment away from the player
				if (MaxController.getInstance().player.getX() < body.getPosition().x) {
					pushedBody.setLinearVelocity(10f, 10f);
				} else {
					pushedBody.setLinearVelocity(-10f, 10f);
				}
				
				// If the knocked-off segment was the base, the next segment in the column becomes
				// the body that later velocity reads use.
				bodies.removeValue(pushedBody, true);
				
				if (pushedBody == body && bodies.size > 0) {
					body = bodies.get(0);
					pushedBody = null;
				}
				
				linkSegments();
			} else {
				if (bodies.size > 0) {

					// turn around at the patrol limits
					if (bodies.get(0).getPosition().x < leftLimit && body.getLinearVelocity().x < 0) {
						bodies.get(0).setTransform(leftLimit, bodies.get(0).getPosition().y, 0f);
						savedVelocity.set(2.0f, 0);
					} else if (bodies.get(0).getPosition().x > rightLimit && body.getLinearVelocity().x > 0) {
						bodies.get(0).setTransform(rightLimit, bodies.get(0).getPosition().y, 0f);
						savedVelocity.set(-2.0f, 0);
					}
					bodies.get(0).setLinearVelocity(savedVelocity);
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

				savedVelocity.set(-2.0f, 0);
			}
		}
	}

	@Override
	public void beginContact(Contact contact) {
		super.beginContact(contact);

		// fixtureA and fixtureB are read after super.beginContact, which is expected to have set
		// them for this contact.
		UserData data = (UserData) fixtureA.getBody().getUserData();

		if (data == null) {
			return;
		}

		if ("weapon".equals(data.name)) {
			onPushed(fixtureB);

		} else if ("cannon_bullet".equals(data.name)) {
			contact.setEnabled(false);
		}

	}

	@Override
	public void postSolve(Contact contact, com.badlogic.gdx.physics.box2d.ContactImpulse impulse) {
		super.postSolve(contact, impulse);

		UserData data = (UserData) fixtureA.getBody().getUserData();

		if (data == null) {
			return;
		}

		if (!fixtureA.isSensor()) {
			if ("cannon_bullet".equals(data.name)) {
				contact.setEnabled(false);
			}
		}
	}

	@Override
	public void preSolve(Contact contact, com.badlogic.gdx.physics.box2d.Manifold oldManifold) {
		super.preSolve(contact, oldManifold);

		// Box2D re-enables contacts on every step, so a cannon bullet's contact is disabled again
		// in each pre-solve.
		UserData data = (UserData) fixtureA.getBody().getUserData();

		if (data == null) {
			return;
		}

		if (!fixtureA.isSensor()) {
			if ("cannon_bullet".equals(data.name)) {
				contact.setEnabled(false);
			}
		}
	}

	public Vector2 segmentPosition(int segment) {
		// Reads from segmentBodies, so the index also covers segments that have already been
		// knocked off.
		return segmentBodies.get(segment).getPosition();
	}

	public void setBounds(float leftLimit, float rightLimit) {
		// halfSize.x is 1 after init, so each limit moves 0.5 inward; bounds 0 and 10 become 0.5
		// and 9.5.
		this.leftLimit = leftLimit + halfSize.x * 0.5f;
		this.rightLimit = rightLimit + halfSize.x * -0.5f;
	}

	@Override
	public void reset() {
		// Saves the current velocity so that onActivate can restore it once the segments are
		// dynamic again.
		savedVelocity.set(body.getLinearVelocity());

		for (int i = 0; i < bodies.size; i++) {
			bodies.get(i).setType(BodyDef.BodyType.StaticBody);
			bodies.get(i).resetMassData();
		}
	}

	@Override
	public void onActivate() {
		if (isInRange()) {
			for (int i = 0; i < bodies.size; i++) {
				bodies.get(i).setType(BodyDef.BodyType.DynamicBody);
				bodies.get(i).resetMassData();
			}
			body.setLinearVelocity(savedVelocity);
		} else {
			for (int i = 0; i < bodies.size; i++) {
				bodies.get(i).setType(BodyDef.BodyType.StaticBody);
				bodies.get(i).resetMassData();
			}
			body.setLinearVelocity(savedVelocity);
		}
	}

	public void onPushed(Fixture fixture) {
		pushed = true;
		pushedBody = fixture.getBody();
	}

	private void setActive(boolean active) {
		if (active) {
			for (int i = 0; i < bodies.size; i++) {
				bodies.get(i).setType(BodyDef.BodyType.DynamicBody);
				bodies.get(i).resetMassData();
			}
		} else {
			// freeze and restack the segments on their starting point
			for (int i = 0; i < bodies.size; i++) {
				bodies.get(i).setType(BodyDef.BodyType.StaticBody);
				bodies.get(i).resetMassData();
				// Segment i is placed i units above the anchor, matching the spacing used in init.
				bodies.get(i).setTransform(anchor.x, anchor.y + i, 0f);
			}
		}
	}
}
