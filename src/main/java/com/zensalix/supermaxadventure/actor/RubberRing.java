/*
 * Draws a ring tied to a physics controller. The controller's body is created so the ring's bottom
 * lines up with the bottom of the map object. Each active frame copies the body position into
 * screenRectangle. The ring is drawn rotated and scaled about its center, and becomeRed and
 * becomeYellow swap the texture that draw uses.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.zensalix.supermaxadventure.behavior.RubberRingController;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class RubberRing extends GameActor {
	
	private RubberRingController body;
	private TextureRegion region;
	private static final float textureWidth = 32;
	private static final float textureHeight = 26;
	private Action shakeAction;

	public RubberRing(MapObject object){
		super(object);
		// The body's y is raised by the map object's height minus 26, so a 26-pixel ring rests on
		// the object's floor rather than its origin.
		body = WorldUtils.createRubberRing(object.bounds.x, object.bounds.y+(object.bounds.height-textureHeight), textureWidth, textureHeight);
		body.ring = this;
		screenRectangle.x = transformToScreen(body.getX() - body.getHalfWidth() * 0.5f);
		screenRectangle.y = transformToScreen(body.getY() - body.getHalfHeight() * 0.5f);
		screenRectangle.width = textureWidth;
		screenRectangle.height = textureHeight;
		region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.TileSet1_RubberRing_Yellow);

		// The origin is set to the center so the rotation used in draw spins the ring in place.
		setOrigin(screenRectangle.width * 0.5f, screenRectangle.height * 0.5f);
		// Each pass turns to 15 degrees, then -15, then back to 0 over 0.04 s; four passes last
		// 0.16 s.
		shakeAction = Actions.sequence(Actions.repeat(4, Actions.sequence(
				Actions.rotateTo(15f, 0.015f),
				Actions.rotateTo(-15f, 0.015f),
				Actions.rotateTo(0f, 0.01f))));
	}

	@Override
	public void act(float delta){
		if(active){
			screenRectangle.x = transformToScreen(body.getX() - body.getHalfWidth() * 0.5f);
			screenRectangle.y = transformToScreen(body.getY() - body.getHalfHeight() * 0.5f);
			super.act(delta);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(active) {
			// GameActor's draw runs first, so the ring texture is drawn over anything the base
			// class draws.
			super.draw(batch, parentAlpha);
			batch.draw(region, screenRectangle.x, screenRectangle.y,
					getOriginX(), getOriginY(), screenRectangle.width, screenRectangle.height, getScaleX(), getScaleY(), getRotation());
		}
	}

	public void requestShake() {
		
	}
	
	public void becomeRed() {
		region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.TileSet1_RubberRing_Red);
	}
	
	public void becomeYellow() {
		region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.TileSet1_RubberRing_Yellow);
	}

}
