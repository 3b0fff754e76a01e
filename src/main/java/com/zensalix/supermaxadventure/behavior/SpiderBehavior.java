/*
 * Drives a hanging spider that bobs up and down on a kinematic body and drops away when hit.
 * update runs a small velocity state machine between a top limit one unit above and a bottom limit
 * two units below the body's starting height, pauses while out of range by making the body static,
 * and tells the Spider actor about each change. beginContact only sets the kicked flag or disables
 * contacts, and the next update turns the body into a falling dynamic one. preSolve and postSolve
 * disable every contact they receive, so the solver does not push the spider or let it push
 * anything.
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
import com.zensalix.supermaxadventure.actor.Spider;
import com.zensalix.supermaxadventure.data.SoundManager;

/**
 * Spider Behavior for Box2D using Kinematics.
 *
 */
@SuppressWarnings("unused")
public final class SpiderBehavior extends BaseBody {
	
	public Spider spider;
	private int state = SpiderState.MOVING_UP;
	/**
	 * Both limits come from the body's position when these fields are initialised; e.g. a spider
	 * whose body starts at y = 10 moves between 8 and 11.
	 */
	private float upperLimit = body.getPosition().y + 1;
	private float lowerLimit = body.getPosition().y - 2;
	
	/**
	 * Set by beginContact and consumed by the next update, so the switch to a dynamic body happens
	 * in update rather than inside a Box2D contact callback, where the world is locked.
	 */
	boolean kicked = false;
	
	private static final class SpiderState {
		public static final int
			MOVING_DOWN = 1, MOVING_UP = 2, BOTTOM_WAIT = 3, TOP_WAIT = 4, FALLEN = 5;

		private static final int[] values = {MOVING_DOWN, MOVING_UP, BOTTOM_WAIT, TOP_WAIT, FALLEN};

		protected SpiderState() {}
	}
	
	public SpiderBehavior(GameWorld world, float x, float y, float width, float height) {
		super(world, x, y, width, height);
	}
	
	@Override
	protected void init(float x, float y, float width, float height) {
		/** Set user data */
		UserData spiderData = new UserData();
		spiderData.type = UserData.UserDataType.SPIDER;
		spiderData.name = "spider";
		spiderData.owner = this;
		this.userData = spiderData;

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

		/** Clean up */
		polyShape.dispose();
	}
	
	@Override
	public void update() {
		/** Handle updating only if within active parameters */
		if (this.active){
			
			// Handle kicked interaction 
			if (this.kicked){
				for (Fixture fix : this.body.getFixtureList()){
					fix.setSensor(true);
				}
				this.body.setType(BodyDef.BodyType.DynamicBody);
				this.body.setGravityScale(5f);
				this.body.resetMassData();
				this.body.setFixedRotation(false);
				// MathUtils.random(-1, 1) returns the int -1, 0 or 1, so the spin is -4, 0 or 4
				// radians per second.
				this.body.setAngularVelocity(MathUtils.random(-1, 1) * 4f);
				this.kicked = false;
				this.spider.requestFall();
				this.state = SpiderState.FALLEN;
			}
			
			// Velocity Movement
			if (this.state == SpiderState.MOVING_DOWN){
				// Speed ramps by 0.1 per update up to a cap of 3, so starting from rest it takes
				// about 30 updates to reach full downward speed.
				if (this.body.getLinearVelocity().y > -3f)
					this.body.setLinearVelocity(0f, this.body.getLinearVelocity().y - 0.1f);
				else
					this.body.setLinearVelocity(0f, -3f);
				if (this.body.getPosition().y <= this.lowerLimit)
					this.state = SpiderState.BOTTOM_WAIT;
			} else if (this.state == SpiderState.MOVING_UP){
				if (this.body.getLinearVelocity().y < 3f)
					this.body.setLinearVelocity(0f, this.body.getLinearVelocity().y + 0.1f);
				else
					this.body.setLinearVelocity(0f, 3f);
				if (this.body.getPosition().y >= this.upperLimit)
					this.state = SpiderState.TOP_WAIT;
			} else if (this.state == SpiderState.BOTTOM_WAIT){
				if (this.body.getLinearVelocity().y < 0)
					this.body.setLinearVelocity(0f, this.body.getLinearVelocity().y + 0.1f);
				else
					this.body.setLinearVelocity(0f, 0f);
				// The else branch clamps the velocity to exactly 0 once it is no longer negative,
				// which lets this exact comparison pass; e.g. -0.05 becomes 0.05, then 0 on the
				// next update, and only then does the state flip to MOVING_UP.
				if (this.body.getLinearVelocity().y == 0f)
					this.state = SpiderState.MOVING_UP;
			} else if (this.state == SpiderState.TOP_WAIT){
				if (this.body.getLinearVelocity().y > 0)
					this.body.setLinearVelocity(0f, this.body.getLinearVelocity().y - 0.1f);
				else
					this.body.setLinearVelocity(0f, 0f);
				if (this.body.getLinearVelocity().y == 0f)
					this.state = SpiderState.MOVING_DOWN;
			} else if (this.state == SpiderState.FALLEN){
				// no movement while falling
			}

			// Deactivate if outside of active range
			if (isOutOfBounds()) {
				this.active = false;
				this.body.setType(BodyDef.BodyType.StaticBody);
				this.spider.requestActive(false);
			}
		// Not active, activate if start is in range
		} else if (isInRange()) {
			this.active = true;
			this.body.setType(BodyDef.BodyType.KinematicBody);
			this.body.resetMassData();
			this.spider.requestActive(true);
		}
	}

	@Override
	public void beginContact(Contact contact) {
		super.beginContact(contact);
		
		UserData data = (UserData)this.fixtureA.getBody().getUserData();
		if (data == null) return;
		String name = data.name;
		
		// Only a weapon or a stunned snail knocks the spider down; a moving snail and the frame
		// have their contact disabled and pass through it.
		if ("weapon".equals(name)){
			this.kicked = true;
		} else if ("snail".equals(name)){
			// Check for kick boolean
			if (((SnailController)data.owner).isStunned()){
				this.kicked = true;
				SoundManager.getInstance().playSound("audio/kick.wav", 1.0f);
			} else {
				contact.setEnabled(false);
			}
		} else if ("frame".equals(name)){
			contact.setEnabled(false);
		}
	}

	@Override
	public void endContact(Contact contact) {
		super.endContact(contact);
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
		// Together with postSolve this stops the solver from resolving any contact it is given for
		// this body, while beginContact still fires.
		contact.setEnabled(false);
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
		contact.setEnabled(false);
	}
	
	@Override
	public void onActivate(){
		super.onActivate();
		// Matches the body type to range on activation, so an out-of-range spider stays static
		// until update reactivates it.
		if (this.isInRange())
			this.body.setType(BodyDef.BodyType.KinematicBody);
		else 
			this.body.setType(BodyDef.BodyType.StaticBody);
	}
}
