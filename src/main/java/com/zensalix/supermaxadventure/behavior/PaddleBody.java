package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.zensalix.supermaxadventure.actor.Paddle;
import com.zensalix.supermaxadventure.controller.MaxController;

public final class PaddleBody extends BaseBody {
	// paddle states, kept as plain int constants
	private final static class PaddleState {
		public static final int ENGAGED = 1;
		public static final int BLOCKED = 2;
		public static final int IDLE = 3;

		private final static int[] values = new int[] { ENGAGED, BLOCKED, IDLE };

		protected PaddleState() {}
	}
		
	private int state = PaddleState.IDLE;

	private int ticks = 0;
	com.badlogic.gdx.math.Vector2 velocity;
	public Paddle paddleActor;
	public Body hubBody;
	private Body leftArm;
	private Body topArm;
	private Body rightArm;
	private Body bottomArm;

	private Body leftPivot;
	private Body topPivot;
	private Body rightPivot;
	private Body bottomPivot;
	private com.badlogic.gdx.utils.Array<Body> pivots;

	private com.badlogic.gdx.utils.Array<com.badlogic.gdx.physics.box2d.joints.a_2> joints;

	private com.badlogic.gdx.math.Vector2 spawnPosition;
	private com.badlogic.gdx.math.Vector2 lastPosition;

	public PaddleBody(GameWorld world, float centerX, float centerY, float w,
			float h) {
		super(world, centerX, centerY, w, h);
	}

	@Override
	protected void init(float centerX, float centerY, float w, float h) {

		UserData ud = new UserData();
		ud.a = "paddle";
		ud.b = this;
		this.userData = ud;
		
		joints = new com.badlogic.gdx.utils.Array<com.badlogic.gdx.physics.box2d.joints.a_2>();
		spawnPosition = new com.badlogic.gdx.math.Vector2(0f, 0f);

		com.badlogic.gdx.physics.box2d.BodyDef def = new com.badlogic.gdx.physics.box2d.BodyDef();
		def.a = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody;
		def.b.a(centerX, centerY);
		def.c = 0;

		CircleShape shape = new CircleShape();
		shape.a(0.1f);

		com.badlogic.gdx.physics.box2d.FixtureDef fixtureDef = new com.badlogic.gdx.physics.box2d.FixtureDef();
		fixtureDef.e = true;
		fixtureDef.a = shape;
		fixtureDef.d = 1f;
		fixtureDef.b = 0.4f;

		// hub body
		hubBody = world.world.a(def);
		hubBody.a(fixtureDef);
		hubBody.d = userData;
		shape.c();
		spawnPosition.a(hubBody.b());

		def.a = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody;
		def.b.a(centerX - w / 2f, centerY);
		def.c = 0;

		// left arm
		PolygonShape fs = new PolygonShape();
		fs.a(0.1f, 0.1f);
		fixtureDef.e = true;
		fixtureDef.a = fs;
		leftArm = world.world.a(def);
		leftArm.a(fixtureDef);
		leftArm.d = userData;
		leftArm.a(true);

		// left pivot
		fs.a(1.65625f / 2f, 0.75f / 2f);
		def.a = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody;
		fixtureDef.e = false;
		leftPivot = world.world.a(def);
		leftPivot.a(fixtureDef);
		leftPivot.d = userData;
		leftPivot.a(true);

		// right arm
		def.a = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody;
		def.b.a(centerX + w / 2f, centerY);
		fs.a(0.1f, 0.1f);
		fixtureDef.e = true;
		rightArm = world.world.a(def);
		rightArm.a(fixtureDef);
		rightArm.d = userData;
		rightArm.a(true);

		// right pivot
		fs.a(1.65625f / 2f, 0.75f / 2f);
		def.a = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody;
		fixtureDef.e = false;
		rightPivot = world.world.a(def);
		rightPivot.a(fixtureDef);
		rightPivot.d = userData;
		rightPivot.a(true);

		// top arm
		def.a = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody;
		def.b.a(centerX, centerY + h / 2f);
		fs.a(0.1f, 0.1f);
		fixtureDef.e = true;
		topArm = world.world.a(def);
		topArm.a(fixtureDef);
		topArm.d = userData;
		topArm.a(true);

		// top pivot
		fs.a(1.65625f / 2f, 0.75f / 2f);
		def.a = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody;
		fixtureDef.e = false;
		topPivot = world.world.a(def);
		topPivot.a(fixtureDef);
		topPivot.d = userData;
		topPivot.a(true);

		// bottom arm
		def.a = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody;
		def.b.a(centerX, centerY - h / 2f);
		fs.a(0.1f, 0.1f);
		fixtureDef.e = true;
		bottomArm = world.world.a(def);
		bottomArm.a(fixtureDef);
		bottomArm.d = userData;
		bottomArm.a(true);

		// bottom pivot
		fs.a(1.65625f / 2f, 0.75f / 2f);
		def.a = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody;
		fixtureDef.e = false;
		bottomPivot = world.world.a(def);
		bottomPivot.a(fixtureDef);
		bottomPivot.d = userData;
		bottomPivot.a(true);

		fs.c();

		com.badlogic.gdx.physics.box2d.joints.b_2 jointDef = new com.badlogic.gdx.physics.box2d.joints.b_2();
		jointDef.a(leftArm, hubBody, leftArm.b(), leftArm.b());
		joints.a((com.badlogic.gdx.physics.box2d.joints.a_2) world.world.a(jointDef));

		jointDef.a(rightArm, hubBody, rightArm.b(), rightArm.b());
		joints.a((com.badlogic.gdx.physics.box2d.joints.a_2) world.world.a(jointDef));

		jointDef.a(topArm, hubBody, topArm.b(), topArm.b());
		joints.a((com.badlogic.gdx.physics.box2d.joints.a_2) world.world.a(jointDef));

		jointDef.a(bottomArm, hubBody, bottomArm.b(), bottomArm.b());
		joints.a((com.badlogic.gdx.physics.box2d.joints.a_2) world.world.a(jointDef));

		velocity = new com.badlogic.gdx.math.Vector2();
		lastPosition = new com.badlogic.gdx.math.Vector2();

		halfSize.a(1.65625f, 0.75f);
		pivots = new com.badlogic.gdx.utils.Array<Body>();
		pivots.a(leftPivot);
		pivots.a(rightPivot);
		pivots.a(topPivot);
		pivots.a(bottomPivot);
		this.body = hubBody;
		
	}

