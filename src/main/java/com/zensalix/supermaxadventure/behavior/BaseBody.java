package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.o;

public abstract class BaseBody implements ContactListener, Updatable
{
	protected boolean			active;
	protected boolean			pendingRemoval;
	protected boolean			flipped;
	protected Vector2			halfSize;
	protected String			direction;
	protected Vector2			savedVelocity;
	protected BodyDef.BodyType	bodyType;
	protected GameWorld			world;
	protected Fixture			fixtureA;
	protected Fixture			fixtureB;
	protected UserData			userData;
	protected Body				body;

	public BaseBody(GameWorld gameWorld, float x, float y, float halfWidth, float halfHeight)
	{
		world = gameWorld;
		pendingRemoval = false;
		halfSize = new Vector2(halfWidth, halfHeight);
		savedVelocity = new Vector2(0.0F, 0.0F);
		active = false;
		
		init(x, y, halfWidth, halfHeight);
	}

	public BaseBody(GameWorld gameWorld, float x, float y, float halfWidth, float halfHeight, String direction)
	{
		world = gameWorld;
		pendingRemoval = false;
		halfSize = new Vector2(halfWidth, halfHeight);
		savedVelocity = new Vector2(0.0F, 0.0F);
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
		return body.b().d;
	}

	public final float getY()
	{
		return body.b().e;
	}

	public final float getHalfWidth()
	{
		return halfSize.d;
	}

	public final float getHalfHeight()
	{
		return halfSize.e;
	}

	public float getVelocityX()
	{
		return body.e().d;
	}

	public float getVelocityY()
	{
		return body.e().e;
	}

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
	public void a(Contact contact)
	{
		flipped = isThisBodyFirst(contact);
		fixtureA = contact.b();
		fixtureB = contact.c();
		if (flipped)
		{
			fixtureA = contact.c();
			fixtureB = contact.b();
		}
	}

	@Override
	public void b(Contact contact)
	{
		flipped = isThisBodyFirst(contact);
		fixtureA = contact.b();
		fixtureB = contact.c();
		if (flipped)
		{
			fixtureA = contact.c();
			fixtureB = contact.b();
		}
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold)
	{
		flipped = isThisBodyFirst(contact);
		fixtureA = contact.b();
		fixtureB = contact.c();
		if (flipped)
		{
			fixtureA = contact.c();
			fixtureB = contact.b();
		}
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse)
	{
		flipped = isThisBodyFirst(contact);
		fixtureA = contact.b();
		fixtureB = contact.c();
		if (flipped)
		{
			fixtureA = contact.c();
			fixtureB = contact.b();
		}
	}

	protected final boolean isThisBodyFirst(Contact contact)
	{
		return contact.b().a == body;
	}

	protected static Vector2 computeCenter(o shape)
	{
		Vector2[] points = shape.b();
		Vector2 minVertex = points[0];
		Vector2 maxVertex = points[0];
		for (int i = 1; i < shape.c(); i++) {
			if (points[i].d > maxVertex.d) {
				maxVertex = points[i];
			}
			if (points[i].d < minVertex.d) {
				minVertex = points[i];
			}
		}
		return new Vector2(minVertex).c(maxVertex).a(0.5F);
	}

	protected abstract void init(float x, float y, float halfWidth, float halfHeight);

	protected final boolean isInRange()
	{
		return ((body != null && body.b().e > -1.0F) ? 
				(body.b().d <= world.groundBody.b().d + 12.5F * 2.0F + 5.0F + halfSize.d 
						&& body.b().d >= world.groundBody.b().d - halfSize.d)
					: false);
	}

	protected boolean isOutOfBounds()
	{
		return ((body != null && (body.b().d > world.groundBody.b().d + 12.5F * 2.0F
				+ 10.0F + halfSize.d || body.b().d < world.groundBody.b().d - 12.5F)) || body.b().e < -5.0F
				|| body.b().e > 20.0F);
	}

	protected final boolean isBehindView()
	{
		return ((body != null && body.b().d < world.groundBody.b().d - 12.5F) ? true : false);
	}

	public void activate()
	{
		for (Fixture fixture : body.b) {
			fixture.setSensor( true );
		}
		
		if (body.getType() != BodyDef.BodyType.DynamicBody)
		{
			body.setType(BodyDef.BodyType.DynamicBody);
			body.h();
		}
	}
	
	public static void activateBody( Body body)
	{
		for (Fixture fixture : body.b) {
			fixture.setSensor( true );
		}
		
		if (body.getType() != BodyDef.BodyType.DynamicBody)
		{
			body.setType(BodyDef.BodyType.DynamicBody);
			body.h();
		}
	}

	public final void deactivate()
	{
		for (Fixture fixture : body.b) {
			fixture.setSensor( false );
		}
	}

	@Override
	public void onActivate()
	{
		if (bodyType != BodyDef.BodyType.StaticBody && bodyType != null && body != null)
		{
			body.setType(bodyType);
			body.h();
			body.a(savedVelocity);
		}
	}

	@Override
	public void reset()
	{
		bodyType = body.getType();
		if (bodyType == BodyDef.BodyType.DynamicBody)
		{
			savedVelocity.a(body.e());
		}
		
		if (bodyType != BodyDef.BodyType.StaticBody && body != null)
		{
			body.setType(BodyDef.BodyType.StaticBody);
			body.h();
		}
	}

	@Override
	public void update()
	{
	}

	public final float getBottom()
	{
		return body.b().e - halfSize.e * 0.5F;
	}

	public final float getLeft()
	{
		return body.b().d - halfSize.d * 0.5F;
	}

	public final float getTop()
	{
		return body.b().e + halfSize.e * 0.5F;
	}

	public final float getRight()
	{
		return body.b().d + halfSize.d * 0.5F;
	}
}
