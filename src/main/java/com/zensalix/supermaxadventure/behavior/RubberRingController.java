/*
 * Runs a kinematic ring platform that reacts to a body named "max". Landing on top turns it RED;
 * touching it from below while max moves up sets RISING and disables the contact so max passes
 * through. While RED, update counts ticks: at 50 the actor shakes, and at 60 every fixture becomes
 * a sensor, the body drops at 8 and the state becomes YELLOW, after which the contact handlers
 * ignore max. preSolve and postSolve reapply the enabled flag from the state on every step, and
 * endContact returns the ring to RESTING. onActivate moves the body back to restPosition.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.WorldManifold;
import com.zensalix.supermaxadventure.behavior.UserData.UserDataType;
import com.zensalix.supermaxadventure.actor.RubberRing;

public final class RubberRingController extends BaseBody {
	public RubberRing ring;
	/**
	 * Copy of the body's starting position, taken because getPosition returns a vector the body
	 * keeps overwriting; onActivate moves the body back here.
	 */
	private Vector2 restPosition;
	
	/**
	 * RED after max lands on top, RISING while max passes up through from below, RESTING by
	 * default, and YELLOW once the ring has dropped away.
	 */
	private static final class RingState {
		protected RingState() {
		}
		
		public static final int RED = 1;
		public static final int RISING = 2;
		public static final int RESTING = 3;
		public static final int YELLOW = 4;
	}
	private int state;
	
	/**
	 * Number of updates spent in RED; reset on each landing and when the drop starts.
	 */
	private int counter = 0;
	
	public RubberRingController(final GameWorld world, final float x, final float y,
			final float width, final float height) {
		super(world, x, y, width, height);
		state = RingState.RESTING;
	}
	
	@Override
	protected void init(final float x, final float y, final float width, final float height) {
		userData = new UserData();
		userData.type = UserDataType.FRAME;
		userData.name = "frame";
		userData.owner = this;
		
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.KinematicBody;
		bodyDef.position.set(x, y);

		final PolygonShape shape = new PolygonShape();
		shape.setAsBox(width * 0.5f, height * 0.5f);

		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.density = 1.0f;
		fixtureDef.friction = 0.3f;
		body = this.world.world.createBody(bodyDef);
		body.createFixture(fixtureDef);
		body.setUserData(userData);
		
		body.setFixedRotation(true);
		
		shape.dispose();
		
		restPosition = new Vector2(body.getPosition());
	}

	@Override
	public void update() {
		if (!active) {
			if (this.isInRange()) {
				active = true;
				this.ring.requestActive(true);
			}
		} else {
			// Timeline from a landing: the actor shakes at update 50, and at update 60 the ring
			// becomes a falling sensor and turns YELLOW.
			if (state == RingState.RED) {
				counter++;
				if (counter == 50) {
					this.ring.requestShake();
				} else if (counter == 60) {
					counter = 0;
					for (Fixture f : body.getFixtureList()) {
						f.setSensor(true);
					}
					body.setLinearVelocity(0.0f, -8.0f);
					state = RingState.YELLOW;
					this.ring.becomeYellow();
				}
			}
			if (this.isOutOfBounds()) {
				this.active = false;
				this.ring.requestActive(false);
			}
		}
	}
	
	@Override
	public void onDispose() {
		super.onDispose();
	}

	@Override
	public void beginContact(final Contact contact) {
		super.beginContact(contact);
		
		final UserData data = (UserData)fixtureA.getBody().getUserData();
		// A YELLOW ring ignores every contact, since it is already falling through.
		if(data == null || state == RingState.YELLOW) {
			return;
		}
		
		if("max".equals(data.name)) {
			// The world normal is negated unless flipped is set.
			final WorldManifold manifold = contact.getWorldManifold();
			Vector2 normal = manifold.getNormal();
			if(!flipped) {
				normal.scl(-1.0f);
			}

			// Midpoint of the leftmost and rightmost manifold points. For example, points at x 1
			// and x 3 give x 2, and a single point is used unchanged.
			final Vector2[] points = manifold.getPoints();
			Vector2 leftPoint = manifold.getPoints()[0];
			Vector2 rightPoint = manifold.getPoints()[0];
			for (int i = 1; i < manifold.getNumberOfContactPoints(); i++) {
				if (points[i].x > rightPoint.x)
					rightPoint = points[i];
				if (points[i].x < leftPoint.x)
					leftPoint = points[i];
			}
			final Vector2 point = new Vector2(leftPoint).add(rightPoint).scl(0.5f);

			// Landing on top turns the ring red; hitting it from below while rising passes through
			if(normal.y == 1.0f || point.y >= body.getPosition().y + halfSize.y * 0.5f) {
				// Example of the landing test: with the ring centered at y 10 and halfSize.y 0.5,
				// a midpoint at y 10.25 or higher passes, and a normal whose y is exactly 1 passes
				// regardless.
				contact.setEnabled(true);
				state = RingState.RED;
				ring.becomeRed();
				// Restarting counter makes the 50 and 60 tick steps count from this landing.
				counter = 0;
			} else {
				// A side or underside contact changes state only while fixtureA's body moves up;
				// otherwise state and contact are left as they are.
				if (fixtureA.getBody().getLinearVelocity().y > 0.0f) {
					state = RingState.RISING;
					contact.setEnabled(false);
				}
			}
		}
	}
	
	/**
	 * Box2D re-enables each contact before every step's preSolve, so the pass-through chosen in
	 * beginContact has to be applied again here for as long as max overlaps a RISING or YELLOW
	 * ring.
	 */
	@Override
	public void preSolve(final Contact contact, final Manifold oldManifold) {
		super.preSolve(contact, oldManifold);
		
		final UserData data = (UserData)fixtureA.getBody().getUserData();
		if(data == null) {
			return;
		}
		
		if("max".equals(data.name)) {
			if (state == RingState.RED) {
				contact.setEnabled(true);
			} else {
				if (state == RingState.RISING || state == RingState.YELLOW) {
					contact.setEnabled(false);
				}
			}
		}
	}

	/**
	 * Applies the same state rule once the solver has run.
	 */
	@Override
	public void postSolve(final Contact contact, final ContactImpulse impulse) {
		super.postSolve(contact, impulse);
		
		final UserData data = (UserData)fixtureA.getBody().getUserData();
		if(data == null) {
			return;
		}
		
		if("max".equals(data.name)) {
			if (state == RingState.RED) {
				contact.setEnabled(true);
			} else {
				if (state == RingState.RISING || state == RingState.YELLOW) {
					contact.setEnabled(false);
				}
			}
		}
	}
	
	@Override
	public void endContact(final Contact contact) {
		super.endContact(contact);
		
		final UserData data = (UserData)fixtureA.getBody().getUserData();
		// When max leaves a ring that is not yellow, the ring returns to RESTING. Leaving while
		// RED also gives the actor its yellow look, but without the timed drop, because update
		// only counts in RED.
		if(data != null && state != RingState.YELLOW) {
			if("max".equals(data.name)) {
				if (state == RingState.RED) {
					ring.becomeYellow();
				}
				state = RingState.RESTING;
				contact.setEnabled(false);
			}
		}
	}

	@Override
	public void onActivate() {
		// Puts the body back at restPosition in RESTING before deactivating.
		super.onActivate();
		state = RingState.RESTING;
		body.setTransform(restPosition, 0.0f);
		this.deactivate();
	}
}
