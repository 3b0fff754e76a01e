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
	public String[] solidTags = new String[] { "frame", "paddle", "sand", "snow", "ice", "snowman_head" };
	public Body head;

	// Movements
	private boolean slideRight, slideLeft, stunLeft, stunRight;
	boolean jumpRequested;
	private boolean kickRequested;
	boolean dead;
	private boolean headVulnerable;
	private float stunTimer;
	private Vector2 savedVelocity2;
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
		savedVelocity2 = new Vector2(-1, -5);
	}

	@Override
	protected void init(float x, float y, float w, float h) {
		userData = new UserData();
		userData.type = UserData.UserDataType.SNOWMAN_BODY;
		userData.tag = "snownman_body";
		userData.owner = this;

		// Body
		BodyDef bodyDef = new BodyDef();
		bodyDef.a = BodyDef.BodyType.DynamicBody;
		bodyDef.b.a(x, y);
		bodyDef.c = 0;

		// Shape
		PolygonShape shape = new PolygonShape();
		shape.a(0.5f, 0.375f);

		// Fixture
		FixtureDef fixDef = new FixtureDef();
		fixDef.e = false;
		fixDef.a = shape;
		fixDef.d = 10.0f;
		fixDef.b = 0.3f;

		// Create
		body = world.world.a(bodyDef);
		body.a(fixDef);
		body.d = userData;
		body.a(true);

		// Head
		headData = new UserData();
		headData.type = UserData.UserDataType.SNOWMAN_HEAD;
		headData.tag = "snownman_head";
		headData.owner = this;

		shape.a(0.3f, 0.3f);
		bodyDef.a = BodyDef.BodyType.DynamicBody;
		bodyDef.b.a(x, y + 0.75f + 0.600f);

		// Create
		head = world.world.a(bodyDef);
		fixDef.e = false;
		fixDef.d = 1;
		head.a(fixDef);
		head.d = headData;
		head.a(true);

		// Connect the two
		RevoluteJointDef jointDef = new RevoluteJointDef();
		jointDef.b = body;
		jointDef.c = head;
		jointDef.d = false;
		jointDef.e.a(0, 0);
		jointDef.f.a(0, -0.675f);
		jointDef.k = false;
		neckJoint = (RevoluteJoint) world.world.a(jointDef);

		shape.c();

		active = false;
	}

	@Override
	public void update() {
		if (active && !dead) {
			// Respond to a kick by the player
			if (kickRequested) {
				body.a(0, 0);
				head.a(0, 0);
				removeNeckJoint();
				activateBody(head);
				dead = true;
				kickRequested = false;
			} else if (jumpRequested) {
				// Jump
				body.a(0, -6);
				head.a(0, -6);
				jumpRequested = false;
				dead = true;
				headVulnerable = true;
			} else if (stunLeft) {
				stunTimer -= 1 / 60f;
				if (stunTimer <= 0) {
					body.a(-1, 6);
					stunLeft = false;
				} else {
					body.a(0, 0);
				}
			} else if (stunRight) {
				stunTimer -= 1 / 60f;
				if (stunTimer <= 0) {
					body.a(1, 6);
					stunRight = false;
				} else
					body.a(0, 0);
			}
			// Horizontal movement after a side contact
			else if (slideRight) {
				slideRight = false;
				body.a(1f, body.e().e);
			} else if (slideLeft) {
				slideLeft = false;
				body.a(-1f, body.e().e);
			}

			// Recycle when out of bounds
			if (isOutOfBounds()) {
				active = false;
				savedVelocity2.a(body.e());
				body.a(BodyDef.BodyType.StaticBody);
				body.h();
				head.a(BodyDef.BodyType.StaticBody);
				head.h();
				snowman.requestActive(false);
			}
		} else if (isInRange() && !dead) {
			active = true;
			body.a(BodyDef.BodyType.DynamicBody);
			body.h();
			body.a(savedVelocity2);
			head.a(BodyDef.BodyType.DynamicBody);
			head.h();
			snowman.requestActive(true);
		}
	}

	@Override
	public void beginContact(Contact contact) {
		super.beginContact(contact);
		if (fixtureA.a.d == null)
			return;
		UserData ud = (UserData) fixtureA.a.d;
		if (Arrays.asList(solidTags).contains(ud.tag)) {
			Vector2 n = contact.a().a();
			if (!flipped)
				n.a(-1f);

			if (headVulnerable && !"snowman_head".equals(ud.tag)) {
				headVulnerable = false;
				snowman.hitByPlayer();
				removeNeckJoint();
				activateBody(head);
			} else if (n.d == 0 && n.e < -0.99f) {
				if (body.e().d > 0)
					stunRight = true;
				else
					stunLeft = true;
				stunTimer = 0;
			} else if (n.d > 0.99f && n.e == 0) {
				slideLeft = true;
			} else if (n.d < -0.99f && n.e == 0) {
				slideRight = true;
			}
		} else if ("weapon".equals(ud.tag)) {
			onKick();
		}
	}

	/**
	 * Only contacts with solid tags are kept.
	 */
	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
		super.preSolve(contact, oldManifold);
		if (fixtureA.a.d == null)
			return;
		UserData ud = (UserData) fixtureA.a.d;
		if (!Arrays.asList(solidTags).contains(ud.tag))
			contact.a(false);
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
		super.postSolve(contact, impulse);
		UserData ud = (UserData) fixtureA.a.d;
		if (ud == null)
			return;
		if (!Arrays.asList(solidTags).contains(ud.tag))
			contact.a(false);
	}

	public void onKick() {
		if (!dead) {
			kickRequested = true;
			SoundManager.getInstance().playSound("audio/kick.wav", 1f);
		}
	}

	public Vector2 getVelocity() {
		return body.b();
	}

	@Override
	public void endContact(Contact contact) {
	}
}
