/*
 * Physics body for a collectible item that starts static and can be turned dynamic to bounce,
 * rise, be pushed or drop. beginContact only sets flags, and update applies them on the next
 * frame. Touching the player's solid fixture marks the item for removal and reports it eaten,
 * while side hits on frame bodies queue a horizontal bounce. update also destroys a marked body
 * and toggles the linked ItemActor on and off as the item leaves or enters range.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Manifold;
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
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(x, y);
		
		PolygonShape box = new PolygonShape();
		box.setAsBox(w * 0.5f, h * 0.5f);
		
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = box;
		fixtureDef.density = 1;
		// Zero friction lets a dynamic item slide along floors without slowing down.
		fixtureDef.friction = 0;
		
		body = world.world.createBody(bodyDef);
		body.createFixture(fixtureDef);
		body.setUserData(userData);
		body.setFixedRotation(true);
		
		box.dispose();
		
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
			other = contact.getFixtureB();
		else
			other = contact.getFixtureA();
		
		UserData data = (UserData)other.getBody().getUserData();
		if (data == null)
			return;
		
		String name = data.name;
		if ("max".equals(name)) {
			// Only the player's solid fixture counts, so sensor fixtures on the player do not
			// collect the item.
			if (other.isSensor())
				return;
			
			if (!(item instanceof PieceActor)) {
				// PieceActor items are skipped entirely. A dropped item is collected only while
				// its vertical speed is below 1, so one rising at 2 passes through. Items that
				// were never dropped are always collected.
				if (!dropped || body.getLinearVelocity().y < 1) {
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
				if (first && contact.getFixtureA().isSensor() || 
						!first && contact.getFixtureB().isSensor())
					return;
				
				// The manifold normal points from fixture A to fixture B. Flipping it when this
				// body is B makes it point from this item toward the frame.
				Vector2 normal = contact.getWorldManifold().getNormal();
				if (!first)
					normal.scl(-1);
				
				// A frame on the left gives a negative x and queues a bounce to the right in
				// update; a positive x queues the opposite bounce.
				if (normal.x < 0)
					bounceLeft = true;
				else if (normal.x > 0)
					bounceRight = true;
				else {
					// A normal y below -0.99 means the frame lies straight below. A dropped item
					// falling onto it has its horizontal speed halved, e.g. 3 becomes 1.5.
					if (dropped && body.getLinearVelocity().y < 0 && normal.y < -0.99f)
						body.setLinearVelocity(body.getLinearVelocity().x * 0.5f, body.getLinearVelocity().y);
				}
			}
			else {
				// Bodies other than the player, brick and frame never collide with the item.
				contact.setEnabled(false);
			}
		}
	}
	
	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
		super.preSolve(contact, oldManifold);
		
		// Checks the body behind the fixtureA field kept by BaseBody. Contacts with items, the
		// player or the weapon are switched off each step, so they give no collision response.
		UserData data = (UserData)fixtureA.getBody().getUserData();
		if (data == null)
			return;
		
		if ("item".equals(data.name) || "max".equals(data.name) || 
				"weapon".equals(data.name)) {
			contact.setEnabled(false);
		}
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
		super.postSolve(contact, impulse);
		
		UserData data = (UserData)fixtureA.getBody().getUserData();
		if (data == null)
			return;
		
		if ("item".equals(data.name) || "max".equals(data.name) || 
				"weapon".equals(data.name)) {
			contact.setEnabled(false);
		}
	}

	@Override
	public void update() {
		if (active) {
			// Removal takes priority. At most one of removal or a single queued bounce is applied
			// per frame, and a left bounce wins over a right one.
			if (pendingRemoval) {
				world.destroyBody(body);
				pendingRemoval = false;
			}
			else if (bounceLeft) {
				bounceLeft = false;
				// A hit on the left side sends the item right at speed 3 and keeps its vertical
				// speed.
				body.setLinearVelocity(3, body.getLinearVelocity().y);
			}
			else if (bounceRight) {
				bounceRight = false;
				body.setLinearVelocity(-3, body.getLinearVelocity().y);
			}

			// Check if out of range
			if (isOutOfBounds()) {
				active = false;
				item.requestActive(false);
				return;
			}
		}
		else {
			// An inactive item is checked again every frame and is reactivated once it is back in
			// range.
			if (isInRange()) {
				active = true;
				item.requestActive(true);
			}
		}
	}
	
	/**
	 * Starts the item moving right at speed 3 under five times normal gravity.
	 */
	public void makeDynamicBounce() {
		body.setType(BodyDef.BodyType.DynamicBody);
		body.setGravityScale(5);
		body.resetMassData();
		body.setLinearVelocity(3, 0);
	}
	
	/**
	 * Moves the item to the given point and launches it upward at speed 8 under three times normal
	 * gravity.
	 */
	public void makeDynamicLift(float x, float y) {
		body.setType(BodyDef.BodyType.DynamicBody);
		body.setGravityScale(3);
		body.resetMassData();
		body.setTransform(x, y, 0);
		body.setLinearVelocity(0, 8f);
	}
	
	public void makeDynamicPush(float x, float y) {
		body.setType(BodyDef.BodyType.DynamicBody);
		body.setGravityScale(5);
		body.resetMassData();
		body.setLinearVelocity(x, y);
	}
	
	public void enableFixtures() {
		for (Fixture fixture : body.getFixtureList()) {
			// Every fixture becomes a sensor, so contacts are still reported but the item no
			// longer collides.
			fixture.setSensor(true);
		}
	}
	
	public void makeDynamic() {
		body.setType(BodyDef.BodyType.DynamicBody);
		body.resetMassData();
	}
	
	public void drop() {
		body.setType(BodyDef.BodyType.DynamicBody);
		body.setGravityScale(5);
		body.resetMassData();
		for (Fixture fixture : body.getFixtureList()) {
			fixture.setSensor(false);
			// Calling refilter makes Box2D recheck existing contacts now that the fixtures are
			// solid again.
			fixture.refilter();
		}
		
		// Setting dropped turns on the speed rules in beginContact for collection and landing.
		dropped = true;
	}
	
	public void setPosition(float x, float y) {
		body.setTransform(x, y, 0);
	}
	
	public void setVelocity(float x, float y) {
		body.setLinearVelocity(x, y);
	}

	@Override
	public void onDispose() {
		
	}

}
