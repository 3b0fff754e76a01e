/*
 * Drives a boss built from a vertical stack of kinematic box segments that patrol sideways with a
 * sway, bounce between two x limits and can be knocked apart one piece at a time. update runs a
 * per-frame state machine over CactusState: IDLE and ALERT patrol, GRABBED throws off the hit
 * segment and drops the ones above it, RELINK sinks the rest under the floor, FALLING waits and
 * re-centres under the player, and RISING pushes the stack back up and restacks it. Contact
 * callbacks only hand grabs to onGrab, which records a target; the body changes happen on the next
 * update. A grab that finds one segment or fewer left ends in DEFEATED.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.actor.CactusKing;
import com.zensalix.supermaxadventure.controller.MaxController;

public final class CactusChain 
extends BaseBody
{
	/**
	 * Owning actor; receives the floor shakes, smoke requests and the defeat request.
	 */
	public CactusKing cactus;
	
	/**
	 * Live chain ordered bottom to top, index 0 being the foot; grabbed pieces are removed from
	 * it.
	 */
	private Array<Body> segments;
	
	/**
	 * Every body built in init, in the same bottom-to-top order and never shrunk, so indexes stay
	 * stable after segments loses pieces.
	 */
	private Array<Body> bodies;
	
	/**
	 * Per-index swing phase offsets of plus or minus 30 degrees in radians, read by applySwing
	 * with the same index as segments.
	 */
	private Array<Float> angles;
	
	/**
	 * Set by onGrab and cleared by the next GRABBED update, so the detach runs once per grab and
	 * outside the contact callback.
	 */
	private boolean attached = false;
	
	/**
	 * Seconds counted at 1/60 per update for the roughly one-second pauses after a throw and
	 * before rising.
	 */
	private float waitTime;
	
	/**
	 * Seconds of sway fed to applySwing; restarted on entering RELINK and RISING.
	 */
	private float timer = 0f;
	
	/**
	 * Segment picked by onGrab to be thrown off; onActivate makes it dynamic again once defeated.
	 */
	private Body grabbedBody;
	
	/**
	 * Highest segment from init, the reference height for the player alert check and for the sink
	 * check in RELINK.
	 */
	private Body topBody;
	
	/**
	 * Patrol bounds for the foot's x, filled by setLimits; both stay 0 until it is called.
	 */
	private float leftLimit;
	
	private float rightLimit;
	
	public int state = CactusState.IDLE;
	
	public CactusChain(GameWorld world, float x, float y, float width, float height)
	{
		super(world, x, y, width, height);
	}

	@Override
	protected void init(float x, float y, float width, float height)
	{
		UserData udata = new UserData();
		udata.type = UserData.UserDataType.CACTUS;
		udata.name = "cactus";
		udata.owner = this;
		this.userData = udata;

		this.segments = new Array<Body>();
		this.bodies = new Array<Body>();
		this.angles = new Array<Float>();

		// One BodyDef and FixtureDef are reused for every segment: each is a frictionless
		// kinematic 1x1 box, only the position changes.
		BodyDef bdef = new BodyDef();
		bdef.type = BodyDef.BodyType.KinematicBody;
		bdef.position.set(x, y);
		bdef.angle = 0;

		PolygonShape base = new PolygonShape();
		base.setAsBox(0.5f, 0.5f);

		FixtureDef fdef = new FixtureDef();
		fdef.shape = base;
		fdef.density = 1f;
		fdef.friction = 0f;
		fdef.isSensor = false;

		Body b;
		
		b = this.world.world.createBody(bdef);
		b.createFixture(fdef);
		b.setUserData(udata);
		b.setFixedRotation(true);

		this.body = b;
		this.bodies.add(b);
		
		this.segments.add(b);
		
		// swing phase of 30 degrees (in radians), alternating in sign per segment
		this.angles.add(0.5235988f);

		// Middle segments sit one unit apart above the foot; for height 4 this builds i = 1 and 2
		// at y+1 and y+2 with phases -30 and +30 degrees, continuing the alternation begun by the
		// foot.
		for (int i = 1; i < height - 1; i++)
		{
			bdef.position.set(x, y + i * 1f);
			b = this.world.world.createBody(bdef);
			b.createFixture(fdef);
			b.setUserData(udata);
			b.setFixedRotation(true);
			b.resetMassData();

			this.segments.add(b);
			this.bodies.add(b);

			if (i % 2 == 0)
				this.angles.add(0.5235988f);
			else
				this.angles.add(-0.5235988f);
		}

		// The top's phase keeps the alternation: with height 4, (4-1)%2 is 1, giving -30 degrees,
		// so the four phases run +,-,+,-.
		if ( (height - 1) % 2 == 0)
			this.angles.add(0.5235988f);
		else
			this.angles.add(-0.5235988f);

		// The top lands at y + height - 1, right above the last middle segment; for height 4 that
		// is y+3.
		bdef.position.set(x, y + (height - 2) * 1f  + 1);
		this.topBody = b = this.world.world.createBody(bdef);
		b.createFixture(fdef);
		b.setUserData(udata);
		b.setFixedRotation(true);
		b.resetMassData();

		this.segments.add(b);
		this.bodies.add(b);
		

		// Start patrolling left at 3 units per second and apply the sway at time 0 so the segments
		// move from the first step.
		this.savedVelocity.set(-3f, 0f);
		this.applySwing(0f);
		
		base.dispose();
		
		// halfSize is fixed at 1 by 1, which setLimits uses to pull the limits in by half a unit.
		this.halfSize.set(1f, 1f);
		this.active = true;
	}

	@Override
	public void update()
	{
		if (this.state == CactusState.IDLE || this.state == CactusState.ALERT)
		{
			// Time advances a fixed 1/60 s per call, so every timing in update assumes one call
			// per 60 Hz frame.
			this.timer += 1f / 60;
			
			if (this.segments.size > 0)
			{
				// Crossing a limit snaps every segment back onto it and reverses direction while
				// keeping the speed class, 7 in ALERT and 3 in IDLE; an ALERT foot at x 1.6 with
				// leftLimit 1.7 is moved to 1.7 and set to +7.
				if (this.segments.get(0).getPosition().x < this.leftLimit)
				{
					MaxController.getInstance().startShake();
					this.cactus.shakeFloor();
					
					this.moveAllTo(this.leftLimit);
					
					if (this.state == CactusState.ALERT)
					{
						this.savedVelocity.set(7f, 0);
					}
					else
					{
						this.savedVelocity.set(3f, 0);
					}
				}
				else if (this.segments.get(0).getPosition().x > this.rightLimit)
				{
					MaxController.getInstance().startShake();
					this.cactus.shakeFloor();
					
					this.moveAllTo(this.rightLimit);
					
					if (this.state == CactusState.ALERT)
					{
						this.savedVelocity.set(-7f, 0);
					}
					else
					{
						this.savedVelocity.set(-3f, 0);
					}
				}
				else if (this.state == CactusState.IDLE && MaxController.getInstance().player.getY() < this.topBody.getPosition().y + 1)
				{
					// Player lower than one unit above the top segment: switch to speed 7 in the
					// current direction.
					this.state = CactusState.ALERT;
					if (this.savedVelocity.x < 0)
					{
						this.savedVelocity.set(-7f, 0);
					}
					else
					{
						this.savedVelocity.set(7f, 0);
					}
				}
				else if (this.state == CactusState.ALERT && 
						MaxController.getInstance().player.getY() >= this.topBody.getPosition().y + 1)
				{
					// Player back at or above that height: drop to speed 3 in the same direction.
					this.state = CactusState.IDLE;
					if (this.savedVelocity.x < 0)
					{
						this.savedVelocity.set(-3f, 0);
					}
					else
					{
						this.savedVelocity.set(3f, 0);
					}
				}
				
				// degrees to radians
				this.applySwing(MathUtils.degreesToRadians * this.timer * 1000f);
			}
		}
		else if (this.state == CactusState.GRABBED)
		{
			// First update after onGrab; the body type changes are made here because Box2D does
			// not allow them while the world is stepping, when onGrab runs.
			if (this.attached)
			{
				this.attached = false;

				// The thrown piece becomes a dynamic sensor under triple gravity, so it falls
				// through everything after being thrown up at 10 and sideways at 4, away from the
				// player's side of the foot.
				this.grabbedBody.setType(BodyDef.BodyType.DynamicBody);
				this.grabbedBody.setGravityScale(3);
				this.grabbedBody.resetMassData();

				for (Fixture fixture : this.grabbedBody.getFixtureList())
				{
					fixture.setSensor(true);
				}

				if (MaxController.getInstance().player.getX() < this.body.getPosition().x)
				{
					this.grabbedBody.setLinearVelocity(4, 10);
				}
				else
				{
					this.grabbedBody.setLinearVelocity(-4, 10);
				}
				
				System.out.println("remove body : " + this.segments.indexOf(this.grabbedBody, true) + " size: " + this.segments.size);

				this.waitTime = 0f;
				this.savedVelocity.set(0f, 0f);

				// With more than one segment left, every segment above the grabbed one turns
				// dynamic and solid so it drops; the start index is read before removeValue, which
				// shifts the later indexes down.
				if (this.segments.size > 1)
				{
					for (int i = this.segments.indexOf(this.grabbedBody, true) + 1; i < this.segments.size; i++)
					{
						this.segments.get(i).setType(BodyDef.BodyType.DynamicBody);
						this.segments.get(i).setGravityScale(3);
						this.segments.get(i).resetMassData();

						for (Fixture fixture : this.segments.get(i).getFixtureList())
						{
							fixture.setSensor(false);
						}
					}
					
					this.segments.removeValue(this.grabbedBody, true);
					// When the foot itself was taken, the next segment up becomes this.body so the
					// player-side checks keep using the lowest remaining piece.
					if (this.grabbedBody == this.body && this.segments.size > 0)
					{
						System.out.println("remove foot body");
						this.body = this.segments.get(0);
					}
				}
				else
				{
					// Only one segment remained, so this grab ends the fight; update has no
					// DEFEATED branch, so the chain stops acting.
					this.cactus.requestDefeat();
					this.state = CactusState.DEFEATED;
				}
			}
			else
			{
				// About one second after the throw, every remaining segment turns kinematic again
				// and sinks at 5 units per second.
				this.waitTime += 1f / 60;

				if (this.waitTime > 1f)
				{
					System.out.println("relink body waitTime: " + this.waitTime);
					for (int i = 0; i < this.segments.size; i++)
					{
						this.segments.get(i).setType(BodyDef.BodyType.KinematicBody);
						this.segments.get(i).resetMassData();
						this.segments.get(i).setLinearVelocity(0f, -5f);
					}

					this.timer = 0f;
					this.state = CactusState.RELINK;
					
					this.cactus.generateSmoke();
				}
			}
		}
		else if (this.state == CactusState.RELINK)
		{
			this.timer += 1f / 60;
			this.applySwing(MathUtils.degreesToRadians * this.timer * 1000f);

			// Once the top is below y -3 the stack is under the floor, so it stops and waits in
			// FALLING.
			if (this.topBody.getPosition().y < -3)
			{
				for (Body segment : this.segments)
				{
					segment.setLinearVelocity(0f, 0f);
				}
				
				this.state = CactusState.FALLING;

				this.waitTime = 0f;
			}
		}
		else if (this.state == CactusState.FALLING)
		{
			this.waitTime += 1f / 60;

			// After about another second it is moved to the player's x and pushed up at 5 units
			// per second, marked by a shake and smoke.
			if (this.waitTime > 1f)
			{
				MaxController.getInstance().startShake();
				this.cactus.shakeFloor();
				
				for (Body segment : this.segments)
				{
					segment.setTransform(MaxController.getInstance().player.getX(), segment.getPosition().y, 0);
					segment.setLinearVelocity(0f, 5f);
				}
				
				this.state = CactusState.RISING;

				this.timer = 0f;
				
				this.cactus.generateSmoke();
			}
		}
		else if (this.state == CactusState.RISING)
		{
			this.timer += 1f / 60;
			this.applySwing(MathUtils.degreesToRadians * this.timer * 1000f);

			// When the foot passes y 3 the stack snaps to heights 3.5, 4.5, 5.5 and so on by
			// index, which closes the gap left by the removed piece, and patrol resumes at speed 3
			// toward the player.
			if (this.segments.get(0).getPosition().y > 3)
			{
				for (int i = 0; i < this.segments.size; i++)
				{
					this.segments.get(i).setTransform(this.segments.get(i).getPosition().x, 3.5f + i * 1, 0);
					this.segments.get(i).setLinearVelocity(0f, 0f);
				}
				
				if (MaxController.getInstance().player.getX() > this.body.getPosition().x)
				{
					this.savedVelocity.set(3f, 0f);
				}
				else
				{
					this.savedVelocity.set(-3f, 0f);
				}
				
				this.state = CactusState.IDLE;
			}
		}
	}
	
	/**
	 * fixtureA is read as the other body and fixtureB as the touched segment: the player passes
	 * through, a weapon always grabs, a skull grabs only while preparing its attack and otherwise
	 * passes, and detached dynamic segments above y 3.5 pass through frames.
	 */
	@Override
	public void beginContact(Contact contact)
	{
		super.beginContact(contact);
		
		UserData udata = (UserData) this.fixtureA.getBody().getUserData();
		if (udata == null) return;
		
		if ("max".equals(udata.name))
		{
			contact.setEnabled(false);
		}
		else if ("weapon".equals(udata.name))
		{
			this.onGrab(this.fixtureB);
		}
		else if ("skull".equals(udata.name))
		{
			// Assumes every body named skull is owned by a SkullEnemy.
			if ( ((SkullEnemy) udata.owner).isPreparingAttack() )
			{
				this.onGrab(this.fixtureB);
			}
			else
			{
				contact.setEnabled(false);
			}
		} 
		else if ("frame".equals(udata.name))
		{
			if (this.fixtureB.getBody().getType() == BodyDef.BodyType.DynamicBody)
			{
				if (this.fixtureB.getBody().getPosition().y > 3.5f)
				{
					contact.setEnabled(false);
				}
			}
		}
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse)
	{
		super.postSolve(contact, impulse);
		
		UserData udata = (UserData) this.fixtureA.getBody().getUserData();
		if (udata == null) return;
		
		// Box2D re-enables contacts every step, so the pass-through rules are repeated here;
		// contacts where the other fixture is a sensor are left alone.
		if (this.fixtureA.isSensor()) return;
		
		if ("max".equals(udata.name))
		{
			contact.setEnabled(false);
		}
		else if ("frame".equals(udata.name))
		{
			if (this.fixtureB.getBody().getType() == BodyDef.BodyType.DynamicBody)
			{
				if (this.fixtureB.getBody().getPosition().y > 3.5f)
				{
					contact.setEnabled(false);
				}
			}
		}
	}
	
	@Override
	public void preSolve(Contact contact, Manifold oldManifold)
	{
		super.preSolve(contact, oldManifold);
		
		UserData udata = (UserData) this.fixtureA.getBody().getUserData();
		if (udata == null) return;
		// Same per-step repeat of the player and frame pass-through rules as in postSolve.
		if (this.fixtureA.isSensor()) return;
		
		if ("max".equals(udata.name))
		{
			contact.setEnabled(false);
		}
		else if ("frame".equals(udata.name))
		{
			if (this.fixtureB.getBody().getType() == BodyDef.BodyType.DynamicBody)
			{
				if (this.fixtureB.getBody().getPosition().y > 3.5f)
				{
					contact.setEnabled(false);
				}
			}
		}
	}
	
	/**
	 * Reads from bodies, so the index follows the original bottom-to-top order even after segments
	 * has lost pieces.
	 */
	public Vector2 bodyPosition(int index)
	{
		return this.bodies.get(index).getPosition();
	}
	
	/**
	 * Freezes every live segment as static; thrown pieces no longer in segments keep their type.
	 */
	@Override
	public void reset()
	{
		for (int i = 0; i < this.segments.size; i++)
		{
			this.segments.get(i).setType(BodyDef.BodyType.StaticBody);
			this.segments.get(i).resetMassData();
		}
	}
	
	/**
	 * Restores the segments to kinematic and re-applies the vertical speed of RELINK or RISING
	 * lost by reset; the sideways sway returns on the next update through applySwing.
	 */
	@Override
	public void onActivate()
	{
		for (int i = 0; i < this.segments.size; i++)
		{
			this.segments.get(i).setType(BodyDef.BodyType.KinematicBody);
			this.segments.get(i).resetMassData();
			
			if (this.state == CactusState.RELINK)
			{
				this.segments.get(i).setLinearVelocity(0f, -5f);
			}
			else if (this.state == CactusState.RISING)
			{
				this.segments.get(i).setLinearVelocity(0f, 5f);
			}
			else if (this.state == CactusState.DEFEATED)
			{
				this.grabbedBody.setType(BodyDef.BodyType.DynamicBody);
				this.grabbedBody.setGravityScale(3);
				this.grabbedBody.resetMassData();
			}
		}
	}
	
	public void onGrab(Fixture fixture)
	{
		// Grabs are taken in IDLE, or in ALERT when none is pending; the stack is halted and the
		// target stored for update.
		if ( (!this.attached && this.state == CactusState.ALERT) || this.state == CactusState.IDLE)
		{
			this.attached = true;
			
			for (int i = 0; i < this.segments.size; i++)
			{
				this.segments.get(i).setLinearVelocity(0f, 0f);
			}
			this.savedVelocity.set(0f, 0f);

			// A hit on the top detaches the segment under it instead, so topBody stays in the
			// chain for the height checks; with a single segment the top itself is taken.
			if (fixture.getBody() == this.topBody && this.segments.size >= 2)
			{
				this.grabbedBody = this.segments.get(this.segments.size - 2);
			}
			else
			{
				this.grabbedBody = fixture.getBody();
			}
			
			this.state = CactusState.GRABBED;
		}
	}
	
	/**
	 * With halfSize.x at 1 the left limit is always 1.7 and the right one sits half a unit inside
	 * right, so right = 20 gives 19.5.
	 */
	public void setLimits(float right)
	{
		this.leftLimit = 1.2f + 0.5f * this.halfSize.x;
		this.rightLimit = right + -0.5f * this.halfSize.x;
	}
	
	/**
	 * Sets each x velocity to the patrol speed plus a sway of up to 1.5, keeping y; callers pass
	 * timer times 1000 degrees converted to radians, so the sway repeats every 0.36 s, with
	 * neighbours out of step by their phase offsets.
	 */
	private void applySwing(float time)
	{
		for (int i = 0; i < this.segments.size; i++)
		{
			this.segments.get(i)
				.setLinearVelocity(this.savedVelocity.x + 1.5f * MathUtils.sin(this.angles.get(i).floatValue() + time),
						this.segments.get(i).getLinearVelocity().y);
		}
	}
	
	private void moveAllTo(float x)
	{
		for (int i = 0; i < this.segments.size; i++)
		{
			// Moves only x; y is kept and the angle set to 0.
			this.segments.get(i).setTransform(x, this.segments.get(i).getPosition().y, 0);
		}
	}
	
	/**
	 * True while the stack sinks or rises under its own velocity.
	 */
	public boolean isMoving()
	{
		return this.state == CactusState.RELINK
				|| this.state == CactusState.RISING;
	}
	
	public static final class CactusState
	{
		public static final int IDLE = 1; 
		public static final int ALERT = 2; 
		public static final int GRABBED = 3; 
		public static final int RELINK = 4; 
		public static final int FALLING = 5; 
		public static final int RISING = 6; 
		public static final int DEFEATED = 7; 
	}
}
