package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.n;

/**
 * 动画Actor类
 */
public class Animator extends b_2 {
	private a_2 animation;
	private boolean remove;
	private float state_time;
	private float delay;
	private int repeat;

	public Animator(a_2 animation, boolean remove, int repeat) {
		this.animation = animation;
		this.repeat = repeat;
		this.remove = remove;
		this.delay = 0.f;
		animation.d = a_2.a_3.LOOP;
	}

	public Animator(a_2 animation, boolean remove) {
		this(animation, remove, isLoopPlay(animation.d) ? -1 : 1);
	}

	public Animator(a_2 animation) {
		this(animation, true, isLoopPlay(animation.d) ? -1 : 1);
	}

	public void setDelay(float delay) {
		this.delay = delay;
	}

	public void setPlayMode(a_2.a_3 playMode) {
		this.animation.d = playMode;
		if (isLoopPlay(playMode)) {
			this.repeat = -1;
		}
	}

	private static boolean isLoopPlay(a_2.a_3 playMode) {
		return playMode == a_2.a_3.LOOP || playMode == a_2.a_3.LOOP_REVERSED || playMode == a_2.a_3.LOOP_PINGPONG;
	}

	@Override
	public void act(float delta) {
		state_time += delta;
	}

	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.b_2 spriteBatch, float parentAlpha) {

		int frameNum = (int) ((state_time - delay) / animation.c);

		if (state_time <= delay) {
			return;
		}

		if (repeat != -1 && frameNum >= repeat) {
			if (remove) {
				dismiss();
			}
			return;
		}

		n frame = animation.a(state_time - delay);
		float width = frame.q * getScaleX();
		float height = frame.r * getScaleY();
		spriteBatch.a(frame, getX() - width / 2, getY() - height / 2, width, height);
	}

	/**
	 * 子类覆盖该函数可以控制动画结束后的状态，默认为删除
	 */
	protected void dismiss() {
		if (remove) {
			remove();
		}
	}

	/**
	 * 子类覆盖该函数可以控制动画停止后的状态
	 */
	public void stop() {

	}
}
