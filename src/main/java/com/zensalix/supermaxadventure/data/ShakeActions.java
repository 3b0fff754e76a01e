/*
 * Factories for scene2d actions that move an actor back and forth and end where it started, except
 * wobble, which never ends.
 */
package com.zensalix.supermaxadventure.data;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class ShakeActions {
    /**
     * 节点摇摆效果
     * 
     * @param shakeRange
     *            范围
     * @param shakeCount
     *            几次
     */
    public static Action shake(float shakeRange, int shakeCount) {
        // One cycle moves right, back, up and back at 0.02 s per move, 0.08 s in all; shakeCount 5
        // gives 0.4 s of shaking and no net displacement.
        Action action = Actions.sequence(
                Actions.moveBy(shakeRange, 0, 0.02f, null),
                Actions.moveBy(-shakeRange, 0, 0.02f, null),
                Actions.moveBy(0, shakeRange, 0.02f, null),
                Actions.moveBy(0, -shakeRange, 0.02f, null));

        return Actions.repeat(shakeCount, action);
    }

    /**
     * Shake effect with different percentage of total interval.
     */
    public static Action shakeWithInterval(float shakeRange, int shakeCount,
            float percentageOfTimeInterval) {
        // Each move lasts the reciprocal of the argument, so 0.25 gives 4 s per move and 8 s per
        // up-and-down cycle.
        float duration = 1 / percentageOfTimeInterval;
        Action action = Actions.sequence(
                Actions.moveBy(0, shakeRange, duration, null),
                Actions.moveBy(0, -shakeRange, duration, null));

        return Actions.repeat(shakeCount, action);
    }

    /**
     * Wobble effect.
     */
    public static Action wobble() {
        Action action = Actions.sequence(
                Actions.moveBy(10, 0, 0.5f, null),
                Actions.moveBy(-10, 0, 0.5f, null));

        // A repeat count of -1 is RepeatAction.FOREVER, so the 10-unit side-to-side swing, one
        // second per cycle, runs until the action is removed.
        return Actions.repeat(-1, action);
    }
}
