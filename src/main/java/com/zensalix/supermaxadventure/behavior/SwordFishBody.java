package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.zensalix.supermaxadventure.actor.SwordFish;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.data.SoundManager;

public final class SwordFishBody extends BaseBody {
	
	private static final class Phase {
		protected Phase() {
		}
		
		public static final int SURFACE = 1;
		public static final int WAITING = 2;
		public static final int DIVING = 3;
	}

	public SwordFish swordFish;
	
	private boolean defeated = false;
	private boolean kicked = false;
	
	private float surfaceY;
	private long wakeTime;
	
	/** 游泳中或水面下 */
	private int phase = Phase.SURFACE;
	
	public SwordFishBody (GameWorld gameWorld, float x, float y, float width, float height) {
		super(gameWorld, x, y, width, height);
	}
	
	@Override
	protected final void init (float x, float y, float width, float height) {
		UserData data = new UserData();
		data.type = UserData.UserDataType.SWORD_FISH;
		data.name = "sword_fish";
		data.owner = this;
		userData = data;

		BodyDef bodyDef = new BodyDef();
		bodyDef.a = BodyType.StaticBody;
		bodyDef.b.a(x, y);

		PolygonShape polygonShape = new PolygonShape();
		polygonShape.a(0.5f * width, 0.5f * height);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.e = true;
		fixtureDef.a = polygonShape;
		fixtureDef.d = 1f;
		fixtureDef.b = 0.3f;

		body = world.world.a(bodyDef);
		body.a(fixtureDef);
		body.d = userData;
		body.a(true);
		polygonShape.c();
		
		surfaceY = y;
	}
	
	@Override
	public final void update () {
		if (active) {
			if (body.b().e < surfaceY) {
				if (defeated) {
					body.a(BodyType.StaticBody);
					body.h();
					active = false;
				}
				else if (phase == Phase.DIVING) {
					wakeTime = System.currentTimeMillis() + MathUtils.a(500, 1000);
					phase = Phase.WAITING;
					body.a(BodyType.StaticBody);
				}
				else if (phase == Phase.WAITING) {
					long now = System.currentTimeMillis();
					if (now >= wakeTime) {
						swordFish.turnUp();
						float upSpeed = MathUtils.b(14.0f, 16.0f);
						body.a(BodyType.DynamicBody);
						body.h();
						body.a(0f, upSpeed);
						phase = Phase.SURFACE;
					}
				}
			}
			else if (body.e().e < 0 && phase == Phase.SURFACE) {
				swordFish.diveDown();
				phase = Phase.DIVING;
			}
			
			if (kicked) {
				body.a(BodyType.DynamicBody);
				body.b(3f);
				kicked = false;
				defeated = true;
			}
			
			if (isOutOfBounds()) {
				active = false;
				body.a(BodyType.StaticBody);
				body.h();
				swordFish.requestActive(false);
				return;
			}
		}
		else {
			//控制游戏中开始活动的区域， defeat后停止动作
			if (!defeated && isInRange()) {
				active = true;
				body.a(BodyType.DynamicBody);
				body.h();
				float upSpeed = MathUtils.b(14.0f, 16.0f);
				body.a(0f, upSpeed);
				swordFish.requestActive(true);
			}
		}
	}
	
	@Override
	public final void beginContact (Contact contact) {
		super.beginContact(contact);
		
		final UserData data = (UserData)fixtureA.a.d;
		if (data == null) return;
		
		final String name = data.name;
		if (defeated) {
			return;
		}
		if ("weapon".equals(name)) {
			body.a(0, 0);
			swordFish.turnDown();
			swordFish.defeated();
			defeated = true;
			kicked = true;
			SoundManager.getInstance().playSound("audio/kick.wav", 1.0f);
		}
		else if ("max".equals(name)) {
			final MaxController maxController = MaxController.getInstance();
		}
	}
	
	@Override
	public final void endContact (Contact contact) {
		super.endContact(contact);
	}
	
	@Override
	public final void preSolve (Contact contact, Manifold oldManifold) {
		super.preSolve(contact, oldManifold);
	}
	
	@Override
	public final void postSolve (Contact contact, ContactImpulse impulse) {
		super.postSolve(contact, impulse);
	}
	
	public final void defeat () {
		if (!defeated) {
			body.a(0.0f, 0.0f);
			swordFish.turnDown();
			swordFish.defeated();
			defeated = true;
			kicked = true;
			SoundManager.getInstance().playSound("audio/kick.wav", 1.0f);
		}
	}
}
