/*
 * Runs a bumpable brick as a physics body that is static until a request in update() makes it
 * dynamic, and snaps it back to its starting height once the bump settles. The contact callbacks
 * record a terrain chain touching the brick from below; preSolve uses that record to end a bump
 * and start the return. The update() method handles at most one pending request per call, in a
 * fixed order: bump, then freeze, then remove, then return. GONE is a final state that every
 * contact callback and update() step ignores.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.WorldManifold;
import com.zensalix.supermaxadventure.actor.ItemBrick;
import com.zensalix.supermaxadventure.data.SoundManager;

public final class BrickBody extends BaseBody {
	/**
	 * Integer codes for the brick's life cycle; only IDLE, BUMPING and GONE are assigned below.
	 */
	static final class BrickState {
		public static final int  IDLE = 1;
		public static final int  BUMPING = 2;
		public static final int  SLIDING = 3;
		public static final int  HIDDEN = 4;
		public static final int  GONE = 5;
	}
	
	/**
	 * The terrain chain last found touching the brick from below; while it is set, beginContact
	 * records nothing new.
	 */
	TerrainChain stuckChain = null;
	/**
	 * Set when a bump has come to rest; the next update() restores startY and makes the body
	 * static again.
	 */
	boolean returning = false;

	public boolean freezeRequested = false;
	boolean bumpRequested = false;
	public boolean removeRequested = false;
	
	TerrainChain chain;
	public ItemBrick item;

	int state = BrickState.IDLE;
	private float startY;
	
	public BrickBody(GameWorld world, float x, float y) {
		super(world, x, y, 0.3f, 0.3f);
	}

	@Override
	public void beginContact(Contact contact) {
		if (state == BrickState.GONE) {
			return;
		}
		
		boolean isThisBodyFirst = isThisBodyFirst(contact);
		if (stuckChain != null) {
			return;
		}

		
		// Box2D's manifold normal points from fixture A to fixture B, so it is negated when this
		// brick is B, to make it point from the brick toward the other body. A negative y
		// therefore means the other body is below the brick.
		Vector2 surfaceNormal = contact.getWorldManifold().getNormal();

		if (!isThisBodyFirst) {
			surfaceNormal.scl(-1f);
		}

//		set player to stuck if below and is player
		if (surfaceNormal.y < 0) {
			try {
				UserData data;
				if (isThisBodyFirst) {
					data = (UserData)contact.getFixtureB().getBody().getUserData();
				} else {
					data = (UserData)contact.getFixtureA().getBody().getUserData();
				}
				if (data != null) {
					Class<?> classType = data.owner.getClass();
					if (classType == TerrainChain.class) {
						stuckChain = (TerrainChain) data.owner;
					}
				}
			} catch(ClassCastException e) {
				System.out.println(e);
			}
		}
	}

	@Override
	public void endContact(Contact contact) {
		if (state == BrickState.GONE) {
			return;
		}
		// Finds the leftmost and rightmost contact points; the chain is released only when both
		// lie below the brick's y.
		WorldManifold manifold = contact.getWorldManifold();
		Vector2[] points = manifold.getPoints();
		Vector2 rightPoint = points[0];
		Vector2 leftPoint = points[0];
		for (int i = 1; i < manifold.getNumberOfContactPoints(); i++) {
			if (points[i].x > rightPoint.x) {
				rightPoint = points[i];
			}
			if (points[i].x < leftPoint.x) {
				leftPoint = points[i];
			}
		}

//		reset stuck if player below brick
		if (rightPoint.y < getY() && leftPoint.y < getY()) {
			stuckChain = null;
		}
	}

	@Override
	public void preSolve(Contact contact, com.badlogic.gdx.physics.box2d.Manifold oldManifold) {
		// A bump ends once a chain is recorded and the vertical speed has reached zero. At that
		// point the brick goes back to IDLE and is marked for the return step in update().
		if (state != BrickState.IDLE) {
			if (stuckChain == null) {
				return;
			}
			if (com.badlogic.gdx.math.MathUtils.isZero(body.getLinearVelocity().y)) {
				state = BrickState.IDLE;
				returning = true;
			}
		}
	}
	@Override
	public void postSolve(Contact contact, com.badlogic.gdx.physics.box2d.ContactImpulse impulse) {
	}
	
	@Override
	public void update() {
		if (state == BrickState.GONE) {
			return;
		}
		
		// For a non-empty item the recorded chain is cleared and the brick is launched upward at 5
		// units per second while the item is set as hit. An empty item only plays the bump sound.
		if (bumpRequested && state == BrickState.IDLE) {
			bumpRequested = false;
			state = BrickState.BUMPING;
			
			body.setType(BodyDef.BodyType.DynamicBody);
			body.resetMassData();
			
			if (!item.isEmpty()) {
				stuckChain = null;
				body.setLinearVelocity(0, 5f);

//					activate item
				item.setHit(true);
			} else {
				SoundManager.getInstance().playSound("audio/bump.wav", 1f);
			}
			
			return;
		}
		
		// A freeze is honoured only in IDLE. It leaves the brick static at its current position
		// and permanently GONE.
		if (freezeRequested && state == BrickState.IDLE) {
			freezeRequested = false;
			returning = false;
			
			body.setType(BodyDef.BodyType.StaticBody);
			body.resetMassData();
			
			state = BrickState.GONE;
			return;
		}
		
		// Removal turns every fixture into a sensor so the brick stops blocking anything, then
		// activates its chain and drops all references.
		if (removeRequested) {
			for (Fixture fixture : body.getFixtureList()) {
				fixture.setSensor(true);
			}
			chain.activate();
			state = BrickState.GONE;
			stuckChain = null;
			chain = null;
			returning = false;
			removeRequested = false;
			
			return;
		}

		if (!returning) {
			return;
		}

		// put the brick back to its original height and make it static again
		body.setTransform(body.getPosition().x, startY, 0f);
		returning = false;

		body.setType(BodyDef.BodyType.StaticBody);
		body.resetMassData();
	}
	
	/**
	 * Only an idle, static brick accepts a bump, so a request made while a bump is in progress is
	 * ignored.
	 */
	public void requestBump() {
		if (state == BrickState.IDLE && body.getType() == BodyDef.BodyType.StaticBody) {
			bumpRequested = true;
		}
	}

	@Override
	public void init(float x, float y, float halfWidth, float halfHeight) {
		userData = UserData.create("brick", this);

		BodyDef bodyDef = new BodyDef();
		
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(x, y);
		
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(halfWidth, halfHeight);

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.density = 1f;
		fixtureDef.friction = 0.3f;
		
		Body body = world.world.createBody(bodyDef);
		// The fixture's user data is this body itself, while the body carries the UserData wrapper
		// that beginContact reads from other bodies.
		body.createFixture(fixtureDef).setUserData(this);
		
		body.setUserData(userData);
		body.setFixedRotation(true);

		shape.dispose();
		
		this.body = body;

		// This height is the target that update() restores the brick to after each bump.
		startY = this.body.getPosition().y;
	}
}
