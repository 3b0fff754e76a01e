package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.WorldManifold;
import com.badlogic.gdx.physics.box2d.d;
import com.badlogic.gdx.physics.box2d.j;
import com.zensalix.supermaxadventure.actor.Ladder;

public final class LadderTrigger extends BaseBody {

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
		groundBodyDef.a = BodyType.KinematicBody;
		groundBodyDef.b.a(x, y); // Set its world position

		// Create a polygon shape
		PolygonShape groundBox = new PolygonShape();
		groundBox.setAsBox(w * 0.5f, h * 0.5f);

		// Create a fixture definition to apply our shape to
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.a = groundBox;
		fixtureDef.d = 1f;
		fixtureDef.b = 0.3f;

		body = GameState.world.a(groundBodyDef);
		body.createFixture(fixtureDef);
		body.d = this.userData;
		body.a(true);

		// Cleanup
		groundBox.c();

		startPosition = new Vector2(body.b());
	}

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

		UserData userData = (UserData) fixtureA.a.d;
		if (null == userData)
			return;

		if ("max".equals(userData.name)) {

			WorldManifold worldManifold = contact.a();
			Vector2 moveDirection = worldManifold.a();

			if (!flipped) {
				moveDirection.a(-1);
			}

			// Midpoint between the leftmost and rightmost contact points
			Vector2[] points = worldManifold.b();
			Vector2 pos1 = worldManifold.b()[0];
			Vector2 pos2 = worldManifold.b()[1];
			for (int i = 1; i < points.length; ++i) {
				if (points[i].d > pos2.d)
					pos2 = points[i];
				if (points[i].d < pos1.d)
					pos1 = points[i];
			}

			Vector2 contactPoint = new Vector2(pos1);
			contactPoint.c(pos2);
			contactPoint.a(0.5f);

			// Solid when touched from above, passable while the player moves upward
			if (moveDirection.e == 1f || contactPoint.e >= body.b().e + halfSize.e * 0.5f) {
				contact.setEnabled(true);
				contactState = ContactState.ALLOW;
			} else {
				if (fixtureA.a.e().e > 0.0f) {
					contactState = ContactState.BLOCK;
					contact.setEnabled(false);
				}
			}
		}
	}

	@Override
	public final void preSolve(Contact contact, j oldManifold) {
		super.preSolve(contact, oldManifold);

		UserData userData = (UserData) fixtureA.a.d;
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
	public final void postSolve(Contact contact, d impulse) {
		super.postSolve(contact, impulse);

		UserData userData = (UserData) fixtureA.a.d;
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

		UserData userData = (UserData) fixtureA.a.d;
		if (null == userData)
			return;

		if ("max".equals(userData.name)) {
			contact.a();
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
		ALLOW, BLOCK, IDLE
	}
}
