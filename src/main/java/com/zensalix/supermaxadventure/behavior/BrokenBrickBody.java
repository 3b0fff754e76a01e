/*
 * Builds a falling piece of brick debris: a dynamic sensor body with a six-sided outline and
 * doubled gravity. Because it is a sensor, it falls through everything. Once it drops below y =
 * -2, update() deactivates its BrokenBrick actor and freezes the body as static.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.zensalix.supermaxadventure.actor.BrokenBrick;

public final class BrokenBrickBody extends BaseBody {
	public BrokenBrick brokenBrick;
	
	public BrokenBrickBody(GameWorld world, float x, float y, float halfWidth, float halfHeight) {
		super(world, x, y, halfWidth, halfHeight);
	}

	@Override
	public void init(float x, float y, float halfWidth, float halfHeight) {
		UserData userData = new UserData();
		userData.type = UserData.UserDataType.DEBRIS;
		userData.name = "hornet";
		userData.owner = this;
		
		this.userData = userData;

		BodyDef bodyDef = new BodyDef();

		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.position.set(x, y);
		bodyDef.angle = 0;

		PolygonShape shape = new PolygonShape();

		// six-sided outline, narrowing towards the bottom
		Vector2[] vertices = new Vector2[6];
		
		// The outline uses half of each half-extent. With halfWidth = halfHeight = 0.5, x spans
		// -0.25 to 0.25, y spans -0.25 to 0.25, the side corners sit at y = -0.05 and the bottom
		// edge runs from x = -0.1 to 0.1.
		float left = -0.5f * halfWidth;
		float right = 0.5f * halfWidth;
		float middle = -0.1f * halfHeight;
		float bottom = -0.5f * halfHeight;
		float top = 0.5f * halfHeight;
		
		// Vertices are listed counter-clockwise, starting from the top-left corner.
		vertices[0] = new Vector2(left, top);
		vertices[1] = new Vector2(left, middle);
		vertices[2] = new Vector2(-0.2f * halfWidth, bottom);
		vertices[3] = new Vector2(0.2f * halfWidth, bottom);
		vertices[4] = new Vector2(right, middle);
		vertices[5] = new Vector2(right, top);

		shape.set(vertices);
		
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.isSensor = true;
		fixtureDef.shape = shape;
		fixtureDef.density = 1f;
		fixtureDef.friction = 0f;

		body = world.world.createBody(bodyDef);
		body.createFixture(fixtureDef);
		shape.dispose();
		body.setUserData(userData);
		body.setGravityScale(2f);
	}

	@Override
	public void update() {
		// Making the body static stops the fall, so this branch keeps running on later updates
		// without moving the body any further.
		if (body.getPosition().y < -2f) {
			brokenBrick.requestActive(false);
			body.setType(BodyDef.BodyType.StaticBody);
			body.resetMassData();
		}
	}
}
