package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.math.f;
import com.badlogic.gdx.math.n;
import com.badlogic.gdx.utils.a_2;

public class LeafGenerator extends b_2 {
	private int maxNumOnScreen = 50;
	
	private float left, right;
	private float maxHorizontalVelocity = 5.0f;
	private float maxVerticalVelocity = 6.0f;
	
	private a_2<Leaf> leafOnScreen;
	
	private long minDeltaMillis = 100;
	private long maxDeltaMillis = 600;
	
	private long startMillis;
	private long deltaMillis;
	
	public LeafGenerator() {
		leafOnScreen = new a_2<Leaf>();
		for (int i = 0; i < maxNumOnScreen; i++) {
			Leaf leaf = new Leaf();
			leaf.setGenerator(this);
			leafOnScreen.a(leaf);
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
			Leaf leaf = leafOnScreen.a(0);
			leafOnScreen.b(0);
			float randomX = f.b(left, right);
			leaf.setInitPosition(new n(randomX, 480));
			this.getStage().addActor(leaf);
			startMillis = System.currentTimeMillis();
			if (leafOnScreen.b > 0) {
				deltaMillis = f.a(minDeltaMillis, maxDeltaMillis);
			} else {
				deltaMillis = Long.MAX_VALUE;
			}
		}
	}
	
	public void recycleObject (Leaf leaf) {
		if (leafOnScreen.b == 0) {
			startMillis = System.currentTimeMillis();
			deltaMillis = f.a(minDeltaMillis, maxDeltaMillis);
		}
		leafOnScreen.a(leaf);
	}
}
