/*
 * Keeps a fixed pool of 50 leaf actors and releases them onto the stage one at a time. Once a
 * random gap of 100–600 ms has passed, act takes the leaf at the front of the pool and drops it at
 * a random x between left and right, at y 480. recycleObject puts a finished leaf back at the end
 * of the pool. When the pool runs dry, spawning pauses until a leaf comes back.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class LeafGenerator extends Actor {
	private int maxNumOnScreen = 50;
	
	private float left, right;
	private float maxHorizontalVelocity = 5.0f;
	private float maxVerticalVelocity = 6.0f;
	
	private Array<Leaf> leafOnScreen;
	
	private long minDeltaMillis = 100;
	private long maxDeltaMillis = 600;
	
	private long startMillis;
	private long deltaMillis;
	
	public LeafGenerator() {
		leafOnScreen = new Array<Leaf>();
		for (int i = 0; i < maxNumOnScreen; i++) {
			Leaf leaf = new Leaf();
			leaf.setGenerator(this);
			leafOnScreen.add(leaf);
		}
		startMillis = System.currentTimeMillis();
		deltaMillis = minDeltaMillis;
		this.setRange(0, 800);
	}
	
	public void setRange (float left, float right) {
		this.left = left;
		this.right = right;
	}
	
	@Override
	public void act(float delta) {
		long nowMillis = System.currentTimeMillis();
		if (nowMillis - startMillis > deltaMillis) {
			Leaf leaf = leafOnScreen.get(0);
			leafOnScreen.removeIndex(0);
			float randomX = MathUtils.random(left, right);
			leaf.setInitPosition(new Vector2(randomX, 480));
			this.getStage().addActor(leaf);
			startMillis = System.currentTimeMillis();
			if (leafOnScreen.size > 0) {
				deltaMillis = MathUtils.random(minDeltaMillis, maxDeltaMillis);
			} else {
				// Long.MAX_VALUE makes the elapsed-time check impossible to pass, so nothing
				// spawns until recycleObject restarts the timer.
				deltaMillis = Long.MAX_VALUE;
			}
		}
	}
	
	public void recycleObject (Leaf leaf) {
		if (leafOnScreen.size == 0) {
			startMillis = System.currentTimeMillis();
			deltaMillis = MathUtils.random(minDeltaMillis, maxDeltaMillis);
		}
		leafOnScreen.add(leaf);
	}
}
