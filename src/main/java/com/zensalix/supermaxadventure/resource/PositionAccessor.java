package com.zensalix.supermaxadventure.resource;

import a.a.e;
import com.badlogic.gdx.graphics.j;

public class PositionAccessor implements e {

    public static final int X = 1;
    public static final int Y = 2;
    public static final int XY = 3;

    @Override
    public final int a(final Object target, final int tweenType, final float[] returnValues) {
        final j sprite = (j) target;
        switch (tweenType) {
            case X:
                returnValues[0] = sprite.a.a;
                return 1;
            case Y:
                returnValues[0] = sprite.a.b;
                return 1;
            case XY:
                returnValues[0] = sprite.a.a;
                returnValues[1] = sprite.a.b;
                return 2;
            default:
                assert false;
                return -1;
        }
    }

    @Override
    public final void b(final Object target, final int tweenType, final float[] newValues) {
        final j sprite = (j) target;
        switch (tweenType) {
            case X:
                sprite.a.a = newValues[0];
                break;
            case Y:
                sprite.a.b = newValues[0];
                break;
            case XY:
                sprite.a.a = newValues[0];
                sprite.a.b = newValues[1];
                break;
            default:
                assert false;
                break;
        }
    }
}