	@Override
	public final void update() {
		if (active && hubBody.j() != com.badlogic.gdx.physics.box2d.BodyDef.BodyType.StaticBody) {

			leftPivot.a(leftArm.b(), leftArm.c());
			rightPivot.a(rightArm.b(), rightArm.c());
			topPivot.a(topArm.b(), topArm.c());
			bottomPivot.a(bottomArm.b(), bottomArm.c());

			if (body != null) {
				velocity.a((body.b().d - lastPosition.d) / world.TIME_STEP, (body.b().e - lastPosition.e) / world.TIME_STEP);
				lastPosition.a(body.b());
			}

			if (state == PaddleState.IDLE && 
					ticks > 10) {
				hubBody.a(0f);
				hubBody.a(0, 0);
			} else if (state == PaddleState.ENGAGED) {
				float playerX = MaxController.getInstance().player.getX();
				if (playerX > hubBody.b().d) {
					hubBody.a((float) Math.PI / -6f);
					hubBody.a(2, 0f);
				} else {
					hubBody.a((float) Math.PI / 6f);
					hubBody.a(-2, 0f);
				}
			}

			if (ticks++ > 10) {
				ticks = 0;
			}

			if(isOutOfBounds()) {
				this.active = false;
				paddleActor.requestActive(false);
			}
		}else if(isInRange()) {
			this.active = true;
			paddleActor.requestActive(true);
		}
	}

	@Override
	public void postSolve(Contact contact, com.badlogic.gdx.physics.box2d.ContactImpulse impulse) {
		super.postSolve(contact, impulse);
		UserData ud = (UserData) this.fixtureA.a.d;
		if (ud == null || this.fixtureB.c()) {
			return;
		}

		// filter only when max and paddle are colliding
		if ("max".equals(ud.a)
				&& this.fixtureB.a.j().equals(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody)) {
			if (state == PaddleState.ENGAGED) {
				contact.a(true);
				return;	
			} else if (state != PaddleState.BLOCKED) {
				return;
			}
		}

		contact.a(false);
	}

