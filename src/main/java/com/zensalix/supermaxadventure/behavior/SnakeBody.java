/*
 * Runs the physics body of an enemy as a state machine stepped in update, and keeps its Penguin
 * actor in step through turn and request calls. In MOVING it walks until the player comes within
 * 10 units in x, which stops it as a kinematic body in FROZEN; after 0.8 s it faces the player and
 * turns dynamic again, in PATROL if the player is still near and in MOVING otherwise. The contact
 * callbacks only set flags (weapon hit, pending turn) and track floor fixtures, and update applies
 * those flags; a weapon hit sends the body to DOWN with gravity scale 5. Only floor-type contacts
 * stay enabled, and leaving bounds parks it as a static body with its velocity saved for when it
 * comes back into range.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.zensalix.supermaxadventure.actor.Penguin;
import com.zensalix.supermaxadventure.controller.MaxController;

import java.util.Arrays;

public final class SnakeBody extends BaseBody implements Surface {
	/**
	 * States are int constants; init sets IDLE, but resetState, run from the constructor, replaces
	 * it with MOVING, and update has no IDLE branch.
	 */
	final static class SnakeState {
		public static final int PATROL = 1;
		public static final int FROZEN = 2;
		public static final int MOVING = 3;
		public static final int DOWN = 4;
		public static final int IDLE = 5;

		private final static int[] values = new int[] { PATROL, FROZEN, MOVING, DOWN, IDLE };

		protected SnakeState() {}
	}
		
	int state;

	private float speed = 2f;
	/**
	 * +1 for right and -1 for left; it is multiplied by speed to give the x velocity.
	 */
	private float facing = 1f;
	private float minX = Float.MIN_VALUE;
	/**
	 * maxX stays at Float.MAX_VALUE until setBounds is called, so the right-edge turn in PATROL
	 * cannot fire before then.
	 */
	private float maxX = Float.MAX_VALUE;

	public Penguin penguin;
	/**
	 * Wall names can queue a turn in beginContact, but only floor names keep physical contact
	 * because preSolve disables the rest, so a spring can turn the snake but cannot hold it up.
	 */
	public String wallTypes[] = {"frame", "snow", "ice", "spring"};
	public String floorTypes[] = {"frame", "snow", "ice"};

	private boolean turnLeftPending;
	private boolean turnRightPending;
	private float waitTimer;
	/**
	 * Set in beginContact and cleared in update, which makes the body changes for DOWN outside the
	 * contact callback.
	 */
	boolean hitByWeapon;
	
	int previousState;
	
	public SnakeBody(GameWorld world, float x, float y, float w, float h) {
		super(world, x, y, w, h);
		resetState();
	}

	@Override
	protected void init(float x, float y, float w, float h) {

		UserData ud = new UserData();
		ud.type = UserData.UserDataType.SNAKE;
		ud.name = "snake";
		ud.owner = this;
		this.userData = ud;

		com.badlogic.gdx.physics.box2d.BodyDef def = new com.badlogic.gdx.physics.box2d.BodyDef();
		// The body starts static and becomes dynamic when update finds it in range.
		def.type = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.StaticBody;
		def.position.set(x, y);
		def.angle = 0;

		PolygonShape fs = new PolygonShape();
		fs.setAsBox(w * .5f, h * .5f);

		com.badlogic.gdx.physics.box2d.FixtureDef fixtureDef = new com.badlogic.gdx.physics.box2d.FixtureDef();
		fixtureDef.isSensor = false;
		fixtureDef.shape = fs;
		fixtureDef.density = 1.0f;
		fixtureDef.friction = 0f;

		body = world.world.createBody(def);
		body.createFixture(fixtureDef);
		body.setUserData(userData);
		body.setFixedRotation(true);

		// halfSize holds the full width and height; getPosition and setBounds halve it.
		halfSize.set(w, h);
		
		state = SnakeState.IDLE;

		// This is the velocity restored when the body first comes into range: 2 units per second
		// to the left.
		savedVelocity.set(-2f, 0f);
	}

	@Override
	public void update() {
		if (active) {

			if (state == SnakeState.PATROL) {
				// A pending turn takes priority over a weapon hit in the same step, and the hit
				// flag stays set for the next update.
				if (turnLeftPending) {
					turnLeftPending = false;
					facing = -1f;
					body.setLinearVelocity(facing * speed, body.getLinearVelocity().y);
					penguin.turnLeft();
				} else if (turnRightPending) {
					turnRightPending = false;
					facing = 1f;
					body.setLinearVelocity(facing * speed, body.getLinearVelocity().y);
					penguin.turnRight();
				} else if (hitByWeapon) {
					hitByWeapon = false;
					state = SnakeState.DOWN;
					this.activate();

					body.setGravityScale(5);
					body.resetMassData();
					body.setLinearVelocity(0f, 0f);

					penguin.turnDown();
				} else {
					// normal movement
					if (body.getPosition().x < minX && body.getLinearVelocity().x < 0f) {
						body.setTransform(minX, body.getPosition().y, 0f);
						facing = 1f;
						penguin.turnRight();
					} else if (body.getPosition().x > maxX && body.getLinearVelocity().x > 0f) {
						body.setTransform(maxX, body.getPosition().y, 0f);
						facing = -1f;
						penguin.turnLeft();
					}
					
					// Within 10 units of the player in x, the patrol speed rises from 2 to 10.
					if(!isPlayerNear()) {
						speed = 2f;
					} else {
						speed = 10f;
					}
					
					body.setLinearVelocity(facing * speed, body.getLinearVelocity().y);
				}
			} else if (state == SnakeState.DOWN) {
				// A downed snake falls at gravity scale 5 and here only checks whether it has left
				// bounds.
				if(isOutOfBounds()) {
					active = false;
				}
			} else if (state == SnakeState.FROZEN) {
				if (hitByWeapon) {
					hitByWeapon = false;
					state = SnakeState.DOWN;
					this.activate();
					body.setGravityScale(5);
					body.resetMassData();
					body.setLinearVelocity(0f, 0f);
					penguin.turnDown();
				} else {
					// Example: with a 1/60 s step, waitTimer passes 0.8 at about the 49th update
					// after it was zeroed.
					if (waitTimer > 0.8f) {
						if (body.getPosition().x < MaxController.getInstance().player.getX()) {
							facing = 1f;
							penguin.turnRight();
						} else {
							facing = -1f;
							penguin.turnLeft();
						}
						
						// resetMassData is needed after the switch to dynamic so the body gets its
						// mass from the fixture density.
						body.setType(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody);
						body.resetMassData();

						if(isPlayerNear()) {
							state = SnakeState.PATROL;
							penguin.requestAttack();
							
							speed = 2f;
							body.setLinearVelocity(speed * facing, 0f);
						} else {
							state = SnakeState.MOVING;
							penguin.requestMoving();

							speed = 10f;
							body.setLinearVelocity(speed * facing, 0f);
						}
						// moving or patrolling
					} else {
						waitTimer += world.timeStep;
					}
				}
			} else if (state == SnakeState.MOVING) {
				if (turnLeftPending) {
					turnLeftPending = false;
					facing = -1f;
					body.setLinearVelocity(facing * speed, body.getLinearVelocity().y);
					penguin.turnLeft();
				} else if (turnRightPending) {
					turnRightPending = false;
					facing = 1f;
					body.setLinearVelocity(facing * speed, body.getLinearVelocity().y);
					penguin.turnRight();
				} else if (hitByWeapon) {
					hitByWeapon = false;
					state = SnakeState.DOWN;
					this.activate();

					body.setGravityScale(5);
					body.resetMassData();
					body.setLinearVelocity(0f, 0f);

					penguin.turnDown();
				} else {
					// Meeting the player while MOVING stops the body as kinematic, so gravity and
					// contacts no longer move it until the FROZEN wait ends.
					if(isPlayerNear()) {
						body.setType(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody);
						body.resetMassData();
						body.setLinearVelocity(0f, 0f);
						state = SnakeState.FROZEN;
						penguin.requestFrozen();
					} else {
						// If the actor faces left while the body moves right, the actor is turned
						// right and the speed drops to 2.
						if (penguin.isFaceLeft() && body.getLinearVelocity().x > 0f) {					
							penguin.turnRight();
							
							facing = 1f;
							speed = 2f;
							
							body.setLinearVelocity(facing * speed, 0f);
						}
					}
				}
			}
			
			// When out of bounds in any state, the current velocity is saved and the body is
			// parked as static until the isInRange branch below restores it.
			if(isOutOfBounds()) {
				this.savedVelocity.set(body.getLinearVelocity());
				body.setType(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.StaticBody);
				body.resetMassData();
				penguin.requestActive(false);
				this.active = false;
			}
		}else if(isInRange()) {
			this.active = true;
			body.setType(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody);
			body.setGravityScale(5);
			body.resetMassData();
			body.setLinearVelocity(savedVelocity);
			penguin.requestActive(true);
		}
	}

	@Override
	public void onDispose() {
		super.onDispose();
	}

	@Override
	public void beginContact(Contact contact) {
		super.beginContact(contact);
		UserData ud = (UserData) this.fixtureA.getBody().getUserData();
		if (ud == null) {
			return;
		}

		// A downed snake ignores all further contacts, weapons included.
		if (state == SnakeState.DOWN) {
			return;
		}

		if ("weapon".equals(ud.name)) {
			hitByWeapon = true;
		} else if (Arrays.asList(wallTypes).contains(ud.name)) { // bounce from wall
			com.badlogic.gdx.math.Vector2 normal = contact.getWorldManifold().getNormal();
			if (!flipped)
				normal.scl(-1);
			
			// Only exactly horizontal normals count as walls: (-1, 0) queues a right turn and (1,
			// 0) a left turn; any other normal with a negative y is treated as floor.
			if(normal.x == -1 && normal.y == 0)
				turnRightPending = true;
			else if (normal.x == 1 && normal.y == 0)
				turnLeftPending = true;
			else if (normal.y < 0) { // on floor
				try {
					Fixture fixture = this.fixtureA;
					// Each floor fixture is tracked only once, so repeated begin events add no
					// duplicates.
					if (indexOfFixture(fixture) == -1) {
						trackedFixtures.add(fixture);
					}
	
					// A TerrainChain owner also receives this snake as a surface through
					// addSurface.
					if (ud.owner instanceof TerrainChain) {
						TerrainChain kinematicTerrain = (TerrainChain) ud.owner;
						kinematicTerrain.addSurface(this);
					}
				} catch (ClassCastException ex) {
					System.out.println(ex);
				}
			}
		}
	}

	@Override
	public void endContact(Contact contact) {
		super.endContact(contact);
		UserData ud = (UserData) this.fixtureA.getBody().getUserData();
		if (ud == null) {
			return;
		}

		if (this.fixtureB.isSensor()) {
			return;
		}

		// Leaving a floor fixture removes it from tracking and sets gravity scale 5 again; sensor
		// contacts were filtered out above.
		if (Arrays.asList(floorTypes).contains(ud.name)) {
			int idx = this.indexOfFixture(this.fixtureA);
			if (idx >= 0) {
				this.trackedFixtures.removeIndex(idx);
			}

			this.body.setGravityScale(5);
			this.body.resetMassData();
		}
	}

	@Override
	public void preSolve(Contact contact, com.badlogic.gdx.physics.box2d.Manifold oldManifold) {
		super.preSolve(contact, oldManifold);

		UserData ud = (UserData) this.fixtureA.getBody().getUserData();
		if (ud == null) {
			return;
		}

		if (this.fixtureB.isSensor()) {
			return;
		}

		// Every non-sensor contact with a non-floor body is disabled before solving, so the snake
		// passes through such bodies.
		if (!Arrays.asList(floorTypes).contains(ud.name)) {
			contact.setEnabled(false);
		}
	}

	@Override
	public void postSolve(Contact contact, com.badlogic.gdx.physics.box2d.ContactImpulse impulse) {
		super.postSolve(contact, impulse);

		UserData ud = (UserData) this.fixtureA.getBody().getUserData();
		if (ud == null) {
			return;
		}
		if (this.fixtureB.isSensor()) {
			return;
		}

		if (!Arrays.asList(floorTypes).contains(ud.name)) {
			contact.setEnabled(false);
		}
	}


	@Override
	public void release() {
		if(state != SnakeState.DOWN)
			state = SnakeState.DOWN;
	}

	@Override
	public com.badlogic.gdx.math.Vector2 getPosition() {
		return new com.badlogic.gdx.math.Vector2(body.getPosition().x - halfSize.x * .5f, body.getPosition().x + halfSize.x * .5f);
	}
	
	@Override
	public void onActivate() {
		super.onActivate();
		if(state == SnakeState.FROZEN) {
			body.setType(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody);
			body.resetMassData();
			body.setLinearVelocity(0f, 0f);
			waitTimer = 0;
			penguin.requestMoving();
		}
	}
	
	/**
	 * Sets speed 2 facing left and applies it at once, clearing the vertical velocity.
	 */
	public final void resetMotion() {
		speed = 2f;
		facing = -1f;
		body.setLinearVelocity(facing * speed, 0f);
	}

	private int indexOfFixture(Fixture fixture) {
		// Compares by reference, so only the same Fixture object matches; the result is -1 if the
		// fixture is not tracked.
		int i = 0, n = trackedFixtures.size;
		for (; i < n; i++) {
			if (fixture == trackedFixtures.get(i)) {
				return i;
			}
		}

		return -1;
	}

	public final void setBounds(float left, float right) {
		// The bounds limit the body's centre, inset by half the width so the edges stay between
		// left and right.
		this.minX = left + halfSize.x * .5f;
		this.maxX = right - halfSize.x * .5f;
	}

	public final void setPosition(float x, float y) {
		body.setTransform(x, y, 0f);
	}

	public final void setSpeed(float speed) {
		// The sign picks the facing and the magnitude is stored; the body is stopped, and update
		// applies the new speed on its next movement step. Example: -3 gives facing -1 and speed
		// 3.
		if(speed < 0f) {
			facing = -1f;
			this.speed = -1f * speed;
		} else {
			facing = 1f;
			this.speed = speed;
		}
		body.setLinearVelocity(0f, 0f);
	}

	private com.badlogic.gdx.utils.Array<Fixture> trackedFixtures;
	
	public final void resetState() {
		// Runs from the constructor after the base constructor, so body must already exist; it
		// leaves the snake inactive in MOVING with speed 0.
		if (trackedFixtures == null) {
			trackedFixtures = new com.badlogic.gdx.utils.Array<Fixture>();
		} else if (trackedFixtures.size > 0) {
			trackedFixtures.removeRange(0, trackedFixtures.size - 1);
		}

		this.deactivate();
		
		body.setGravityScale(5);
		body.resetMassData();
		this.speed = 0;
		turnLeftPending = false;
		turnRightPending = false;
		state = SnakeState.MOVING;
		previousState = state;
		waitTimer = 0f;
	}
	
	private boolean isPlayerNear() {
		Body playerBody = world.player.getBody();
		// Only the horizontal distance counts, so a player far above or below is still near if the
		// x gap is under 10.
		if(Math.abs(playerBody.getPosition().x - body.getPosition().x) < 10f) {
			return true;
		}
		return false;
	}

}
