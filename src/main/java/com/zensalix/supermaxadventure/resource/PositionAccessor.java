/*
 * Tween engine accessor that lets tweens move an OrthographicCamera's position along x, y or both.
 * The target passed in must be an OrthographicCamera, and the tween type picks which coordinates
 * are read into or written from the value array.
 */
package com.zensalix.supermaxadventure.resource;

import aurelienribon.tweenengine.TweenAccessor;
import com.badlogic.gdx.graphics.OrthographicCamera;

public class PositionAccessor implements TweenAccessor {

    public static final int X = 1;
    public static final int Y = 2;
    public static final int XY = 3;

    @Override
    public final int getValues(final Object target, final int tweenType, final float[] returnValues) {
        final OrthographicCamera camera = (OrthographicCamera) target;
        switch (tweenType) {
            case X:
                returnValues[0] = camera.position.x;
                return 1;
            case Y:
                returnValues[0] = camera.position.y;
                return 1;
            case XY:
                returnValues[0] = camera.position.x;
                returnValues[1] = camera.position.y;
                return 2;
            default:
                // An unknown type fails this assertion when assertions are enabled; otherwise -1
                // is returned.
                assert false;
                return -1;
        }
    }

    @Override
    public final void setValues(final Object target, final int tweenType, final float[] newValues) {
        final OrthographicCamera camera = (OrthographicCamera) target;
        switch (tweenType) {
            case X:
                camera.position.x = newValues[0];
                break;
            case Y:
                camera.position.y = newValues[0];
                break;
            case XY:
                camera.position.x = newValues[0];
                camera.position.y = newValues[1];
                break;
            default:
                assert false;
                break;
        }
    }
}
