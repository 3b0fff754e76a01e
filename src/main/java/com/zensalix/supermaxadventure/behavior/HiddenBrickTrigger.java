/*
 * Gives a HiddenBrick a solid kinematic body and decides, for each contact with the body named
 * "max", whether the brick is struck or passed through. A hit while that body moves upward keeps
 * the contact solid and marks the brick revealed. Any other approach to a brick that is not empty
 * disables the contact, so the body passes through. update then shows the item of a revealed brick
 * and retypes it as a frame. It also switches the HiddenBrick off when out of bounds and on again
 * once back in range.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.zensalix.supermaxadventure.actor.HiddenBrick;

public final class HiddenBrickTrigger extends BaseBody {
	
	public HiddenBrick hiddenBrick;
	
	private boolean pendingHit;
	private boolean revealed;

	public HiddenBrickTrigger(GameWorld world, float x, float y, float width, float height) {
		super(world, x, y, width, height);
	}

	@Override
	protected void init(float x, float y, float width, float height) {
		UserData userData = new UserData();
		userData.name = "hidden_brick";
		userData.owner = this;
		this.userData = userData; 
		
		com.badlogic.gdx.physics.box2d.BodyDef bodyDef = new com.badlogic.gdx.physics.box2d.BodyDef();
		bodyDef.type = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody;
		bodyDef.position.set(x, y);	
		
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(width * 0.5f, height * 0.5f);
		
		com.badlogic.gdx.physics.box2d.FixtureDef fixtureDef = new com.badlogic.gdx.physics.box2d.FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.density = 1f;
		fixtureDef.friction = 0.3f;
		
		body = world.world.createBody(bodyDef);
		body.createFixture(fixtureDef);
		body.setUserData(this.userData);
		body.setFixedRotation(true);
		
		shape.dispose();
		
		pendingHit = false;
		revealed = false;

	}

	@Override
	public void update() {
		// Leaving bounds switches off both this trigger and its HiddenBrick, and coming back in
		// range switches both on again.
		if (active) {

			if (isOutOfBounds()) {
				active = false;
				hiddenBrick.requestActive(false);
			} 
			
			// Once revealed, the brick behaves like a solid frame
			if (revealed && !hiddenBrick.isEmpty()) {
				// This runs on every update for as long as the brick is revealed and not empty.
				hiddenBrick.showItem();
				userData.type = UserData.UserDataType.FRAME;
				userData.name = "frame";
				
			}
			
		} else {
			if (isInRange()) {
				active = true;
				hiddenBrick.requestActive(true);
			}
		}
	}
	
	@Override
	public void reset() {
		super.reset();
	}

	@Override
	public void beginContact(Contact contact) {
		super.beginContact(contact);
		UserData userData = (UserData) fixtureA.getBody().getUserData();
		if (userData==null) {
			return;
		}
		if ("max".equals(userData.name)) {
			com.badlogic.gdx.math.Vector2 normal = contact.getWorldManifold().getNormal();
			
			if (!flipped) {
				normal.scl(-1);
			}
			System.out.println("b2dHiddenBrick max velocity=" + fixtureA.getBody().getLinearVelocity());
			// Moving upward into the brick reveals it
			if (fixtureA.getBody().getLinearVelocity().y > 0) {
				// Example: hitting from below with a y velocity of 5 keeps the contact and sets
				// revealed. Landing on the brick at -3 while it holds an item sets pendingHit and
				// lets the body through.
				contact.setEnabled(true);
				revealed = true;
				
			} else {
				if (!hiddenBrick.isEmpty()) {
					pendingHit = true;
					contact.setEnabled(false);
				}
			}
		} else {
			// Every body other than "max" passes through the brick.
			contact.setEnabled(false);
		}
	}
	

	@Override
	public void preSolve(Contact contact, com.badlogic.gdx.physics.box2d.Manifold manifold) {
		super.preSolve(contact, manifold);
		UserData userData = (UserData) fixtureA.getBody().getUserData();
		if (userData==null) {
			return;
		}
		if ("max".equals(userData.name)) {
			// Box2D re-enables a contact on each step, so a pending pass-through has to be
			// disabled again here for as long as the overlap lasts.
			if (pendingHit) {
				System.out.println("b2dHiddenBrick preSolve max velocity=" + fixtureA.getBody().getLinearVelocity());
				contact.setEnabled(false);
			}
		}
	}
	
	@Override
	public void postSolve(Contact contact, com.badlogic.gdx.physics.box2d.ContactImpulse impulse) {
		super.postSolve(contact, impulse);
		UserData userData = (UserData) fixtureA.getBody().getUserData();
		if (userData==null) {
			return;
		}
		if ("max".equals(userData.name)) {
			if (pendingHit) {
				System.out.println("b2dHiddenBrick max postSolve velocity=" + fixtureA.getBody().getLinearVelocity());
				contact.setEnabled(false);
			}
		}
	}

	@Override
	public void endContact(Contact contact) {
		super.endContact(contact);
		UserData userData = (UserData) fixtureA.getBody().getUserData();
		

		if (userData==null) {
			return;
		}
		
		// This is cleared for any body that has user data, not only "max". It happens before the
		// upward check restores solidity for a rising body.
		pendingHit = false;
		
		if ("max".equals(userData.name)) {
			System.out.println("b2dHiddenBrick max endContact velocity=" + fixtureA.getBody().getLinearVelocity());
			if (fixtureA.getBody().getLinearVelocity().y > 0) {
				contact.setEnabled(true);
			} else {
				contact.setEnabled(false);
			}
		}

	}
	
	@Override
	public void onDispose() {
		super.onDispose();
	}



}
