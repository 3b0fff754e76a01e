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
		groundBodyDef.type = BodyType.StaticBody;
		groundBodyDef.position.set(x, y); // Set its world position
		groundBodyDef.angle = 0;

		// Create a circle shape
		CircleShape groundBox = new CircleShape();
		float radius = 1 / 4f;
		groundBox.setRadius(radius);

		// Create a fixture definition to apply our shape to
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.isSensor = true; // not simulate collisions
		fixtureDef.shape = groundBox;
		fixtureDef.density = 1f;
		fixtureDef.friction = 0.3f;

		anchorBody = world.world.createBody(groundBodyDef);
		anchorBody.createFixture(fixtureDef);

		{
			// Create our body definition
			BodyDef maceBodyDef = new BodyDef();
			maceBodyDef.type = BodyType.DynamicBody;
			maceBodyDef.position.set(x, y); // Set its world position
			maceBodyDef.angle = 0;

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
			fixtureDef2.isSensor = true; // not simulate collisions
			fixtureDef2.shape = groundBox2;
			fixtureDef2.density = 1f;
			fixtureDef2.friction = 0.3f;

			maceBody = world.world.createBody(maceBodyDef);
			maceBody.createFixture(fixtureDef2);
			maceBody.setUserData(userData);

			this.body = maceBody;

			// Cleanup
			groundBox.dispose();
			groundBox2.dispose();
		}

		// Create revolute joint
		RevoluteJointDef jointDef6 = new RevoluteJointDef();
		jointDef6.bodyA = anchorBody;
		jointDef6.bodyB = maceBody;
		jointDef6.collideConnected = false;
		jointDef6.localAnchorA.set(0.0f, 0.0f);
		jointDef6.localAnchorB.set(-0.42f * w, 0.0f);
		jointDef6.enableMotor = true;
		jointDef6.maxMotorTorque = 360f;
		jointDef6.motorSpeed = 100f * 0.017453292519943295769236907684886f;
		pivotJoint = (RevoluteJoint) world.world.createJoint(jointDef6);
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
		float speed = pivotJoint.getMotorSpeed();
		pivotJoint.setMotorSpeed(reversed ? speed * -1 : speed);
	}
}
