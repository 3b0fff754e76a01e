/*
 * Static brick that builds a snow brick physics body from its map object and draws the object's
 * texture region tiled across the brick's width. The Texture property picks the body shape and
 * whether the body is turned to snow. Tile sizes come from the current level, read through
 * MaxController when the brick is built.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.zensalix.supermaxadventure.behavior.SnowBrickBody;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.controller.MaxController;

public class SnowBrick extends GameActor {
	private MapObject object;
	private SnowBrickBody body;
	private float tileWidth;
	private float tileHeight;
	
	public SnowBrick(MapObject object) {
		super(object);
		String texturePath = (String) object.properties.get("Texture");
		if ("Body2".equals(texturePath)) {
			// Body2 bricks get a body only 70% as tall as their map bounds.
			body = WorldUtils.createSnowBrick(object.bounds.x, object.bounds.y, object.bounds.width, object.bounds.height * 0.7f);
		} else {
			body = WorldUtils.createSnowBrick(object.bounds.x, object.bounds.y, object.bounds.width, object.bounds.height);
		}
		body.brick = this;
		if (!"Surface".equals(texturePath)) {
			body.turnToSnow();
		}
    this.object = object;
    tileWidth = MaxController.getInstance().levelStage.getLevel().tileWidth;
    tileHeight = MaxController.getInstance().levelStage.getLevel().tileHeight;
    active = true;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
	  float px = 0;
	  if (active) {
  		// The brick keeps raising itself to z-index 999 so that it draws above siblings with lower
  		// indices.
  		if (getZIndex() != 999) {
  			setZIndex(999);
  		}
  		
  		// tile the texture across the brick's width
  		while(px < object.bounds.width) {
  		  batch.draw(object.region, object.bounds.x + px, object.bounds.y, tileWidth, tileHeight);
  		  px += tileWidth;
  		}
  		
	  }
	}
	
	@Override
	public void act(float delta) {
		// super.act is not called, so any actions added to a brick never run.
		return ;
	}
}
