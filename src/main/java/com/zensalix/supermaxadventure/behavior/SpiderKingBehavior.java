/*
 * Runs a boss spider as a timed state machine on a kinematic body: it descends to a lower limit,
 * lands, cools down, climbs back to an upper limit, then moves above the player and either slams
 * straight down or feints first. Hits recorded in beginContact are applied only through
 * handleStamina, which several of the states call on each update. A counted hit starts a
 * two-second stun and either sends the king hopping upward or, once stamina runs out, drops it as
 * a spinning dynamic body. preSolve and postSolve disable every contact they are given, so hits
 * work only through contact callbacks.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.zensalix.supermaxadventure.actor.SpiderKing;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.data.SoundManager;

/**
 * Spider King Behavior for Box2D using Kinematics.
 *
 */
@SuppressWarnings("unused")
public final class SpiderKingBehavior extends BaseBody {
	
	public SpiderKing spiderKing;
	private long stateStartTime;
	/**
	 * Wait length for ATTACK_WAIT and COOLDOWN, measured against stateStartTime in wall-clock
	 * milliseconds rather than in update counts.
	 */
	private long stateDuration; // ms
	private int state = SpiderKingState.DESCENDING;
	private boolean weaponHit = false, snailHit = false;
	/**
	 * Set when a feint in RECOVER ends, so the next ATTACK_WAIT turns into a real SLAM instead of
	 * another feint.
	 */
	private boolean queuedLeap = false;
	/**
	 * Seconds left before another hit can count; update subtracts 1/60 per call, so 2.0 lasts 120
	 * updates.
	 */
	public float stunTimer = 0;

	/**
	 * Weapon hits cost 1 and snail hits 3, so 12 weapon hits or 4 snail hits bring it to zero.
	 */
	public float stamina = 12;

	private float upperLimit = 14.5f;
	/**
	 * Replaced in RETURN_UP with the player's height plus one, so each slam stops just above where
	 * the player stood.
	 */
	private float lowerLimit = 8.0f;

	private static final class SpiderKingState {

		public static final int
			DESCENDING = 1,
			ASCENDING = 2,
			ATTACK_WAIT = 3,
			COOLDOWN = 4,
			RECOVER = 5,
			HOP = 6,
			SLAM = 7,
			LAND = 8,
			RETURN_UP = 9,
			DEAD = 10;
		
		private static final int[] values = {DESCENDING, ASCENDING, ATTACK_WAIT, COOLDOWN, RECOVER, HOP, SLAM, LAND, RETURN_UP, DEAD};

		protected SpiderKingState() {}

	}

	public SpiderKingBehavior(GameWorld world, float x, float y, float width, float height) {
		super(world, x, y, width, height);
	}
	
	@Override
	protected void init(float x, float y, float width, float height) {
		/** Set user data */
		UserData spiderKingData = new UserData();
		spiderKingData.type = UserData.UserDataType.SPIDER_KING;
		spiderKingData.name = "spider_king";
		spiderKingData.owner = this;
		this.userData = spiderKingData;

		/** Define the body */
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.KinematicBody;
		bodyDef.position.set(x, y);

		/** Define the shape */
		PolygonShape polyShape = new PolygonShape();
		polyShape.setAsBox(width * 0.5f, height * 0.5f);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = polyShape;
		fixtureDef.density = 1f;
		fixtureDef.friction = 0.3f;

		/** Create body */
		this.body = this.world.world.createBody(bodyDef);
		this.body.createFixture(fixtureDef);
		this.body.setUserData(userData);
		this.body.setFixedRotation(true);
	}
	
