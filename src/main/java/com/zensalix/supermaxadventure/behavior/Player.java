package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.WorldManifold;
import com.zensalix.supermaxadventure.controller.MaxController;

import java.util.EnumSet;

/**
 * The player's (Max's) Box2D body, driven by NewLevelStage's input and MaxController's state machine.
 */
public final class Player extends BaseBody {

	public enum MotionState {
		NORMAL, FALLING, LOCKED
	}

	public enum MovementState {
		GROUND, CLIMB, SWIM
	}

	// body sizes in world units (32 px), from NewMax's 32x40 and 38x58 sprites, a little narrower
	private static final float SMALL_WIDTH = 0.8f;
	private static final float SMALL_HEIGHT = 1.25f;
	private static final float BIG_WIDTH = 0.95f;
	private static final float BIG_HEIGHT = 1.8f;
	/**
	 * Crouching scales only the height. For example, small 1.25 x 0.6 = 0.75 and big 1.8 x 0.6 =
	 * 1.08.
	 */
	private static final float CROUCH_SCALE = 0.6f;

	// moveInput is 0.6 (walk) or 1.2 (run) times this speed
	private static final float RUN_SPEED = 6f;
	/**
	 * Each step closes this fraction of the gap to the target speed. For example, running from
	 * rest toward 1.2 x 6 = 7.2 with 0.25 gives 1.8 on the first step.
	 */
	private static final float GROUND_BLEND = 0.25f;
	private static final float SKID_BLEND = 0.1f;
	private static final float AIR_BLEND = 0.05f;
	/**
	 * For 0.15 s after a change of direction on the ground, the slower SKID_BLEND is used.
	 */
	private static final float SKID_TIME = 0.15f;
	private static final float JUMP_SPEED = 7f;
	private static final float JUMP_HOLD_TIME = 0.3f;
	/**
	 * While the button is held, 60 % of gravity is cancelled for at most 0.3 s of rising.
	 */
	private static final float JUMP_HOLD_GRAVITY = 0.6f;
	private static final float DIE_SPEED = 8f;

	// the bodies that hurt the player when touched, unless he lands on them
	private static final EnumSet<UserData.UserDataType> ENEMIES = EnumSet.of(UserData.UserDataType.ENEMY,
			UserData.UserDataType.SHELL_ENEMY, UserData.UserDataType.SKULL, UserData.UserDataType.SKELETON,
			UserData.UserDataType.SNAKE, UserData.UserDataType.HORNET, UserData.UserDataType.SPIDER,
			UserData.UserDataType.SPIDER_KING, UserData.UserDataType.SPINE_WORM, UserData.UserDataType.SNOWMAN_BODY,
			UserData.UserDataType.SNOWMAN_HEAD, UserData.UserDataType.SNOWMAN_KING, UserData.UserDataType.SCORPION,
			UserData.UserDataType.SWORD_FISH, UserData.UserDataType.CACTUS, UserData.UserDataType.CANNON_BULLET);

	public MotionState motionState = MotionState.NORMAL;
	public MovementState state = MovementState.GROUND;

	/** input, set by NewLevelStage every frame */
	public float moveInput;
	public float verticalInput;
	public boolean sameDirection;
	public float skidTimer;

	public boolean jumpHeld;
	public boolean jumpRequested;
	public boolean jumpLocked;
	public float jumpTime;
	public boolean wallJumpQueued;
	public float airTime;

	public boolean hurt;
	public boolean fatalHit;
	public boolean dying;

	public boolean onPipe;
	public PipeSensorBody pipeContact;
	public float pipePressTime;
	public float pipeEnterDelay = 0.5f;

	public VineBody climbable;
	public Body anchor;
	public Vector2 lastSafePosition;

	public ContactTracker groundSensor;
	/**
	 * 0.7853982 is pi/4 radians, 45 degrees.
	 */
	public float flatThreshold = 0.7853982f;
	public float steepThreshold = 0.7853982f;

	private Fixture fixture;
	private VineBody releasedVine;
	private boolean big;
	private boolean crouched;

	public Player(GameWorld world, float x, float y, float w, float h) {
		super(world, x, y, w, h);
		active = true;
	}

	@Override
	protected void init(float x, float y, float w, float h) {
		userData = UserData.create("max", this);

		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.position.set(x, y);

		body = world.world.createBody(bodyDef);
		body.setUserData(userData);
		// A fixed rotation keeps the box upright, whatever it is pushed by.
		body.setFixedRotation(true);
		body.setSleepingAllowed(false);
		createFixture(w, h);

		groundSensor = new ContactTracker(world, this);
		lastSafePosition = new Vector2(x, y);
	}

