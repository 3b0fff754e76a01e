/*
 * Builds and drives a rotating paddle platform in the Box2D world. It is made of a small kinematic
 * hub, four dynamic sensor arms held to it by zero-length distance joints at hub ± w/2 and ± h/2,
 * and four solid kinematic pivot boxes that copy the arms' transforms on every update. The contact
 * callbacks let only the body named "max" collide with the pivots, and a landing from above sets
 * ENGAGED, which spins the hub at π/6 rad/s and slides it at 2 units/s toward the player's side.
 * Ending the contact sets IDLE, and update stops the hub once the tick counter passes 10. reset
 * makes the hub static, and onActivate puts it back at its spawn point with the body types from
 * init.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.zensalix.supermaxadventure.actor.Paddle;
import com.zensalix.supermaxadventure.controller.MaxController;

public final class PaddleBody extends BaseBody {
	/**
	 * Int constants for the contact state: ENGAGED when max has landed on a pivot from above,
	 * BLOCKED when the touch came from the side or below, IDLE after the contact ends.
	 */
	private final static class PaddleState {
		public static final int ENGAGED = 1;
		public static final int BLOCKED = 2;
		public static final int IDLE = 3;

		private final static int[] values = new int[] { ENGAGED, BLOCKED, IDLE };

		protected PaddleState() {}
	}
		
	private int state = PaddleState.IDLE;

	/**
	 * Counts update calls; the post-increment check in update wraps it to 0 after it reaches 11,
	 * so it is greater than 10 for one update in every twelve, and beginContact clears it on
	 * engagement.
	 */
	private int ticks = 0;
	/**
	 * Per-second velocity of the pivot last touched by max, derived in update from its position
	 * change over one world time step.
	 */
	com.badlogic.gdx.math.Vector2 velocity;
	public Paddle paddleActor;
	public Body hubBody;
	private Body leftArm;
	private Body topArm;
	private Body rightArm;
	private Body bottomArm;

	private Body leftPivot;
	private Body topPivot;
	private Body rightPivot;
	private Body bottomPivot;
	/**
	 * Pivots in the order left, right, top, bottom; getPivotPosition indexes this list.
	 */
	private com.badlogic.gdx.utils.Array<Body> pivots;

	private com.badlogic.gdx.utils.Array<com.badlogic.gdx.physics.box2d.joints.DistanceJoint> joints;

	/**
	 * Hub position at creation; onActivate moves the hub back here.
	 */
	private com.badlogic.gdx.math.Vector2 spawnPosition;
	private com.badlogic.gdx.math.Vector2 lastPosition;

	public PaddleBody(GameWorld world, float centerX, float centerY, float w,
			float h) {
		super(world, centerX, centerY, w, h);
	}

	@Override
	protected void init(float centerX, float centerY, float w, float h) {

		// All eight bodies share this one user data object, so a contact with any part of the
		// paddle sees the name "paddle".
		UserData ud = new UserData();
		ud.name = "paddle";
		ud.owner = this;
		this.userData = ud;
		
		joints = new com.badlogic.gdx.utils.Array<com.badlogic.gdx.physics.box2d.joints.DistanceJoint>();
		spawnPosition = new com.badlogic.gdx.math.Vector2(0f, 0f);

		com.badlogic.gdx.physics.box2d.BodyDef def = new com.badlogic.gdx.physics.box2d.BodyDef();
		// The hub is kinematic, so it moves only by the velocities set in update and beginContact,
		// never by gravity or contacts.
		def.type = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody;
		def.position.set(centerX, centerY);
		def.angle = 0;

		CircleShape shape = new CircleShape();
		shape.setRadius(0.1f);

		com.badlogic.gdx.physics.box2d.FixtureDef fixtureDef = new com.badlogic.gdx.physics.box2d.FixtureDef();
		// The hub is a sensor, and the preSolve, postSolve and beginContact filters return early
		// when fixtureB is a sensor, so the hub takes no part in the max filtering.
		fixtureDef.isSensor = true;
		fixtureDef.shape = shape;
		fixtureDef.density = 1f;
		fixtureDef.friction = 0.4f;

		// hub body
		hubBody = world.world.createBody(def);
		hubBody.createFixture(fixtureDef);
		hubBody.setUserData(userData);
		// createFixture has already copied the shape, so disposing it here does not affect the
		// hub's fixture.
		shape.dispose();
		spawnPosition.set(hubBody.getPosition());

		// The same BodyDef and FixtureDef are reused for all eight bodies, so type, position and
		// isSensor are set again before each createBody.
		def.type = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody;
		def.position.set(centerX - w / 2f, centerY);
		def.angle = 0;

		// left arm
		PolygonShape fs = new PolygonShape();
		// Arms are 0.2 by 0.2 dynamic sensor boxes: dynamic so the joints can move them, sensors
		// so they get no collision response.
		fs.setAsBox(0.1f, 0.1f);
		fixtureDef.isSensor = true;
		fixtureDef.shape = fs;
		leftArm = world.world.createBody(def);
		leftArm.createFixture(fixtureDef);
		leftArm.setUserData(userData);
		leftArm.setFixedRotation(true);

		// left pivot
		fs.setAsBox(1.65625f / 2f, 0.75f / 2f);
		def.type = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody;
		fixtureDef.isSensor = false;
		leftPivot = world.world.createBody(def);
		leftPivot.createFixture(fixtureDef);
		leftPivot.setUserData(userData);
		leftPivot.setFixedRotation(true);

		// right arm
		def.type = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody;
		def.position.set(centerX + w / 2f, centerY);
		fs.setAsBox(0.1f, 0.1f);
		fixtureDef.isSensor = true;
		rightArm = world.world.createBody(def);
		rightArm.createFixture(fixtureDef);
		rightArm.setUserData(userData);
		rightArm.setFixedRotation(true);

		// right pivot
		fs.setAsBox(1.65625f / 2f, 0.75f / 2f);
		def.type = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody;
		fixtureDef.isSensor = false;
		rightPivot = world.world.createBody(def);
		rightPivot.createFixture(fixtureDef);
		rightPivot.setUserData(userData);
		rightPivot.setFixedRotation(true);

		// top arm
		def.type = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody;
		def.position.set(centerX, centerY + h / 2f);
		fs.setAsBox(0.1f, 0.1f);
		fixtureDef.isSensor = true;
		topArm = world.world.createBody(def);
		topArm.createFixture(fixtureDef);
		topArm.setUserData(userData);
		topArm.setFixedRotation(true);

		// top pivot
		fs.setAsBox(1.65625f / 2f, 0.75f / 2f);
		def.type = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody;
		fixtureDef.isSensor = false;
		topPivot = world.world.createBody(def);
		topPivot.createFixture(fixtureDef);
		topPivot.setUserData(userData);
		topPivot.setFixedRotation(true);

		// bottom arm
		def.type = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody;
		def.position.set(centerX, centerY - h / 2f);
		fs.setAsBox(0.1f, 0.1f);
		fixtureDef.isSensor = true;
		bottomArm = world.world.createBody(def);
		bottomArm.createFixture(fixtureDef);
		bottomArm.setUserData(userData);
		bottomArm.setFixedRotation(true);

		// bottom pivot
		fs.setAsBox(1.65625f / 2f, 0.75f / 2f);
		def.type = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody;
		fixtureDef.isSensor = false;
		bottomPivot = world.world.createBody(def);
		bottomPivot.createFixture(fixtureDef);
		bottomPivot.setUserData(userData);
		bottomPivot.setFixedRotation(true);

		fs.dispose();

		com.badlogic.gdx.physics.box2d.joints.DistanceJointDef jointDef = new com.badlogic.gdx.physics.box2d.joints.DistanceJointDef();
		// Both anchors sit at the arm's own position, so the joint length is zero and the arm is
		// held at a fixed point in the hub's frame; as the hub turns and slides, the arms are
		// carried round with it.
		jointDef.initialize(leftArm, hubBody, leftArm.getPosition(), leftArm.getPosition());
		joints.add((com.badlogic.gdx.physics.box2d.joints.DistanceJoint) world.world.createJoint(jointDef));

		jointDef.initialize(rightArm, hubBody, rightArm.getPosition(), rightArm.getPosition());
		joints.add((com.badlogic.gdx.physics.box2d.joints.DistanceJoint) world.world.createJoint(jointDef));

		jointDef.initialize(topArm, hubBody, topArm.getPosition(), topArm.getPosition());
		joints.add((com.badlogic.gdx.physics.box2d.joints.DistanceJoint) world.world.createJoint(jointDef));

		jointDef.initialize(bottomArm, hubBody, bottomArm.getPosition(), bottomArm.getPosition());
		joints.add((com.badlogic.gdx.physics.box2d.joints.DistanceJoint) world.world.createJoint(jointDef));

		velocity = new com.badlogic.gdx.math.Vector2();
		lastPosition = new com.badlogic.gdx.math.Vector2();

		// halfSize holds the full pivot size; beginContact uses halfSize.y * 0.5, which is 0.375,
		// the distance from a pivot's centre to its top edge.
		halfSize.set(1.65625f, 0.75f);
		pivots = new com.badlogic.gdx.utils.Array<Body>();
		pivots.add(leftPivot);
		pivots.add(rightPivot);
		pivots.add(topPivot);
		pivots.add(bottomPivot);
		// body starts as the hub, but beginContact replaces it with the pivot that max touches,
		// and update then tracks that pivot's velocity.
		this.body = hubBody;
		
	}

	@Override
	public final void update() {
		// A static hub means reset has run; this branch is then skipped and only the range check
		// below can set active again.
		if (active && hubBody.getType() != com.badlogic.gdx.physics.box2d.BodyDef.BodyType.StaticBody) {

			// Pivots are not jointed, so they follow the arms only because their transforms are
			// copied here on each update; without this step they would stay at their spawn points.
			leftPivot.setTransform(leftArm.getPosition(), leftArm.getAngle());
			rightPivot.setTransform(rightArm.getPosition(), rightArm.getAngle());
			topPivot.setTransform(topArm.getPosition(), topArm.getAngle());
			bottomPivot.setTransform(bottomArm.getPosition(), bottomArm.getAngle());

			if (body != null) {
				// Example: if the pivot moved 0.05 units in x during a 1/60 s step, velocity.x is
				// 0.05 / (1/60) = 3 units per second.
				velocity.set((body.getPosition().x - lastPosition.x) / world.timeStep, (body.getPosition().y - lastPosition.y) / world.timeStep);
				lastPosition.set(body.getPosition());
			}

			// After the contact ends, the hub keeps moving until ticks next exceeds 10, which is
			// at most twelve updates later.
			if (state == PaddleState.IDLE && 
					ticks > 10) {
				hubBody.setAngularVelocity(0f);
				hubBody.setLinearVelocity(0, 0);
			} else if (state == PaddleState.ENGAGED) {
				// While engaged, the hub keeps heading toward the player's side: a player to the
				// right gives an angular velocity of -π/6 rad/s (clockwise) and an x velocity of
				// 2; otherwise both are reversed.
				float playerX = MaxController.getInstance().player.getX();
				if (playerX > hubBody.getPosition().x) {
					hubBody.setAngularVelocity((float) Math.PI / -6f);
					hubBody.setLinearVelocity(2, 0f);
				} else {
					hubBody.setAngularVelocity((float) Math.PI / 6f);
					hubBody.setLinearVelocity(-2, 0f);
				}
			}

			// The comparison happens before the increment: ticks runs from 0 to 11, and at 11 the
			// test passes and it wraps to 0.
			if (ticks++ > 10) {
				ticks = 0;
			}

			// Once out of bounds, the paddle is inactive and update runs only the range check
			// until the paddle is back in range.
			if(isOutOfBounds()) {
				this.active = false;
				paddleActor.requestActive(false);
			}
		}else if(isInRange()) {
			this.active = true;
			paddleActor.requestActive(true);
		}
	}

	@Override
	public void postSolve(Contact contact, com.badlogic.gdx.physics.box2d.ContactImpulse impulse) {
		super.postSolve(contact, impulse);
		UserData ud = (UserData) this.fixtureA.getBody().getUserData();
		if (ud == null || this.fixtureB.isSensor()) {
			return;
		}

		// filter only when max and paddle are colliding
		if ("max".equals(ud.name)
				&& this.fixtureB.getBody().getType().equals(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody)) {
			if (state == PaddleState.ENGAGED) {
				contact.setEnabled(true);
				return;	
			} else if (state != PaddleState.BLOCKED) {
				return;
			}
		}

		contact.setEnabled(false);
	}

	@Override
	public void preSolve(Contact contact, com.badlogic.gdx.physics.box2d.Manifold oldManifold ) {
		super.preSolve(contact, oldManifold);
		UserData ud = (UserData) this.fixtureA.getBody().getUserData();
		if (ud == null || this.fixtureB.isSensor()) {
			return;
		}
		// filter only when max and paddle are colliding
		if ("max".equals(ud.name)
				&& this.fixtureB.getBody().getType().equals(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody)) {
			if (state == PaddleState.ENGAGED) {
				contact.setEnabled(true);
				return;
			} else if (state != PaddleState.BLOCKED) {
				return;
			}
		}

		contact.setEnabled(false);
	}
	
	@Override
	public void beginContact(Contact contact) {
		super.beginContact(contact);
		UserData ud = (UserData) this.fixtureA.getBody().getUserData();
		if (ud == null || this.fixtureB.isSensor()) {
			return;
		}

		// filter only when max and paddle are colliding
		if ("max".equals(ud.name)
				&& this.fixtureB.getBody().getType().equals(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody)) {

			// if the Max can collide with this paddle
			body = this.fixtureB.getBody();
			lastPosition.set(body.getPosition());
			com.badlogic.gdx.physics.box2d.WorldManifold worldManifold = contact.getWorldManifold();

			// using normal to filter
			com.badlogic.gdx.math.Vector2 normal = worldManifold.getNormal();
			// The normal is negated unless flipped is set, and the y == 1 test below depends on
			// this orientation.
			if (!flipped)
				normal.scl(-1);
			
			// midpoint between the outermost contact points
			com.badlogic.gdx.math.Vector2[] points = worldManifold.getPoints();
			// leftPoint and rightPoint both start at the first point and are widened over the
			// remaining points; with only one point, the midpoint is that point.
			com.badlogic.gdx.math.Vector2 leftPoint = worldManifold.getPoints()[0];
			com.badlogic.gdx.math.Vector2 rightPoint = worldManifold.getPoints()[0];
			for (int i = 1; i < worldManifold.getNumberOfContactPoints(); i++) {
				if (points[i].x > rightPoint.x)
					rightPoint = points[i];
				if (points[i].x < leftPoint.x) 
					leftPoint = points[i];
			}		
			com.badlogic.gdx.math.Vector2 contactPoint = new com.badlogic.gdx.math.Vector2(leftPoint).add(rightPoint).scl(.5f);

			// The paddle engages only if the normal's y is exactly 1 or the midpoint is at or
			// above the pivot's top edge. Example: a pivot at y = 4 gives a threshold of 4.375, so
			// a side touch at y = 4.1 with a horizontal normal sets BLOCKED.
			if(normal.y != 1 && !(contactPoint.y >= body.getPosition().y + halfSize.y * .5f ) ) {
				// disengage paddle
				state = PaddleState.BLOCKED;
				contact.setEnabled(false);
				return;
			}
			
			state = PaddleState.ENGAGED;
			contact.setEnabled(true);
			
			// The hub starts moving toward the side max is on; if max's x equals the hub's x, the
			// hub's velocities are left as they were.
			if (fixtureA.getBody().getPosition().x > hubBody.getPosition().x) {
				hubBody.setAngularVelocity(-(float)Math.PI / 6f);
				hubBody.setLinearVelocity(2, 0f);
			} else if (fixtureA.getBody().getPosition().x < hubBody.getPosition().x) {
				hubBody.setAngularVelocity(+(float)Math.PI / 6f);
				hubBody.setLinearVelocity(-2, 0f);
			}

			// Resetting ticks delays the idle stop in update by a full cycle after each
			// engagement.
			ticks = 0;

			return;
		} else {
			contact.setEnabled(false);
			return;
		}
	}

	@Override
	public void endContact(Contact contact) {
		// Any end of contact between max and a kinematic paddle body returns to IDLE, even from
		// BLOCKED; the hub stops now if ticks is past 10, and otherwise update stops it later.
		super.endContact(contact);
		UserData ud = (UserData) this.fixtureA.getBody().getUserData();
		if (ud == null) {
			return;
		}

		// filter only when max and paddle are colliding
		if ("max".equals(ud.name)
				&& this.fixtureB.getBody().getType().equals(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody)) {
			
			state = PaddleState.IDLE;
			if(ticks > 10) {
				hubBody.setAngularVelocity(0f);
				hubBody.setLinearVelocity(0, 0);
			}
		}
		
		contact.setEnabled(false);
	}

	/**
	 * Index 0 is left, 1 right, 2 top and 3 bottom; any other index is out of range for the array.
	 */
	public final com.badlogic.gdx.math.Vector2 getPivotPosition(int index) {
		return pivots.get(index).getPosition();
	}

	@Override
	public void reset() {
		// Stops the hub and makes it static, which update treats as not running; the arms and
		// pivots keep their types until onActivate.
		hubBody.setLinearVelocity(0f, 0f);
		hubBody.setAngularVelocity(0f);
		hubBody.setType(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.StaticBody);
	}

	@Override
	public void onActivate() {
		
		// Returns the hub to its spawn point at angle 0 and restores the body types set in init
		// for all eight bodies.
		hubBody.setTransform(spawnPosition, 0f);
		hubBody.setType(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody);
		
		leftPivot.setType(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody);
		topPivot.setType(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody);
		rightPivot.setType(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody);
		bottomPivot.setType(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody);
		
		leftArm.setType(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody);
		topArm.setType(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody);
		rightArm.setType(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody);
		bottomArm.setType(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody);

		
	}
}
