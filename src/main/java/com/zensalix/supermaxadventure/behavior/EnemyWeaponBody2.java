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

	private boolean hitPending;
	private boolean kickPlayed;
	private boolean launched;
	private Array<Fixture> fixtures = new Array<Fixture>();
	public SnailController animator;
	public SnowballActor controller;

	public EnemyWeaponBody2(GameWorld world, float x, float y, float w, float h) {
		super(world, x, y, w, h);
		active = false;
		hitPending = false;
		kickPlayed = false;
		launched = true;
		if (fixtures.b > 0)
			fixtures.a(0, fixtures.b - 1);
	}

	@Override
	public void init(float x, float y, float w, float h) {
		userData = new UserData();
		userData.type = UserData.UserDataType.ENEMY_WEAPON;
		userData.tag = "enemy_weapon";
		userData.owner = this;

		// Body
		BodyDef bodyDef = new BodyDef();
		bodyDef.a = BodyDef.BodyType.StaticBody;
		bodyDef.b.a(x, y);

		// Shape
		PolygonShape shape = new PolygonShape();
		shape.a(w * 0.5f, h * 0.5f);

		// Fixture
		FixtureDef fixDef = new FixtureDef();
		fixDef.e = false;
		fixDef.a = shape;
		fixDef.d = 1.0f;
		fixDef.b = 0.0f;

		// Create
		body = world.world.a(bodyDef);
		body.a(fixDef);
		body.d = userData;
		body.a(true);
		shape.c();
	}

	@Override
	public void update() {
		if (!active)
			return;
				
		if (launched && hitPending) {
			launched = false;
			hitPending = false;
			
			// Direction depends on the player's position
			if (body.b().d < MaxController.getInstance().player.getX()) {
				body.a(3, 0);
				controller.enableFlipX();
			} else {
				body.a(-3, 0);
				controller.disableFlipX();
			}

			for (Fixture fixture : body.b)
				fixture.a(false);
			controller.launch(body.b());
			body.h();
			body.a(BodyDef.BodyType.KinematicBody);
			userData.type = UserData.UserDataType.THROWN_WEAPON;
		} else if (!launched) {
			// Keep the body at the snail's position
			body.a(animator.getX(), animator.getY(), 0);
		}
		if (isOutOfBounds()) {
			active = false;
			launched = true;
			hitPending = false;
			kickPlayed = false;
			launched = true;
			fixtures.c();
			userData.type = UserData.UserDataType.ENEMY_WEAPON;
			body.a(BodyDef.BodyType.StaticBody);
			body.b(1f);
			body.h();
			for (Fixture fixture : body.b)
				fixture.a(false);
			controller.recycle();
		}
	}

	@Override
	public void beginContact(Contact contact) {
		super.beginContact(contact);
		if (fixtureA.a.d == null)
			return;

		if (fixtureB.c())
			return;
		UserData ud = (UserData) fixtureA.a.d;
		String tag = ud.tag;

		if ("frame".equals(tag) || "sand".equals(tag)) {
			Vector2 n = contact.a().a();
			if (!flipped)
				n.a(-1f);
			if (launched && n.e < 0) {
				hitPending = true;
				if (ud.owner instanceof TerrainChain) {
					Fixture f = fixtureA;
					if (indexOfFixture(f) == -1)
						fixtures.a(f);
					((TerrainChain) ud.owner).addSurface(this);
				}
			} else {
				contact.a(false);
			}

			return;
		}

		if ("weapon".equals(tag)) {
			if (!kickPlayed) {
				kickPlayed = true;
				SoundManager.getInstance().playSound("audio/kick.wav", 1f);
				return;
			}
		} else {
			contact.a(false);
		}
	}

	@Override
	public void endContact(Contact contact) {
		super.endContact(contact);
		if (fixtureA.a.d == null)
			return;

		if (fixtureB.c())
			return;
		UserData ud = (UserData) fixtureA.a.d;
		String tag = ud.tag;

		if (launched && "frame".equals(tag)) {
			int i = indexOfFixture(fixtureA);
			if (i >= 0)
				fixtures.b(i);
		}
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
		super.preSolve(contact, oldManifold);
		if (fixtureA.a.d == null)
			return;

		if (fixtureB.c())
			return;
		UserData ud = (UserData) fixtureA.a.d;
		String tag = ud.tag;

		if ("frame".equals(tag) || "sand".equals(tag)) {
			return;
		}

		contact.a(false);
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse arg1) {
		super.postSolve(contact, arg1);
		if (fixtureA.a.d == null)
			return;

		if (fixtureB.c())
			return;
		UserData ud = (UserData) fixtureA.a.d;
		String tag = ud.tag;

		if ("frame".equals(tag) || "sand".equals(tag)) {
			return;
		}
		contact.a(false);
	}

	public void push(float vx, float vy) {
		body.a(vx, vy, 0);
	}

	public void launch(float vx, float vy) {
		body.a(BodyDef.BodyType.DynamicBody);
		body.h();
		body.a(vx, vy);
		active = true;
	}

	private int indexOfFixture(Fixture f) {
		int n = fixtures.b;
		for (int i = 0; i < n; i++) {
			if (f == fixtures.a(i))
				return i;
		}
		return -1;
	}

	@Override
	public void onDispose() {
	}

	@Override
	public void release() {
		if (!kickPlayed) {
			kickPlayed = true;
		}
	}

	@Override
	public Vector2 getPosition() {
		return new Vector2(body.b().d - halfSize.d * .5f,
				body.b().d + halfSize.d);
	}
}
