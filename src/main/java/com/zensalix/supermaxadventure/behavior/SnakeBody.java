package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.zensalix.supermaxadventure.actor.Penguin;
import com.zensalix.supermaxadventure.controller.MaxController;

import java.util.Arrays;

public final class SnakeBody extends BaseBody implements Surface {
	// snake states, kept as plain int constants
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
	private float direction3 = 1f;
	private float minX = Float.MIN_VALUE;
	private float maxX = Float.MAX_VALUE;

	public Penguin penguin;
	public String wallTypes[] = {"frame", "snow", "ice", "spring"};
	public String floorTypes[] = {"frame", "snow", "ice"};

	private boolean turnLeftPending;
	private boolean turnRightPending;
	private float waitTimer;
	boolean hitByWeapon;
	
	int previousState;
	
	public SnakeBody(GameWorld world, float left, float right, float x, float y) {
		super(world, left, right, x, y);
		reset2();
	}

	@Override
	protected void init(float x, float y, float w, float h) {

		UserData ud = new UserData();
		ud.c = UserData.UserDataType.SNAKE;
		ud.a = "snake";
		ud.b = this;
		this.userData = ud;

		com.badlogic.gdx.physics.box2d.BodyDef def = new com.badlogic.gdx.physics.box2d.BodyDef();
		def.a = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.StaticBody;
		def.b.a(x, y);
		def.c = 0;

		PolygonShape fs = new PolygonShape();
		fs.a(w * .5f, h * .5f);

		com.badlogic.gdx.physics.box2d.FixtureDef fixtureDef = new com.badlogic.gdx.physics.box2d.FixtureDef();
		fixtureDef.e = false;
		fixtureDef.a = fs;
		fixtureDef.d = 1.0f;
		fixtureDef.b = 0f;

		body = world.world.a(def);
		body.a(fixtureDef);
		body.d = userData;
		body.a(true);

		halfSize.a(w, h);
		
		state = SnakeState.IDLE;

		savedVelocity.a(-2f, 0f);
	}

