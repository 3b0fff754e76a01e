/*
 * A coin hidden in a brick that is invisible until popped. pop sets the body moving upward through
 * makeDynamicLift. act then keeps the screen box on the body while the body stays above
 * restingHeight. Once the body falls back to that height, act marks the body for removal and
 * removes the actor. destroy, reset and eaten do nothing, so the body is cleaned up only through
 * markForRemoval.
 */
package com.zensalix.supermaxadventure.actor.items;

import com.badlogic.gdx.math.Rectangle;
import com.zensalix.supermaxadventure.actor.ItemActor;
import com.zensalix.supermaxadventure.actor.WorldUtils;
import com.zensalix.supermaxadventure.behavior.ItemBody;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;

public final class HiddenCoinActor extends ItemActor {
    
    private ItemBody body;
    private float elapsed;
    private boolean revealed;
    private float restingHeight;

    /**
     * Empty, so the body is not torn down here; act's markForRemoval handles it.
     */
    @Override
    public final void destroy() {
    }
    
    public HiddenCoinActor(final float x, final float y, final float width, final float height) {
        this.screenRectangle = new Rectangle(x, y, width, height);
        this.type = "Hidden Coin";
        this.body = WorldUtils.createHiddenCoin(x, y, width, height);
        this.body.item = this;
        // Fixtures are enabled at creation, before any pop.
        this.body.enableFixtures();
        // Position is computed with the full size before the 0.8 shrink, so the drawn box keeps
        // the full-size box's lower-left corner. For a 32-wide cell the box is drawn 25.6 wide
        // from the same x.
        this.screenRectangle.x = this.transformToScreen(this.body.getX()) - this.screenRectangle.width * 0.5f;
        this.screenRectangle.y = this.transformToScreen(this.body.getY()) - this.screenRectangle.height * 0.5f;
        this.screenRectangle.width *= 0.8f;
        this.screenRectangle.height *= 0.8f;
        this.elapsed = 0.0f;
        this.revealed = false;
        // In world units: 0.1 below the starting body height, so the coin vanishes just before it
        // returns to where it started.
        this.restingHeight = this.body.getY() - 0.1f;
    }

    @Override
    public final void pop() {
        this.revealed = true;
        // Resetting elapsed starts the blink animation at its first frame when the coin appears.
        this.elapsed = 0.0f;
        this.body.makeDynamicLift(this.body.getX(), this.body.getY());
    }
    
    @Override
    public final void act(final float delta) {
        if (!this.active) {
            return;
        }
        this.elapsed += delta;
        if (this.revealed) {
            // While above the rest height the box tracks the body; at or below it the coin
            // finishes.
            if (this.body.getY() > this.restingHeight) {
                this.screenRectangle.x = this.transformToScreen(this.body.getX()) - this.screenRectangle.width * 0.5f;
                this.screenRectangle.y = this.transformToScreen(this.body.getY()) - this.screenRectangle.height * 0.5f;
            }
            else {
                // revealed is cleared first so draw stops showing the coin and this branch cannot
                // run again.
                this.revealed = false;
                this.body.markForRemoval();
                this.remove();
            }
        }
        super.act(delta);
    }
    
    @Override
    public final void draw(final com.badlogic.gdx.graphics.g2d.Batch spriteBatch, float parentAlpha) {
        // Nothing is drawn until pop reveals the coin.
        if (!this.active || !this.revealed) {
            return;
        }
        super.draw(spriteBatch, parentAlpha);
        spriteBatch.draw(NewAssetsManager.getInstance().getAnimation(AnimationPath.coinBlink).getKeyFrame(this.elapsed), this.screenRectangle.x, this.screenRectangle.y, this.screenRectangle.width, this.screenRectangle.height);
    }
    
    @Override
    public final void reset() {
    }

    @Override
    public final void eaten() {
    }
}
