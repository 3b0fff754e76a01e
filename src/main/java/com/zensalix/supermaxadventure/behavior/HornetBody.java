package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.d;
import com.badlogic.gdx.physics.box2d.j;
import com.zensalix.supermaxadventure.actor.Hornet;
import com.zensalix.supermaxadventure.data.SoundManager;

public final class HornetBody extends BaseBody {
	public Hornet hornet;

	public HornetBody(GameWorld world, float x, float y, float w, float h) {
		super(world, x, y, w, h);
	}

	@Override
	public void init(float x, float y, float w, float h) {
		userData = new UserData();
		userData.type = UserData.UserDataType.HORNET;
		userData.name = "hornet";
		userData.owner = this;
		
		BodyDef bodyDef = new BodyDef();
		bodyDef.a = BodyDef.BodyType.DynamicBody;
		bodyDef.b.a(x, y);
		
		PolygonShape box = new PolygonShape();
		box.a(w * 0.5f, h * 0.5f);
		
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.e = true;
		fixtureDef.a = box;
		fixtureDef.d = 1;
		fixtureDef.b = 0.3f;

		body = world.world.a(bodyDef);
		body.a(fixtureDef);
		body.d = userData;
		body.a(true);
		
		box.c();
	}

	@Override
	public void beginContact(Contact contact) {
		Fixture other;
		boolean first = true;
		if (contact.b().a == body)
			first = true;
		else
			first = false;
		
		if (first) {
			other = contact.c();
		}
		else {
			other = contact.b();
		}

		UserData data = (UserData)other.a.d;
		if (data != null && "weapon".equals(data.name)) {
			body.a(0, 0);
			hornet.requestFallDown();
			SoundManager.getInstance().playSound("audio/kick.wav", 1);
		}
	}

	@Override
	public void endContact(Contact contact) {
		
	}

	@Override
	public void preSolve(Contact contact, j oldManifold) {
		
	}

	@Override
	public void postSolve(Contact contact, d impulse) {
		
	}

	@Override
	public void update() {
		
	}
	
	public void jump() {
		body.b(1);
		body.h();
	}
	
	public void moveTo(Vector2 position) {
		body.a(position);
	}
	
	public void moveToSmooth(Vector2 position) {
		body.a(position, 0);
	}
	
	public void fallDown() {
		body.a(0, 0);
		body.b(3);
		body.h();
		hornet.requestFallDown();
		SoundManager.getInstance().playSound("audio/kick.wav", 1);
	}

	@Override
	public void onDispose() {
		
	}

}
