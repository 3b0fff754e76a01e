/*
 * Drives a snail's thrown weapon as a Box2D body that does nothing until launch() makes it dynamic
 * and marks it active. The contact callbacks filter every touch: only terrain tagged "frame" or
 * "sand" keeps its contact. A qualifying terrain touch sets hitPending, and the next update()
 * turns that into a horizontal kinematic throw toward the player. The fixtures list records
 * terrain fixtures touched while launched, and "frame" entries are dropped again in endContact.
 * Leaving bounds resets every flag, returns the body to static and recycles the SnowballActor.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.actor.projectile.SnowballActor;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.data.SoundManager;

/**
 * Weapon body of the snail. Contacts other than terrain and the player's
 * weapon are ignored; the kick sound plays on the first hit by the player's
 * weapon.
 *
 */
public final class EnemyWeaponBody2 extends BaseBody implements Surface {

	/**
	 * Set by beginContact on a qualifying terrain touch and consumed by the next update(); both
	 * steps require launched to be true.
	 */
	private boolean hitPending;
	private boolean kickPlayed;
	/**
	 * Stays true until the throw happens in update(); once it is false, each update() places the
	 * body at the snail's position.
	 */
	private boolean launched;
	/**
	 * Terrain fixtures currently touched, compared by identity in indexOfFixture so each fixture
	 * appears at most once.
	 */
	private Array<Fixture> fixtures = new Array<Fixture>();
	public SnailController snail;
	public SnowballActor controller;

	public EnemyWeaponBody2(GameWorld world, float x, float y, float w, float h) {
		super(world, x, y, w, h);
		active = false;
		hitPending = false;
		kickPlayed = false;
		launched = true;
		if (fixtures.size > 0)
			fixtures.removeRange(0, fixtures.size - 1);
	}

	@Override
	public void init(float x, float y, float w, float h) {
		userData = new UserData();
		userData.type = UserData.UserDataType.ENEMY_WEAPON;
		userData.name = "enemy_weapon";
		userData.owner = this;

		// Body
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(x, y);

		// Shape
		PolygonShape shape = new PolygonShape();
		// setAsBox takes half extents, so w and h are the full width and height of the box.
		shape.setAsBox(w * 0.5f, h * 0.5f);

		// Fixture
		FixtureDef fixDef = new FixtureDef();
		fixDef.isSensor = false;
		fixDef.shape = shape;
		fixDef.density = 1.0f;
		fixDef.friction = 0.0f;

		// Create
		body = world.world.createBody(bodyDef);
		body.createFixture(fixDef);
		body.setUserData(userData);
		body.setFixedRotation(true);
		shape.dispose();
	}

	@Override
	public void update() {
		if (!active)
			return;
				
		// Example: with the body at x = 5 and the player at x = 8, the velocity becomes (3, 0) and
		// X flipping is enabled on the actor; at or to the right of the player it becomes (-3, 0)
		// instead.
		if (launched && hitPending) {
			launched = false;
			hitPending = false;
			
			// Direction depends on the player's position
			if (body.getPosition().x < MaxController.getInstance().player.getX()) {
				body.setLinearVelocity(3, 0);
				controller.enableFlipX();
			} else {
				body.setLinearVelocity(-3, 0);
				controller.disableFlipX();
			}

			for (Fixture fixture : body.getFixtureList())
				fixture.setSensor(false);
			controller.launch(body.getPosition());
			body.resetMassData();
			// A kinematic body follows its set velocity without gravity or collision response, so
			// the throw keeps a straight horizontal line.
			body.setType(BodyDef.BodyType.KinematicBody);
			userData.type = UserData.UserDataType.THROWN_WEAPON;
		} else if (!launched) {
			// Keep the body at the snail's position
			body.setTransform(snail.getX(), snail.getY(), 0);
		}
		// Puts every flag back to its constructor value and the body back to static, so a later
		// launch() starts from the same state as a new body.
		if (isOutOfBounds()) {
			active = false;
			launched = true;
			hitPending = false;
			kickPlayed = false;
			fixtures.clear();
			userData.type = UserData.UserDataType.ENEMY_WEAPON;
			body.setType(BodyDef.BodyType.StaticBody);
			body.setGravityScale(1f);
			body.resetMassData();
			for (Fixture fixture : body.getFixtureList())
				fixture.setSensor(false);
			controller.recycle();
		}
	}

