/*
 * Controls a spiny creature that sits as a static body until launched, then slides along the
 * ground, turns around at walls, can be knocked off and, after landing on a surface, asks its
 * actor to become a worm. Contact callbacks only set flags and track supporting fixtures; update
 * handles at most one flag per call, in the order left push, right push, knock-down, worm request,
 * and removes the creature once it leaves range. Only frame and sand contacts stay enabled in the
 * solver, and when it lands on a TerrainChain it registers itself there as a Surface.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.actor.SpineWorm;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.data.SoundManager;

/**
 * SpineWorm Behavior for Box2D.
 *
 */
@SuppressWarnings("unused")
public final class SpineWormBehavior extends BaseBody implements Surface {
	
	public SpineWorm spineWorm;
	
	boolean knockedDown;
	/**
	 * canBecomeWorm allows one worm request until the next reset, and hitRegistered lets a weapon
	 * hit or release knock it down only once.
	 */
	private boolean pushedLeft, pushedRight, wormRequested, hitRegistered, canBecomeWorm;
	
	/**
	 * Fixtures this body has landed on, compared by reference in indexOfFixture.
	 */
	private Array<Fixture> contacts = new Array<Fixture>();
	
	public SpineWormBehavior(GameWorld world, float x, float y, float width, float height){
		super(world, x, y, width, height);
		// Runs after the field initialisers, so contacts already exists and every flag starts in
		// its reset value with canBecomeWorm true.
		this.resetState();
	}
	
	@Override
	public void init(float x, float y, float width, float height) {
		/** Set user data */
		UserData wormData = new UserData();
		wormData.type = UserData.UserDataType.SPINE_WORM;
		wormData.name = "spine_worm";
		wormData.owner = this;
		this.userData = wormData;

		/** Define the body */
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.StaticBody;
		bodyDef.position.set(x, y);

		/** Define the shape */
		PolygonShape polyShape = new PolygonShape();
		polyShape.setAsBox(width * 0.5f, height * 0.5f);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.isSensor = false;
		fixtureDef.shape = polyShape;
		fixtureDef.density = 1f;
		fixtureDef.friction = 0.0f;

		/** Create body */
		body = world.world.createBody(bodyDef);
		body.createFixture(fixtureDef);
		body.setUserData(userData);
		body.setFixedRotation(true);
		
		/** Clean up */
		polyShape.dispose();
	}
	
	@Override
	public void update() {
		/** Handle updating only if within active parameters */
		if (active){
			
			// Handle pushing interaction
			if (this.pushedLeft){
				this.pushedLeft = false;
				// A push from the left sends it right at 3 units per second and a push from the
				// right sends it left, so it reverses at walls.
				this.body.setLinearVelocity(3f, 0f);
				this.spineWorm.turnLeft();
			} else if (this.pushedRight) {
				this.pushedRight = false;
				this.body.setLinearVelocity(-3f, 0f);
				this.spineWorm.turnRight();
			} else if (this.knockedDown){
				// Handle kicked interaction 
				this.knockedDown = false;
				for (Fixture fix : body.getFixtureList()){
					fix.setSensor(true);
				}
				// Fixtures turn into sensors and the body is thrown up at 6 units per second under
				// five times gravity, so it hops and then drops through the level.
				this.body.setGravityScale(5f);
				this.body.resetMassData();
				this.body.setLinearVelocity(0f, 6f);
				this.spineWorm.requestFallDown();
			} else if (this.wormRequested){
				// Handle worm power up interaction
				this.canBecomeWorm = false;
				this.wormRequested = false;
			
				// Position
				if (this.body.getPosition().x < MaxController.getInstance().player.getX()){
					this.body.setLinearVelocity(3f, 0f);
					this.spineWorm.turnLeft();
				} else {
					this.body.setLinearVelocity(-3f, 0f);
					this.spineWorm.turnRight();
				}
				
				// Make the fixtures solid again
				for (Fixture fix : body.getFixtureList()){
					fix.setSensor(false);
				}

				// Become worm
				this.spineWorm.requestBecomeWorm();
				
				this.body.setGravityScale(6f);
				this.body.resetMassData();
			}
			
			// Remove if outside of active range
			if (isOutOfBounds()) {
				active = false;
				
				// reset
				this.pushedLeft = false;
				this.pushedRight = false;
				this.knockedDown = false;
				this.wormRequested = false;
				this.hitRegistered = false;
				this.canBecomeWorm = true;
				
				this.contacts.clear();
				
				this.body.setType(BodyDef.BodyType.StaticBody);
				this.body.setGravityScale(1f);
				this.body.resetMassData();
				for (Fixture fix : body.getFixtureList()){
					fix.setSensor(false);
				}
				this.spineWorm.requestRemove();
			}
		}
	}

