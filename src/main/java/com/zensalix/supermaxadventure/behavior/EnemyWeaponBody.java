package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.d;
import com.badlogic.gdx.physics.box2d.j;
import com.zensalix.supermaxadventure.actor.projectile.Icecone;

public final class EnemyWeaponBody extends BaseBody {
	public Icecone enemy;

	private Vector2 velocity;

	public EnemyWeaponBody(GameWorld world, float x, float y, float w, float h) {
		super(world, x, y, w, h);
	}

	@Override
	protected void init(float x, float y, float w, float h) {
		userData = new UserData();
		userData.type = UserData.UserDataType.ENEMY_WEAPON;
		userData.name = "enemy_weapon";
		userData.owner = this;
		
		BodyDef bodyDef = new BodyDef();
		bodyDef.a = BodyDef.BodyType.KinematicBody;
		bodyDef.b.a(x, y);
		
		PolygonShape box = new PolygonShape();
		box.a(0.5f * w, 0.2f * h);
		
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.e = false;
		fixtureDef.a = box;
		fixtureDef.d = 1;
		fixtureDef.b = 0.3f;
		
		body = world.world.a(bodyDef);
		body.a(fixtureDef);
		body.d = userData;
		body.a(true);
		
		box.c();
		
		halfSize.a(w, h);
		velocity = new Vector2(0, 0);
	}

	@Override
	public void beginContact(Contact contact) {
		contact.a(false);
	}

	@Override
	public void preSolve(Contact contact, j oldManifold) {
		contact.a(false);
	}

	@Override
	public void postSolve(Contact contact, d impulse) {
		contact.a(false);
	}

	@Override
	public void update() {
		if (active && isOutOfBounds()) {
			active = false;
			enemy.requestActive(false);
		}
	}
	
	public void setPosition(Vector2 position) {
		body.a(position);
		
		active = true;
	}
	
	public void setTransform(float x, float y, float angle) {
		body.a(x, y, angle);
	}
	
	public float getAngle() {
		return body.c();
	}

	@Override
	public void onActivate() {
		super.onActivate();
	}

	@Override
	public void reset() {
		super.reset();
	}

}
