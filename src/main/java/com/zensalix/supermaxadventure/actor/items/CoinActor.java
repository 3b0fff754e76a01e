/*
 * A Coin whose body is told to drop as soon as it is built, with position and velocity passed
 * straight to the physics body. act and draw only delegate to Coin.
 */
package com.zensalix.supermaxadventure.actor.items;

import com.zensalix.supermaxadventure.actor.Coin;
import com.zensalix.supermaxadventure.controller.MapObject;

public final class CoinActor extends Coin {
    
    public CoinActor(final MapObject mapObject) {
        super(mapObject);
        this.itemBody.drop();
    }
    
    @Override
    public final void act(final float delta) {
        super.act(delta);
    }
    
    @Override
    public final void draw(final com.badlogic.gdx.graphics.g2d.Batch spriteBatch, final float parentAlpha) {
        super.draw(spriteBatch, parentAlpha);
    }
    
    @Override
    public final void setPosition(final float x, final float y) {
        // Converts pixels to world units at 32 per unit, e.g. (64, 96) becomes (2, 3). Only the
        // body moves; the Actor position is not set here.
        this.itemBody.setPosition(x / 32.0f, y / 32.0f);
    }
    
    public final void setBodyVelocity(final float x, final float y) {
        this.itemBody.setVelocity(x, y);
    }
    
    /**
     * Exposes the inherited removed flag to callers outside the actor.
     */
    public final boolean isRemoved() {
        return this.removed;
    }
}
