package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.zensalix.supermaxadventure.actor.Mace;

public final class MaceTrap extends BaseBody {

	private Body anchorBody;
	public Body maceBody;
	private RevoluteJoint pivotJoint;
	public Mace mace;

	public MaceTrap(GameWorld world, float x, float y, float w, float h) {
		super(world, x, y, w, h);
	}

	@Override
	public final void init(float x, float y, float w, float h) {
		{
			UserData userData = new UserData();
			userData.type = UserData.UserDataType.TRAP;
			userData.name = "trap";
			userData.owner = this;
			this.userData = userData;
		}

		// Create our body definition
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.a = BodyType.StaticBody;
		groundBodyDef.b.a(x, y); // Set its world position
		groundBodyDef.c = 0;

		// Create a circle shape
		CircleShape groundBox = new CircleShape();
		float radius = 1 / 4f;
		groundBox.setRadius(radius);

		// Create a fixture definition to apply our shape to
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.e = true; // not simulate collisions
		fixtureDef.a = groundBox;
		fixtureDef.d = 1f;
		fixtureDef.b = 0.3f;

		anchorBody = GameState.world.a(groundBodyDef);
		anchorBody.createFixture(fixtureDef);

		{
			// Create our body definition
			BodyDef maceBodyDef = new BodyDef();
			maceBodyDef.a = BodyType.DynamicBody;
			maceBodyDef.b.a(x, y); // Set its world position
			maceBodyDef.c = 0;

			// Create the vector of mace's polygon
			Vector2[] vertices2 = new Vector2[8];
			vertices2[0] = new Vector2(-w * 0.5f, h * 0.1f);
			vertices2[1] = new Vector2(-w * 0.5f, -h * 0.1f);
			vertices2[2] = new Vector2(w * 0.2f, -h * 0.15f);
			vertices2[3] = new Vector2(w * 0.2f, -h * 0.35f);
			vertices2[4] = new Vector2(w * 0.5f, -h * 0.35f);
			vertices2[5] = new Vector2(w * 0.5f, h * 0.35f);
			vertices2[6] = new Vector2(w * 0.2f, h * 0.35f);
			vertices2[7] = new Vector2(w * 0.2f, h * 0.15f);

			// Create a polygon shape
			PolygonShape groundBox2 = new PolygonShape();
			groundBox2.set(vertices2);

			// Create a fixture definition to apply our shape to
			FixtureDef fixtureDef2 = new FixtureDef();
			fixtureDef2.e = true; // not simulate collisions
			fixtureDef2.a = groundBox2;
			fixtureDef2.d = 1f;
			fixtureDef2.b = 0.3f;

			maceBody = GameState.world.a(maceBodyDef);
			maceBody.createFixture(fixtureDef2);
			maceBody.d = userData;

			this.body = maceBody;

			// Cleanup
			groundBox.c();
			groundBox2.c();
		}

		// Create revolute joint
		RevoluteJointDef jointDef6 = new RevoluteJointDef();
		jointDef6.b = anchorBody;
		jointDef6.c = maceBody;
		jointDef6.d = false;
		jointDef6.e.a(0.0f, 0.0f);
		jointDef6.f.a(-0.42f * w, 0.0f);
		jointDef6.k = true;
		jointDef6.m = 360f;
		jointDef6.l = 100f * 0.017453292519943295769236907684886f;
		pivotJoint = (RevoluteJoint) GameState.world.a(jointDef6);
	}

	@Override
	public final void update() {

		// Toggle the mace by range
		if (isInRange()) {
			mace.requestActive(true);
		} else {
			mace.requestActive(false);
		}
	}

	public final void setReversed(boolean reversed) {
		float speed = pivotJoint.f();
		pivotJoint.a(reversed ? speed * -1 : speed);
	}
}
