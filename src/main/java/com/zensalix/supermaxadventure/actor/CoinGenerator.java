/*
 * Spawns coins from its own position, one at a time and at least 100 ms apart, each thrown upward
 * at a random speed, alternating left and right. Spawned coins go into a list that never shrinks,
 * so setNumCoins caps the total ever spawned. eatAllCoins reports when that total is reached and
 * every coin is removed.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.actor.items.CoinActor;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.data.PlatformService;
import com.zensalix.supermaxadventure.data.SoundManager;
import com.zensalix.supermaxadventure.ads.GameEvent;

public class CoinGenerator extends Actor {
	/**
	 * Zero until setNumCoins is called, and while it is zero nothing spawns.
	 */
	private int maxNumOnScreen;
	private float maxHorizontalVelocity = 4.0f;
	private float minHorizontalVelocity = 2.0f;
	private float maxVerticalVelocity = 35.0f;
	private float minVerticalVelocity = 20.0f;
	private Array<CoinActor> coinsOnScreen = new Array<CoinActor>();
	private long startMillis = System.currentTimeMillis();
	private long deltaMillis = 100;
	private Vector2 coinSize = new Vector2(40.0f, 40.0f);
	private float direction = 1.0f;
	private boolean isShowVideoAd;

	public CoinGenerator() {
		direction = 1.0f;
		isShowVideoAd=false;
	}

	public void setNumCoins(int numCoins) {
		this.maxNumOnScreen = numCoins;
	}

	@Override
	public void act(float delta) {
		long elapsedMillis = System.currentTimeMillis() - startMillis;
		if (elapsedMillis > deltaMillis && coinsOnScreen.size < maxNumOnScreen) {
			MapObject mapObject = new MapObject(new Vector2(getX(), getY()), coinSize, "Coin");
			CoinActor coin = new CoinActor(mapObject);
			float horizontalVelocity = direction
					* MathUtils.random(minHorizontalVelocity, maxHorizontalVelocity);
			float verticalVelocity = MathUtils.random(minVerticalVelocity,
					maxVerticalVelocity);
			// Flipping the sign makes the first coin go right, the next left, and so on.
			direction *= -1;
			coin.setPosition(mapObject.bounds.x, mapObject.bounds.y);
			coin.setBodyVelocity(horizontalVelocity, verticalVelocity);
			SoundManager.getInstance().playSound("audio/coin.wav", 1.0f);
			coinsOnScreen.add(coin);
			getStage().addActor(coin);
			startMillis = System.currentTimeMillis();
			// With the flag set, the toast fires once, on the spawn that reaches the cap.
			if(isShowVideoAd)
				if(coinsOnScreen.size==maxNumOnScreen){
					PlatformService.getInstance().showToast(GameEvent.CoinBrick_Video.name());
					System.out.println("ad debug:coinGenerator");
					
				}
			
		}
	}

	public boolean eatAllCoins() {
		// False while spawning is unfinished, even if every coin spawned so far has been
		// collected.
		if (coinsOnScreen.size < maxNumOnScreen)
			return false;
		for (CoinActor coin : coinsOnScreen) {
			if (!coin.isRemoved())
				return false;
		}
		return true;
	}
	
	public void setShowVideoAd(boolean b)
	{
		isShowVideoAd=b;
	}

}
