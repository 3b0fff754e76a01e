/*
 * Moves a kinematic sensor circle, thrown by a skeleton enemy, around a looping path. activateAt
 * fixes the origin. setDirection picks the start angle, the sweep rate and the spin. update
 * advances the angle each step and places the body on an ellipse around the origin. When the
 * thrower touches the weapon late in its loop, beginContact deactivates it and its Boomerang
 * actor. When the enemy is defeated, an active weapon becomes a falling dynamic body, and an
 * unparked one is moved to (-10,-10).
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.zensalix.supermaxadventure.actor.projectile.Boomerang;

public final class EnemyWeaponBody3 extends BaseBody
{
	/**
	 * update moves an unparked weapon to (-10,-10) once its enemy is defeated, then marks it
	 * parked.
	 */
	public boolean		parked	= true;
	public Boomerang actor;
	/**
	 * Dereferenced by both update and beginContact, so it must be set before the body is used.
	 */
	public SkeletonEnemy enemy;
	private Vector2	origin;
	/**
	 * Path angle in degrees. It changes by speed * timeStep each active step, which is 2.5 degrees
	 * at a speed of 150.
	 */
	private float				angle			= 0.0F;
	private float				speed			= 100.0F;
	/**
	 * Shifts the ellipse sideways. It is 6.8 for a left throw and 0 for a right one.
	 */
	private float				swingOffset		= 0.0F;
	private boolean				fired			= false;

	public EnemyWeaponBody3(GameWorld gameWorld, float x, float y, float halfWidth, float halfHeight)
	{
		super(gameWorld, x, y, halfWidth, halfHeight);
	}

	@Override
	public final void init(float xPosition, float yPosition, float halfWidth, float halfHeight)
	{
		UserData userData = new UserData();
		userData.type = UserData.UserDataType.ENEMY_WEAPON;
		userData.name = "enemy_weapon";
		userData.owner = this;
		
		this.userData = userData;
		
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.KinematicBody;
		bodyDef.position.set(xPosition, yPosition);
		
		CircleShape circleShape = new CircleShape();
		// Radius is half of halfWidth.
		circleShape.setRadius(halfWidth * 0.5F);
		
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.isSensor = true;
		fixtureDef.shape = circleShape;
		fixtureDef.density = 1.0F;
		fixtureDef.friction = 0.0F;
		
		body = world.world.createBody(bodyDef);
		body.createFixture(fixtureDef);
		
		body.setUserData(this.userData);
		
		circleShape.dispose();
	}

	@Override
	public final void update()
	{
		if (active)
		{
			if (!enemy.isDefeated())
			{
				// angle is in degrees; the weapon follows an elliptic path around the origin
				angle += speed * world.timeStep;
				// At angle 0 with offset 0 the body sits at the origin, and at 90 degrees it is at
				// (origin.x-4, origin.y+2.5). A left throw starts at 180 degrees with offset 6.8,
				// so it begins at origin.x-1.2. The body's current rotation is kept.
				float offsetX = 4.0F * (MathUtils.cos( angle * MathUtils.degreesToRadians ) - 1.0F) + origin.x + swingOffset;
				float offsetY = 2.5F * MathUtils.sin( MathUtils.degreesToRadians * angle ) + origin.y;
				body.setTransform( offsetX, offsetY, body.getAngle() );
			}
			else if (body.getType() == BodyDef.BodyType.KinematicBody) {
				activate();
				body.setAngularVelocity(0.0F);
				body.setLinearVelocity(0.0F, 0.0F);
				body.setGravityScale(5.0F);
				body.resetMassData();
			}
		}
		
		// Runs whether or not the weapon is active.
		if (!parked && enemy.isDefeated())
		{
			body.setTransform(-10.0F, -10.0F, 0.0F);
			body.resetMassData();
			parked = true;
		}
	}

	@Override
	public final void beginContact(Contact contact)
	{
		super.beginContact(contact);
		
		// After super.beginContact, fixtureA belongs to the other body.
		UserData otherData = (UserData) fixtureA.getBody().getUserData();
		if (otherData == null) {
			return;
		}
		if ("skeleton".equals(otherData.name)) {
			SkeletonEnemy skeleton = (SkeletonEnemy) otherData.owner;
			if (skeleton == enemy) {
				// The thrower can catch the weapon only near the end of its loop. A right throw
				// must pass 270 degrees, which is about 108 steps at 2.5 degrees each. A left
				// throw must fall below -90 degrees, also 270 degrees of sweep. swingOffset tells
				// the two cases apart.
				if ( swingOffset == 0.0F && angle > 270.0F )
				{
					actor.requestActive( false );
					active = false;
					body.setLinearVelocity(0.0F, 0.0F);
				}
				else if ( swingOffset > 0.0F && angle < -90.0F )
				{
					actor.requestActive( false );
					active = false;
					body.setLinearVelocity(0.0F, 0.0F);
				}
			}
		}
	}

	/**
	 * No tracking is done here, so the inherited fixture fields change only in beginContact.
	 */
	@Override
	public final void endContact(Contact contact)
	{
	}

	@Override
	public final void preSolve(Contact contact, Manifold oldManifold)
	{
	}

	@Override
	public final void postSolve(Contact contact, ContactImpulse impulse)
	{
	}

	/**
	 * Needs body to exist. It overrides the default speed of 100 with ±150 degrees per second and
	 * sets a matching spin.
	 */
	public final void setDirection(boolean isRight) {
		if (!isRight)
		{
			angle = 180.0F;
			swingOffset = 6.8F;
			speed = -150.0F;
			body.setAngularVelocity(-8.726646F);
		}
		else
		{
			angle = 0.0F;
			speed = 150.0F;
			swingOffset = 0.0F;
			body.setAngularVelocity(8.726646F);
		}
	}

	/**
	 * Resets rotation to zero and copies the position as the new origin. angle is not reset here;
	 * setDirection does that.
	 */
	public final void activateAt(float xPosition, float yPosition)
	{
		body.setTransform(xPosition, yPosition, 0.0F);
		origin = new Vector2(xPosition, yPosition);
		active = true;
	}

	/**
	 * Body rotation in degrees.
	 */
	public final float getAngle() {
		return body.getAngle() * MathUtils.radiansToDegrees;
	}
}