	private void createFixture(float w, float h) {
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(w * 0.5f, h * 0.5f);

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.density = 1f;
		// There is no friction, so horizontal speed comes only from update's blending and the box
		// does not stick to walls.
		fixtureDef.friction = 0f;

		fixture = body.createFixture(fixtureDef);
		// Box2D copies the shape into the fixture, so it can be disposed here.
		shape.dispose();
	}

	// rebuild the fixture for the current size, keeping the feet where they are
	private void applySize() {
		float w = big ? BIG_WIDTH : SMALL_WIDTH;
		float h = (big ? BIG_HEIGHT : SMALL_HEIGHT) * (crouched ? CROUCH_SCALE : 1f);
		// The bottom is taken before the resize so the feet stay put. For example, going from
		// small standing to crouched moves the centre down by (1.25 - 0.75) / 2 = 0.25.
		float bottom = getBottom();

		// The sensor flag is carried over, so a player who died (a sensor) still falls through
		// things after a resize.
		boolean sensor = fixture.isSensor();
		body.destroyFixture(fixture);
		createFixture(w, h);
		fixture.setSensor(sensor);

		// halfSize is given the full width and height; getWidth and getHeight return them as they
		// are.
		halfSize.set(w, h);
		body.setTransform(body.getPosition().x, bottom + h * 0.5f, 0f);
	}

	@Override
	public void update() {
		// A dying flag becomes hurt on the next update.
		if (dying) {
			dying = false;
			hurt = true;
		}

		// The press time grows only while he stands on a pipe and pushes down; anything else
		// starts it over.
		if (onPipe && verticalInput < 0f) {
			pipePressTime += world.timeStep;
		} else {
			pipePressTime = 0f;
		}

		if (state == MovementState.CLIMB) {
			// While climbing, the vertical input is the speed itself and there is no sideways
			// motion. This runs before the active and motion checks below.
			body.setLinearVelocity(0f, verticalInput);
			return;
		}

		if (!active || motionState != MotionState.NORMAL) {
			return;
		}

		float vx = body.getLinearVelocity().x;
		float vy = body.getLinearVelocity().y;
		float target = moveInput * RUN_SPEED;
		float blend = AIR_BLEND;

		SurfaceContact ground = groundSensor.findFront();
		if (ground != null) {
			airTime = 0f;
			releasedVine = null;
			// The ground's own speed is added, so he rides along on moving platforms.
			target += ground.getSpeed();

			if (!sameDirection) {
				skidTimer = 0f;
			}
			skidTimer += world.timeStep;
			blend = skidTimer < SKID_TIME ? SKID_BLEND : GROUND_BLEND;

			// Only static ground is remembered as safe; moving ground becomes the anchor instead.
			if (ground.isStatic()) {
				lastSafePosition.set(body.getPosition());
				anchor = null;
			} else {
				anchor = ground.fixture.getBody();
			}
		} else {
			airTime += world.timeStep;
		}

		// In the air with no input, the horizontal speed is kept and nothing slows it.
		if (ground != null || moveInput != 0f) {
			vx += (target - vx) * blend;
		}

		// holding the button makes the jump higher
		if (jumpHeld && jumpTime < JUMP_HOLD_TIME && vy > 0f) {
			jumpTime += world.timeStep;
			// When gravity.y is negative, this adds upward speed. For example, with -10 and a 1/60
			// s step it adds 0.1 per step.
			vy -= world.gravity.y * JUMP_HOLD_GRAVITY * world.timeStep;
		}

		body.setLinearVelocity(vx, vy);

		// This comes after setLinearVelocity, because jump replaces the vertical speed just set.
		if (shouldJump()) {
			jump();
		}
	}

	private void jump() {
		jumpLocked = true;
		jumpTime = 0f;
		// Box2D ends the ground contact only in the next step: forget it now, or the jump lands at once
		groundSensor.clearTouches();

		// The vertical speed is zeroed first, so the impulse of mass x 7 always gives an upward
		// speed of exactly 7, whatever he was moving at.
		body.setLinearVelocity(body.getLinearVelocity().x, 0f);
		body.applyLinearImpulse(new Vector2(0f, JUMP_SPEED * body.getMass()), body.getWorldCenter(), true);
	}

