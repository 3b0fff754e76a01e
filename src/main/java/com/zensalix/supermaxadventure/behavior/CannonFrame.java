/*
 * Static box named frame standing for a cannon's base, deciding on each update whether that cannon
 * should run. Leaving bounds switches it off and coming into range switches it on, each time
 * notifying the cannon through requestActive. An always-active cannon is never switched off here
 * and is switched on with no notification.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.zensalix.supermaxadventure.actor.Cannon;

public final class CannonFrame
extends BaseBody
{
	/**
	 * Must be set before update runs, which reads it on every call.
	 */
	public Cannon cannon;
	
	public CannonFrame(GameWorld world, float x, float y, float width, float height)
	{
		super(world, x, y, width, height);
	}
	
	@Override
	protected void init(float x, float y, float width, float height)
	{
		UserData udata = new UserData();
		udata.type = UserData.UserDataType.FRAME;
		udata.name = "frame";
		udata.owner = this;
		this.userData = udata;
		
		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.StaticBody;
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
	}

	@Override
	public void update()
	{
		if (this.active)
		{
			// An always-active cannon keeps running even when the frame is out of bounds.
			if (! this.cannon.isAlwaysActive() &&
				this.isOutOfBounds())
			{
				this.active = false;
				this.cannon.requestActive(false);
			}
		}
		else
		{
			if (this.cannon.isAlwaysActive())
			{
				this.active = true;
			}
			else if (this.isInRange())
			{
				this.active = true;
				this.cannon.requestActive(true);
			}
		}
	}
	
}
