/*
 * Drives the physics body of a thrown Hammer: a dynamic sensor box that falls at twice world
 * gravity and is aimed at the player by working out a horizontal speed from a given upward speed.
 * launch places it, and moveTowardPlayer sets its velocity. update hands deactivation back to the
 * Hammer once the box drops below the level, and the contact callbacks do nothing.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.zensalix.supermaxadventure.actor.projectile.Hammer;
import com.zensalix.supermaxadventure.controller.MaxController;

public final class EnemyWeapon extends BaseBody {
	
	public Hammer actor;
	
	private boolean fired = false;

	public EnemyWeapon(GameWorld world, float x, float y, float width, float height) {
		super(world, x, y, width, height);
	}

	@Override
	public void init(float x, float y, float width, float height) {
		UserData userData = new UserData();
		userData.type = UserData.UserDataType.ENEMY_WEAPON;
		userData.name = "enemy_weapon";
		userData.owner = this;
		this.userData = userData; 
		
		com.badlogic.gdx.physics.box2d.BodyDef bodyDef = new com.badlogic.gdx.physics.box2d.BodyDef();
		bodyDef.type = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody;
		bodyDef.position.set(x, y);
		
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(width * 0.5f, height * 0.5f);
		
		com.badlogic.gdx.physics.box2d.FixtureDef fixtureDef = new com.badlogic.gdx.physics.box2d.FixtureDef();
		// A sensor reports overlaps but never pushes other fixtures or is pushed by them.
		fixtureDef.isSensor = true;
		fixtureDef.shape = shape;
		fixtureDef.density = 1f;
		fixtureDef.friction = 0f;
		
		body = world.world.createBody(bodyDef);
		body.setGravityScale(2);
		body.resetMassData();
		body.createFixture(fixtureDef);
		body.setUserData(this.userData);
		
		shape.dispose();

	}

	@Override
	public void update() {
		// Deactivate once it falls below the level
		if (active && body.getPosition().y < -1) {
			actor.requestActive(false);
		}
	}

	@Override
	public void beginContact(Contact contact) {
		
	}
	
	@Override
	public void endContact(Contact contact) {
	}
	
	@Override
	public void preSolve(Contact contact, com.badlogic.gdx.physics.box2d.Manifold manifold) {

	}
	
	@Override
	public void postSolve(Contact contact, com.badlogic.gdx.physics.box2d.ContactImpulse impulse) {

	}
	
	public void moveTowardPlayer(float velY) {
		Player player = MaxController.getInstance().player;
		
		com.badlogic.gdx.math.Vector2 playerPos = player.getBody().getPosition();
		
		// Flight time is velY over twice the gravity magnitude, plus the vertical gap divided by
		// velY. The horizontal speed is then the one that covers the horizontal gap in that time.
		// Example: velY 10, gravity -10, and a player 2 above and 7 ahead give 0.5 + 0.2 = 0.7, so
		// velX is 10, which the clamp cuts to 9. velY must be nonzero, since float division by
		// zero gives infinity or NaN instead of an exception.
		float flyTime = velY / (2 * Math.abs(world.gravity.y));
		
		flyTime = flyTime + Math.abs(playerPos.y - body.getPosition().y) / velY;	

		float velX = (playerPos.x - body.getPosition().x) / flyTime; 
		
		// Leftward speed is capped at 7 and rightward speed at 9.
		velX = Math.max(-7, Math.min(velX, 9));
		
		body.setLinearVelocity(velX, velY);
	}

	public void launch(float x, float y) {
		body.setTransform(x, y, 0);
		active = true;
	}




}
