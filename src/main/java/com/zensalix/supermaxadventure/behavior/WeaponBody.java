/*
 * Simulates a thrown weapon as a solid dynamic circle and decides what each contact does from the
 * other body's user-data name. Terrain names make it bounce on a purely vertical normal and end
 * the flight otherwise, and the listed enemies and cactus end it. Any other name has its contact
 * disabled, so the weapon passes through. onHit only marks the hit, update removes the body
 * afterwards, and leaving bounds discards the owner through ActorPool.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.zensalix.supermaxadventure.actor.projectile.AbstractProjectileActor;
import com.zensalix.supermaxadventure.actor.projectile.FlyAxe;
import com.zensalix.supermaxadventure.controller.ActorPool;
import com.zensalix.supermaxadventure.data.SoundManager;

public final class WeaponBody extends BaseBody {

	public AbstractProjectileActor owner;
	private boolean hit;
	
	private Vector2 offset;
	
	public WeaponBody(GameWorld gameWorld, float x, float y, float width, float height) {
		super(gameWorld, x, y, width, height);
	}

	@Override
	public final void init (float x, float y, float width, float height) {
		
		userData = UserData.create("weapon", this);

		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.DynamicBody;
		bodyDef.position.set(x, y);
		
		CircleShape shape = new CircleShape();
		shape.setRadius(0.5f * width);
		
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.density = 1f;
		fixtureDef.friction = 0.0f;
		
		body = world.world.createBody(bodyDef);
		body.setGravityScale(3.0f);
		body.resetMassData();
		body.createFixture(fixtureDef);
		body.setUserData(userData);
		body.setFixedRotation(true);
		
		body.setGravityScale(5.0f);
		body.resetMassData();
		
		shape.dispose();
		
		hit = false;
		
		offset = new Vector2(0, 2f * body.getMass());
	}
	
	@Override
	public final Body getBody () {
		return body;
	}
	
	@Override
	public final void beginContact (Contact contact) {
		// Orders the pair so thisFixture belongs to this body; the world manifold normal points
		// from fixture A to B, so it is negated on a swap to keep it pointing from the weapon to
		// the other body.
		Fixture thisFixture = contact.getFixtureA();
		Fixture thatFixture = contact.getFixtureB();
		Vector2 normal = contact.getWorldManifold().getNormal();
		if (thisFixture.getBody() != body) {
			Fixture temp = thisFixture;
			thisFixture = thatFixture;
			thatFixture = temp;
			normal.scl(-1);
		}

		// Fixtures only become sensors in onHit, so this drops contacts that arrive after a hit.
		if (thisFixture.isSensor()) {
			// is sensor, ignore
			return;
		}
		
		final UserData data = (UserData)thatFixture.getBody().getUserData();
		if (data == null) return;
		
		final String name = data.name;
		if ("frame".equals(name) || "sand".equals(name) || "spring".equals(name) || "ice".equals(name) || "snow".equals(name)) {
			// A near-vertical normal bounces the weapon with vertical speed 8 and keeps its x
			// speed; landing on a floor gives normal (0, -1), so the weapon goes up at 8.
			if (Math.abs(normal.x) < 0.01f && Math.abs(normal.y)  > 0.999f) {
				if (normal.y < 0) {
					body.setLinearVelocity(body.getLinearVelocity().x, 8);
				}
				else {
					body.setLinearVelocity(body.getLinearVelocity().x, -8);
				}
				
				return;
			}
			
			onHit(data);
		}
		else if ("snake".equals(name) || "snail".equals(name) || "hornet".equals(name) || "spine_worm".equals(name) || "cloud_pig".equals(name) 
				|| "spider".equals(name) || "sword_fish".equals(name) || "skull".equals(name)
				|| "scorpion".equals(name) || "skeleton".equals(name) || "penguin".equals(name)
				|| "snowman_body".equals(name) || "snowman_head".equals(name) || "dragon".equals(name)) {
			//不穿透
			onHit(data);
		}
		else if ("cactus".equals(name)) {
			// The owner is either a CactusBody or cast to CactusChain; any other owner type would
			// throw ClassCastException.
			if (data.owner instanceof CactusBody) {
				((CactusBody)data.owner).onPushed(thatFixture);
			}
			else {
				CactusChain chain = (CactusChain)data.owner;
				System.out.println("weapon --> cactusking");
				chain.onGrab(thatFixture);
			}
			//不穿透
			onHit(data);
		}
		else {
			// Unlisted bodies get their contact disabled, so they do not block the weapon.
			contact.setEnabled(false);
		}
	}
	
	@Override
	public final void update () {
		// Removal runs here, in update, rather than inside the contact callback.
		if (hit) {
			world.removeActor(this, body);
			return;
		}
		
		if (isOutOfBounds()) {
			ActorPool.getInstance().discard((FlyAxe) owner);
			
			world.removeActor(this, body);
		}
	}
	
	private void onHit (UserData data) {
		// A sensor fixture or a pending removal means the hit was already handled, so the sound
		// and recycling happen only once.
		if (body.getFixtureList().get(0).isSensor())
			return;
		if (pendingRemoval)
			return;
		
		// Turning the fixtures into sensors stops further collision response and, through the
		// check in beginContact, any further contact handling.
		for (Fixture fixture : body.getFixtureList()) {
			fixture.setSensor(true);
		}
		
		body.setLinearVelocity(0.0f, 0.0f);
		body.setAngularVelocity(0.0f);
		
		String name = data.name;
		if ("frame".equals(name) || "sand".equals(name) || "spring".equals(name) || "ice".equals(name) || "snow".equals(name)) {
			SoundManager.getInstance().playSound("audio/bump.wav", 1.0f);
		}
		else if ("snail".equals(name) || "snake".equals(name) || "hornet".equals(name) || "spine_worm".equals(name) || "cloud_pig".equals(name) 
				|| "spider".equals(name) || "sword_fish".equals(name) || "skull".equals(name)
				|| "scorpion".equals(name) || "skeleton".equals(name) || "cactus".equals(name)
				|| "penguin".equals(name) || "snowman_body".equals(name) || "snowman_head".equals(name) || "dragon".equals(name)) {
			SoundManager.getInstance().playSound("audio/kick.wav", 1.0f);
		}
		
		if (owner instanceof FlyAxe) {
			ActorPool.getInstance().recycle((FlyAxe) owner);
		}

		hit = true;
	}
	
	@Override
	public final void onDispose () {
	}
}
