/*
 * Pooled icicle thrown by a SnowmanKing along a velocity set by the caller. spawn() centres a 22.8
 * × 66 rectangle on the owner and places the body there, rotated to the direction of velocity.
 * updateMotion() applies the velocity, sets the drawn rotation, and only then marks the actor
 * active, so it does not draw until both have run. act keeps the rectangle centred on the body.
 * owner and velocity must be set before spawn.
 */
package com.zensalix.supermaxadventure.actor.projectile;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.zensalix.supermaxadventure.actor.SnowmanKing;
import com.zensalix.supermaxadventure.actor.WorldUtils;
import com.zensalix.supermaxadventure.behavior.EnemyWeaponBody;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public final class Icecone extends ProjectileActor {
	
	private EnemyWeaponBody	body;
	public SnowmanKing	owner;
	public Vector2 velocity;

	public Icecone() {
		super();
		// The body is 66 wide and 22.8 tall, and it starts parked off-screen at (-100, -100).
		body = WorldUtils.createIcecone(-100, -100, 66, 22.800001f);
		body.enemy = this;
		screenRectangle = new Rectangle();
		velocity = new Vector2();
		setRotation(body.getAngle() * MathUtils.radiansToDegrees);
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
				textureRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.icecone);
				super.draw(batch, parentAlpha);
			
		}
	}

	@Override
	public void updateMotion() {
		body.setVelocity(velocity);
		// Adds 90 degrees because the drawn rectangle is the body's shape turned upright (22.8
		// wide, 66 tall).
		setRotation(90.0f + body.getAngle() * MathUtils.radiansToDegrees);
		active = true;
	}

	@Override
	public void spawn() {
		screenRectangle.set(
			owner.getScreenRectangleX() + owner.getScreenRectangleWidth() * 0.5f, 
			owner.getScreenRectangleY() + owner.getScreenRectangleHeight() * 0.5f,
			22.800001f,
			66 
		);
		setOrigin(screenRectangle.width * 0.5f, screenRectangle.height * 0.5f);
		
		// Points the body along the velocity. For example, velocity (0, -5) gives an angle of
		// -π/2.
		float angle = MathUtils.atan2(velocity.y, velocity.x);
		body.setTransform(screenRectangle.x/32, screenRectangle.y/32, angle);
		screenRectangle.x = this.transformToScreen(body.getX()) - screenRectangle.width * 0.5f;
		screenRectangle.y = this.transformToScreen(body.getY()) - screenRectangle.height * 0.5f;

	}
	
	@Override
	public void requestActive(boolean active){
		// There is no check on the current state, so every false request recycles and removes the
		// icicle. A true request does nothing.
		if(active==false){
			owner.recycleObject(this);
			this.remove();
			this.active = false;
		}
	}

}
