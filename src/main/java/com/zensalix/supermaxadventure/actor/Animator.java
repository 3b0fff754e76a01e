/*
 * A scene2d actor that plays a TextureRegion animation centred on its position. Drawing starts
 * after an optional delay, and the actor counts completed passes. Once repeat passes are done it
 * stops drawing and calls dismiss. The constructor forces the animation into a looping mode so
 * that frames keep cycling, and repeat (-1 for endless) is what ends playback.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * 动画Actor类
 */
public class Animator extends Actor {
	private Animation<TextureRegion> animation;
	private boolean remove;
	private float state_time;
	private float delay;
	private int repeat;

	public Animator(Animation<TextureRegion> animation, boolean remove, int repeat) {
		this.animation = animation;
		this.repeat = repeat;
		this.remove = remove;
		this.delay = 0.f;
		// A non-looping mode would freeze on the last frame, so it is switched to LOOP and the end
		// is decided by repeat instead.
		if (!isLoopPlay(animation.getPlayMode())) animation.setPlayMode(Animation.PlayMode.LOOP);
	}

	public Animator(Animation<TextureRegion> animation, boolean remove) {
		// The default repeat is worked out before the mode is forced to LOOP: a looping animation
		// plays endlessly (-1), and any other plays one pass.
		this(animation, remove, isLoopPlay(animation.getPlayMode()) ? -1 : 1);
	}

	public Animator(Animation<TextureRegion> animation) {
		this(animation, true, isLoopPlay(animation.getPlayMode()) ? -1 : 1);
	}

	public void setDelay(float delay) {
		this.delay = delay;
	}

	public void setPlayMode(Animation.PlayMode playMode) {
		this.animation.setPlayMode(playMode);
		if (isLoopPlay(playMode)) {
			// Switching to a non-looping mode leaves repeat as it was.
			this.repeat = -1;
		}
	}

	private static boolean isLoopPlay(Animation.PlayMode playMode) {
		return playMode == Animation.PlayMode.LOOP || playMode == Animation.PlayMode.LOOP_REVERSED || playMode == Animation.PlayMode.LOOP_PINGPONG;
	}

	@Override
	public void act(float delta) {
		state_time += delta;
	}

	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.Batch spriteBatch, float parentAlpha) {

		// This counts completed passes. For example, with a duration of 0.5 s, a delay of 0.2 s
		// and a state_time of 1.3 s, (1.3 - 0.2) / 0.5 = 2.2, which truncates to 2.
		int frameNum = (int) ((state_time - delay) / animation.getAnimationDuration());

		if (state_time <= delay) {
			return;
		}

		// With repeat 1, nothing is drawn once the first pass ends; dismiss is called every frame
		// from then on, but only when remove is set.
		if (repeat != -1 && frameNum >= repeat) {
			if (remove) {
				dismiss();
			}
			return;
		}

		TextureRegion frame = animation.getKeyFrame(state_time - delay);
		float width = frame.getRegionWidth() * getScaleX();
		float height = frame.getRegionHeight() * getScaleY();
		// The frame is scaled and centred on the actor's x and y rather than anchored at its
		// corner.
		spriteBatch.draw(frame, getX() - width / 2, getY() - height / 2, width, height);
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
