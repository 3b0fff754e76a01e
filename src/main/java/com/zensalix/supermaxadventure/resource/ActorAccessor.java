/*
 * Holds the tweenable position of an AnimationActor for the Universal Tween Engine. getValues
 * reads the actor's current coordinates into the engine's buffer, and setValues writes the
 * interpolated ones back. The tween type decides whether x, y or both are handled.
 */
package com.zensalix.supermaxadventure.resource;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * Accessor for tweening the position of an {@link AnimationActor}.
 */
public class ActorAccessor implements TweenAccessor {
	/**
	 * Only public type, so callers tween x and y together; values travel as [x, y] and getValues
	 * reports 2 of them.
	 */
	public static final int POS_TYPE = 3;
	private static final int POS_X_TYPE = 1;
	private static final int POS_Y_TYPE = 2;

	/**
	 * Returns how many slots of returnValues were filled, so the engine knows how many values to
	 * interpolate; the buffer must hold at least two for POS_TYPE, and a target that is not an
	 * AnimationActor fails at the cast. An unknown type trips the assertion when assertions are
	 * on, otherwise -1 comes back.
	 */
	@Override
	public final int getValues(Object target, int tweenType, float[] returnValues) {
		AnimationActor actor = (AnimationActor) target;
		
		switch (tweenType) {
		case POS_X_TYPE: returnValues[0] = actor.getX(); return 1;
		case POS_Y_TYPE: returnValues[0] = actor.getY(); return 1;
		case POS_TYPE: returnValues[0] = actor.getX();returnValues[1] = actor.getY(); return 2;
		default: assert false; return -1;
		}
	}

	/**
	 * Reads newValues in the same order getValues wrote them: index 0 is x and index 1 is y for
	 * POS_TYPE.
	 */
	@Override
	public final void setValues(Object target, int tweenType, float[] newValues) {
		AnimationActor actor = (AnimationActor) target;
		
		switch (tweenType) {
		case POS_X_TYPE: actor.setX(newValues[0]); break;
		case POS_Y_TYPE: actor.setY(newValues[0]); break;
		case POS_TYPE: actor.setX(newValues[0]); actor.setY(newValues[1]); break;
		default: assert false; break;
		}	
	}
}
