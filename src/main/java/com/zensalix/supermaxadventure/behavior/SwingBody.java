/*
 * Builds a swing from two Box2D bodies: a small kinematic sensor circle fixed at the anchor and a
 * dynamic sensor rectangle hanging below it. A revolute joint ties them together, so gravity makes
 * the rectangle rotate about the anchor. update only shows or hides the Swing actor. getRopePoint
 * turns precomputed rope points from the rectangle's local frame into world positions.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.actor.Swing;

public final class SwingBody extends BaseBody {

	private static final class Phase {
		public static final int IDLE = 1;
		public static final int SWINGING = 2;
	}
	
	private int state = Phase.IDLE;
	
	/** 轴心位置 */
	Vector2 anchor;
	/** 轴心点的body */
	private Body pivotBody;
	
	/** 视觉效果 */
	public Swing swing;
	
	/** joint */
	private com.badlogic.gdx.physics.box2d.joints.RevoluteJoint pivotJoint;
	
	/** rope 所占用的 point */
	private Array<Vector2> ropePoints;
	/** 每个点的位置 */
	private Vector2 tmpPoint;
	
	public SwingBody(GameWorld gameWorld, float x, float y, float width, float height) {
		super(gameWorld, x, y, width, height);
	}

	@Override
	protected final void init (float x, float y, float width, float height) {
		
		UserData data = new UserData();
		data.type = UserData.UserDataType.SWING;
		data.name = "swing";
		data.owner = this;
		userData = data;
		
		/*
		 * pivot body
		 */
		anchor = new Vector2(x, y);
		BodyDef pivotBodyDef = new BodyDef();
		pivotBodyDef.type = BodyType.KinematicBody;
		pivotBodyDef.position.set(anchor);
		pivotBodyDef.angle = 0.0f;
		CircleShape shape = new CircleShape();
		shape.setRadius(0.1f);
		FixtureDef fixtureDef = new FixtureDef();
		// Both fixtures are sensors, so the swing reports contacts but never pushes other bodies.
		fixtureDef.isSensor = true;
		fixtureDef.shape = shape;
		fixtureDef.density = 1f;
		fixtureDef.friction = 0.3f;

		// Kinematic, so gravity and the joint never move the pivot, and it stays at the anchor as
		// the fixed end.
		pivotBody = world.world.createBody(pivotBodyDef);
		pivotBody.createFixture(fixtureDef);
		pivotBody.setUserData(userData);
		shape.dispose();
		
		/*
		 * 旋转的绳
		 */
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.DynamicBody;
		bodyDef.position.set(x, y - 0.5f);
		bodyDef.angle = 0.0f;

		PolygonShape polygonShape = new PolygonShape();
		Vector2[] vertices = new Vector2[4];
		// Rectangle whose top edge lies on the body origin and which hangs height units down; e.g.
		// width 1, height 4 gives corners from (-0.5, 0) to (0.5, -4).
		vertices[0] = new Vector2(-0.5f * width, 0f);
		vertices[1] = new Vector2(-0.5f * width, -height);
		vertices[2] = new Vector2(0.5f * width, -height);
		vertices[3] = new Vector2(0.5f * width, 0f);
		polygonShape.set(vertices);
		fixtureDef = new FixtureDef();
		fixtureDef.isSensor = true;
		fixtureDef.shape = polygonShape;
		fixtureDef.density = 1f;
		fixtureDef.friction = 0.3f;

		body = world.world.createBody(bodyDef);
		body.createFixture(fixtureDef);
		body.setUserData(userData);
		// A tenfold gravity scale speeds up the swing; resetMassData recomputes the mass from the
		// fixture density.
		body.setGravityScale(10f);
		body.resetMassData();
		polygonShape.dispose();
		
		halfSize.set(width, height);
		
		/*
		 * joint
		 */
		
		com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef jointDef = new com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef();
		jointDef.bodyA = pivotBody;
		jointDef.bodyB = body;
		jointDef.collideConnected = true;
		jointDef.referenceAngle = 0.1f;
		// Both local anchors are the body origins, so the joint pins the midpoint of the
		// rectangle's top edge to the pivot center.
		jointDef.localAnchorA.set(0, 0);
		jointDef.localAnchorB.set(0, 0);

		pivotJoint = (com.badlogic.gdx.physics.box2d.joints.RevoluteJoint)world.world.createJoint(jointDef);
		
		tmpPoint = new Vector2();
		
		ropePoints = new Array<Vector2>();
		// One point per unit of height plus one, each offset by half a unit: height 4 gives i =
		// 0..4, i.e. points at y = -0.5, -1.5, ..., -4.5.
		for (int i = 0; i < height + 1; i++) {
			ropePoints.add(new Vector2(0, -1 * i - 0.5f));
		}
	}
	
	@Override
	public final void update () {
		// When neither in range nor out of bounds, the actor's state is left as it is.
		if (isInRange()) {
			swing.requestActive(true);
		}
		else if (isOutOfBounds()) {
			swing.requestActive(false);
		}
	}
	
	@Override
	public final Body getBody () {
		return body;
	}
	
	public final float getAngle () {
		return body.getAngle();
	}

	/**
	 * Returns the shared tmpPoint, so each call overwrites the last result, and callers must copy
	 * it before asking for another point. Example: angle 0, body at (10, 5) and point 2 at (0,
	 * -2.5) give (10, 2.5).
	 */
	public final Vector2 getRopePoint (int i) {
		tmpPoint.set(ropePoints.get(i));
		tmpPoint.rotateRad(body.getAngle());
		tmpPoint.x += body.getPosition().x;
		tmpPoint.y += body.getPosition().y;
		
		return tmpPoint;
	}
}
