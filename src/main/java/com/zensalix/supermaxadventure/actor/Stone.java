/*
 * Solid block that builds a physics body through WorldUtils.createStone from the map bounds. It
 * draws the stone texture over its screen rectangle before GameActor's own draw, and destroys that
 * body when the actor is removed.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zensalix.supermaxadventure.behavior.SolidBlockBehavior;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class Stone extends GameActor {
	private SolidBlockBehavior body;
	private TextureRegion texture;
	
	public Stone(MapObject object) {
		super(object);
		
		body = WorldUtils.createStone(object.bounds.x, object.bounds.y, 
			object.bounds.width, object.bounds.height);
		
		texture = NewAssetsManager.getInstance().getTextureRegion(TexturePath.stoneBlock);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(texture, 
				screenRectangle.x, 
				screenRectangle.y, 
				screenRectangle.width, 
				screenRectangle.height);
		
		super.draw(batch, parentAlpha);
	}
	
	@Override
	public boolean remove() {
		// The body is destroyed before the actor is removed, so removing a stone also takes it out
		// of the physics world.
		WorldUtils.destroyStone(body);
		return super.remove();
	}
}
