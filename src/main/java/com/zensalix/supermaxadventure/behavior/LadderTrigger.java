/*
 * Drives a kinematic box that lets the player pass up through a ladder's top from below but stand
 * on it from above, and switches the linked ladder on or off by range. beginContact decides once
 * per touch whether the contact with the body named "max" is kept (ALLOW) or ignored (BLOCK) and
 * stores that in contactState. preSolve and postSolve re-apply the stored decision on every step.
 * endContact and onActivate clear it back to IDLE.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.WorldManifold;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.zensalix.supermaxadventure.actor.Ladder;

public final class LadderTrigger extends BaseBody {

	/**
	 * Shared between the contact callbacks; it stays set from the first touch until endContact or
	 * onActivate.
	 */
	private ContactState contactState = ContactState.IDLE;

	public Ladder ladder;

	private Vector2 startPosition;

	public LadderTrigger(GameWorld world, float x, float y, float w, float h) {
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
		groundBox.setAsBox(w * 0.5f, h * 0.5f);

		// Create a fixture definition to apply our shape to
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = groundBox;
		fixtureDef.density = 1f;
		fixtureDef.friction = 0.3f;

		body = world.world.createBody(groundBodyDef);
		body.createFixture(fixtureDef);
		body.setUserData(this.userData);
		body.setFixedRotation(true);

		// Cleanup
		groundBox.dispose();

		// Copied so that onActivate can put the trigger back where it was created.
		startPosition = new Vector2(body.getPosition());
	}

	/**
	 * Hysteresis: an active trigger turns off only once out of bounds, and an inactive one turns
	 * on only once in range. The ladder is told only on a change, not every frame.
	 */
	@Override
	public final void update() {
		if (active) {
			if (isOutOfBounds()) {
				active = false;
				ladder.requestActive(false);
			}
		} else {
			if (isInRange()) {
				active = true;
				ladder.requestActive(true);
			}
		}
	}

	@Override
	public final void onDispose() {
		super.onDispose();
	}

	@Override
	public final void beginContact(Contact contact) {
		super.beginContact(contact);

		UserData userData = (UserData) fixtureA.getBody().getUserData();
		if (null == userData)
			return;

		if ("max".equals(userData.name)) {

			WorldManifold worldManifold = contact.getWorldManifold();
			Vector2 normal = worldManifold.getNormal();

			// The normal is negated unless flipped, so that in the unflipped case it is read from
			// the trigger's side of the contact.
			if (!flipped) {
				normal.scl(-1);
			}

			// Midpoint between the leftmost and rightmost contact points
			Vector2[] points = worldManifold.getPoints();
			Vector2 leftPoint = worldManifold.getPoints()[0];
			Vector2 rightPoint = worldManifold.getPoints()[0];
			// Starts from point 0, so with a single contact point both ends are that point and the
			// midpoint equals it.
			for (int i = 1; i < worldManifold.getNumberOfContactPoints(); ++i) {
				if (points[i].x > rightPoint.x)
					rightPoint = points[i];
				if (points[i].x < leftPoint.x)
					leftPoint = points[i];
			}

			Vector2 contactPoint = new Vector2(leftPoint);
			contactPoint.add(rightPoint);
			contactPoint.scl(0.5f);

			// Solid when touched from above, passable while the player moves upward
			if (normal.y == 1f || contactPoint.y >= body.getPosition().y + halfSize.y * 0.5f) {
				contact.setEnabled(true);
				contactState = ContactState.ALLOW;
			} else {
				// A low contact while the player is moving down or standing still leaves
				// contactState unchanged.
				if (fixtureA.getBody().getLinearVelocity().y > 0.0f) {
					contactState = ContactState.BLOCK;
					contact.setEnabled(false);
				}
			}
		}
	}

	/**
	 * Box2D re-enables a contact at each time step, so the decision made in beginContact has to be
	 * applied again here for it to last. In IDLE nothing is forced.
	 */
	@Override
	public final void preSolve(Contact contact, Manifold oldManifold) {
		super.preSolve(contact, oldManifold);

		UserData userData = (UserData) fixtureA.getBody().getUserData();
		if (null == userData)
			return;

		if ("max".equals(userData.name)) {
			if (contactState == ContactState.ALLOW) {
				contact.setEnabled(true);
			} else if (contactState == ContactState.BLOCK) {
				contact.setEnabled(false);
			}
		}
	}

	@Override
	public final void postSolve(Contact contact, ContactImpulse impulse) {
		super.postSolve(contact, impulse);

		UserData userData = (UserData) fixtureA.getBody().getUserData();
		if (null == userData)
			return;

		if ("max".equals(userData.name)) {
			if (contactState == ContactState.ALLOW) {
				contact.setEnabled(true);
			} else if (contactState == ContactState.BLOCK) {
				contact.setEnabled(false);
			}
		}
	}

	@Override
	public final void endContact(Contact contact) {
		super.endContact(contact);

		UserData userData = (UserData) fixtureA.getBody().getUserData();
		if (null == userData)
			return;

		// Dropping to IDLE lets the next touch be judged afresh by beginContact.
		if ("max".equals(userData.name)) {
			contactState = ContactState.IDLE;
			contact.setEnabled(false);
		}
	}

	@Override
	public final void onActivate() {
		super.onActivate();

		contactState = ContactState.IDLE;
		body.setTransform(startPosition, 0);

		deactivate();
	}

	// How the current contact with the player is treated
	private enum ContactState {
		/**
		 * ALLOW keeps the contact solid, BLOCK lets the player pass through, and IDLE forces
		 * neither.
		 */
		ALLOW, BLOCK, IDLE
	}
}
