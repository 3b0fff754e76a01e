/*
 * Simulates the snowman enemy as a heavy dynamic body with a light head held on by a revolute
 * joint. Contact callbacks sort each touch into one-shot flags (slide, stun, kick), using the
 * other body's tag and the contact normal. update() acts on at most one flag per step, in the
 * priority order kick, jump, stun, slide. Out of bounds, both bodies freeze as static and the
 * velocity is saved, to be restored when the snowman comes back in range. A kick destroys the
 * joint and marks the snowman dead, which stops all further movement updates.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.zensalix.supermaxadventure.actor.Snowman;
import com.zensalix.supermaxadventure.data.SoundManager;

import java.util.Arrays;

/**
 * Snowman enemy made of a body and a head joined by a revolute joint.
 *
 */
public final class SnowmanBody extends BaseBody {
	public Snowman snowman;
	/**
	 * Tags whose contacts stay physically enabled; every other contact is disabled in preSolve and
	 * postSolve.
	 */
	public String[] solidTags = new String[] { "frame", "paddle", "sand", "snow", "ice", "snowman_head" };
	public Body head;

	// Movements
	private boolean slideRight, slideLeft, stunLeft, stunRight;
	/**
	 * Package-visible; update() acts on it by jumping once and then clears it.
	 */
	boolean jumpRequested;
	private boolean kickRequested;
	/**
	 * Once true, update() handles nothing but a pending kick, and coming back in range no longer
	 * reactivates the body.
	 */
	boolean dead;
	/**
	 * Set by a jump; the next contact with a solid tag other than a snowman head then counts as a
	 * hit by the player.
	 */
	private boolean headVulnerable;
	private float stunTimer;
	/**
	 * Velocity applied when the snowman becomes active; it starts at (-1, -5) and is overwritten
	 * with the live velocity whenever the body leaves bounds.
	 */
	private Vector2 resumeVelocity;
	private RevoluteJoint neckJoint;
	private UserData headData;

	public SnowmanBody(GameWorld world, float x, float y, float w, float h) {
		super(world, x, y, w, h);
		slideRight = false;
		slideLeft = false;
		stunLeft = false;
		stunRight = false;
		jumpRequested = false;
		kickRequested = false;
		dead = false;
		headVulnerable = false;
		resumeVelocity = new Vector2(-1, -5);
	}

	@Override
	protected void init(float x, float y, float w, float h) {
		userData = new UserData();
		userData.type = UserData.UserDataType.SNOWMAN_BODY;
		userData.name = "snowman_body";
		userData.owner = this;

		// Body
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.position.set(x, y);
		bodyDef.angle = 0;

		// Shape
		PolygonShape shape = new PolygonShape();
		// Half extents, so the body box is 1.0 wide and 0.75 tall.
		shape.setAsBox(0.5f, 0.375f);

		// Fixture
		FixtureDef fixDef = new FixtureDef();
		fixDef.isSensor = false;
		fixDef.shape = shape;
		fixDef.density = 10.0f;
		fixDef.friction = 0.3f;

		// Create
		body = world.world.createBody(bodyDef);
		body.createFixture(fixDef);
		body.setUserData(userData);
		body.setFixedRotation(true);

		// Head
		headData = new UserData();
		headData.type = UserData.UserDataType.SNOWMAN_HEAD;
		headData.name = "snowman_head";
		headData.owner = this;

		// The head is a 0.6 by 0.6 box; the same BodyDef and FixtureDef are reused, and only the
		// density changes, to 1.
		shape.setAsBox(0.3f, 0.3f);
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.position.set(x, y + 0.75f + 0.600f);

		// Create
		head = world.world.createBody(bodyDef);
		fixDef.isSensor = false;
		fixDef.density = 1;
		head.createFixture(fixDef);
		head.setUserData(headData);
		head.setFixedRotation(true);

		// Connect the two
		RevoluteJointDef jointDef = new RevoluteJointDef();
		jointDef.bodyA = body;
		jointDef.bodyB = head;
		// The jointed body and head do not collide with each other while the joint exists.
		jointDef.collideConnected = false;
		jointDef.localAnchorA.set(0, 0);
		// With the anchors at the body's center and 0.675 below the head's center, the joint holds
		// the head center 0.675 above the body center; there the body top (0.375) meets the head
		// bottom (0.675 - 0.3).
		jointDef.localAnchorB.set(0, -0.675f);
		jointDef.enableMotor = false;
		neckJoint = (RevoluteJoint) world.world.createJoint(jointDef);

		shape.dispose();

		active = false;
	}

