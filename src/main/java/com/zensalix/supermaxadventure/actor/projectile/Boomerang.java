/*
 * Pooled boomerang thrown by a Skeleton. spawn() places a 32-pixel rectangle above the owner on
 * its facing side, moves the physics body there in world units (pixels / 32), links the body to
 * the owner's SkeletonEnemy body, and marks the actor active. After that, act copies the body's
 * position and angle into the rectangle each frame. requestActive(false) hands the actor back to
 * the owner's pool and takes it off the stage. owner must be set before spawn, updateMotion or
 * requestActive are called.
 */
package com.zensalix.supermaxadventure.actor.projectile;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.zensalix.supermaxadventure.actor.Skeleton;
import com.zensalix.supermaxadventure.actor.WorldUtils;
import com.zensalix.supermaxadventure.behavior.EnemyWeaponBody3;
import com.zensalix.supermaxadventure.behavior.SkeletonEnemy;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public final class Boomerang extends ProjectileActor {
	
	private EnemyWeaponBody3 body;
	public Skeleton	owner;

	public Boomerang() {
		super();
		
		// The body starts parked off-screen at (-32, -32) until spawn moves it.
		body = WorldUtils.createBoomerangs(-32, -32, 32, 32);
		body.actor = this;
	}
	
	@Override
	public void act(float delta){
		if(active){
			screenRectangle.x = this.transformToScreen(body.getX()) - screenRectangle.width * 0.5f;
			screenRectangle.y = this.transformToScreen(body.getY()) - screenRectangle.height * 0.5f;
			setRotation(body.getAngle());
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha){
		if(active){
			textureRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.boomerangs);
			super.draw(batch, parentAlpha);
		}
	}

	@Override
	public void updateMotion() {
		if(owner.isFaceLeft()){
			body.setDirection(true);
		}
		else{
			body.setDirection(false);
		}
	}

	@Override
	public void spawn() {
		if(owner.isFaceLeft()){
			// When facing left, the boomerang starts at the owner's horizontal centre. When facing
			// right, it starts 32 pixels further right. In both cases it sits on top of the
			// owner's rectangle.
			screenRectangle.set(
				owner.getScreenRectangleX() + owner.getScreenRectangleWidth()*0.5f, 
				owner.getScreenRectangleY() + owner.getScreenRectangleHeight(), 
				32, 
				32
			);
		}
		else{
			screenRectangle.set(
				owner.getScreenRectangleX() + owner.getScreenRectangleWidth()*0.5f + 32, 
				owner.getScreenRectangleY() + owner.getScreenRectangleHeight(), 
				32, 
				32
			);
		}
		setOrigin(screenRectangle.width * 0.5f, screenRectangle.height * 0.5f);
		// Converts pixels to world units: for example, x = 320 becomes 10.
		body.activateAt(screenRectangle.x/32, screenRectangle.y/32);
		SkeletonEnemy ownerBody = owner.getBody();
		body.parked = false;
		body.enemy = ownerBody;
		
		// Replaces the corner position with one that centres the rectangle on where the body
		// actually ended up.
		screenRectangle.x = this.transformToScreen(body.getX()) - screenRectangle.width * 0.5f;
		screenRectangle.y = this.transformToScreen(body.getY()) - screenRectangle.height * 0.5f;
		active = true;
	}
	
	@Override
	public void requestActive(boolean active){
		if(active==false){
			// The check on the current flag keeps an already inactive boomerang from being
			// recycled or removed a second time.
			if(this.active){
				owner.recycleObject(this);
				this.active = false;
				this.remove();
			}
		}
		else{
			this.active = true;
		}
	}

}