	public boolean shouldJump() {
		return jumpRequested && !jumpLocked && active && state == MovementState.GROUND
				&& motionState == MotionState.NORMAL && isGrounded();
	}

	public boolean isGrounded() {
		return groundSensor.findFront() != null;
	}

	@Override
	public void beginContact(Contact contact) {
		super.beginContact(contact);

		UserData data = (UserData) fixtureA.getBody().getUserData();
		if (data == null) {
			return;
		}

		if (data.owner instanceof PipeSensorBody) {
			onPipe = true;
			pipeContact = (PipeSensorBody) data.owner;
		} else if (data.owner instanceof VineBody) {
			// Vines are compared by x, so every piece at the released vine's x counts as that
			// vine.
			if (releasedVine == null || ((VineBody) data.owner).getX() != releasedVine.getX()) {
				climbable = (VineBody) data.owner;
			}
		} else if (data.type == UserData.UserDataType.SPRING && getBottom() > fixtureA.getBody().getPosition().y) {
			body.setLinearVelocity(getVelocityX(), 11f); // landing on a spring throws Max up
		} else if (ENEMIES.contains(data.type) && active && getVelocityY() < 0f
				&& getBottom() > fixtureA.getBody().getPosition().y && stomp(data.owner)) {
			jump();
		} else if (data.owner instanceof SnailController && ((SnailController) data.owner).state == SnailController.State.SHELL) {
			((SnailController) data.owner).onHitFromAbove(body);
		} else if (ENEMIES.contains(data.type) && !isDown(data.owner) || data.type == UserData.UserDataType.TRAP || data.type == UserData.UserDataType.HAZARD
				|| data.type == UserData.UserDataType.ENEMY_WEAPON || data.type == UserData.UserDataType.THROWN_WEAPON) {
			MaxController controller = MaxController.getInstance();
			// A dead, blinking or invincible player takes no damage.
			if (!controller.isDead() && !controller.isBlinking() && !controller.isInvincible()) {
				hurt = true;
				// Only traps kill at once; everything else only hurts.
				fatalHit = data.type == UserData.UserDataType.TRAP;
			}
		}

		// Only solid-on-solid contacts count as ground.
		if (!fixtureA.isSensor() && !fixtureB.isSensor()) {
			groundSensor.onBeginContact(contact);
		}
	}

	// landing on an enemy: the enemies that can be stomped react as their bodies say
	private boolean stomp(Object enemy) {
		if (enemy instanceof SnailController) {
			((SnailController) enemy).onStomp(body);
		} else if (enemy instanceof SkullEnemy) {
			((SkullEnemy) enemy).triggerStomp();
		} else if (enemy instanceof SnakeController) {
			((SnakeController) enemy).hitFromBelow = true;
		} else if (enemy instanceof HornetBody) {
			((HornetBody) enemy).fallDown();
		} else if (enemy instanceof SnowmanBody) {
			((SnowmanBody) enemy).jumpRequested = true;
		} else {
			return false;
		}
		return true;
	}

	// a sleeping skull, a dead snail or snowman does no harm
	private boolean isDown(Object enemy) {
		return enemy instanceof SkullEnemy && ((SkullEnemy) enemy).state == SkullEnemy.SkullState.SLEEPING
				|| enemy instanceof SnailController && ((SnailController) enemy).state == SnailController.State.DEAD
				|| enemy instanceof SnowmanBody && ((SnowmanBody) enemy).dead;
	}

	// an enemy that has just hurt the player, or cannot hurt him now, passes through him
	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
		super.preSolve(contact, oldManifold);

		UserData data = (UserData) fixtureA.getBody().getUserData();
		// While hurt or unable to be hurt, he passes through enemies instead of being pushed by
		// them.
		if (data != null && ENEMIES.contains(data.type) && (hurt || !MaxController.getInstance().canBeHurt())) {
			contact.setEnabled(false);
		}