	@Override
	public void update() {
		if (active) {

			if (state == SnakeState.PATROL) {
				if (turnLeftPending) {
					turnLeftPending = false;
					direction3 = -1f;
					body.a(direction3 * speed, body.e().e);
					penguin.turnLeft();
				} else if (turnRightPending) {
					turnRightPending = false;
					direction3 = 1f;
					body.a(direction3 * speed, body.e().e);
					penguin.turnRight();
				} else if (hitByWeapon) {
					hitByWeapon = false;
					state = SnakeState.DOWN;
					this.onKilled();

					body.b(5);
					body.h();
					body.a(0f, 0f);

					penguin.turnDown();
				} else {
					// normal movement
					if (body.b().d < minX && body.e().d < 0f) {
						body.a(minX, body.b().e, 0f);
						direction3 = 1f;
						penguin.turnRight();
					} else if (body.b().d > maxX && body.e().d > 0f) {
						body.a(maxX, body.b().e, 0f);
						direction3 = -1f;
						penguin.turnLeft();
					}
					
					if(!isPlayerNear()) {
						speed = 2f;
					} else {
						speed = 10f;
					}
					
					body.a(direction3 * speed, body.e().e);
				}
			} else if (state == SnakeState.DOWN) {
				if(isOutOfBounds()) {
					active = false;
				}
			} else if (state == SnakeState.FROZEN) {
				if (hitByWeapon) {
					hitByWeapon = false;
					state = SnakeState.DOWN;
					this.onKilled();
					body.b(5);
					body.h();
					body.a(0f, 0f);
					penguin.turnDown();
				} else {
					float timer = 0.8f;
					if (waitTimer > timer) {
						if (body.b().d < MaxController.getInstance().player.getX()) {
							direction3 = 1f;
							penguin.turnRight();
						} else {
							direction3 = -1f;
							penguin.turnLeft();
						}
						
						body.a(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody);
						body.h();

						if(isPlayerNear()) {
							state = SnakeState.PATROL;
							penguin.requestAttack();
							
							speed = 2f;
							body.a(speed * direction3, 0f);
						} else {
							state = SnakeState.MOVING;
							penguin.requestMoving();

							speed = 10f;
							body.a(speed * direction3, 0f);
						}
						// moving or patrolling
					} else {
						waitTimer += world.TIME_STEP;
					}
				}
			} else if (state == SnakeState.MOVING) {
				if (turnLeftPending) {
					turnLeftPending = false;
					direction3 = -1f;
					body.a(direction3 * speed, body.e().e);
					penguin.turnLeft();
				} else if (turnRightPending) {
					turnRightPending = false;
					direction3 = 1f;
					body.a(direction3 * speed, body.e().e);
					penguin.turnRight();
				} else if (hitByWeapon) {
					hitByWeapon = false;
					state = SnakeState.DOWN;
					this.onKilled();

					body.b(5);
					body.h();
					body.a(0f, 0f);

					penguin.turnDown();
				} else {
					if(isPlayerNear()) {
						body.a(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody);
						body.h();
						body.a(0f, 0f);
						state = SnakeState.FROZEN;
						penguin.requestFrozen();
					} else {
						if (penguin.isFaceLeft() && body.e().d > 0f) {					
							penguin.turnRight();
							
							direction3 = 1f;
							speed = 2f;
							
							body.a(direction3 * speed, 0f);
						}
					}
				}
			}
			
			if(isOutOfBounds()) {
				this.savedVelocity.a(body.e());
				body.a(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.StaticBody);
				body.h();
				penguin.requestActive(false);
				this.active = false;
			}
		}else if(isInRange()) {
			this.active = true;
			body.a(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody);
			body.b(5);
			body.h();
			body.a(savedVelocity);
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
		UserData ud = (UserData) this.fixtureA.a.d;
		if (ud == null) {
			return;
		}

		if (state == SnakeState.DOWN) {
			return;
		}

		if ("weapon".equals(ud.a)) {
			hitByWeapon = true;
		} else if (Arrays.asList(wallTypes).contains(ud.a)) { // bounce from wall
			com.badlogic.gdx.math.Vector2 normal = contact.a().a();
			if (!flipped)
				normal.a(-1);
			
			if(normal.d == -1 && normal.e == 0)
				turnRightPending = true;
			else if (normal.d == 1 && normal.e == 0)
				turnLeftPending = true;
			else if (normal.e < 0) { // on floor
				try {
					Fixture fixture = this.fixtureA;
					if (indexOfFixture(fixture) == -1) {
						trackedFixtures.a(fixture);
					}
	
					if (ud.b instanceof TerrainChain) {
						TerrainChain kinematicTerrain = (TerrainChain) ud.b;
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
		UserData ud = (UserData) this.fixtureA.a.d;
		if (ud == null) {
			return;
		}

		if (this.fixtureB.c()) {
			return;
		}

		if (Arrays.asList(floorTypes).contains(ud.a)) {
			int idx = this.indexOfFixture(this.fixtureA);
			if (idx >= 0) {
				this.trackedFixtures.b(idx);
			}

			this.body.b(5);
			this.body.h();
		}
	}

	@Override
	public void preSolve(Contact contact, com.badlogic.gdx.physics.box2d.Manifold oldManifold) {
		super.preSolve(contact, oldManifold);

		UserData ud = (UserData) this.fixtureA.a.d;
		if (ud == null) {
			return;
		}

		if (this.fixtureB.c()) {
			return;
		}

		if (!Arrays.asList(floorTypes).contains(ud.a)) {
			contact.a(false);
		}
	}

	@Override
	public void postSolve(Contact contact, com.badlogic.gdx.physics.box2d.ContactImpulse impulse) {
		super.postSolve(contact, impulse);

		UserData ud = (UserData) this.fixtureA.a.d;
		if (ud == null) {
			return;
		}
		if (this.fixtureB.c()) {
			return;
		}

		if (!Arrays.asList(floorTypes).contains(ud.a)) {
			contact.a(false);
		}
	}


	@Override
	public void release() {
		if(state != SnakeState.DOWN)
			state = SnakeState.DOWN;
	}

	@Override
	public com.badlogic.gdx.math.Vector2 getPosition() {
		return new com.badlogic.gdx.math.Vector2(body.b().d - halfSize.d * .5f, body.b().d + halfSize.d * .5f);
	}
	
	@Override
	public void onActivate() {
		super.onActivate();
		if(state == SnakeState.FROZEN) {
			body.a(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody);
			body.h();
			body.a(0f, 0f);
			waitTimer = 0;
			penguin.requestMoving();
		}
	}
	
	public final void resetMotion() {
		speed = 2f;
		direction3 = -1f;
		body.a(speed, 0f);
	}

	private int indexOfFixture(Fixture fixture) {
		int i = 0, n = trackedFixtures.b;
		for (; i < n; i++) {
			if (fixture == trackedFixtures.a(i)) {
				return i;
			}
		}

		return -1;
	}

	public final void setBounds(float left, float right) {
		this.minX = left + halfSize.d * .5f;
		this.maxX = right - halfSize.d * .5f;
	}

	public final void setPosition(float x, float y) {
		body.a(x, y, 0f);
	}

	public final void setSpeed(float speed) {
		if(speed < 0f) {
			direction3 = -1f;
			this.speed = -1f * speed;
		} else {
			direction3 = 1f;
			this.speed = speed;
		}
		body.a(0f, 0f);
	}

	private com.badlogic.gdx.utils.Array<Fixture> trackedFixtures;
	
	public final void reset2() {
		if (trackedFixtures == null) {
			trackedFixtures = new com.badlogic.gdx.utils.Array<Fixture>();
		} else if (trackedFixtures.b > 0) {
			trackedFixtures.a(0, trackedFixtures.b - 1);
		}

		this.deactivate();
		
		body.b(5);
		body.h();
		this.speed = 0;
		turnLeftPending = false;
		turnRightPending = false;
		state = SnakeState.MOVING;
		previousState = state;
		waitTimer = 0f;
	}
	
	private boolean isPlayerNear() {
		Body playerBody = world.excluded.getBody();
		if(Math.abs(playerBody.b().d - body.b().d) < 10f) {
			return true;
		}
		return false;
	}

}
