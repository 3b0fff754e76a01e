/*
 * Gives a vine a kinematic sensor box and only switches its Vine actor on and off. update hides it
 * once it is behind the view and shows it when in range. setHeight moves the body vertically.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.zensalix.supermaxadventure.actor.items.Vine;

public final class VineBody extends BaseBody {

	/** 视觉效果 */
	public Vine vineActor;
	private float baseY;

	public VineBody(GameWorld gameWorld, float x, float y, float width, float height) {
		super(gameWorld, x, y, width, height);
		
		baseY = body.getPosition().y;
	}
	
	@Override
	protected final void init (float x, float y, float width, float height) {
		
		UserData data = new UserData();
		data.type = UserData.UserDataType.VINE;
		data.name = "vine";
		data.owner = this;
		userData = data;
		
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.KinematicBody;
		bodyDef.position.set(x, y);

		PolygonShape polygonShape = new PolygonShape();
		polygonShape.setAsBox(0.5f * width, 0.5f * height);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.isSensor = true;
		fixtureDef.shape = polygonShape;
		fixtureDef.density = 1f;
		fixtureDef.friction = 0.3f;
		
		body = world.world.createBody(bodyDef);
		body.createFixture(fixtureDef);
		body.setUserData(userData);
		body.setFixedRotation(true);
		
		polygonShape.dispose();
	}
	
	@Override
	public final void update () {
		// The behind-view check comes first and returns, so a vine that is both behind the view
		// and in range stays inactive.
		if (isBehindView()) {
			active = false;
			vineActor.requestActive(false);
			
			return;
		}
		
		if (isInRange()) {
			active = true;
			vineActor.requestActive(true);
		}
	}
	
	public final void setHeight(float height) {
		// Keeps x and resets the angle to 0; e.g. height 64 with halfSize.y 1 gives y = 2 + 0.5 =
		// 2.5.
		body.setTransform(body.getPosition().x, (height / 32f) + halfSize.y * 0.5f, 0);
	}
}