	@Override
	public void beginContact(Contact contact) {
		super.beginContact(contact);
		
		UserData data = (UserData)this.fixtureA.getBody().getUserData();
		if (data == null) return;
		String name = data.name;
		
		// Contacts where fixtureB is a sensor are skipped before any name check, here and in the
		// other callbacks below.
		if (this.fixtureB.isSensor()){
			return;
		} else if ("snake".equals(name)){
			contact.setEnabled(false);
		} else if ("snail".equals(name)){
			// Check for kick boolean
			if (((SnailController)data.owner).isStunned()){
				this.knockedDown = true;
				SoundManager.getInstance().playSound("audio/kick.wav", 1.0f);
			}else{
				contact.setEnabled(false);
			}
		} else if ("item".equals(name)){
			contact.setEnabled(false);
		} else if ("frame".equals(name) || "sand".equals(name)){
			// Unless flipped is set the normal is reversed; after that a negative x counts as a
			// left push, positive x as a right push, positive y as a hit from below and negative y
			// as a landing, so a normal of (0, -1) lands it.
			Vector2 normal = contact.getWorldManifold().getNormal();
			if (!flipped) normal.scl(-1); // unless flipped, reverse the normal
			if (normal.x < 0){
				this.pushedLeft = true;
			} else if (normal.x > 0){
				this.pushedRight = true;
			} else if (normal.y > 0){
				this.knockedDown = true;
			} else if (normal.y < 0){
				// The spine worm has landed on top of a surface
				if (this.canBecomeWorm) this.wormRequested = true;
				if (data.owner instanceof TerrainChain){
					// Track this fixture and register with the terrain chain
					Fixture fix = fixtureA;
					// The duplicate check keeps one entry per fixture even if the same fixture
					// begins contact again.
					if (this.indexOfFixture(fix) == -1)
						this.contacts.add(fix);
					((TerrainChain)data.owner).addSurface(this);
				}
			}
		} else if ("weapon".equals(name)){
			if (!this.hitRegistered){
				this.hitRegistered = true;
				this.knockedDown = true;
				SoundManager.getInstance().playSound("audio/kick.wav", 1.0f);
			}
		}
	}

	@Override
	public void endContact(Contact contact) {
		super.endContact(contact);
		
		UserData data = (UserData)this.fixtureA.getBody().getUserData();
		if (data == null) return;
		
		if (this.fixtureB.isSensor()){
			return;
		} else {
			String name = data.name;
			// Only frame contacts drop their entry; a fixture that was not tracked gives index -1
			// and is skipped.
			if ("frame".equals(name)){
				int ix = this.indexOfFixture(this.fixtureA);
				if (ix >= 0)
					this.contacts.removeIndex(ix);
			}
		}
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
		super.preSolve(contact, oldManifold);
		
		UserData data = (UserData)this.fixtureA.getBody().getUserData();
		if (data == null) return;
		
		if (this.fixtureB.isSensor()){
			return;
		} else {
			String name = data.name;
			// Frame and sand keep normal collision; every other non-sensor contact is disabled for
			// this step.
			if("frame".equals(name) || "sand".equals(name)){
				// Do nothing
			} else contact.setEnabled(false);
		}
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
		super.postSolve(contact, impulse);
		
		UserData data = (UserData)this.fixtureA.getBody().getUserData();
		if (data == null) return;
		
		if (this.fixtureB.isSensor()){
			return;
		} else if ("frame".equals(data.name) || "sand".equals(data.name)){
			// Do nothing
		} else {
			contact.setEnabled(false);
		}
	}
	
	public void launch(Vector2 velocity){
		// Launching makes the body dynamic and active so update starts handling its flags; going
		// out of range sets it back to static.
		this.body.setType(BodyDef.BodyType.DynamicBody);
		this.body.resetMassData();
		this.body.setLinearVelocity(velocity);
		this.active = true;
	}
	
	public void teleport(Vector2 position){
		this.body.setTransform(position, 0);
	}
	
	/**
	 * Linear search by reference, returning -1 when the fixture is not tracked.
	 */
	private int indexOfFixture(Fixture fix){
		for (int i = 0, n = this.contacts.size; i < n; i++)
			if (fix == this.contacts.get(i)) return i;
		return -1;
	}
	
	@Override
	public void release(){
		// Knocks the creature down once, like a weapon hit but without the kick sound.
		if (!this.hitRegistered){
			this.hitRegistered = true;
			this.knockedDown = true;
		}
	}

	@Override
	public void onDispose() {}

	@Override
	public Vector2 getPosition() {
		// Packs a horizontal span around the body's centre into the vector: x is centre x minus
		// half of halfSize.x and y is centre x plus it; e.g. centre 4 and halfSize.x 2 give (3,
		// 5).
		return new Vector2(this.body.getPosition().x - this.halfSize.x*0.5f, this.body.getPosition().x + this.halfSize.x*0.5f);
	}
	
	public void resetState() {
		this.active = false;
		// reset
		this.pushedLeft = false;
		this.pushedRight = false;
		this.knockedDown = false;
		this.wormRequested = false;
		this.hitRegistered = false;
		this.canBecomeWorm = true;
		if (this.contacts.size > 0)
			this.contacts.removeRange(0, this.contacts.size - 1);
	}
}