	@Override
	public void preSolve(Contact contact, com.badlogic.gdx.physics.box2d.Manifold oldManifold ) {
		super.preSolve(contact, oldManifold);
		UserData ud = (UserData) this.fixtureA.a.d;
		if (ud == null || this.fixtureB.c()) {
			return;
		}
		// filter only when max and paddle are colliding
		if ("max".equals(ud.a)
				&& this.fixtureB.a.j().equals(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody)) {
			if (state == PaddleState.ENGAGED) {
				contact.a(true);
				return;
			} else if (state != PaddleState.BLOCKED) {
				return;
			}
		}

		contact.a(false);
	}
	
	@Override
	public void beginContact(Contact contact) {
		super.beginContact(contact);
		UserData ud = (UserData) this.fixtureA.a.d;
		if (ud == null || this.fixtureB.c()) {
			return;
		}

		// filter only when max and paddle are colliding
		if ("max".equals(ud.a)
				&& this.fixtureB.a.j().equals(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody)) {

			// if the Max can collide with this paddle
			body = this.fixtureB.a;
			com.badlogic.gdx.physics.box2d.WorldManifold worldManifold = contact.a();

			// using normal to filter
			com.badlogic.gdx.math.Vector2 normal = worldManifold.a();
			if (!flipped)
				normal.a(-1);
			
			// midpoint between the outermost contact points
			com.badlogic.gdx.math.Vector2[] points = worldManifold.b();
			com.badlogic.gdx.math.Vector2 high = worldManifold.b()[0];
			com.badlogic.gdx.math.Vector2 low = worldManifold.b()[1];
			for (int i = 1; i < points.length; i++) {
				if (points[i].d > low.d)
					low = points[i];
				if (points[i].d < high.d) 
					high = points[i];
			}		
			com.badlogic.gdx.math.Vector2 effective = new com.badlogic.gdx.math.Vector2(high).c(low).a(.5f);

			if(normal.e != 1 && !(effective.e >= body.b().e + halfSize.e * .5f ) ) {
				// disengage paddle
				state = PaddleState.BLOCKED;
				contact.a(false);
				return;
			}
			
			state = PaddleState.ENGAGED;
			contact.a(true);
			
			if (fixtureA.a.b().d > hubBody.b().d) {
				hubBody.a(-(float)Math.PI / 6f);
				hubBody.a(2, 0f);
			} else if (fixtureA.a.b().d < hubBody.b().d) {
				hubBody.a(+(float)Math.PI / 6f);
				hubBody.a(-2, 0f);
			}

			ticks = 0;

			return;
		} else {
			contact.a(false);
			return;
		}
	}

	@Override
	public void endContact(Contact contact) {
		super.endContact(contact);
		UserData ud = (UserData) this.fixtureA.a.d;
		if (ud == null) {
			return;
		}

		// filter only when max and paddle are colliding
		if ("max".equals(ud.a)
				&& this.fixtureB.a.j().equals(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody)) {
			
			state = PaddleState.IDLE;
			if(ticks > 10) {
				hubBody.a(0f);
				hubBody.a(0, 0);
			}
		}
		
		contact.a(false);
	}

	public final com.badlogic.gdx.math.Vector2 getPivotPosition(int index) {
		return pivots.a(index).b();
	}

	@Override
	public void reset() {
		hubBody.a(0f, 0f);
		hubBody.a(0f);
		hubBody.a(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.StaticBody);
	}

	@Override
	public void onActivate() {
		
		hubBody.a(spawnPosition, 0f);
		hubBody.a(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody);
		
		leftPivot.a(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody);
		topPivot.a(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody);
		rightPivot.a(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody);
		bottomPivot.a(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody);
		
		leftArm.a(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody);
		topArm.a(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody);
		rightArm.a(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody);
		bottomArm.a(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody);

		
	}
}
