/*
 * Represents the snowman king boss as a static Box2D body that never collides physically: every
 * contact is disabled, and beginContact only detects hits. A hit from the player's weapon, or from
 * a snail whose controller reports it stunned, costs one stamina and switches phase to DEFEND.
 * While phase stays DEFEND, further hits are blocked until it is set to another value. At zero
 * stamina the fixtures become sensors and the SnowmanKing actor is asked for defeat; otherwise it
 * is asked to defend. A list of phase states, indexed by phase minus one, each pins the body to a
 * stored position.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.actor.SnowmanKing;
import com.zensalix.supermaxadventure.data.SoundManager;

public final class SnowmanKingBody extends BaseBody {

	public SnowmanKing boss;

	/**
	 * Phase ids start at 1. DEFEND has no entry in states, so only SLAM to SWEEP map to a state,
	 * at index phase - 1.
	 */
	public static final class KingPhase {
		public static final int SLAM = 1;
		public static final int ROAR = 2;
		public static final int JUMP = 3;
		public static final int SWEEP = 4;
		public static final int DEFEND = 5; // not vulnerable

		protected KingPhase() {
		}
	}

	public abstract class KingState {
		public int phase;
		public Vector2 position;

		/**
		 * The position is copied, so later changes to the caller's vector do not move the state.
		 */
		public KingState(int newPhase, Vector2 newPosition) {
			phase = newPhase;
			position = new Vector2(newPosition);
		}

		public abstract void update();
	}

	private final class RoarState extends KingState {
		public RoarState(int newPhase, Vector2 newPosition) {
			super(newPhase, newPosition);
		}

		@Override
		public void update() {
			// Each state's update teleports the body to its stored position with zero angle.
			body.setTransform(position, 0);
		}
	}

	private final class SlamState extends KingState {
		public SlamState(int newPhase, Vector2 newPosition) {
			super(newPhase, newPosition);
		}

		@Override
		public void update() {
			body.setTransform(position, 0);
		}
	}

	private final class SweepState extends KingState {
		public SweepState(int newPhase, Vector2 newPosition) {
			super(newPhase, newPosition);
		}

		@Override
		public void update() {
			body.setTransform(position, 0);
		}
	}

	private final class JumpState extends KingState {
		public JumpState(int newPhase, Vector2 newPosition) {
			super(newPhase, newPosition);
		}

		@Override
		public void update() {
			body.setTransform(position, 0);
		}
	}

	/**
	 * Filled in the constructor in the order SLAM, ROAR, JUMP, SWEEP, which matches phase ids 1 to
	 * 4 at indices 0 to 3.
	 */
	public Array<KingState> states = new Array<KingState>();

	public KingState currentState;
	public int phase;
	public float stamina;
	public float maxStamina;

	public SnowmanKingBody(GameWorld world, float x, float y, float w, float h) {
		super(world, x, y, w, h);
		states.add(new SlamState(KingPhase.SLAM, new Vector2(0, 0)));
		states.add(new RoarState(KingPhase.ROAR, new Vector2(0, 0)));
		states.add(new JumpState(KingPhase.JUMP, new Vector2(0, 0)));
		states.add(new SweepState(KingPhase.SWEEP, new Vector2(0, 0)));
		// Example: SLAM is 1, so index 0 selects the SlamState added first.
		currentState = states.get(KingPhase.SLAM - 1);
		phase = currentState.phase;
	}

	@Override
	protected void init(float x, float y, float w, float h) {
		userData = new UserData();
		userData.type = UserData.UserDataType.SNOWMAN_KING;
		userData.name = "snowman_king";
		userData.owner = this;

		// Body
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(x, y);

		// Shape
		PolygonShape shape = new PolygonShape();
		// Half extents of 40% of w and 45% of h give a box 80% as wide and 90% as tall as w by h;
		// e.g. w = 4 and h = 2 give 3.2 by 1.8.
		shape.setAsBox(w * 0.8f * 0.5f, h * 0.9f * 0.5f);

		// Fixture
		FixtureDef fixDef = new FixtureDef();
		fixDef.shape = shape;
		fixDef.density = 1.0f;
		fixDef.friction = 0.3f;

		// Create
		body = world.world.createBody(bodyDef);
		body.createFixture(fixDef);
		body.setUserData(userData);
		body.setFixedRotation(true);
	}

	@Override
	public void reset() {
	}

	@Override
	public void update() {
	}

	@Override
	public void onDispose() {
		super.onDispose();
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
		super.preSolve(contact, oldManifold);
		// Disabling in preSolve every step keeps the static king from pushing anything, whatever
		// beginContact decided.
		contact.setEnabled(false);
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
		super.postSolve(contact, impulse);
		contact.setEnabled(false);
	}

	@Override
	public void endContact(Contact contact) {
		super.endContact(contact);
		contact.setEnabled(false);
	}

	@Override
	public void beginContact(Contact contact) {
		super.beginContact(contact);
		if (fixtureA.getBody().getUserData() == null)
			return;
		UserData fa = (UserData) fixtureA.getBody().getUserData();
		String tag = fa.name;

		// While defending, the contact is disabled and the checks below still run, but
		// isDefending() blocks any new hit.
		if (phase == KingPhase.DEFEND)
			contact.setEnabled(false);

		if ("snail".equals(tag)) {
			// A body tagged "snail" must carry a SnailController as its owner; any other owner
			// makes this cast throw ClassCastException.
			SnailController snailController = (SnailController) fa.owner;
			if (snailController.isStunned() && !isDefending()) {
				SoundManager.getInstance().playSound("audio/kick.wav", 1f);
				takeHit();
			}
			contact.setEnabled(false);
		} else if ("weapon".equals(tag)) {
			if (!isDefending()) {
				SoundManager.getInstance().playSound("audio/kick.wav", 1f);
				takeHit();
			}
			contact.setEnabled(false);
		} else if ("enemy_weapon".equals(tag)) {
			contact.setEnabled(false);
		}
	}

	private void takeHit() {
		// Example: with stamina 3, a hit leaves 2 and calls requestDefence(); with stamina 1, it
		// reaches 0 and calls requestDefeat().
		stamina--;
		phase = KingPhase.DEFEND;
		Gdx.app.log("b2dSnowmanKing", "SnowmanKing stamina: " + stamina);
		if (stamina <= 0) {
			// Sensor fixtures still report contacts but get no collision response.
			for (Fixture fixture : body.getFixtureList())
				fixture.setSensor(true);
			boss.requestDefeat();
		} else {
			boss.requestDefence();
		}
	}

	public float getStaminaRatio() {
		// Float division, so a maxStamina of 0 yields Infinity or NaN rather than an exception;
		// e.g. 2 of 4 gives 0.5.
		return stamina / maxStamina;
	}

	public boolean isDefending() {
		return phase == KingPhase.DEFEND;
	}

	public void moveAway() {
		// Parks the body at the fixed point (-10, -10) without changing its type or phase.
		body.setTransform(-10, -10, 0);
	}
}
