/*
 * Builds a drawbridge plank that a motor swings up and down. A static sensor anchor and a dynamic
 * box are joined by a revolute joint, and the joint's motor drives the plank between flat and 30
 * degrees, pausing a random 1–2 seconds at each end. update() runs a two-state machine (SWINGING,
 * PAUSED) while the bridge is active. It also switches the plank between static and dynamic as the
 * plank leaves or re-enters the window around the ground body, and reports each switch to the
 * bridge actor. getPoint turns precomputed local rail points into world coordinates using the
 * plank's current angle and position, writing into one shared scratch vector.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.actor.BasculeBridge;

public final class BasculeBridgeBody extends BaseBody
{
	/**
	 * update calls requestActive on this, so it must be assigned before the plank first enters or
	 * leaves range.
	 */
	public BasculeBridge	bridge;
	private Body			anchorBody;
	private Body			plankBody;
	private RevoluteJoint	hinge;
	/**
	 * When the current pause began, from System.currentTimeMillis().
	 */
	private long			pauseStartTime;
	/**
	 * Length of the current pause in milliseconds, drawn in update.
	 */
	private long			pauseTime;
	/**
	 * Motor speed in radians per second. Its sign is set by direction and is negated each time a
	 * pause ends.
	 */
	private float			swingSpeed;
	private Array<Vector2>	railPoints;
	private Vector2			scratchPoint;
	/**
	 * Starts as SWINGING, but the hinge motor stays at speed zero until update first finds the
	 * body in range.
	 */
	private int				state	= State.SWINGING;

	public BasculeBridgeBody(GameWorld gameWorld, float x, float y, float width, float height, String direction)
	{
		super(gameWorld, x, y, width, height, direction);
	}

	@Override
	protected final void init(float xPosition, float yPosition, float width, float height)
	{
		UserData userData = new UserData();
		userData.type = UserData.UserDataType.FRAME;
		userData.name = "frame";
		userData.owner = this;
		
		this.userData = userData;
		
		BodyDef bodyDef = new BodyDef();
		// The anchor never moves and is a sensor, so it only marks the pivot and collides with
		// nothing.
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(xPosition, yPosition);
		bodyDef.angle = 0.0F;
		
		CircleShape anchorShape = new CircleShape();
		anchorShape.setRadius(0.05F);
		
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.isSensor = true;
		fixtureDef.shape = anchorShape;
		fixtureDef.density = 1.0F;
		fixtureDef.friction = 0.3F;
		
		anchorBody = world.world.createBody(bodyDef);
		anchorBody.createFixture(fixtureDef);
		
		BodyDef plankDef = new BodyDef();
		plankDef.type = BodyDef.BodyType.DynamicBody;
		plankDef.position.set(xPosition, yPosition);
		plankDef.angle = 0.0F;
		
		// Initialize local points based on direction
		Vector2[] plankVertices = new Vector2[4];
		// For "Right" the hinge is the plank's top-left corner and the plank extends toward +x.
		// For any other direction the hinge is the top-right corner and the plank extends toward
		// -x. In both cases the box hangs height below the pivot.
		if ("Right".equals(direction))
		{
			plankVertices[0] = new Vector2(0.0F, 0.0F);
			plankVertices[1] = new Vector2(0.0F, -1.0F * height);
			plankVertices[2] = new Vector2(width, -1.0F * height);
			plankVertices[3] = new Vector2(width, 0.0F);
			// A positive speed rotates the right plank counterclockwise, which raises its far end.
			// The left plank needs a negative speed to rise.
			swingSpeed = 0.5235988F;
		}
		else
		{
			plankVertices[0] = new Vector2(-1 * width, 0.0F);
			plankVertices[1] = new Vector2(-1 * width, -1.0F * height);
			plankVertices[2] = new Vector2(0.0F, -1.0F * height);
			plankVertices[3] = new Vector2(0.0F, 0.0F);
			swingSpeed = -0.5235988F;
		}
		
		PolygonShape plankShape = new PolygonShape();
		plankShape.set(plankVertices);
		
		FixtureDef plankFixtureDef = new FixtureDef();
		plankFixtureDef.shape = plankShape;
		plankFixtureDef.density = 1.0F;
		plankFixtureDef.friction = 0.3F;
		
		plankBody = world.world.createBody(plankDef);
		plankBody.createFixture(plankFixtureDef);
		
		// attach user data to plank body
		plankBody.setUserData(this.userData);
		
		// The fixtures keep their own copies of the shape data, so the shapes can be freed once
		// createFixture has run.
		anchorShape.dispose();
		plankShape.dispose();
		
		// hinge the plank to the anchor, driven by a motor
		RevoluteJointDef jointDef = new RevoluteJointDef();
		jointDef.bodyA = anchorBody;
		jointDef.bodyB = plankBody;
		jointDef.collideConnected = false;
		jointDef.localAnchorA.set(0.0F, 0.0F);
		jointDef.localAnchorB.set(0.0F, 0.0F);
		jointDef.enableMotor = true;
		// Motor speed is zero here, so the motor holds the plank still, with up to this much
		// torque, until activation sets swingSpeed.
		jointDef.maxMotorTorque = 360.0F;
		jointDef.motorSpeed = 0.0F;
		
		hinge = (RevoluteJoint)world.world.createJoint(jointDef);
		
		halfSize.set(width, height);
		// body is the plank, so BaseBody's position, range and bound checks all follow the plank's
		// hinge origin.
		body = plankBody;
		
		// points along the plank in local coordinates
		railPoints = new Array<Vector2>();
		
		// One rail point sits 0.5 from the hinge, then one every 0.5 from 1.25 while i < (width -
		// 1) * 2. All points lie at half the plank's depth. For width 4 the loop runs 6 times,
		// giving x = 1.25 … 3.75 and 7 points in total.
		if ("Right".equals(direction))
		{
			railPoints.add(new Vector2( 0.5F, -0.5F * height)); 
			for ( int i = 0; i < (width - 1.0f) * 2; i++)
			{
				railPoints.add(new Vector2( 1.25F + 0.5F * i, -0.5F * height));
			}
		}
		else
		{
			railPoints.add(new Vector2( -0.5F, -0.5F * height)); 
			for ( int i = 0; i < (width - 1.0f) * 2; i++)
			{
				railPoints.add(new Vector2( -1.25F - 0.5F * i, -0.5F * height));
			}
		}
		
		// Shared by every getPoint call.
		scratchPoint = new Vector2( 0.0f, 0.0f );
	}

	@Override
	public final void update()
	{
		if (active)
		{
			if (state == State.SWINGING)
			{
				float currentAngle = plankBody.getAngle() * MathUtils.radiansToDegrees;
				// Stops the motor when a lowering plank comes back within half a degree of flat,
				// or a rising plank passes 30 degrees. For example, a right plank rising at
				// positive speed reads 30.2°, so the motor stops and a pause of 1000–2000 ms
				// begins.
				if (("Right".equals(direction) && currentAngle <= 0.5F && swingSpeed < 0.0F)
						|| (currentAngle >= 30.0F && swingSpeed > 0.0F)
						|| ("Left".equals(direction) && currentAngle >= -0.5F && swingSpeed > 0.0F)
								|| (currentAngle <= -30.0F && swingSpeed < 0.0F))
				{
					hinge.setMotorSpeed(0.0F);
					pauseStartTime = System.currentTimeMillis();
					// MathUtils.random picks a long from 1000 to 2000 inclusive.
					pauseTime = MathUtils.random(1000L, 2000L);
					state = State.PAUSED;
				}
			}
			else if (System.currentTimeMillis() - pauseStartTime >= pauseTime)
			{
				swingSpeed *= -1.0F;
				hinge.setMotorSpeed(swingSpeed);
				state = State.SWINGING;
			}
			
			// Checked every active frame after the state step. The plank is frozen as static and
			// the motor is stopped, but state and swingSpeed are kept, so the swing resumes at
			// that speed when the plank comes back in range.
			if ( isOutOfBounds() )
			{
				active = false;
				plankBody.setType( BodyDef.BodyType.StaticBody );
				plankBody.resetMassData();
				
				hinge.setMotorSpeed( 0.0f );
				
				bridge.requestActive( false );
			}
		}
		else if ( isInRange() )
		{
			active = true;
			hinge.setMotorSpeed( swingSpeed );

			// resetMassData recomputes mass after the type change so the plank responds to the
			// motor again.
			plankBody.setType( BodyDef.BodyType.DynamicBody );
			plankBody.resetMassData();
			
			bridge.requestActive( true );
		}
	}
	
	/**
	 * Plank rotation in radians; zero means flat.
	 */
	public final float getAngle()
	{
		return body.getAngle();
	}
	
	private static final class State
	{
		public static final int	SWINGING	= 1;
		public static final int	PAUSED		= 2;

		protected State()
		{
		}
	}

	/**
	 * index must be below the rail point count. The local point is rotated by the plank angle,
	 * then shifted by the hinge position. For a right plank with height 1, angle 0 and hinge at
	 * (10,2), index 1 gives (1.25,-0.5) and then (11.25,1.5). The returned vector is overwritten
	 * by the next call.
	 */
	public final Vector2 getPoint(int index )
	{
		scratchPoint.set( railPoints.get( index ));
		scratchPoint.rotateRad( body.getAngle() );
		scratchPoint.x += body.getPosition().x;
		scratchPoint.y += body.getPosition().y;
		return scratchPoint;
	}
	
}
