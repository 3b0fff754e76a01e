/*
 * Dragon fire projectile that creates its own physics body from a pixel position and draws a
 * sprite enlarged 1.8 times from that body's position each frame. It has no pooling or activity
 * flag, so it draws on every call.
 */
package com.zensalix.supermaxadventure.actor.projectile;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zensalix.supermaxadventure.actor.WorldUtils;
import com.zensalix.supermaxadventure.behavior.BulletBody;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public final class DragonFire extends AbstractProjectileActor {

	private TextureRegion textureRegion;
	private float scale = 1.8f;
	
	public BulletBody body;

	public DragonFire(float x, float y) {
		textureRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.dragon_fire);
		// Converts to world units with a 25 × 15 pixel offset (0.78125 × 32 and 0.46875 × 32) and
		// a 50 × 30 pixel size (1.5625 × 32 and 0.9375 × 32).
		body = WorldUtils.createFireBall(x/32+0.78125f, y/32+0.46875f, 1.5625f, 0.9375f);
		this.setPosition(x, y);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha){
		float x, y;
		// Undoes the 25 and 15 pixel offsets, then moves a further 10 and 13 pixels to fit the
		// enlarged 90 × 54 sprite (50 × 1.8 by 30 × 1.8).
		x = body.getX()* 32 - 25 - 10;
		y = body.getY()* 32 - 15 - 13;
		batch.draw(
				textureRegion, 
				x , 
				y , 
				50* scale, 
				30* scale
		);
	}
}