	@Override
	public void beginContact(Contact contact) {
		super.beginContact(contact);
		// The other party is read from fixtureA's body; an untagged body, or a sensor fixture on
		// fixtureB, ends the callback before any filtering.
		if (fixtureA.getBody().getUserData() == null)
			return;

		if (fixtureB.isSensor())
			return;
		UserData ud = (UserData) fixtureA.getBody().getUserData();
		String tag = ud.name;

		if ("frame".equals(tag) || "sand".equals(tag)) {
			Vector2 n = contact.getWorldManifold().getNormal();
			// The manifold normal is negated unless flipped is set; after that, a negative y
			// component while launched counts as a hit that registers this weapon as a surface on
			// the terrain chain.
			if (!flipped)
				n.scl(-1f);
			if (launched && n.y < 0) {
				hitPending = true;
				if (ud.owner instanceof TerrainChain) {
					Fixture f = fixtureA;
					if (indexOfFixture(f) == -1)
						fixtures.add(f);
					((TerrainChain) ud.owner).addSurface(this);
				}
			} else {
				// Terrain touches that do not qualify are disabled for this step only.
				contact.setEnabled(false);
			}

			return;
		}

		// A "weapon" touch plays the kick sound only once; its contact is not disabled here, but
		// preSolve disables it because the tag is not terrain.
		if ("weapon".equals(tag)) {
			if (!kickPlayed) {
				kickPlayed = true;
				SoundManager.getInstance().playSound("audio/kick.wav", 1f);
				return;
			}
		} else {
			// Any other tag is disabled here, and again in each preSolve.
			contact.setEnabled(false);
		}
	}

	@Override
	public void endContact(Contact contact) {
		super.endContact(contact);
		if (fixtureA.getBody().getUserData() == null)
			return;

		if (fixtureB.isSensor())
			return;
		UserData ud = (UserData) fixtureA.getBody().getUserData();
		String tag = ud.name;

		// Only "frame" fixtures are removed here; a "sand" fixture added in beginContact stays in
		// the list until update() clears it on leaving bounds.
		if (launched && "frame".equals(tag)) {
			int i = indexOfFixture(fixtureA);
			if (i >= 0)
				fixtures.removeIndex(i);
		}
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
		super.preSolve(contact, oldManifold);
		if (fixtureA.getBody().getUserData() == null)
			return;

		if (fixtureB.isSensor())
			return;
		UserData ud = (UserData) fixtureA.getBody().getUserData();
		String tag = ud.name;

		if ("frame".equals(tag) || "sand".equals(tag)) {
			return;
		}

		// Box2D re-enables contacts every step, so non-terrain contacts have to be disabled again
		// here each time.
		contact.setEnabled(false);
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
		super.postSolve(contact, impulse);
		if (fixtureA.getBody().getUserData() == null)
			return;

		if (fixtureB.isSensor())
			return;
		UserData ud = (UserData) fixtureA.getBody().getUserData();
		String tag = ud.name;

		if ("frame".equals(tag) || "sand".equals(tag)) {
			return;
		}
		contact.setEnabled(false);
	}

	public void setPosition(float x, float y) {
		body.setTransform(x, y, 0);
	}

	/**
	 * Must be called before update() does anything, since update() returns at once while active is
	 * false.
	 */
	public void launch(float vx, float vy) {
		body.setType(BodyDef.BodyType.DynamicBody);
		body.resetMassData();
		body.setLinearVelocity(vx, vy);
		active = true;
	}

	/**
	 * Linear scan by reference; returns -1 when the fixture is absent.
	 */
	private int indexOfFixture(Fixture f) {
		int n = fixtures.size;
		for (int i = 0; i < n; i++) {
			if (f == fixtures.get(i))
				return i;
		}
		return -1;
	}

	@Override
	public void onDispose() {
	}

	@Override
	public void release() {
		// Marks the kick as played, so a later "weapon" contact no longer plays the sound.
		if (!kickPlayed) {
			kickPlayed = true;
		}
	}

	@Override
	public Vector2 getPosition() {
		return new Vector2(body.getPosition().x - halfSize.x * .5f,
				body.getPosition().x + halfSize.x * .5f);
	}
}
