/*
 * Kinematic box body for an enemy projectile that never physically collides, because every contact
 * callback disables the contact it is given. setVelocity launches the body and marks it active.
 * update then watches the bounds; once the body leaves them, update clears the flag and asks the
 * linked projectile actor to deactivate. The enemy field must therefore be set before the body is
 * launched.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.zensalix.supermaxadventure.actor.projectile.Icecone;

public final class EnemyWeaponBody extends BaseBody {
	public Icecone enemy;

	private Vector2 velocity;

	public EnemyWeaponBody(GameWorld world, float x, float y, float w, float h) {
		super(world, x, y, w, h);
	}

	@Override
	protected void init(float x, float y, float w, float h) {
		userData = new UserData();
		userData.type = UserData.UserDataType.ENEMY_WEAPON;
		userData.name = "enemy_weapon";
		userData.owner = this;
		
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.KinematicBody;
		bodyDef.position.set(x, y);
		
		PolygonShape box = new PolygonShape();
		// Half-extents of 0.5w by 0.2h make a box w wide but only 0.4h tall, e.g. w=1, h=1 gives 1
		// by 0.4.
		box.setAsBox(0.5f * w, 0.2f * h);
		
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.isSensor = false;
		fixtureDef.shape = box;
		fixtureDef.density = 1;
		fixtureDef.friction = 0.3f;
		
		body = world.world.createBody(bodyDef);
		body.createFixture(fixtureDef);
		body.setUserData(userData);
		body.setFixedRotation(true);
		
		box.dispose();
		
		halfSize.set(w, h);
		velocity = new Vector2(0, 0);
	}

	@Override
	public void beginContact(Contact contact) {
		contact.setEnabled(false);
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
		// Disabling here keeps the solver from pushing the bodies apart for this step. Box2D
		// re-enables contacts every step, so the contact has to be switched off again on each
		// call.
		contact.setEnabled(false);
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
		contact.setEnabled(false);
	}

	@Override
	public void update() {
		// The active check makes deactivation happen once; later frames skip it until setVelocity
		// launches the body again.
		if (active && isOutOfBounds()) {
			active = false;
			enemy.requestActive(false);
		}
	}
	
	public void setVelocity(Vector2 velocity) {
		body.setLinearVelocity(velocity);
		
		active = true;
	}
	
	public void setTransform(float x, float y, float angle) {
		body.setTransform(x, y, angle);
	}
	
	public float getAngle() {
		return body.getAngle();
	}

	@Override
	public void onActivate() {
		super.onActivate();
	}

	@Override
	public void reset() {
		super.reset();
	}

}
