/*
 * Keeps a pool of Snail actors and releases them one at a time onto the stage after a random
 * delay. The constructor parks each pooled snail off-screen at x = -100 and starts the first
 * timer. Each act call checks the timer, sends the head of the pool walking from the generator's
 * centre, and re-arms the timer. Snails come back through recycleObject, which restarts the timer
 * if the pool had run dry.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.controller.MapObject;

public class SnailGenerator extends GameActor {
	private boolean faceRight;
	/**
	 * Pool size; with the default of 1, only one snail from this generator is out at a time.
	 */
	private int maxNumOnScreen = 1;
	private Vector2 initPosition;
	private Array<Snail> snailsOnScreen;

	/**
	 * Release delays in milliseconds; each wait is drawn at random from between 2000 and 3000.
	 */
	private long minDeltaMillis = 2000;
	private long maxDeltaMillis = 3000;
	private long startMillis;
	private long deltaMillis;

	public SnailGenerator(MapObject object) {
		initPosition = new Vector2(object.bounds.x + object.bounds.width * 0.5F,
				object.bounds.y + object.bounds.height * 0.5F);

		String direction = (String) object.properties.get("Direction");
		// Any value other than "Right", or a missing property, leaves faceRight false so snails
		// walk left.
		if ("Right".equals(direction)) {
			faceRight = true;
		}
		snailsOnScreen = new Array<Snail>();
		for (int i = 0; i < maxNumOnScreen; i++) {
			MapObject snailObject = new MapObject(new Vector2(object.bounds.x,
					object.bounds.y), new Vector2(30, 30), "Snail");
			Snail snail = new Snail(snailObject);
			snail.setGenerator(this);
			snail.setMovementSpeed(new Vector2(0, 0));
			snail.setActorPosition(-100, initPosition.y);
			if (faceRight) {
				snail.turnRight();
			} else {
				snail.turnLeft();
			}
			snailsOnScreen.add(snail);
		}
		startMillis = System.currentTimeMillis();
		deltaMillis = MathUtils.random(minDeltaMillis, maxDeltaMillis);
	}

	@Override
	public void act(float delta) {
		if (System.currentTimeMillis() - startMillis > deltaMillis) {
			Snail snail = snailsOnScreen.get(0);
			snailsOnScreen.removeIndex(0);
			if (faceRight) {
				snail.turnRight();
			} else {
				snail.turnLeft();
			}
			snail.setMovementSpeed(faceRight ? new Vector2(1, 0) : new Vector2(-1, 0));
			snail.setActorPosition(initPosition);
			getStage().addActor(snail);

			startMillis = System.currentTimeMillis();
			if (snailsOnScreen.size > 0) {
				deltaMillis = MathUtils.random(minDeltaMillis, maxDeltaMillis);
			} else {
				// An empty pool gets Long.MAX_VALUE so the elapsed-time check in act can never
				// pass and get(0) is not reached on an empty array.
				deltaMillis = Long.MAX_VALUE;
			}
		}
	}

	public void recycleObject(Snail object) {
		// If the pool was empty, the timer was disabled, so it must be re-armed before the
		// returned snail can be released again.
		if (snailsOnScreen.size == 0) {
			startMillis = System.currentTimeMillis();
			deltaMillis = MathUtils.random(minDeltaMillis, maxDeltaMillis);
		}
		snailsOnScreen.add(object);
	}

	public void recycleObject(FlySnail flySnail) {
	}

	public void recycleObject(SmartSnail smartSnail) {
	}
}
