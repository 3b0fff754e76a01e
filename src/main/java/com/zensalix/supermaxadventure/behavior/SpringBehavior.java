package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.zensalix.supermaxadventure.actor.Spring;

/**
 * Spring Behavior for Box2D.
 * 
 */
@SuppressWarnings("unused")
public final class SpringBehavior extends BaseBody {
	
	public Spring spring;
	
	public SpringBehavior(GameWorld world, float x, float y, float width, float height){
		super(world, x, y, width, height);
	}

	@Override
	public void init(float x, float y, float width, float height) {
		/** Set user data */
		UserData springData = new UserData();
		springData.type = UserData.UserDataType.SPRING;
		springData.name = "spring";
		springData.owner = this;
		this.userData = springData;

		/** Define the body */
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.StaticBody;
		bodyDef.position.set(x, y);

		/** Define the shape */
		PolygonShape polyShape = new PolygonShape();
		polyShape.setAsBox(width * 0.5f, height * 0.5f);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = polyShape;
		fixtureDef.density = 1f;
		fixtureDef.friction = 0.3f;

		/** Create body */
		this.body = this.world.world.createBody(bodyDef);
		this.body.createFixture(fixtureDef);
		this.body.setUserData(userData);
		this.body.setFixedRotation(true);

		/** Clean up */
		polyShape.dispose();
	}

	@Override
	public void update() {
		if (this.isInRange()){
			this.spring.requestActive(true);
		} else if (this.isOutOfBounds()){
			this.spring.requestActive(false);
		}
	}

	@Override
	public void beginContact(Contact contact) {
		super.beginContact(contact);
		/** Only contact above */
		if (fixtureA.getBody().getPosition().y > body.getPosition().y) {
			this.spring.requestBounce();
			fixtureA.getBody().setLinearVelocity(fixtureA.getBody().getLinearVelocity().x, 11f);
		}
	}

	@Override
	public void endContact(Contact contact) {
		this.spring.requestStatic();
	}

}
