package com.zensalix.supermaxadventure.resource;

/**
 * Hit test with the x coordinate shifted by half the width.
 */
public final class HitOffsetGroup extends AnimationActor {
    int levelOrder;

    @Override
    public final com.badlogic.gdx.scenes.scene2d.Actor hit(float x, float y, boolean touchable) {
        // A touch at local x = -width/2 is tested as x = 0, so the hit area is centred on the
        // actor's x.
        x = x + 0.5f * getWidth();
        return super.hit(x, y, touchable);
    }
}
