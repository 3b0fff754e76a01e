/*
 * A guide panel tied to a GuideBoardZone body and hidden until showGuide activates it at full
 * alpha. It draws a translucent 900 by 100 band whose x is offset by the screen edge position.
 * fadeoutGuide starts a fade that multiplies the alpha by 0.9 on every draw.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.zensalix.supermaxadventure.behavior.GuideBoardZone;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class GuideBoard extends GameActor {

	private Color color;
	private float fadeoutAlpha;
	private boolean isFadeout;

	public GuideBoard(MapObject mapObject) {
		super(mapObject);
		body = WorldUtils
				.createGuideBoard(mapObject.bounds.x, mapObject.bounds.y,
						mapObject.bounds.width, mapObject.bounds.height);
		body.guideBoard = this;
		guideBackground = NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.translucent);
		guideBackgroundRectangle = new Rectangle(-50, 310, guideBackgroundWidth, guideBackgroundHeight);
		color = getColor();

	}

	public void draw(Batch batch, float parentAlpha) {
		if (active) {
			if(isFadeout){
				// The fade runs per draw call, not per second: after ten frames alpha is about
				// 0.35, and the panel stays active.
				fadeoutAlpha *= 0.9;
				batch.setColor(color.r, color.g, color.b,
						color.a * fadeoutAlpha);
			}
			batch.draw(guideBackground,
					guideBackgroundRectangle.x
							+ transformToScreen(WorldUtils
									.getScreenEdgePosition()),
					guideBackgroundRectangle.y, guideBackgroundRectangle.width,
					guideBackgroundRectangle.height);
			// Alpha goes back to 1 so the parent's drawing and later users of the batch are not
			// faded.
			batch.setColor(color.r, color.g, color.b,
					1);
			super.draw(batch, parentAlpha);
		}
	}

	@Override
	public void act(float delta) {
		if (active) {
			super.act(delta);
		}
	}

	private GuideBoardZone body;
	private TextureRegion guideBackground;
	private static final float guideBackgroundHeight = 100.0f;
	private static final float guideBackgroundWidth = 900.0f;
	private Rectangle guideBackgroundRectangle;

	public void showGuide() {
		active = true;
		isFadeout = false;
		this.setColor(color.r, color.g, color.b, 1);
	}

	public void fadeoutGuide() {
		fadeoutAlpha = 1;
		isFadeout = true;
	}

}
