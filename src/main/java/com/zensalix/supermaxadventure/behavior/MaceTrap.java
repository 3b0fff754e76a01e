/*
 * Builds a swinging mace: a static sensor circle as the pivot and a dynamic sensor polygon joined
 * to it by a motorised revolute joint that keeps it turning. The polygon body becomes the
 * BaseBody's body, so base-class handling such as range checks works on the moving head and not on
 * the pivot. update switches the linked Mace on or off by range every frame.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.MathUtils;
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

	/**
	 * Fixed pivot. It is given no user data, so contact code reading user data sees only the mace
	 * body.
	 */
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
		BodyDef anchorBodyDef = new BodyDef();
		anchorBodyDef.type = BodyType.StaticBody;
		anchorBodyDef.position.set(x, y); // Set its world position
		anchorBodyDef.angle = 0;

		// Create a circle shape
		CircleShape anchorShape = new CircleShape();
		float radius = 1 / 4f;
		anchorShape.setRadius(radius);

		// Create a fixture definition to apply our shape to
		FixtureDef fixtureDef = new FixtureDef();
		// Both fixtures are sensors, so the trap reports overlaps but pushes nothing, and the
		// motor turns it without being stopped by terrain.
		fixtureDef.isSensor = true; // not simulate collisions
		fixtureDef.shape = anchorShape;
		fixtureDef.density = 1f;
		fixtureDef.friction = 0.3f;

		anchorBody = world.world.createBody(anchorBodyDef);
		anchorBody.createFixture(fixtureDef);

		{
			// Create our body definition
			BodyDef maceBodyDef = new BodyDef();
			maceBodyDef.type = BodyType.DynamicBody;
			maceBodyDef.position.set(x, y); // Set its world position
			maceBodyDef.angle = 0;

			// Create the vector of mace's polygon
			Vector2[] vertices = new Vector2[8];
			vertices[0] = new Vector2(-w * 0.5f, h * 0.1f);
			vertices[1] = new Vector2(-w * 0.5f, -h * 0.1f);
			vertices[2] = new Vector2(w * 0.2f, -h * 0.15f);
			vertices[3] = new Vector2(w * 0.2f, -h * 0.35f);
			vertices[4] = new Vector2(w * 0.5f, -h * 0.35f);
			vertices[5] = new Vector2(w * 0.5f, h * 0.35f);
			vertices[6] = new Vector2(w * 0.2f, h * 0.35f);
			vertices[7] = new Vector2(w * 0.2f, h * 0.15f);

			// Create a polygon shape
			PolygonShape maceShape = new PolygonShape();
			maceShape.set(vertices);

			// Create a fixture definition to apply our shape to
			FixtureDef maceFixtureDef = new FixtureDef();
			maceFixtureDef.isSensor = true; // not simulate collisions
			maceFixtureDef.shape = maceShape;
			maceFixtureDef.density = 1f;
			maceFixtureDef.friction = 0.3f;

			maceBody = world.world.createBody(maceBodyDef);
			maceBody.createFixture(maceFixtureDef);
			maceBody.setUserData(userData);

			// Makes the rotating head the body that BaseBody works on.
			this.body = maceBody;

			// Cleanup
			anchorShape.dispose();
			maceShape.dispose();
		}

		// Create revolute joint
		RevoluteJointDef jointDef = new RevoluteJointDef();
		jointDef.bodyA = anchorBody;
		jointDef.bodyB = maceBody;
		jointDef.collideConnected = false;
		jointDef.localAnchorA.set(0.0f, 0.0f);
		// The mace turns about a point 0.42·w left of its centre, near its handle end at -0.5·w.
		// With w = 2 the pivot sits at x = -0.84 and the end at -1.
		jointDef.localAnchorB.set(-0.42f * w, 0.0f);
		jointDef.enableMotor = true;
		jointDef.maxMotorTorque = 360f;
		// About 1.745 rad/s. The torque cap of 360 limits how hard the motor can drive the mace to
		// keep that speed.
		jointDef.motorSpeed = 100f * MathUtils.degreesToRadians;
		pivotJoint = (RevoluteJoint) world.world.createJoint(jointDef);
	}

	@Override
	public final void update() {

		// Toggle the mace by range
		if (isInRange()) {
			// Sent every frame, not only on a change, unlike the other triggers.
			mace.requestActive(true);
		} else {
			mace.requestActive(false);
		}
	}

	/**
	 * Passing true negates whatever speed the joint has now, so two calls with true give the sign
	 * back: 1.745 becomes -1.745, then 1.745. Passing false writes the speed back unchanged.
	 */
	public final void setReversed(boolean reversed) {
		float speed = pivotJoint.getMotorSpeed();
		pivotJoint.setMotorSpeed(reversed ? speed * -1 : speed);
	}
}
