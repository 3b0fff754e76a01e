/*
 * Pooled hammer thrown by a Skeleton. spawn() places a 31 × 28 rectangle on top of the owner at
 * its left or right edge, depending on which way the owner faces, launches the body from there in
 * world units, and activates the actor. act keeps the rectangle centred on the body. updateMotion
 * steers the body using the owner's vertical velocity. requestActive(false) returns the hammer to
 * the owner's pool. owner must be set before spawn, updateMotion or requestActive are called.
 */
package com.zensalix.supermaxadventure.actor.projectile;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.zensalix.supermaxadventure.actor.Skeleton;
import com.zensalix.supermaxadventure.actor.WorldUtils;
import com.zensalix.supermaxadventure.behavior.EnemyWeapon;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public final class Hammer extends ProjectileActor {
	
	private EnemyWeapon	body;
	public Skeleton	owner;

	public Hammer() {
		super();
		// The body starts parked off-screen at (-32, -32) until spawn launches it.
		body = WorldUtils.createHammer(-32, -32, 31, 28);
		body.actor = this;
		screenRectangle = new Rectangle();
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
				textureRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.stone);
				super.draw(batch, parentAlpha);
			
		}
	}

	@Override
	public void updateMotion() {
		// Passes the owner's vertical velocity plus 6 to moveTowardPlayer.
		body.moveTowardPlayer(owner.getYVelocity() + 6);
	}

	@Override
	public void spawn() {
		// Facing left puts the hammer at the owner's left edge, and facing right puts it at the
		// right edge, in both cases on top of the owner's rectangle.
		if(owner.isFaceLeft()){
			screenRectangle.set(
				owner.getScreenRectangleX(), 
				owner.getScreenRectangleY() + owner.getScreenRectangleHeight(), 
				31, 
				28
			);
		}
		else{
			screenRectangle.set(
				owner.getScreenRectangleX() + owner.getScreenRectangleWidth(), 
				owner.getScreenRectangleY() + owner.getScreenRectangleHeight(), 
				31, 
				28
			);
		}
		
		setOrigin(screenRectangle.width * 0.5f, screenRectangle.height * 0.5f);
		// Launches from the rectangle's pixel corner divided by 32, then recentres the rectangle
		// on the resulting body position.
		body.launch(screenRectangle.x/32, screenRectangle.y/32);
		screenRectangle.x = this.transformToScreen(body.getX()) - screenRectangle.width * 0.5f;
		screenRectangle.y = this.transformToScreen(body.getY()) - screenRectangle.height * 0.5f;
		active = true;
		
	}
	
	@Override
	public void requestActive(boolean active){
		if(active==false){
			// Only an active hammer is recycled, so repeated false requests hand it back once.
			if(this.active){
				owner.recycleObject(this);
				this.remove();
				this.active = false;
			}
		}
		else{
			this.active = true;
		}
	}

}
