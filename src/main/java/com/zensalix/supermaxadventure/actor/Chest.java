/*
 * Runs a treasure chest that finishes the level. It is a three-state machine: closed, opening and
 * open. The first time the player's rectangle overlaps it, the chest plays a sound, adds a coin
 * generator to the stage and starts the opening animation. The level completes once all coins are
 * collected or after 15 seconds.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.data.SoundManager;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

/**
 * 寶箱
 */
public class Chest extends GameActor {

	private TextureRegion rgn_box_close, rgn_box_open;
	private Animation<TextureRegion> ani_box_open;
	private CoinGenerator gen;
	private int state;
	private float countDown, stateTime;
	
	public Chest(MapObject mapObject) {
		super(mapObject);
		
		state = 0;// 寶箱狀態(0 : close , 1 : opening, 2 : open)
		
		rgn_box_close = NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.boxClose);
		// The open region starts as the closed texture. Act replaces it with an animation frame as
		// soon as opening begins.
		rgn_box_open = rgn_box_close;
		ani_box_open = NewAssetsManager.getInstance().getAnimation(
				AnimationPath.boxOpenShing);
		
		gen = new CoinGenerator();
		// The Coins property sets the coin count, defaulting to 20. Integer.valueOf throws on text
		// that is not a number.
		if (mapObject.getProperty("Coins") != null)
			gen.setNumCoins(Integer.valueOf(mapObject.getProperty("Coins")));
		else
			gen.setNumCoins(20);
		// Coins spawn at the horizontal centre of the closed texture, 20 px above the chest's
		// bottom.
		gen.setPosition(screenRectangle.x + rgn_box_close.getRegionWidth() / 2  , 
				screenRectangle.y + 20);
		
		stateTime = 0;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		stateTime += delta;

		if (state == 0) {
			if (MaxController.getInstance().max.getRect().overlaps(getRect())) {
				state = 1;
				SoundManager.getInstance().playSound(
						"audio/u_open_treasure.mp3", 1.0f);
				getStage().addActor(gen);
				// countDown restarts at 0 and drives both the opening animation frame and the
				// 15-second limit.
				countDown = 0; 
			}
		} else if (state == 1) {
			countDown += delta;
			rgn_box_open = ani_box_open.getKeyFrame(countDown);
			// completeLevel runs once, because state 2 is not handled again in act.
			if (gen.eatAllCoins() || countDown > 15) {
				MaxController.getInstance().completeLevel();
				state = 2;
			}
		}

	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Each frame, the player's z-index is raised one above the chest, so the player draws in
		// front of it.
		MaxController.getInstance().max.setZIndex(this.getZIndex() + 1);

		switch (state) {
		case 0:
			batch.draw(rgn_box_close, screenRectangle.x, screenRectangle.y,
					rgn_box_close.getRegionWidth(), rgn_box_close.getRegionHeight());
			break;
		case 1:
		case 2:
			batch.draw(rgn_box_open, screenRectangle.x, screenRectangle.y,
					rgn_box_open.getRegionWidth(), rgn_box_open.getRegionHeight());
			break;
		}
	}
	
	public boolean eatAllCoins() {
		return gen.eatAllCoins();
	}

}