	@Override
	public void update() {
		// The stun counts down in every state, including those that do not call handleStamina.
		if (this.stunTimer > 0)
			this.stunTimer -= 1/60f;
		
		if (this.state == SpiderKingState.SLAM){
			if (this.body.getLinearVelocity().y > -12f)
				this.body.setLinearVelocity(0f, this.body.getLinearVelocity().y - 1f);
			else
				this.body.setLinearVelocity(0f, -12f);
			if (this.body.getPosition().y <= this.lowerLimit)
				this.state = SpiderKingState.LAND;
			this.handleStamina();
		} else if (this.state == SpiderKingState.HOP){
			// HOP keeps the 10 units per second set by handleStamina or onActivate and changes
			// only the state once the upper limit is reached.
			if (this.body.getPosition().y >= this.upperLimit)
				this.state = SpiderKingState.RETURN_UP;
		} else if (this.state == SpiderKingState.DESCENDING){
			if (this.body.getLinearVelocity().y > -5f)
				this.body.setLinearVelocity(0f, this.body.getLinearVelocity().y - 0.2f);
			else
				this.body.setLinearVelocity(0f, -5f);
			if (this.body.getPosition().y <= this.lowerLimit)
				this.state = SpiderKingState.LAND;
			this.handleStamina();
		} else if (this.state == SpiderKingState.ASCENDING){
			if (this.body.getLinearVelocity().y < 5f)
				this.body.setLinearVelocity(0f, this.body.getLinearVelocity().y + 0.2f);
			else
				this.body.setLinearVelocity(0f, 5f);
			if (this.body.getPosition().y >= this.upperLimit)
				this.state = SpiderKingState.RETURN_UP;
			this.handleStamina();
		} else if (this.state == SpiderKingState.LAND){
			if (this.body.getLinearVelocity().y < 0f)
				this.body.setLinearVelocity(0f, this.body.getLinearVelocity().y + 1f);
			else
				this.body.setLinearVelocity(0f, 0f);
			// Velocity rises by 1 per update, so a slam at -12 comes to rest in 12 updates before
			// a 500 to 1000 ms cooldown.
			if (this.body.getLinearVelocity().y >= 0f){
				this.state = SpiderKingState.COOLDOWN;
				this.stateStartTime = System.currentTimeMillis();
				this.stateDuration = MathUtils.random(500, 1000);
			}
			this.handleStamina();
		} else if (this.state == SpiderKingState.RETURN_UP){
			if (this.body.getLinearVelocity().y > 0f)
				this.body.setLinearVelocity(0f, this.body.getLinearVelocity().y - 0.2f);
			else
				this.body.setLinearVelocity(0f, 0f);
			// The exact zero test works because the else branch clamps any non-positive velocity
			// to 0; e.g. a hop at 10 needs about 50 steps of 0.2 to stop.
			if (this.body.getLinearVelocity().y == 0f){
				this.state = SpiderKingState.ATTACK_WAIT;
				this.stateStartTime = System.currentTimeMillis();
				this.stateDuration = MathUtils.random(500, 1000);
				// Snaps horizontally onto the player at the top, so the following slam comes down
				// on the player's x position.
				this.body.setTransform(MaxController.getInstance().player.getX(), this.body.getPosition().y, 0);
				this.lowerLimit = MaxController.getInstance().player.getY() + 1.0f;
			}
			this.handleStamina();
		} else if (this.state == SpiderKingState.ATTACK_WAIT){
			long currTime = System.currentTimeMillis();
			if (currTime - this.stateStartTime > this.stateDuration){
				// Without a queued leap the king drops at 5 units per second as a feint, brakes to
				// a stop in RECOVER, then waits a shorter 100 to 500 ms before the real slam.
				if (this.queuedLeap){
					this.queuedLeap = false;
					this.state = SpiderKingState.SLAM;
				} else {
					this.body.setLinearVelocity(0f, -5f);
					this.state = SpiderKingState.RECOVER;
				}
			}
		} else if (this.state == SpiderKingState.COOLDOWN){
			long currTime = System.currentTimeMillis();
			if (currTime - this.stateStartTime > this.stateDuration){
				this.state = SpiderKingState.ASCENDING;
			}
			this.handleStamina();
		} else if (this.state == SpiderKingState.RECOVER){
			if (this.body.getLinearVelocity().y < 0f)
				this.body.setLinearVelocity(0f, this.body.getLinearVelocity().y + 0.2f);
			else
				this.body.setLinearVelocity(0f, 0f);
			if (this.body.getLinearVelocity().y >= 0f){
				this.queuedLeap = true;
				this.state = SpiderKingState.ATTACK_WAIT;
				this.stateStartTime = System.currentTimeMillis();
				this.stateDuration = MathUtils.random(100, 500);
			}
		} else if (this.state == SpiderKingState.DEAD){
			// no movement once dead
		}
	}
	
