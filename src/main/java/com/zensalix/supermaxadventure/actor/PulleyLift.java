/*
 * Draws one lift board of a linked pair, together with a rope running from a fixed top height down
 * to the board. The board follows its physics controller each frame. Requests made on one lift are
 * forwarded to the partner from getOtherActor, so pushing one side down drives the other up, and a
 * free fall breaks the partner's rail. While freefall is set, the rope geometry stays frozen at
 * its last values. resetActorState puts the board, the rope and the flag back as the constructor
 * left them.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zensalix.supermaxadventure.behavior.PulleyLiftController;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class PulleyLift extends GroupActor {
	
	
	private PulleyLiftController body;
	
	private TextureRegion ropeTexture;
	/**
	 * Screen y of the rope's top end, taken from the map object's "Top" property.
	 */
	private float topPosition;
	private String side;
	private TextureRegion region;
	
	private float ropeTextureX;
	/**
	 * Tile-row index of the top minus tile-row index of the board's top edge; the draw loop adds
	 * full rope segments from 1 up to this count minus one.
	 */
	private int ropeTextureNum;
	
	private float ropeTextureY;
	private int ropeTargetX;
	private int ropeTargetY;
	private int ropeTargetWidth;
	private int ropeTargetHeight;
	/**
	 * Once true, act keeps moving the board but stops recomputing the rope, so the rope stays
	 * where it was when the fall began.
	 */
	private boolean freefall;

	private static final float bodyWidth = 96;
	private static final float bodyHeight = 16;
	private static final float textureWidth = 98;
	private static final float textureHeight = 16;

	public PulleyLift(MapObject object) {
		super(object);
		body = WorldUtils.createPulleyLift(object.bounds.x, object.bounds.y, bodyWidth, bodyHeight);
		// The screen position is the body position minus half of getHalfWidth or getHalfHeight,
		// and act and resetActorState repeat the same formula.
		screenRectangle.x = transformToScreen(body.getX() - body.getHalfWidth() * 0.5f);
		screenRectangle.y = transformToScreen(body.getY() - body.getHalfHeight() * 0.5f);
		screenRectangle.width = textureWidth;
		screenRectangle.height = textureHeight;
		body.pulleyLift = this;
		// The fall limit lies a quarter unit below the raw Top value, in body units; topPosition
		// is the same value converted to screen space.
		body.fallLimit = Float.valueOf((String)object.properties.get("Top")) - 0.25f;
		topPosition = transformToScreen(Float.valueOf((String)object.properties.get("Top")));
		
		ropeTexture = new TextureRegion();
		side = (String) object.properties.get("Side");
		// Any side other than "Left", null included, uses the right rope texture. The left rope
		// sits 2 pixels further right.
		if ("Left".equals(side)) {
			region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.rope_left);
			ropeTextureX = screenRectangle.x + region.getRegionWidth() + 2;
		} else {
			region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.rope_right);
			ropeTextureX = screenRectangle.x + region.getRegionWidth();
		}
		// Example: topPosition 320 and board top 150 give 10 - 4 = 6 rows. The partial slice
		// starts at row 4 * 32 = 128, skips 150 % 32 = 22 pixels and is 32 - 22 = 10 pixels high,
		// so it covers 150 to 160.
		ropeTextureNum = (int) (topPosition/32) - (int)((screenRectangle.y + screenRectangle.height)/32);
		ropeTextureY = ((int)((screenRectangle.y + screenRectangle.height)/32))*32;
		ropeTargetX = 0;
		ropeTargetY = (int) ((screenRectangle.y + screenRectangle.height)%32);
		ropeTargetWidth = region.getRegionWidth();
		ropeTargetHeight = 32 - ropeTargetY;
		freefall = false;
	}

	@Override
	public void act(float delta) {
		// An inactive lift neither tracks its body nor runs its actions.
		if(active) {
			screenRectangle.x = transformToScreen(body.getX() - body.getHalfWidth() * 0.5f);
			screenRectangle.y = transformToScreen(body.getY() - body.getHalfHeight() * 0.5f);
			if(!freefall) {
				ropeTextureNum = (int) (topPosition/32) - (int)((screenRectangle.y + screenRectangle.height)/32);
				ropeTextureY = ((int)((screenRectangle.y + screenRectangle.height)/32))*32;
				ropeTargetY = (int) ((screenRectangle.y + screenRectangle.height)%32);
				ropeTargetWidth = region.getRegionWidth();
				ropeTargetHeight = 32 - ropeTargetY;
			}
			super.act(delta);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(active) {
			// Full 32 by 32 segments are drawn downward from topPosition. With the example above
			// they land at 288, 256, 224, 192 and 160, which meets the top of the partial slice.
			for(int i = 1; i < ropeTextureNum; i++) 
				batch.draw(region, ropeTextureX, topPosition - i * 32 , 32, 32);
			ropeTexture.setRegion(region, ropeTargetX, ropeTargetY, ropeTargetWidth, ropeTargetHeight);
			// The partial slice is skipped once its bottom reaches topPosition, so no rope shows
			// when the board is at or above the top.
			if(ropeTextureY + ropeTargetY < topPosition)
				batch.draw(ropeTexture, ropeTextureX, ropeTextureY + ropeTargetY, ropeTargetWidth, ropeTargetHeight);

			// Draw the lift board.
			batch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.long_wood_lift), screenRectangle.x, screenRectangle.y + 2, screenRectangle.width, screenRectangle.height);
		}
	}

	/**
	 * Only the partner is changed; this lift's own body state is left untouched.
	 */
	public void requestMoveDown() {
		((PulleyLift)getOtherActor()).requestMoveUp();
	}

	public void requestDampDown() {
		((PulleyLift)getOtherActor()).requestDampUp();
	}

	/**
	 * The partner's body is launched and both lifts set freefall, so neither recomputes its rope.
	 */
	public void requestFreeFall() {
		((PulleyLift)getOtherActor()).requestBreakRail();
		freefall=true;
	}

	public void requestBreakRail() {
		body.launch();
		freefall=true;
	}
	
	public void requestMoveUp() {
		body.state = PulleyLiftController.PulleyState.MOVE_UP;
	}

	public void requestDampUp() {
		body.state = PulleyLiftController.PulleyState.DAMP_UP;
	}
	
	/**
	 * Must be called with the body already back in place, because every value is derived from its
	 * current position.
	 */
	public void resetActorState() {
		screenRectangle.x = transformToScreen(body.getX() - body.getHalfWidth() * 0.5f);
		screenRectangle.y = transformToScreen(body.getY() - body.getHalfHeight() * 0.5f);
		screenRectangle.width = textureWidth;
		screenRectangle.height = textureHeight;
		if ("Left".equals(side)) {
			ropeTextureX = screenRectangle.x + region.getRegionWidth() + 2;
		} else {
			ropeTextureX = screenRectangle.x + region.getRegionWidth();
		}
		ropeTextureNum = (int) (topPosition/32) - (int)((screenRectangle.y + screenRectangle.height)/32);
		ropeTextureY = ((int)((screenRectangle.y + screenRectangle.height)/32))*32;
		ropeTargetX = 0;
		ropeTargetY = (int) ((screenRectangle.y + screenRectangle.height)%32);
		ropeTargetWidth = region.getRegionWidth();
		ropeTargetHeight = 32 - ropeTargetY;
		freefall = false;
	}
}