	@Override
	public void update() {
		// A dead snowman only enters this branch to carry out a pending kick; otherwise it reaches
		// the range check, which also requires !dead.
		if (active && (!dead || kickRequested)) {
			// Respond to a kick by the player
			if (kickRequested) {
				body.setLinearVelocity(0, 0);
				head.setLinearVelocity(0, 0);
				removeNeckJoint();
				activateBody(head);
				dead = true;
				kickRequested = false;
			} else if (jumpRequested) {
				// Jump
				body.setLinearVelocity(0, -6);
				head.setLinearVelocity(0, -6);
				jumpRequested = false;
				dead = true;
				headVulnerable = true;
			} else if (stunLeft) {
				// Each step counts as 1/60 second. Because beginContact sets stunTimer to 0, the
				// first update after a stun already reaches 0 - 1/60 < 0 and applies the rebound,
				// e.g. (-1, 6) for stunLeft.
				stunTimer -= 1 / 60f;
				if (stunTimer <= 0) {
					body.setLinearVelocity(-1, 6);
					stunLeft = false;
				} else {
					body.setLinearVelocity(0, 0);
				}
			} else if (stunRight) {
				stunTimer -= 1 / 60f;
				if (stunTimer <= 0) {
					body.setLinearVelocity(1, 6);
					stunRight = false;
				} else
					body.setLinearVelocity(0, 0);
			}
			// Horizontal movement after a side contact
			else if (slideRight) {
				// Example: a normal of (-1, 0) sets slideRight, so this step sets vx to 1 and
				// keeps the vertical speed; the flag is cleared, so this happens only once per
				// contact.
				slideRight = false;
				body.setLinearVelocity(1f, body.getLinearVelocity().y);
			} else if (slideLeft) {
				slideLeft = false;
				body.setLinearVelocity(-1f, body.getLinearVelocity().y);
			}

			// Recycle when out of bounds
			if (isOutOfBounds()) {
				active = false;
				// The live velocity is saved before the bodies turn static, so reactivation
				// resumes the same motion.
				resumeVelocity.set(body.getLinearVelocity());
				body.setType(BodyDef.BodyType.StaticBody);
				body.resetMassData();
				head.setType(BodyDef.BodyType.StaticBody);
				head.resetMassData();
				snowman.requestActive(false);
			}
		} else if (isInRange() && !dead) {
			active = true;
			// Reverses the out-of-bounds freeze: both bodies become dynamic again, and their mass
			// data is recomputed after the type change.
			body.setType(BodyDef.BodyType.DynamicBody);
			body.resetMassData();
			body.setLinearVelocity(resumeVelocity);
			head.setType(BodyDef.BodyType.DynamicBody);
			head.resetMassData();
			snowman.requestActive(true);
		}
	}

	@Override
	public void beginContact(Contact contact) {
		super.beginContact(contact);
		if (fixtureA.getBody().getUserData() == null)
			return;
		UserData ud = (UserData) fixtureA.getBody().getUserData();
		if (Arrays.asList(solidTags).contains(ud.name)) {
			// The normal is negated unless flipped is set. The checks below use exact zeros and a
			// 0.99 threshold, so only nearly axis-aligned contacts set a flag.
			Vector2 n = contact.getWorldManifold().getNormal();
			if (!flipped)
				n.scl(-1f);

			if (headVulnerable && !"snowman_head".equals(ud.name)) {
				headVulnerable = false;
				snowman.hitByPlayer();
				kickRequested = true;
			} else if (n.x == 0 && n.y < -0.99f) {
				if (body.getLinearVelocity().x > 0)
					stunRight = true;
				else
					stunLeft = true;
				stunTimer = 0;
			} else if (n.x > 0.99f && n.y == 0) {
				slideLeft = true;
			} else if (n.x < -0.99f && n.y == 0) {
				slideRight = true;
			}
		} else if ("weapon".equals(ud.name)) {
			onKick();
		}
	}

	/**
	 * Only contacts with solid tags are kept.
	 */
	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
		super.preSolve(contact, oldManifold);
		if (fixtureA.getBody().getUserData() == null)
			return;
		UserData ud = (UserData) fixtureA.getBody().getUserData();
		// Box2D re-enables contacts each step, so non-solid contacts are disabled here every time.
		if (!Arrays.asList(solidTags).contains(ud.name))
			contact.setEnabled(false);
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
		super.postSolve(contact, impulse);
		UserData ud = (UserData) fixtureA.getBody().getUserData();
		if (ud == null)
			return;
		if (!Arrays.asList(solidTags).contains(ud.name))
			contact.setEnabled(false);
	}

	public void onKick() {
		// Ignored once dead, so a jumped or already kicked snowman plays no sound and takes no new
		// kick.
		if (!dead) {
			kickRequested = true;
			SoundManager.getInstance().playSound("audio/kick.wav", 1f);
		}
	}

	private void removeNeckJoint() {
		// The null check and reset keep the joint from being destroyed more than once.
		if (neckJoint != null) {
			world.world.destroyJoint(neckJoint);
			neckJoint = null;
		}
	}

	public Vector2 getVelocity() {
		return body.getLinearVelocity();
	}

	@Override
	public void endContact(Contact contact) {
	}
}
