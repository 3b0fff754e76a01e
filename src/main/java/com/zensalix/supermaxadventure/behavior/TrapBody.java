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
	private Vector2 minBound;
	/** 后退阶段的终点(起始位置) */
	private Vector2 maxBound;
	/** timer */
	private float timer = 0;
	/** 停止后停留时长(到下次启动) */
	private float pauseDuration = 1.5f;
	
	/** 当前阶段 */
	int phase = Phase.FORWARD;
	
	public TrapBody(GameWorld gameWorld, float x, float y, float width, float height) {
		super(gameWorld, x, y, width, height);

		direction.a(0, 1);

		minBound.a(body.b().d, body.b().e + 1.6f * getHalfHeight());
		maxBound.a(body.b());
	}

	@Override
	public final void init(float x, float y, float width, float height) {
		
		UserData data = new UserData();
		data.type = UserData.UserDataType.TRAP;
		data.name = "trap";
		data.owner = this;
		userData = data;
		
		BodyDef bodyDef = new BodyDef();
		bodyDef.a = BodyType.KinematicBody;
		if (!(height > width)) {
			float temp = height;
			height = width;
			width = temp;
		}
		bodyDef.b.a(x, y);

		Vector2[] vertices = { //
				new Vector2(0, .75f * width), // center keel
				new Vector2(-0.5f * height, .25f * width), // left keel
				new Vector2(-0.5f * height, -.5f * width), // bottom
				new Vector2(0.5f * height, -.5f * width), // bottom
				new Vector2(0.5f * height, .25f * width) }; // right keel
		PolygonShape polygonShape = new PolygonShape();
		polygonShape.a(vertices);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.a = polygonShape;
		fixtureDef.d = 1f;
		fixtureDef.b = 0.3f;
		fixtureDef.e = true;

		body = world.world.a(bodyDef);
		body.a(fixtureDef);
		body.d = userData;
		body.a(true);
		polygonShape.c();
		
		direction = new Vector2(0, 0);
		
		minBound = new Vector2(0, 0);
		maxBound = new Vector2(0, 0);
	}

	@Override
	public void update() {
		float deltaTime = Gdx.b.e();
		if (phase == Phase.FORWARD) {
			if ((body.e().d * direction.d > 0 && ((direction.d < 0 && body.b().d <= minBound.d) || 
					(direction.d > 0 && body.b().d >= minBound.d))) ||
					(body.e().e * direction.e > 0 && ((direction.e < 0 && body.b().e <= minBound.e) || 
							(direction.e > 0 && body.b().e >= minBound.e)))) {
				// body to bounds, reset timer and stop
				timer = 0;
				pauseDuration = MathUtils.b(1.0f, 1.5f);
				body.a(0, 0);
			}
			else {
				if ((direction.d != 0 && body.e().d == 0) || (direction.e != 0 && body.e().e == 0)) {
					// stopped, wait before turning back
					timer += deltaTime;
					if (timer > pauseDuration) {
						// move back
						direction.a(-1);
						body.a(direction.d * 1.2f, direction.e * 1.2f);

						phase = Phase.BACKWARD;
					}
				}
				else {
					if (body.e().e == 0 && direction.e > 0 && MaxController.getInstance().player.h() >= body.b().d - 2 * halfSize.d  && 
							MaxController.getInstance().player.h() <= body.b().d + 2 * halfSize.d  && 
							MaxController.getInstance().player.i() <= body.b().e + 3 * halfSize.e + 1.76f) {
						//向上运动时玩家位于上方，则stop
						body.a(0, 0);
					}
					else {
						// continue forward
						body.a(direction.d * 1.2f, direction.e * 1.2f);
					}
				}
			}
		}
		else if (phase == Phase.BACKWARD) {
			if ((body.e().d * direction.d > 0 && ((direction.d > 0 && body.b().d >= maxBound.d) || 
					(direction.d < 0 && body.b().d <= maxBound.d))) || 
					(body.e().e * direction.e > 0 && ((direction.e > 0 && body.b().e >= maxBound.e) || 
							(direction.e < 0 && body.b().e <= maxBound.e)))) {
				// body to bounds, reset timer and stop
				timer = 0;
				pauseDuration = MathUtils.b(1.0f, 1.5f);
				body.a(0, 0);
			}
			else {
				if ((direction.d != 0 && body.e().d == 0) || (direction.e	!= 0 && body.e().e == 0)) {
					// stopped, wait before turning back
					timer += deltaTime;
					if (timer > pauseDuration) {
						if (direction.e < 0 && MaxController.getInstance().player.h() >= body.b().d - 2 * halfSize.d  && 
								MaxController.getInstance().player.h() <= body.b().d + 2 * halfSize.d  && 
								MaxController.getInstance().player.i() <= body.b().e + 3 * halfSize.e + 1.76f) {
							//如果还位于下方的玩家的上方，则继续等待
						}
						else {
							// continue forward
							direction.a(-1);
							body.a(direction.d * 1.2f, direction.e * 1.2f);
							
							phase = Phase.FORWARD;
						}
					}
				}
			}
		}
		
		if (isOutOfBounds()) {
			active = false;
			body.a(BodyType.StaticBody);
			body.h();
			spear.requestActive(false);
			
			return;
		}
		
		if (isInRange()) {
			active = true;
			body.a(BodyType.KinematicBody);
			body.h();
			spear.requestActive(true);
		}
	}

	public final void setDirection (String dir) {
		if ("Left".equals(dir)) {
			body.a(body.b(), 1.5707964f);
			direction.a(-1, 0);
			
			minBound.a(body.b().d - 2 * getHalfWidth(), body.b().e);
			maxBound.a(body.b());
		}
		else if ("Right".equals(dir)) {
			body.a(body.b(), -1.5707964f);
			direction.a(1, 0);
			
			minBound.a(body.b().d + 1.6f * getHalfWidth(), body.b().e);
			maxBound.a(body.b());
		}
		else if ("Up".equals(dir)) {
			direction.a(0, 1);
			
			minBound.a(body.b().d, body.b().e + 1.6f * getHalfHeight());
			maxBound.a(body.b());
		}
		else if ("Down".equals(dir)) {
			body.a(body.b(), 3.1415927f);
			direction.a(0, -1);
			
			minBound.a(body.b().d, body.b().e - 1.76f * getHalfHeight());
			maxBound.a(body.b());
		}
		
		body.a(direction.d * 1.2f, direction.e * 1.2f);
	}
}
