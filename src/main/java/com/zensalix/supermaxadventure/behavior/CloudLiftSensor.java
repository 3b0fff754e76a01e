/*
 * One-way platform for the player and skeletons: a body whose bottom is below the platform's top
 * when the contact begins passes through, one above it lands. beginContact stores that choice in
 * one flag per kind of body, and preSolve and postSolve keep disabling the contact while the flag
 * is set, since Box2D re-enables contacts every step.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.WorldManifold;
import com.zensalix.supermaxadventure.actor.CloudLift;

public final class CloudLiftSensor
extends MovingPlatform
{
	/**
	 * Shared by every body named max, not held per body; only a later beginContact with such a
	 * body from above clears it.
	 */
	private boolean blockedByMax = false;
	private boolean blockedBySkeleton = false;
	
	public CloudLiftSensor(GameWorld world, float x, float y, float width, float height)
	{
		super(world, x, y, width, height);
	}

	@Override
	public void beginContact(Contact contact)
	{
		super.beginContact(contact);
		
		UserData udata = (UserData) this.fixtureA.getBody().getUserData();
		if (udata == null) return;
		
		if ("max".equals(udata.name) || 
			"skeleton".equals(udata.name))
		{
			WorldManifold manifold = contact.getWorldManifold();
			Vector2 normal = manifold.getNormal();
			
			if (! this.flipped)
			{
				normal.scl(-1);
			}
			
			Vector2[] points = manifold.getPoints();
			Vector2 minPoint = manifold.getPoints()[0];
			Vector2 maxPoint = manifold.getPoints()[0];
			
			for (int i = 1; i < manifold.getNumberOfContactPoints(); i++)
			{
				if (points[i].x > maxPoint.x)
				{
					maxPoint = points[i];
				}
				
				if (points[i].x < minPoint.x)
				{
					minPoint = points[i];
				}
			}
			
			// pass through from below: disable the contact while the body is under the top
			if (((BaseBody)udata.owner).getBottom() < this.getTop())
			{
				// With the top at 5, a player whose bottom is 4.6 passes through for the rest of
				// this contact, while a bottom of 5.1 lands.
				if ("skeleton".equals(udata.name))
				{
					this.blockedBySkeleton = true;
				}
				else
				{
					this.blockedByMax = true;
				}
				contact.setEnabled(false);
				return;
			}

			// The body began touching from above, so the platform is solid for it and its kind's
			// flag is cleared.
			contact.setEnabled(true);

			if ("skeleton".equals(udata.name))
			{
				this.blockedBySkeleton = false;
			}
			else
			{
				this.blockedByMax = false;
			}
			
		}
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold)
	{
		super.preSolve(contact, oldManifold);
		
		UserData udata = (UserData) this.fixtureA.getBody().getUserData();
		if (udata == null) return;

		if (this.blockedByMax && "max".equals(udata.name))
		{
			contact.setEnabled(false);
		}
		else if (this.blockedBySkeleton && "skeleton".equals(udata.name)) 
		{
			contact.setEnabled(false);
		}
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse)
	{
		super.postSolve(contact, impulse);
		
		UserData udata = (UserData) this.fixtureA.getBody().getUserData();
		if (udata == null) return;
		
		if (this.blockedByMax && "max".equals(udata.name))
		{
			contact.setEnabled(false);
		}
		else if (this.blockedBySkeleton && "skeleton".equals(udata.name)) 
		{
			contact.setEnabled(false);
		}
	}
	
	/**
	 * Asks the owning actor, which must be a CloudLift.
	 */
	public boolean isForRevive()
	{
		return ((CloudLift) this.actor).isForRevive();
	}
}