		// the side of a body flush with the floor, met at the feet, is walked over onto its top; Box2D reports
		// no new begin when the contact turns from that side to the top, so it is reported then
		WorldManifold manifold = contact.getWorldManifold();
		if (manifold.getNormal().y == 0f && Math.max(manifold.getPoints()[0].y,
				manifold.getPoints()[manifold.getNumberOfContactPoints() - 1].y) <= getBottom()) {
			contact.setEnabled(false);
		} else if (oldManifold.getPointCount() > 0 && oldManifold.getLocalNormal().y == 0f && manifold.getNormal().y != 0f) {
			groundSensor.onBeginContact(contact);
		}
	}

	@Override
	public void endContact(Contact contact) {
		super.endContact(contact);

		UserData data = (UserData) fixtureA.getBody().getUserData();
		if (data != null && data.owner == pipeContact) {
			onPipe = false;
		}
		if (data != null && data.owner == climbable && state != MovementState.CLIMB) {
			climbable = null; // a vine touched but not climbed is not grabbed once left
		}

		groundSensor.onEndContact(contact);
	}

	public void crouch() {
		if (!crouched) {
			crouched = true;
			applySize();
		}
	}

	public void standUp() {
		if (crouched) {
			resetSize();
		}
	}

	public void resetSize() {
		crouched = false;
		applySize();
	}

	public void setBigSize() {
		big = true;
		applySize();
	}

	public void setSmallSize() {
		big = false;
		applySize();
	}

	public void shrink() {
		crouched = false;
		setSmallSize();
	}

	public float getWidth() {
		return halfSize.x;
	}

	public float getHeight() {
		return halfSize.y;
	}

	public float getSpeedX() {
		return body.getLinearVelocity().x;
	}

	public float getDirectionX() {
		return Math.signum(moveInput);
	}

	public boolean isStopped() {
		return body.getLinearVelocity().isZero(0.01f);
	}

	public void setPosition(Vector2 position) {
		body.setTransform(position, 0f);
	}

	public void setVelocity(Vector2 velocity) {
		body.setLinearVelocity(velocity);
	}

	// no gravity, no collisions: the body moves only at the velocity it is given (pipes, vines).
	// Box2D drops the contacts on a type change without reporting their end, so forget the ground
	public void disablePhysics() {
		body.setType(BodyDef.BodyType.KinematicBody);
		groundSensor.clearTouches();
		// Stays LOCKED until enablePhysics, so update moves nothing on its own meanwhile.
		motionState = MotionState.LOCKED;
	}

	public void enablePhysics() {
		body.setType(BodyDef.BodyType.DynamicBody);
		motionState = MotionState.NORMAL;
	}

	public void stopMotion() {
		disablePhysics();
		body.setLinearVelocity(0f, 0f);
	}

	public boolean isLocked() {
		return motionState == MotionState.LOCKED;
	}

	public void startClimbing() {
		state = MovementState.CLIMB;
		// Snaps him onto the vine's x and stops him, so climbing starts from rest.
		body.setTransform(climbable.getX(), getY(), 0f);
		body.setLinearVelocity(0f, 0f);
	}

	// the vine let go of (each of its pieces) is grabbed again only after the player has landed
	public void stopClimbing() {
		state = MovementState.GROUND;
		releasedVine = climbable;
		climbable = null;
		enablePhysics();

		// A jump asked for while climbing is done as he lets go.
		if (wallJumpQueued) {
			wallJumpQueued = false;
			jump();
		}
	}

	// knocked out: jumps up and falls through everything
	public void die() {
		active = false;
		motionState = MotionState.FALLING;
		// As a sensor he falls through the ground after the upward throw of 8.
		fixture.setSensor(true);
		body.setLinearVelocity(0f, DIE_SPEED);
	}

	// fell out of the level: stays where it is until revived
	public void fallOut() {
		body.setLinearVelocity(0f, 0f);
		// A static body stays in place until resetBody makes it dynamic again.
		body.setType(BodyDef.BodyType.StaticBody);
		groundSensor.clearTouches();
	}

	public boolean isAlive() {
		// Only FALLING counts as dead; fallOut does not change motionState.
		return motionState != MotionState.FALLING;
	}

	public void clearHurt() {
		hurt = false;
		fatalHit = false;
	}

	public void resetStatus() {
		clearHurt();
		dying = false;
		onPipe = false;
		climbable = null;
		pipePressTime = 0f;
		airTime = 0f;
		state = MovementState.GROUND;
		motionState = MotionState.NORMAL;
	}

	public void stopMoving() {
		moveInput = 0f;
		verticalInput = 0f;
		jumpHeld = false;
		jumpRequested = false;
		wallJumpQueued = false;
		body.setLinearVelocity(0f, 0f);
	}

	public void resetBody() {
		body.setType(BodyDef.BodyType.DynamicBody);
		resetSize();
		fixture.setSensor(false);
	}

	@Override
	public void reset() {
		resetStatus();
		resetBody();
	}

	@Override
	public void activate() {
		active = true;
	}
}
