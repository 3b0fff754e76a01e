/*
 * Physics body of a cannon shell that waits in place until launched and is then simulated as a
 * falling dynamic body. launch stores a velocity and moves to READY; update turns the body dynamic
 * once fired is set, and switches it off when it leaves bounds, telling the owning projectile
 * through requestActive. While inactive it wakes again when its cannon is always active or when it
 * comes into range. Every contact callback disables the contact, so the shell never gets a
 * collision response.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.zensalix.supermaxadventure.controller.MaxController;

public final class CannonBullet 
extends BaseBody
{
	/**
	 * Actor-side shell of the same name; its cannon's isAlwaysActive steers the wake-up and bounds
	 * rules.
	 */
	public com.zensalix.supermaxadventure.actor.projectile.CannonBullet owner;
	
	private Vector2 velocity;
	
	int state;
	
	/**
	 * Checked only in READY; every setState clears it.
	 */
	boolean fired;
	
	int index;
	
	private static final class CannonState
	{
		public static final int READY = 1; 
		public static final int FIRING = 2;
		public static final int HOLDING = 3;
	}
	
	public CannonBullet(GameWorld world, float x, float y, float width, float height)
	{
		super(world, x, y, width, height);
		
		// Starts in HOLDING, which update's bounds check skips, so a held shell is never switched
		// off for leaving bounds.
		this.setState(CannonState.HOLDING);
	}
	
	@Override
	protected void init(float x, float y, float width, float height)
	{
		UserData udata = new UserData();
		udata.type = UserData.UserDataType.CANNON_BULLET;
		udata.name = "cannon_bullet";
		udata.owner = this;
		this.userData = udata;
		
		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.KinematicBody;
		def.position.set(x, y);

		PolygonShape shape = new PolygonShape();
		shape.setAsBox(width * .5f, height * .5f);

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.isSensor = false;
		fixtureDef.shape = shape;
		fixtureDef.density = 1f;
		fixtureDef.friction = 0.3f;

		this.body = this.world.world.createBody(def);
		this.body.createFixture(fixtureDef);
		this.body.setUserData(udata);
		this.body.setFixedRotation(true);

		shape.dispose();
		
		this.halfSize.set(width, height);
		this.velocity = new Vector2(0, 0);
	}

	@Override
	public void update()
	{
		if (this.active)
		{
			if (this.state == CannonState.READY)
			{
				if (this.fired)
				{
					// Firing swaps to a dynamic body under four times gravity, starting from rest
					// so it drops from where it stands.
					this.body.setType(BodyDef.BodyType.DynamicBody);
					this.body.setGravityScale(4);
					this.body.resetMassData();
					
					this.activate();
					this.body.setLinearVelocity(0f, 0f);
					
					this.state = CannonState.FIRING;
				}
			}
			// Out of bounds in READY or FIRING: freeze as static and ask the owner to go inactive.
			if (this.isOutOfBounds() && 
				this.state != CannonState.HOLDING)
			{
				this.active = false;
				this.body.setType(BodyDef.BodyType.StaticBody);
				this.body.resetMassData();
				this.body.setLinearVelocity(0f, 0f);
				this.owner.requestActive(false);
			}
		}
		else
		{
			// An always-active cannon wakes the shell without calling requestActive, unlike the
			// in-range path.
			if (this.owner.cannon.isAlwaysActive())
			{
				this.active = true;
				this.body.setType(BodyDef.BodyType.KinematicBody);
				this.body.resetMassData();
				this.body.setLinearVelocity(this.velocity);
			}
			else if (this.isInRange())
			{
				this.active = true;
				this.body.setType(BodyDef.BodyType.KinematicBody);
				this.body.resetMassData();
				this.body.setLinearVelocity(this.velocity);
				this.owner.requestActive(true);
			}
		}
	}
	
	@Override
	public void beginContact(Contact contact)
	{
		contact.setEnabled(false);
	}

	@Override
	public void preSolve(Contact contact, Manifold manifold)
	{
		contact.setEnabled(false);
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse)
	{
		contact.setEnabled(false);
	}
	
	public void launch(Vector2 velocity)
	{
		this.velocity.set(velocity);
		this.setState(CannonState.READY);
	}
	
	public void setPosition(float x, float y)
	{
		this.body.setTransform(x, y, 0f);
	}
	
	@Override
	public void reset()
	{
		// Keeps the launch velocity so onActivate can put it back after the base reset.
		this.savedVelocity.set(this.velocity);
		super.reset();
	}
	
	@Override
	public void onActivate()
	{
		super.onActivate();
		this.body.setLinearVelocity(this.savedVelocity);
	}
	
	/**
	 * Every state change clears fired, reapplies the stored velocity and calls deactivate.
	 */
	private void setState(int state)
	{
		this.state = state;
		this.fired = false;
		this.body.setLinearVelocity(this.velocity);
		this.deactivate();
	}
	
	@Override
	protected boolean isOutOfBounds()
	{
		// For an always-active cannon leaving the base bounds is not enough: the shell must also
		// be left of the player and moving left; at x 5 with the player at 10, velocity x -3
		// counts as out, +3 does not.
		if (! super.isOutOfBounds()) return false;
		
		if (this.owner.cannon.isAlwaysActive())
		{
			return this.body.getPosition().x < MaxController.getInstance().player.getX() &&
					this.body.getLinearVelocity().x < 0;
		}
		else
		{
			return true;
		}
	}
}
