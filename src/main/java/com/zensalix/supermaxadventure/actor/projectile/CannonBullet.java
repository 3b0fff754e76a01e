/*
 * Pooled cannonball fired by a Cannon toward the player's side. spawn() places a 29-pixel
 * rectangle at the cannon's left or right edge, 65 % up its height, moves the physics body there,
 * and activates the actor. updateMotion() then launches the body at 12 units per axis toward the
 * side the player is on and flips the texture to match. act keeps the rectangle centred on the
 * body. attachToCannon must run first, because spawn, updateMotion and requestActive all read
 * cannon.
 */
package com.zensalix.supermaxadventure.actor.projectile;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.zensalix.supermaxadventure.actor.Cannon;
import com.zensalix.supermaxadventure.actor.Enemy;
import com.zensalix.supermaxadventure.actor.WorldUtils;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public final class CannonBullet extends ProjectileActor {
	/**
	 * Fully qualified because the physics class has the same simple name as this actor.
	 */
	private com.zensalix.supermaxadventure.behavior.CannonBullet body;
	public Cannon cannon;

	public CannonBullet() {
		super();
		
		// The body starts parked off-screen at (-32, -32) until spawn moves it.
		body  = WorldUtils.createCannonBullet(-32, -32, 29, 29);
		body.owner = this;
		screenRectangle.width = 29;
		screenRectangle.height = 29;
		flipY = false;
		flipX = false;
	}
	
	@Override
	public void act(float delta){
		if(active){
			screenRectangle.x = this.transformToScreen(body.getX()) - screenRectangle.width * 0.5f;
			screenRectangle.y = this.transformToScreen(body.getY()) - screenRectangle.height * 0.5f;
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha){
		if(active){
			textureRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.bullet);
			super.draw(batch, parentAlpha);
		}
	}

	@Override
	public void updateMotion() {
		// Compares the cannon's horizontal centre with the player's screen x. If the player is to
		// the right, the ball launches with +12 and is drawn unflipped; otherwise it launches with
		// -12 and is drawn flipped.
		if( cannon.getScreenRectangleX() + 0.5f *cannon.getScreenRectangleWidth() < this.transformToScreen(MaxController.getInstance().player.getX()) ){
			body.launch(new Vector2(12f, 0));
			disableFlipX();
		}
		else{
			body.launch(new Vector2(-12f, 0));
			enableFlipX();
		}
	}

	@Override
	public void spawn() {
		if( cannon.getScreenRectangleX() + 0.5f *cannon.getScreenRectangleWidth() < this.transformToScreen(MaxController.getInstance().player.getX()) ){
			// Uses the same side test as updateMotion. For example, a cannon at y = 64 with height
			// 40 spawns the ball at y = 90.
			screenRectangle.set(
					cannon.getScreenRectangleX() + cannon.getScreenRectangleWidth(), 
					cannon.getScreenRectangleY() + cannon.getScreenRectangleHeight() * 0.65f, 
					29, 
					29
				);
		}
		else{
			screenRectangle.set(
					cannon.getScreenRectangleX(), 
					cannon.getScreenRectangleY() + cannon.getScreenRectangleHeight() * 0.65f, 
					29, 
					29
				);
		}
		// Divides pixels by 32 to get world units before moving the body.
		body.setPosition(screenRectangle.x/32, screenRectangle.y/32);
		screenRectangle.x = this.transformToScreen(body.getX()) - screenRectangle.width * 0.5f;
		screenRectangle.y = this.transformToScreen(body.getY()) - screenRectangle.height * 0.5f;
		active = true;
		
	}

	/**
	 * The cast requires the enemy to be a Cannon. The bullet starts active only if the cannon
	 * reports that it is always active.
	 */
	public void attachToCannon(Enemy enemy){
		cannon = (Cannon) enemy;
		if(cannon.isAlwaysActive()){
			active = true; 
		}
		else{
			active = false;
		}
	}

	@Override
	public void requestActive(boolean active) {
		if(active==false){
			// Only an active bullet is recycled, so repeated false requests return it to the
			// cannon once.
			if(this.active){
				this.active = false;
				cannon.recycleObject(this);
				this.remove();
			}
		}
		else{
			this.active = true;
		}
		
	}

}
