/*
 * Drives a kinematic platform box through the integer codes in PulleyState and mirrors each change
 * to the pulleyLift actor, which must be assigned before update or any contact callback runs. A
 * body named "max" touching the platform sets MOVE_DOWN, and leaving it sets DAMP_DOWN. Update
 * then moves the vertical velocity by 0.1 per call toward that state's target. Rising above
 * fallLimit, or a call to launch, makes the body dynamic in FREE_FALL; once it drops below y -5 it
 * is frozen as static and the actor is removed. onActivate puts it back at its starting height as
 * a kinematic, IDLE body.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.zensalix.supermaxadventure.behavior.UserData.UserDataType;
import com.zensalix.supermaxadventure.actor.PulleyLift;

/**
 * Simulates a pulley lift platform.
 */
public final class PulleyLiftController extends BaseBody {
	/**
	 * Integer codes kept in state; update chooses its velocity rule by comparing state against
	 * them.
	 */
	public static final class PulleyState {
		protected PulleyState() {
		}
		
		public static final int MOVE_UP = 1;
		public static final int MOVE_DOWN = 2;
		public static final int DAMP_UP = 3;
		public static final int DAMP_DOWN = 4;
		public static final int IDLE = 5;
		public static final int FREE_FALL = 6;
	}
	
	public PulleyLift pulleyLift;
	
	/**
	 * Center height that, once passed while in MOVE_UP or DAMP_UP, sends the platform into free
	 * fall.
	 */
	public float fallLimit;
	/**
	 * Center y given at construction, which onActivate restores.
	 */
	private float startY;
	
	public int state = PulleyState.IDLE;
	
	public PulleyLiftController(final GameWorld world, final float x, final float y,
			final float width, final float height) {
		super(world, x, y, width, height);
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
		
		startY = y;
	}

	@Override
	public void update() {
		if (!active) {
			if (this.isInRange()) {
				active = true;
				this.pulleyLift.requestActive(true);
			}
		} else {
			if (state != PulleyState.IDLE) {
				if (state == PulleyState.MOVE_DOWN) {
					// Accelerates downward by 0.1 per update until the -8 cap and forces
					// horizontal velocity to 0 each time; from rest it reaches the cap after about
					// 80 updates.
					if (body.getLinearVelocity().y > -8.0f) {
						body.setLinearVelocity(0.0f, body.getLinearVelocity().y - 0.1f);
					} else {
						body.setLinearVelocity(0.0f, -8.0f);
					}
				} else if (state == PulleyState.MOVE_UP) {
					if (body.getLinearVelocity().y < 8.0f) {
						body.setLinearVelocity(0.0f, body.getLinearVelocity().y + 0.1f);
					} else {
						body.setLinearVelocity(0.0f, 8.0f);
					}
					
					// Checked on every MOVE_UP update: once the center passes fallLimit, the body
					// starts falling and the actor is told.
					if (body.getPosition().y > fallLimit) {
						this.startFalling();
						this.pulleyLift.requestFreeFall();
					}
				} else if (state == PulleyState.DAMP_UP) {
					// Slows upward motion by 0.1 per update and then clamps. The clamp only
					// applies once the speed is no longer positive, so 0.25 goes 0.15, 0.05, -0.05
					// and then 0.
					if (body.getLinearVelocity().y > 0.0f) {
						body.setLinearVelocity(0.0f, body.getLinearVelocity().y - 0.1f);
					} else {
						body.setLinearVelocity(0.0f, 0.0f);
					}
					
					if (body.getPosition().y > fallLimit) {
						this.startFalling();
						this.pulleyLift.requestFreeFall();
					}
				} else if (state == PulleyState.DAMP_DOWN) {
					// Mirror of DAMP_UP for downward motion: -0.25 goes -0.15, -0.05, 0.05 and
					// then 0.
					if (body.getLinearVelocity().y < 0.0f) {
						body.setLinearVelocity(0.0f, body.getLinearVelocity().y + 0.1f);
					} else {
						body.setLinearVelocity(0.0f, 0.0f);
					}
				} else if (state == PulleyState.FREE_FALL) {
					// Turns every fixture into a sensor while the vertical speed lies in (-2, 0],
					// for example right after startFalling zeroes it, so the falling platform
					// stops colliding.
					if (body.getLinearVelocity().y <= 0.0f && body.getLinearVelocity().y > -2.0f) {
						System.out.println("velocity: " + body.getLinearVelocity().y);
						for (Fixture f : body.getFixtureList()) {
							f.setSensor(true);
						}
					}
					
					// Below y -5 the fall ends. IDLE makes later updates skip this branch, the
					// static type stops the body, and the actor is removed.
					if (body.getPosition().y < -5.0f) {
						state = PulleyState.IDLE;
						body.setType(BodyDef.BodyType.StaticBody);
						body.resetMassData();
						pulleyLift.remove();
					}
				}
			}
			// Runs on every active update whatever the state, handing activation back to the range
			// check above.
			if (this.isOutOfBounds()) {
				this.active = false;
				this.pulleyLift.requestActive(false);
			}
		}
	}

	@Override
	public void beginContact(final Contact contact) {
		super.beginContact(contact);
		
		// Only a body whose user data is named "max" matters here. The FREE_FALL guard keeps a
		// falling platform from being sent back to MOVE_DOWN.
		final UserData data = (UserData)fixtureA.getBody().getUserData();
		if(data == null) {
			return;
		}
		
		if("max".equals(data.name)) {
			if (state != PulleyState.FREE_FALL) {
				state = PulleyState.MOVE_DOWN;
				this.pulleyLift.requestMoveDown();
			}
		}
	}


	@Override
	public void endContact(final Contact contact) {
		super.endContact(contact);
		
		// When max leaves, the platform coasts to a stop through DAMP_DOWN instead of halting at
		// once, unless it is already falling.
		final UserData data = (UserData)fixtureA.getBody().getUserData();
		if(data == null) {
			return;
		}
		
		if("max".equals(data.name)) {
			if (state != PulleyState.FREE_FALL) {
				state = PulleyState.DAMP_DOWN;
				this.pulleyLift.requestDampDown();
			}
		}
	}
	
	@Override
	public void onDispose() {
		
	}
	
	/**
	 * Makes the body dynamic with four times the world gravity, zeroes its velocity and marks
	 * FREE_FALL, so the next update applies the fall rules.
	 */
	private void startFalling() {
		body.setType(BodyDef.BodyType.DynamicBody);
		body.setGravityScale(4.0f);
		body.resetMassData();
		body.setLinearVelocity(0.0f, 0.0f);
		state = PulleyState.FREE_FALL;
		
	}
	
	/**
	 * Sends the platform upward at 6 before it falls. This velocity must be set after
	 * startFalling, because startFalling zeroes it.
	 */
	public void launch() {
		this.startFalling();
		body.setLinearVelocity(0.0f, 6.0f);
	}

	@Override
	public void onActivate() {
		super.onActivate();
		// Returns the body to its constructed height at its current x, stopped and kinematic again
		// so gravity no longer acts on it, then resets state to IDLE and resets the actor.
		body.setTransform(body.getPosition().x, startY, 0.0f);
		body.setLinearVelocity(0.0f, 0.0f);
		body.setType(BodyDef.BodyType.KinematicBody);
		body.resetMassData();
		this.deactivate();
		state = PulleyState.IDLE;
		this.pulleyLift.resetActorState();
	}
}