	/**
	 * Applies at most one pending hit per call and only once the stun has run out; if both flags
	 * are set the weapon hit is taken first and the snail hit stays pending until the next stun
	 * ends.
	 */
	private void handleStamina(){
		// Hits only count once the stun timer has run out
		if ((this.weaponHit || this.snailHit) && this.stunTimer <= 0){

			this.stunTimer = 2.0f;
			if (this.weaponHit){
				this.stamina -= 1;
				this.weaponHit = false;
			} else {
				this.stamina -= 3;
				this.snailHit = false;
			}

			System.out.println("Spider stamina: "+this.stamina);
			
			// At zero stamina the body becomes a dynamic sensor under five times gravity with a
			// spin of -4, 0 or 4 radians per second, so it falls through the level.
			if (this.stamina <= 0){

				for (Fixture fix : this.body.getFixtureList()){
					fix.setSensor(true);
				}
				this.body.setType(BodyDef.BodyType.DynamicBody);
				this.body.setGravityScale(5f);
				this.body.resetMassData();
				this.body.setFixedRotation(false);
				this.body.setAngularVelocity(MathUtils.random(-1, 1) * 4f);
				this.spiderKing.requestFall();
				this.state = SpiderKingState.DEAD;
				// userData is the same object attached to the body in init, so changing its type
				// here changes what other contact handlers see for this body.
				this.userData.type = UserData.UserDataType.SENSOR; // a falling dead king hurts no one

			} else {

				// A hit that leaves stamina above zero makes the king hop upward at 10 units per
				// second, breaking off the current attack.
				this.state = SpiderKingState.HOP;
				this.body.setLinearVelocity(0f, 10f);

			}

		}
	}

	@Override
	public void beginContact(Contact contact) {
		super.beginContact(contact);

		UserData data = (UserData)this.fixtureA.getBody().getUserData();
		if (data == null) return;
		String name = data.name;

		// While stunned, weapon and stunned-snail hits are dropped, not queued; a weapon during a
		// stun, a moving snail and any other body fall through to a disabled contact.
		if ("weapon".equals(name) && this.stunTimer <= 0){
			this.weaponHit = true;
			SoundManager.getInstance().playSound("audio/kick.wav", 1.0f);
		} else if ("snail".equals(name)){
			// Check for kick boolean
			if (((SnailController)data.owner).isStunned() && this.stunTimer <= 0){
				this.snailHit = true;
				SoundManager.getInstance().playSound("audio/kick.wav", 1.0f);
			} else {
				contact.setEnabled(false);
			}
		} else {
			contact.setEnabled(false);
		}
	}

	@Override
	public void endContact(Contact contact) {
		super.endContact(contact);
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
		contact.setEnabled(false);
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
		contact.setEnabled(false);
	}
	
	@Override
	public void reset(){
		super.reset();
		this.weaponHit = false;
		this.snailHit = false;
		this.stunTimer = 0;
	}

	@Override
	public void onActivate() {
		super.onActivate();
		// Restarts the upward hop velocity on activation, since the HOP branch of update sets no
		// velocity.
		if (this.state == SpiderKingState.HOP)
			this.body.setLinearVelocity(0f, 10f);
	}
	
}
