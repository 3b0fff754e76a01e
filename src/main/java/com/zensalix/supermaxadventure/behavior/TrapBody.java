/*
 * Moves a spear trap back and forth along one axis at 1.2 units per second. The kinematic sensor
 * body heads toward forwardEnd and stops once it passes it. It then waits a random 1 to 1.5
 * seconds, reverses to backwardEnd (its start), waits again and repeats; an upward trap stays
 * retracted while the player is close above it. setDirection turns the body so its tip faces the
 * travel direction and recomputes both ends, and update also switches the body and the Spear actor
 * on or off by range.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.zensalix.supermaxadventure.actor.Spear;
import com.zensalix.supermaxadventure.controller.MaxController;

public final class TrapBody extends BaseBody {
	
	static final class Phase {
		public static final int FORWARD = 1;
		public static final int BACKWARD = 2;

		private Phase () {}
	}

	/** 视觉效果 */
	public Spear spear;

	/** 当前运动的方向 */
	private Vector2 direction;
	/** 前进阶段的终点 */
	private Vector2 forwardEnd;
	/** 后退阶段的终点(起始位置) */
	private Vector2 backwardEnd;
	/** timer */
	private float timer = 0;
	/** 停止后停留时长(到下次启动) */
	private float pauseDuration = 1.5f;
	
	/** 当前阶段 */
	int phase = Phase.FORWARD;
	
	public TrapBody(GameWorld gameWorld, float x, float y, float width, float height) {
		super(gameWorld, x, y, width, height);

		// direction and both ends are created in init, which must already have run inside the
		// super constructor; they have no field initializers, which Java would apply after super
		// returns and which would replace them. E.g. start y 5 and half height 0.5 put forwardEnd
		// at y 5.8.
		direction.set(0, 1);

		forwardEnd.set(body.getPosition().x, body.getPosition().y + 1.6f * getHalfHeight());
		backwardEnd.set(body.getPosition());
	}

	@Override
	public final void init(float x, float y, float width, float height) {
		
		UserData data = new UserData();
		data.type = UserData.UserDataType.TRAP;
		data.name = "trap";
		data.owner = this;
		userData = data;
		
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.KinematicBody;
		// After the swap, height is the larger size; the vertices use it across x and width along
		// y, with the tip 0.75 width above the origin. E.g. width 2, height 1 swaps to width 1,
		// height 2: x runs from -1 to 1 and y from -0.5 to 0.75.
		if (!(height > width)) {
			float temp = height;
			height = width;
			width = temp;
		}
		bodyDef.position.set(x, y);

		Vector2[] vertices = { //
				new Vector2(0, .75f * width), // center keel
				new Vector2(-0.5f * height, .25f * width), // left keel
				new Vector2(-0.5f * height, -.5f * width), // bottom
				new Vector2(0.5f * height, -.5f * width), // bottom
				new Vector2(0.5f * height, .25f * width) }; // right keel
		PolygonShape polygonShape = new PolygonShape();
		polygonShape.set(vertices);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = polygonShape;
		fixtureDef.density = 1f;
		fixtureDef.friction = 0.3f;
		fixtureDef.isSensor = true;

		body = world.world.createBody(bodyDef);
		body.createFixture(fixtureDef);
		body.setUserData(userData);
		body.setFixedRotation(true);
		polygonShape.dispose();
		
		direction = new Vector2(0, 0);
		
		forwardEnd = new Vector2(0, 0);
		backwardEnd = new Vector2(0, 0);
	}

	@Override
	public void update() {
		float deltaTime = Gdx.graphics.getDeltaTime();
		if (phase == Phase.FORWARD) {
			// Counts as reached only while moving toward forwardEnd on that axis and at or past
			// it; the zero velocity set here sends later frames into the waiting branch.
			if ((body.getLinearVelocity().x * direction.x > 0 && ((direction.x < 0 && body.getPosition().x <= forwardEnd.x) || 
					(direction.x > 0 && body.getPosition().x >= forwardEnd.x))) ||
					(body.getLinearVelocity().y * direction.y > 0 && ((direction.y < 0 && body.getPosition().y <= forwardEnd.y) || 
							(direction.y > 0 && body.getPosition().y >= forwardEnd.y)))) {
				// body to bounds, reset timer and stop
				timer = 0;
				// Each stop draws a new pause between 1.0 and 1.5 seconds.
				pauseDuration = MathUtils.random(1.0f, 1.5f);
				body.setLinearVelocity(0, 0);
			}
			else {
				// Zero speed along the travel axis means the trap is halted, and time accumulates
				// until the pause is over.
				if ((direction.x != 0 && body.getLinearVelocity().x == 0) || (direction.y != 0 && body.getLinearVelocity().y == 0)) {
					// stopped, wait before turning back
					timer += deltaTime;
					if (timer > pauseDuration) {
						// move back
						direction.scl(-1);
						// Flipping direction points the trap back at backwardEnd.
						body.setLinearVelocity(direction.x * 1.2f, direction.y * 1.2f);

						phase = Phase.BACKWARD;
					}
				}
				else {
					if (body.getLinearVelocity().y == 0 && direction.y > 0 && MaxController.getInstance().player.getX() >= body.getPosition().x - 2 * halfSize.x  && 
							MaxController.getInstance().player.getX() <= body.getPosition().x + 2 * halfSize.x  && 
							MaxController.getInstance().player.getY() <= body.getPosition().y + 3 * halfSize.y + 1.76f) {
						//向上运动时玩家位于上方，则stop
						body.setLinearVelocity(0, 0);
					}
					else {
						// continue forward
						body.setLinearVelocity(direction.x * 1.2f, direction.y * 1.2f);
					}
				}
			}
		}
		else if (phase == Phase.BACKWARD) {
			// Mirror of the forward check, tested against the start position.
			if ((body.getLinearVelocity().x * direction.x > 0 && ((direction.x > 0 && body.getPosition().x >= backwardEnd.x) || 
					(direction.x < 0 && body.getPosition().x <= backwardEnd.x))) || 
					(body.getLinearVelocity().y * direction.y > 0 && ((direction.y > 0 && body.getPosition().y >= backwardEnd.y) || 
							(direction.y < 0 && body.getPosition().y <= backwardEnd.y)))) {
				// body to bounds, reset timer and stop
				timer = 0;
				pauseDuration = MathUtils.random(1.0f, 1.5f);
				body.setLinearVelocity(0, 0);
			}
			else {
				if ((direction.x != 0 && body.getLinearVelocity().x == 0) || (direction.y	!= 0 && body.getLinearVelocity().y == 0)) {
					// stopped, wait before turning back
					timer += deltaTime;
					if (timer > pauseDuration) {
						// A retracted upward trap keeps waiting while the player is within two
						// half-widths sideways and no higher than 3 half-heights plus 1.76 above
						// it. E.g. a body at (10, 5) with half size (0.5, 0.5) holds for x from 9
						// to 11 and y up to 7.26. The timer keeps growing, so the trap moves as
						// soon as the player leaves.
						if (direction.y < 0 && MaxController.getInstance().player.getX() >= body.getPosition().x - 2 * halfSize.x  && 
								MaxController.getInstance().player.getX() <= body.getPosition().x + 2 * halfSize.x  && 
								MaxController.getInstance().player.getY() <= body.getPosition().y + 3 * halfSize.y + 1.76f) {
							//如果还位于下方的玩家的上方，则继续等待
						}
						else {
							// continue forward
							direction.scl(-1);
							body.setLinearVelocity(direction.x * 1.2f, direction.y * 1.2f);
							
							phase = Phase.FORWARD;
						}
					}
				}
			}
		}
		
		// Checked after movement; going static zeroes the velocity, so when the trap is back in
		// range it resumes through the waiting branch.
		if (isOutOfBounds()) {
			active = false;
			body.setType(BodyType.StaticBody);
			body.resetMassData();
			spear.requestActive(false);
			
			return;
		}
		
		if (isInRange()) {
			active = true;
			body.setType(BodyType.KinematicBody);
			body.resetMassData();
			spear.requestActive(true);
		}
	}

	/**
	 * The local shape points to +y, so turns of a quarter, minus a quarter and a half make the tip
	 * face left, right and down. Travel differs per direction: Left 2 half-widths, Right 1.6, Up
	 * 1.6 half-heights, Down 1.76. An unknown string changes nothing but the velocity set below.
	 */
	public final void setDirection (String dir) {
		if ("Left".equals(dir)) {
			body.setTransform(body.getPosition(), MathUtils.HALF_PI);
			direction.set(-1, 0);
			
			forwardEnd.set(body.getPosition().x - 2 * getHalfWidth(), body.getPosition().y);
			backwardEnd.set(body.getPosition());
		}
		else if ("Right".equals(dir)) {
			body.setTransform(body.getPosition(), -MathUtils.HALF_PI);
			direction.set(1, 0);
			
			forwardEnd.set(body.getPosition().x + 1.6f * getHalfWidth(), body.getPosition().y);
			backwardEnd.set(body.getPosition());
		}
		else if ("Up".equals(dir)) {
			direction.set(0, 1);
			
			forwardEnd.set(body.getPosition().x, body.getPosition().y + 1.6f * getHalfHeight());
			backwardEnd.set(body.getPosition());
		}
		else if ("Down".equals(dir)) {
			body.setTransform(body.getPosition(), MathUtils.PI);
			direction.set(0, -1);
			
			forwardEnd.set(body.getPosition().x, body.getPosition().y - 1.76f * getHalfHeight());
			backwardEnd.set(body.getPosition());
		}
		
		body.setLinearVelocity(direction.x * 1.2f, direction.y * 1.2f);
	}
}
