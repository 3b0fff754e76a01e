/*
 * A collectible coin with a three-step life: it shines until eaten() switches it to the pickup
 * effect, draw() switches it to remove when that effect's animation ends, and the next act() marks
 * it removed. Its physics body is shrunk to 60% of the map bounds and centred in them. While the
 * coin is shining, act() copies the body position into screenRectangle. Picking it up adds one
 * coin to the score, starts a HUD coin animation and plays the coin sound.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.behavior.ItemBody;
import com.zensalix.supermaxadventure.data.SoundManager;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.stage.NewLevelStage;

public class Coin extends ItemActor {
	private float stateTime;
	protected ItemBody itemBody;
	private Color color;

	private enum COIN_STATE {
		shine, pickup, remove
	}

	private COIN_STATE state;
	/**
	 * Fraction of the map bounds the coin occupies; for a 32-wide tile the body is 19.2 wide and
	 * starts 6.4 from the tile's left edge.
	 */
	private static final float scale = 0.6f;

	public Coin(MapObject mapObject) {
		super(mapObject);
		itemBody = WorldUtils.createCoin(mapObject.bounds.x
				+ 0.5f * (1 - scale) * mapObject.bounds.width,
				mapObject.bounds.y + 0.5f * (1 - scale) * mapObject.bounds.height,
				scale * mapObject.bounds.width, scale * mapObject.bounds.height);
		itemBody.enableFixtures();
		itemBody.item = this;
		// Body coordinates are in world units; transformToScreen multiplies them by 32 to get
		// pixels.
		screenRectangle.x = transformToScreen(itemBody.getX() - 0.5f
				* itemBody.getHalfWidth());
		screenRectangle.y = transformToScreen(itemBody.getY() - 0.5f
				* itemBody.getHalfHeight());
		screenRectangle.width *= scale;
		screenRectangle.height *= scale;
		setPosition(screenRectangle.x, screenRectangle.y);
		stateTime = 0;
		state = COIN_STATE.shine;
	}

	@Override
	public void pop() {
	}

	@Override
	public void act(float delta) {
		stateTime += delta;
		if (active) {
			if (state == COIN_STATE.shine) {
				screenRectangle.x = transformToScreen(itemBody.getX() - 0.5f
						* itemBody.getHalfWidth());
				screenRectangle.y = transformToScreen(itemBody.getY() - 0.5f
						* itemBody.getHalfHeight());
			} else if (state == COIN_STATE.remove) {
				// Removal waits for draw() to finish the pickup animation, so removed is set on
				// the act() after the animation ends.
				removed = true;
			}
			super.act(delta);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (active) {
			super.draw(batch, parentAlpha);
			color = this.getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			if (state == COIN_STATE.shine) {
				batch.draw(NewAssetsManager.getInstance()
						.getAnimation(AnimationPath.coinBlink)
						.getKeyFrame(stateTime), screenRectangle.x, screenRectangle.y,
						screenRectangle.width, screenRectangle.height);
			} else if (state == COIN_STATE.pickup) {
				batch.draw(NewAssetsManager.getInstance()
						.getAnimation(AnimationPath.pickCoinEffect)
						.getKeyFrame(stateTime), getX(), getY(), getOriginX(),
						getOriginY(), screenRectangle.width, screenRectangle.height,
						getScaleX(), getScaleY(), getRotation());
				if (NewAssetsManager.getInstance()
						.getAnimation(AnimationPath.pickCoinEffect)
						.isAnimationFinished(stateTime)) {
					state = COIN_STATE.remove;
				}
			}
			// Alpha is put back to 1 so later draws on the same batch are not faded.
			batch.setColor(color.r, color.g, color.b, 1f);
		}
	}

	@Override
	public void eaten() {
		// Only a shining coin reacts, so repeated contacts score it once; stateTime is reset so
		// the pickup effect starts at its first frame.
		if (state == COIN_STATE.shine) {
			state = COIN_STATE.pickup;
			stateTime = 0;
			screenRectangle.width *= 1.2f;
			screenRectangle.height *= 1.2f;
			setZIndex(1000);
			// score system
			MaxController.getInstance().addCoins(1);
			((NewLevelStage) getStage()).getHUDStage().addCoinAnimation(
					screenRectangle.x
							- transformToScreen(WorldUtils
									.getScreenEdgePosition())
							- screenRectangle.width, screenRectangle.y
							- screenRectangle.height);
			SoundManager.getInstance().playSound("audio/coin.wav", 1.0f);
		}
	}

	@Override
	public void reset() {
	}

}
