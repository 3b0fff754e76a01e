package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.d;
import com.badlogic.gdx.physics.box2d.j;
import com.zensalix.supermaxadventure.actor.ItemActor;
import com.zensalix.supermaxadventure.actor.items.PieceActor;

public final class ItemBody extends BaseBody {
	public ItemActor item;

	private boolean bounceLeft;
	private boolean bounceRight;
	private boolean dropped;

	public ItemBody(GameWorld world, float x, float y, float w, float h) {
		super(world, x, y, w, h);
	}

	@Override
	public void init(float x, float y, float w, float h) {
		userData = UserData.create("item", this);
		
		BodyDef bodyDef = new BodyDef();
		bodyDef.a = BodyDef.BodyType.StaticBody;
		bodyDef.b.a(x, y);
		
		PolygonShape box = new PolygonShape();
		box.a(w * 0.5f, h * 0.5f);
		
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.a = box;
		fixtureDef.d = 1;
		fixtureDef.b = 0;
		
		body = world.world.a(bodyDef);
		body.a(fixtureDef);
		body.d = userData;
		body.a(true);
		
		box.c();
		
		bounceLeft = false;
		bounceRight = false;
		dropped = false;
	}

	@Override
	public void beginContact(Contact contact) {
		boolean first = true;
		if (isThisBodyFirst(contact))
			first = true;
		else
			first = false;
		
		Fixture other;
		if (first)
			other = contact.c();
		else
			other = contact.b();
		
		UserData data = (UserData)other.a.d;
		if (data == null)
			return;
		
		String name = data.name;
		if ("max".equals(name)) {
			if (other.c())
				return;
			
			if (!(item instanceof PieceActor)) {
				if (!dropped || body.e().e < 1) {
					markForRemoval();
					
					if (item != null) {
						item.eaten();
					}
				}
			}
		}
		else {
			if ("brick".equals(name)) {
				
			}
			else if ("frame".equals(name)) {
				if (first && contact.b().c() || 
						!first && contact.c().c())
					return;
				
				Vector2 normal = contact.a().a();
				if (!first)
					normal.a(-1);
				
				if (normal.d < 0)
					bounceLeft = true;
				else if (normal.d > 0)
					bounceRight = true;
				else {
					if (dropped && body.e().e < 0 && normal.e < -0.99f)
						body.a(body.e().d * 0.5f, body.e().e);
				}
			}
			else {
				contact.a(false);
			}
		}
	}
	
	@Override
	public void preSolve(Contact contact, j oldManifold) {
		super.preSolve(contact, oldManifold);
		
		UserData data = (UserData)fixtureA.a.d;
		if (data == null)
			return;
		
		if ("item".equals(data.name) || "max".equals(data.name) || 
				"weapon".equals(data.name)) {
			contact.a(false);
		}
	}

	@Override
	public void postSolve(Contact contact, d impulse) {
		super.postSolve(contact, impulse);
		
		UserData data = (UserData)fixtureA.a.d;
		if (data == null)
			return;
		
		if ("item".equals(data.name) || "max".equals(data.name) || 
				"weapon".equals(data.name)) {
			contact.a(false);
		}
	}

	@Override
	public void update() {
		if (active) {
			if (pendingRemoval) {
				world.destroyBody(body);
				pendingRemoval = false;
			}
			else if (bounceLeft) {
				bounceLeft = false;
				body.a(3, body.e().e);
			}
			else if (bounceRight) {
				bounceRight = false;
				body.a(-3, body.e().e);
			}

			// Check if out of range
			if (isOutOfBounds()) {
				active = false;
				item.requestActive(false);
				return;
			}
		}
		else {
			if (isInRange()) {
				active = true;
				item.requestActive(true);
			}
		}
	}
	
	public void makeDynamicBounce() {
		body.a(BodyDef.BodyType.DynamicBody);
		body.b(5);
		body.h();
		body.a(3, 0);
	}
	
	public void makeDynamicLift(float x, float y) {
		body.a(BodyDef.BodyType.DynamicBody);
		body.b(3);
		body.h();
		body.a(x, y, 0);
		body.a(0, 8f);
	}
	
	public void makeDynamicPush(float x, float y) {
		body.a(BodyDef.BodyType.DynamicBody);
		body.b(5);
		body.h();
		body.a(x, y);
	}
	
	public void enableFixtures() {
		for (Fixture fixture : body.b) {
			fixture.a(true);
		}
	}
	
	public void makeDynamic() {
		body.a(BodyDef.BodyType.DynamicBody);
		body.h();
	}
	
	public void drop() {
		body.a(BodyDef.BodyType.DynamicBody);
		body.b(5);
		body.h();
		for (Fixture fixture : body.b) {
			fixture.a(false);
			fixture.e();
		}
		
		dropped = true;
	}
	
	public void setVelocity(float x, float y) {
		body.a(x, y, 0);
	}
	
	public void setPositionXY(float x, float y) {
		body.a(x, y);
	}

	@Override
	public void onDispose() {
		
	}

}
