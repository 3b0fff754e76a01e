/*
 * Drives a sword fish that leaps up past its starting height and drops back, over and over, until
 * it is beaten. The sensor box starts static; once in range, update makes it dynamic with a random
 * upward speed of 14 to 16. It marks the fish DIVING when it starts to fall, freezes it as WAITING
 * once it sinks below the start height, and relaunches it after a random 0.5 to 1 second delay. A
 * weapon contact or defeat() sets defeated and kicked, which the next update turns into a fall
 * that ends in a lasting stop.
 */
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
	
	/**
	 * Starting y; positions below it count as under the surface for the phase changes in update.
	 */
	private float surfaceY;
	/**
	 * Absolute wake-up time, in System.currentTimeMillis milliseconds.
	 */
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
		bodyDef.type = BodyType.StaticBody;
		bodyDef.position.set(x, y);

		PolygonShape polygonShape = new PolygonShape();
		polygonShape.setAsBox(0.5f * width, 0.5f * height);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.isSensor = true;
		fixtureDef.shape = polygonShape;
		fixtureDef.density = 1f;
		fixtureDef.friction = 0.3f;

		body = world.world.createBody(bodyDef);
		body.createFixture(fixtureDef);
		body.setUserData(userData);
		body.setFixedRotation(true);
		polygonShape.dispose();
		
		surfaceY = y;
	}
	
	@Override
	public final void update () {
		if (active) {
			if (body.getPosition().y < surfaceY) {
				if (defeated) {
					// A beaten fish that has fallen below the start is frozen and made inactive,
					// and the inactive branch skips defeated fish, so it never restarts.
					body.setType(BodyType.StaticBody);
					body.resetMassData();
					active = false;
				}
				else if (phase == Phase.DIVING) {
					// E.g. now 10000 and a random 700 give a wake time of 10700; switching to
					// static below also zeroes the velocity in Box2D.
					wakeTime = System.currentTimeMillis() + MathUtils.random(500, 1000);
					phase = Phase.WAITING;
					body.setType(BodyType.StaticBody);
				}
				else if (phase == Phase.WAITING) {
					long now = System.currentTimeMillis();
					if (now >= wakeTime) {
						swordFish.turnUp();
						float upSpeed = MathUtils.random(14.0f, 16.0f);
						body.setType(BodyType.DynamicBody);
						body.resetMassData();
						body.setLinearVelocity(0f, upSpeed);
						phase = Phase.SURFACE;
					}
				}
			}
			else if (body.getLinearVelocity().y < 0 && phase == Phase.SURFACE) {
				swordFish.diveDown();
				phase = Phase.DIVING;
			}
			
			// Handled after the phase logic: the beaten fish becomes dynamic with gravity scale 3
			// and falls until the below-start branch freezes it.
			if (kicked) {
				body.setType(BodyType.DynamicBody);
				body.setGravityScale(3f);
				kicked = false;
				defeated = true;
			}
			
			if (isOutOfBounds()) {
				active = false;
				body.setType(BodyType.StaticBody);
				body.resetMassData();
				swordFish.requestActive(false);
				return;
			}
		}
		else {
			//控制游戏中开始活动的区域， defeat后停止动作
			if (!defeated && isInRange()) {
				active = true;
				body.setType(BodyType.DynamicBody);
				body.resetMassData();
				float upSpeed = MathUtils.random(14.0f, 16.0f);
				body.setLinearVelocity(0f, upSpeed);
				swordFish.requestActive(true);
			}
		}
	}
	
	@Override
	public final void beginContact (Contact contact) {
		super.beginContact(contact);
		
		final UserData data = (UserData)fixtureA.getBody().getUserData();
		if (data == null) return;
		
		final String name = data.name;
		if (defeated) {
			return;
		}
		// A weapon hit stops the fish and sets kicked so the next update lets it fall; the
		// defeated check above ignores any later contacts.
		if ("weapon".equals(name)) {
			body.setLinearVelocity(0, 0);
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
	
	/**
	 * Same effect as a weapon contact; the defeated guard makes repeat calls do nothing, so the
	 * sound plays only once.
	 */
	public final void defeat () {
		if (!defeated) {
			body.setLinearVelocity(0.0f, 0.0f);
			swordFish.turnDown();
			swordFish.defeated();
			defeated = true;
			kicked = true;
			SoundManager.getInstance().playSound("audio/kick.wav", 1.0f);
		}
	}
}
