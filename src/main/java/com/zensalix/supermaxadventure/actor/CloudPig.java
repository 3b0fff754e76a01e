/*
 * Runs a cloud enemy that drops SpineWorm enemies from a fixed pool. The constructor creates a
 * CloudPigController body and centres a fixed-size sprite on it. It builds Worm (default 2) worms
 * parked below the screen. Each act recentres the sprite and plays the attack animation once, then
 * returns to sleep. When a random 600 to 2000 ms timer expires, act launches the first pooled worm
 * from the pig's position and starts the attack animation. recycleObject puts a worm back and
 * restarts a stopped timer.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.behavior.CloudPigController;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;

public class CloudPig extends Enemy {

	// static values
	private static final float eggWidth = 28, eggHeight = 28;	
	private static final float textureWidth = 47, textureHeight = 54;	
	/**
	 * These are the bounds in milliseconds of the random wait between worm drops.
	 */
	private static final long maxDeltaMillis = 2000, minDeltaMillis = 600;
	
	// ability data
	private ACTION_STATE state;
	/**
	 * The pool size, which is the most worms that can be out at once; the Worm property overrides
	 * it.
	 */
	private int maxWormOnScreen = 2;
	private long startMillis, deltaMillis;
			
	// model value
	private CloudPigController body;
	private Array<SpineWorm> spineWormOnScreen;
	private float stateTime;
	
	public CloudPig(MapObject m) {
		super(m);
		
		body = WorldUtils.createCloudPig(m.bounds.x, m.bounds.y, m.bounds.width, 
				m.bounds.height);
		
		screenRectangle.width = textureWidth;
		screenRectangle.height = textureHeight;
				
		screenRectangle.x = transformToScreen(body.getX()) - 
				screenRectangle.width * 0.5f;
		screenRectangle.y = transformToScreen(body.getY()) - 
				screenRectangle.height * 0.5f;
		
		body.pig = this;
		
		state = ACTION_STATE.sleep;
		
		if (m.properties.containsKey("Worm")) {
			maxWormOnScreen = Integer.parseInt((String) m.properties.get("Worm"));
		}
		
		if (m.properties.containsKey("SpawnTime")) {
			// SpawnTime is passed to the body as its recoverDelay.
			body.recoverDelay = Float.parseFloat((String) m.properties.get("SpawnTime"));
		}
		
		spineWormOnScreen = new Array<SpineWorm>();
		for (int i = 0; i < maxWormOnScreen; i ++) {
			// Each pooled worm starts at (0, -50) with the egg size, before any drop resets and
			// places it.
			MapObject wormObject = new MapObject(new Vector2(0, -50), new Vector2(eggWidth, eggHeight), 
					"SpineWorm");
			SpineWorm worm = new SpineWorm(wormObject);
			// Links the worm back to this pig as its generator.
			worm.setGenerator(this);
			spineWormOnScreen.add(worm);
		}
		
		startMillis = System.currentTimeMillis();
		deltaMillis = MathUtils.random(minDeltaMillis, maxDeltaMillis);
	}

	@Override
	public void setMovementSpeed(Vector2 v) {

	}

	@Override
	public void reset() {

	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// 使用兩張圖片描繪
		
		if (state == ACTION_STATE.sleep) {
			// While asleep, the sprite is held on the first animation frame; while attacking, it
			// follows stateTime.
			region = NewAssetsManager.getInstance().getAnimation(
					AnimationPath.cloudPig).getKeyFrame(0);
		}
		else {
			region = NewAssetsManager.getInstance().getAnimation(
					AnimationPath.cloudPig).getKeyFrame(stateTime);
		}
		
		super.draw(batch, parentAlpha);
	}

	@Override
	public void act(float delta) {
		screenRectangle.x = transformToScreen(body.getX()) - 
				screenRectangle.width * 0.5f;
		screenRectangle.y = transformToScreen(body.getY()) - 
				screenRectangle.height * 0.5f;
		
		if (state == ACTION_STATE.attack) {
			// Once the attack animation finishes, stateTime stops advancing and the pig sleeps
			// until the next drop.
			if (NewAssetsManager.getInstance().getAnimation(
					AnimationPath.cloudPig).isAnimationFinished(stateTime)) {
				state = ACTION_STATE.sleep;
			}
			else {
				stateTime += delta;
			}
		}
		
		
		// The pool cannot be empty here. When it empties, deltaMillis becomes Long.MAX_VALUE,
		// which delta_time never exceeds.
		long delta_time = System.currentTimeMillis() - startMillis;
		if (delta_time > deltaMillis) {
			SpineWorm s = spineWormOnScreen.get(0);
			spineWormOnScreen.removeIndex(0);
			Vector2 initPosition = new Vector2(body.getX(), body.getY());
			// Worms launch from the pig's world position with a velocity of (0, 6).
			Vector2 velocity = new Vector2(0, 3 * 2);
			
			// reset runs first, so the new start position and speed are applied on top of a
			// freshly reset worm.
			s.reset();
			s.setInitPosition(initPosition);
			s.setMovementSpeed(velocity);
			getStage().addActor(s);
			
			startMillis = System.currentTimeMillis();
			if (spineWormOnScreen.size > 0) {
				deltaMillis = MathUtils.random(minDeltaMillis, maxDeltaMillis);
			}
			else {
				deltaMillis = Long.MAX_VALUE;
			}
			
			// Each drop replays the attack animation from its first frame.
			state = ACTION_STATE.attack;
			stateTime = 0;
		}
		
		// super.act runs last, after the screen rectangle has been updated for this frame.
		super.act(delta);
	}
	
	public void recycleObject(SpineWorm e) {
		// If the pool was empty, the stopped timer restarts with a fresh random delay.
		if (spineWormOnScreen.size == 0) {
			startMillis = System.currentTimeMillis();
			deltaMillis = MathUtils.random(minDeltaMillis, maxDeltaMillis);
		}
		spineWormOnScreen.add(e);
	}
	
	public void requestFallDown() {
		turnDown();
	}

	private enum ACTION_STATE {attack, sleep};
}
