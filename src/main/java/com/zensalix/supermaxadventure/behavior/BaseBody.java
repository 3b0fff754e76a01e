/*
 * Abstract base for the game's physics objects. Each holds one Box2D body plus size, direction and
 * activation flags, and gets shared helpers from this class. The constructors store the world and
 * size, then call the subclass's init, which must create body and userData. The contact callbacks
 * only record which fixture is this body's own and which belongs to the other body, for subclasses
 * to read after calling super. Range checks measure the body's position from GameWorld's ground
 * body. reset and onActivate form a pair: reset freezes a moving body as static and remembers its
 * type and velocity, and onActivate restores both.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.WorldManifold;

public abstract class BaseBody implements ContactListener, Updatable
{
	public boolean			active;
	/**
	 * Set by markForRemoval and cleared by onDispose once the body is destroyed.
	 */
	protected boolean			pendingRemoval;
	protected boolean			flipped;
	protected Vector2			halfSize;
	protected String			direction;
	/**
	 * Velocity captured by reset for dynamic bodies and restored by onActivate.
	 */
	protected Vector2			savedVelocity;
	protected BodyDef.BodyType	bodyType;
	protected GameWorld			world;
	/**
	 * After any contact callback, fixtureA is the other body's fixture and fixtureB is this body's
	 * own.
	 */
	protected Fixture			fixtureA;
	protected Fixture			fixtureB;
	protected UserData			userData;
	protected Body				body;

	/**
	 * This constructor leaves direction null.
	 */
	public BaseBody(GameWorld gameWorld, float x, float y, float halfWidth, float halfHeight)
	{
		world = gameWorld;
		pendingRemoval = false;
		halfSize = new Vector2(halfWidth, halfHeight);
		savedVelocity = new Vector2(0.0F, 0.0F);
		active = false;
		
		// init runs inside the superclass constructor, before subclass field initializers execute,
		// so an initialized subclass field that init assigns is overwritten afterwards.
		init(x, y, halfWidth, halfHeight);
	}

	public BaseBody(GameWorld gameWorld, float x, float y, float halfWidth, float halfHeight, String direction)
	{
		world = gameWorld;
		pendingRemoval = false;
		halfSize = new Vector2(halfWidth, halfHeight);
		savedVelocity = new Vector2(0.0F, 0.0F);
		// direction is stored before init so that init can read it.
		this.direction = direction;
		
		init(x, y, halfWidth, halfHeight);
	}

	public Body getBody()
	{
		return body;
	}

	public final void markForRemoval()
	{
		pendingRemoval = true;
	}

	public final float getX()
	{
		return body.getPosition().x;
	}

	public final float getY()
	{
		return body.getPosition().y;
	}

	public final float getHalfWidth()
	{
		return halfSize.x;
	}

	public final float getHalfHeight()
	{
		return halfSize.y;
	}

	public float getVelocityX()
	{
		return body.getLinearVelocity().x;
	}

	public float getVelocityY()
	{
		return body.getLinearVelocity().y;
	}

	/**
	 * The body is destroyed at most once per markForRemoval call.
	 */
	@Override
	public void onDispose()
	{
		if (pendingRemoval)
		{
			world.destroyBody(body);
			pendingRemoval = false;
		}
	}

	@Override
	public void beginContact(Contact contact)
	{
		// flipped is true when this body is the contact's A side. In that case the two fixtures
		// are swapped so that fixtureA still refers to the other body's fixture.
		flipped = isThisBodyFirst(contact);
		fixtureA = contact.getFixtureA();
		fixtureB = contact.getFixtureB();
		if (flipped)
		{
			fixtureA = contact.getFixtureB();
			fixtureB = contact.getFixtureA();
		}
	}

	@Override
	public void endContact(Contact contact)
	{
		flipped = isThisBodyFirst(contact);
		fixtureA = contact.getFixtureA();
		fixtureB = contact.getFixtureB();
		if (flipped)
		{
			fixtureA = contact.getFixtureB();
			fixtureB = contact.getFixtureA();
		}
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold)
	{
		flipped = isThisBodyFirst(contact);
		fixtureA = contact.getFixtureA();
		fixtureB = contact.getFixtureB();
		if (flipped)
		{
			fixtureA = contact.getFixtureB();
			fixtureB = contact.getFixtureA();
		}
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse)
	{
		flipped = isThisBodyFirst(contact);
		fixtureA = contact.getFixtureA();
		fixtureB = contact.getFixtureB();
		if (flipped)
		{
			fixtureA = contact.getFixtureB();
			fixtureB = contact.getFixtureA();
		}
	}

	protected final boolean isThisBodyFirst(Contact contact)
	{
		return contact.getFixtureA().getBody() == body;
	}

	/**
	 * Returns the midpoint of the leftmost and rightmost contact points. For points (1,0) and
	 * (3,0) it returns (2,0); for a single point it returns that point.
	 */
	protected static Vector2 computeCenter(WorldManifold manifold)
	{
		Vector2[] points = manifold.getPoints();
		Vector2 leftPoint = points[0];
		Vector2 rightPoint = points[0];
		for (int i = 1; i < manifold.getNumberOfContactPoints(); i++) {
			if (points[i].x > rightPoint.x) {
				rightPoint = points[i];
			}
			if (points[i].x < leftPoint.x) {
				leftPoint = points[i];
			}
		}
		return new Vector2(leftPoint).add(rightPoint).scl(0.5F);
	}

	protected abstract void init(float x, float y, float halfWidth, float halfHeight);

	/**
	 * In range means y is above -1 and x lies between ground.x - halfWidth and ground.x + 30 +
	 * halfWidth. With the ground at 100 and halfWidth 1, that is x in [99, 131].
	 */
	protected final boolean isInRange()
	{
		return ((body != null && body.getPosition().y > -1.0F) ? 
				(body.getPosition().x <= world.groundBody.getPosition().x + 12.5F * 2.0F + 5.0F + halfSize.x 
						&& body.getPosition().x >= world.groundBody.getPosition().x - halfSize.x)
					: false);
	}

	/**
	 * Out of bounds means x is beyond ground.x + 35 + halfWidth or below ground.x - 12.5, or y is
	 * below -5 or above 20. The 5-unit gap beyond isInRange's right edge keeps a body from
	 * toggling at one boundary.
	 */
	protected boolean isOutOfBounds()
	{
		return ((body != null && (body.getPosition().x > world.groundBody.getPosition().x + 12.5F * 2.0F
				+ 10.0F + halfSize.x || body.getPosition().x < world.groundBody.getPosition().x - 12.5F)) || body.getPosition().y < -5.0F
				|| body.getPosition().y > 20.0F);
	}

	/**
	 * True when the body is more than 12.5 left of the ground body.
	 */
	protected final boolean isBehindView()
	{
		return ((body != null && body.getPosition().x < world.groundBody.getPosition().x - 12.5F) ? true : false);
	}

	/**
	 * Turns every fixture into a sensor and makes the body dynamic, so it falls under gravity
	 * without colliding.
	 */
	public void activate()
	{
		for (Fixture fixture : body.getFixtureList()) {
			fixture.setSensor( true );
		}
		
		if (body.getType() != BodyDef.BodyType.DynamicBody)
		{
			body.setType(BodyDef.BodyType.DynamicBody);
			body.resetMassData();
		}
	}
	
	public static void activateBody( Body body)
	{
		for (Fixture fixture : body.getFixtureList()) {
			fixture.setSensor( true );
		}
		
		if (body.getType() != BodyDef.BodyType.DynamicBody)
		{
			body.setType(BodyDef.BodyType.DynamicBody);
			body.resetMassData();
		}
	}

	/**
	 * Makes the fixtures solid again; the body type is left unchanged.
	 */
	public final void deactivate()
	{
		for (Fixture fixture : body.getFixtureList()) {
			fixture.setSensor( false );
		}
	}

	@Override
	public void onActivate()
	{
		// Restores the type and velocity saved by reset, but only for bodies that were not static.
		if (bodyType != BodyDef.BodyType.StaticBody && bodyType != null && body != null)
		{
			body.setType(bodyType);
			body.resetMassData();
			body.setLinearVelocity(savedVelocity);
		}
	}

	@Override
	public void reset()
	{
		// Velocity is saved only for dynamic bodies, then any non-static body is frozen as static.
		bodyType = body.getType();
		if (bodyType == BodyDef.BodyType.DynamicBody)
		{
			savedVelocity.set(body.getLinearVelocity());
		}
		
		if (bodyType != BodyDef.BodyType.StaticBody && body != null)
		{
			body.setType(BodyDef.BodyType.StaticBody);
			body.resetMassData();
		}
	}

	@Override
	public void update()
	{
	}

	public final float getBottom()
	{
		// The offset from the centre is half of the stored halfSize.
		return body.getPosition().y - halfSize.y * 0.5F;
	}

	public final float getLeft()
	{
		return body.getPosition().x - halfSize.x * 0.5F;
	}

	public final float getTop()
	{
		return body.getPosition().y + halfSize.y * 0.5F;
	}

	public final float getRight()
	{
		return body.getPosition().x + halfSize.x * 0.5F;
	}
}
