/*
 * Runs a turret enemy that fires pooled CannonBullet projectiles on a randomised timer. The
 * constructor reads map properties for slot count, delay range, always-active flag, facing and an
 * extra first delay. It prebuilds one bullet per slot and places the muzzle flash by facing. While
 * active, act waits out the delay, turns toward the player, and moves the first pooled bullet onto
 * the stage with the fire animation. recycleObject appends bullets back to the pool. draw picks
 * idle or firing frames and flips the region to match facing.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.actor.projectile.CannonBullet;
import com.zensalix.supermaxadventure.actor.projectile.ProjectileActor;
import com.zensalix.supermaxadventure.behavior.CannonFrame;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class Cannon extends Enemy{

	// static values	
	private static final float cannonWidth = 84, cannonHeight = 70;
	private static final float bulletEffectWidth = 27, bulletEffectHeight = 57;
	/**
	 * The number of bullets that can be in flight at once, from BulletSlots; it defaults to 1.
	 */
	private int maxWeaponNum = 1;
	
	// time control
	private long startMillis, deltaMillis;
	/**
	 * These are the bounds in milliseconds of the random wait between shots; map properties can
	 * override them.
	 */
	private long minDeltaMillis = 1000, maxDeltaMillis = 1500;
	
	// bullets data
	private Array<ProjectileActor> bulletOnScreen;
	
	// model value
	private CannonFrame body;	
	/**
	 * bulletEffectX and bulletEffectY give the muzzle-flash corner. It sits 15 px left of the
	 * cannon when facing left, 73 px right when facing right, and always 18 px up.
	 */
	private float stateTime, bulletEffectX, bulletEffectY;
	private String direction;
	/**
	 * isFire stays true from a shot until both the cannon fire and the bullet effect animations
	 * have finished.
	 */
	private boolean isFire, isAlwaysActive;
	
	public Cannon (MapObject m) {
		super(m);
		
		body = WorldUtils.createCannon(m.bounds.x, m.bounds.y, cannonWidth, cannonHeight);
		body.cannon = this;
		
		// The map position is used directly, but the size is always the fixed sprite size,
		// whatever the map bounds say.
		screenRectangle.x = m.bounds.x;
		screenRectangle.y = m.bounds.y;
		screenRectangle.width = cannonWidth;
		screenRectangle.height = cannonHeight;
		
		if (m.properties.containsKey("BulletSlots")) {
			maxWeaponNum = Integer.parseInt((String) m.properties.get("BulletSlots"));
		}
		bulletOnScreen = new Array<ProjectileActor>();
		
    	// Bullets are created once and reused: act takes from the front of this pool and
    	// recycleObject appends to it.
    	for (int i = 0; i < maxWeaponNum; i ++) {
    		CannonBullet cannonBullet = new CannonBullet();
    		cannonBullet.attachToCannon(this);
    		bulletOnScreen.add(cannonBullet);
    	}
    	
    	if (m.properties.containsKey("minDeltaMillis")) {
    		minDeltaMillis = Long.parseLong((String) m.properties.get("minDeltaMillis"));
    	}
    	if (m.properties.containsKey("maxDeltaMillis")) {
    		maxDeltaMillis = Long.parseLong((String) m.properties.get("maxDeltaMillis"));
    	}
    	
    	// Only the key's presence matters; its value is ignored. Without it the cannon starts
    	// inactive and neither acts nor draws.
    	if (m.properties.containsKey("AlwaysActive")) {
    		active = true;
    		isAlwaysActive = true;
    	}
    	else {
    		active = false;
    		isAlwaysActive = false;
    	}
		
		// Any Direction other than exactly "Left", including a missing one, counts as right.
		// Calling equals on the literal avoids a null dereference.
		direction = (String) m.properties.get("Direction");
		if ("Left".equals(direction)) {
			bulletEffectX = screenRectangle.x - 15;
			bulletEffectY = screenRectangle.y + 18;
		}
		else {
			bulletEffectX = screenRectangle.x + 73;
			bulletEffectY = screenRectangle.y + 18;
		}
		
		startMillis = System.currentTimeMillis();
		// The first shot waits a random delay plus ActiveDelay. The compound assignment adds in
		// float and truncates to long. Example: a random 1200 plus "500.7" gives 1700 ms.
		deltaMillis = MathUtils.random(minDeltaMillis, maxDeltaMillis);
		if (m.properties.containsKey("ActiveDelay")) {
			float time = Float.parseFloat((String) m.properties.get("ActiveDelay"));
			deltaMillis += time;
		}
		
		isFire = false;
		
		if ("Left".equals(direction)) {
			turnLeft();
		}
		else {
			turnRight();
		}
	}

	

	@Override
	public void reset() {

	}

	@Override
	public void setMovementSpeed(Vector2 v) {

	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (active) {
			if (isFire) {
				region = NewAssetsManager.getInstance().getAnimation(
						AnimationPath.cannonFire).getKeyFrame(stateTime);
			}
			else {
				region = NewAssetsManager.getInstance().getTextureRegion(
						TexturePath.cannon);
			}
			
			// flip toggles the region in place, so the current flip state is checked first and a
			// flip happens only on a mismatch.
			if (faceToLeft && !region.isFlipX()) {
				region.flip(true, false);
			}
			else if (!faceToLeft && region.isFlipX()) {
				region.flip(true, false);
			}
			
			if (faceToDown && !region.isFlipY()) {
				region.flip(false, true);
			}
			else if (!faceToDown && region.isFlipY()) {
				region.flip(false, true);
			}
			
			batch.draw(region, screenRectangle.x, screenRectangle.y, 
					screenRectangle.width, screenRectangle.height);
			
			if (isFire) {
				batch.draw(NewAssetsManager.getInstance().getAnimation(
						AnimationPath.bulletEffect).getKeyFrame(stateTime), 
						bulletEffectX, bulletEffectY, 
						bulletEffectWidth, bulletEffectHeight);
				
				// Firing ends only when both animations are finished at the shared stateTime.
				if (NewAssetsManager.getInstance().getAnimation(
						AnimationPath.cannonFire).isAnimationFinished(stateTime) && NewAssetsManager.getInstance().getAnimation(
								AnimationPath.bulletEffect).isAnimationFinished(stateTime)) {
					isFire = false;
				}
			}
			
			super.draw(batch, parentAlpha);
		}
		
	}

	@Override
	public void act(float delta) {
		if (active) {
			stateTime += delta;
			
			// Shot timing uses wall-clock milliseconds, not the accumulated delta.
			long delta_time = System.currentTimeMillis() - startMillis;
			if (delta_time > deltaMillis) {
				float screenX = screenRectangle.x + screenRectangle.width * 0.5f;
				
				// The cannon faces the player: if the cannon's centre is left of the player's
				// screen x, it turns right and moves the flash to the right side.
				if (screenX < transformToScreen(MaxController.getInstance().player.getX())) {
					bulletEffectX = screenRectangle.x + 73;
					turnRight();
				}
				else {
					bulletEffectX = screenRectangle.x - 15;
					turnLeft();
				}
				
				// The pool cannot be empty here. When it empties, deltaMillis becomes
				// Long.MAX_VALUE, and delta_time can never exceed that.
				ProjectileActor b = bulletOnScreen.get(0);
				bulletOnScreen.removeIndex(0);
				b.spawn();
				b.updateMotion();
				getStage().addActor(b);
				isFire = true;
				stateTime = 0;
				
				startMillis = System.currentTimeMillis();
				// An empty pool stops the timer until recycleObject returns a bullet.
				if (bulletOnScreen.size > 0) {
					deltaMillis = MathUtils.random(minDeltaMillis, maxDeltaMillis);
				}
				else {
					deltaMillis = Long.MAX_VALUE;
				}
			}
		}
	}
	
	public void recycleObject(ProjectileActor b) {
		// If the pool was empty, the stopped timer restarts with a fresh random delay; otherwise
		// the running timer is left alone.
		if (bulletOnScreen.size == 0) {
			startMillis = System.currentTimeMillis();
			deltaMillis = MathUtils.random(minDeltaMillis, maxDeltaMillis);
		}
		bulletOnScreen.add(b);
	}
	
	public boolean isAlwaysActive() {
		return isAlwaysActive;
	}
	
}
