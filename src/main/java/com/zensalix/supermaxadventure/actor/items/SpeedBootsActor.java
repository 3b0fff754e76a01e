/*
 * Gives the player speed boots through MaxController.checkSpeedBoots when collected. The body
 * comes from WorldUtils and links back through body.item. The screen box is centred on the body.
 * pop drops the box by its height, and act raises it at 20 units per second until 28 units are
 * covered. After that the box stays still and is drawn with the speedboots texture.
 */
package com.zensalix.supermaxadventure.actor.items;

import com.badlogic.gdx.math.Rectangle;
import com.zensalix.supermaxadventure.actor.ItemActor;
import com.zensalix.supermaxadventure.actor.WorldUtils;
import com.zensalix.supermaxadventure.behavior.ItemBody;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

/*
 * The item actor class for the speed boots item. Once popped it rises out of its brick.
 */

public final class SpeedBootsActor extends ItemActor {
    
    private ItemBody body;
    private float riseOffset;

    public SpeedBootsActor(final float x, final float y, final float width, final float height) {
        this.body = WorldUtils.createSpeedBoots(x, y, width, height);
        this.body.item = this;
        this.screenRectangle = new Rectangle(x, y, width, height);
        this.screenRectangle.width = 30.0f;
        // 30 wide and 30 × 30 / 32 = 28.125 tall.
        this.screenRectangle.height = this.screenRectangle.width * 30.0f / 32.0f;
        this.screenRectangle.x = this.transformToScreen(this.body.getX()) - this.screenRectangle.width * 0.5f;
        this.screenRectangle.y = this.transformToScreen(this.body.getY()) - this.screenRectangle.height * 0.5f;
        // -1 means not popped; pop sets it to 0, which starts the rise.
        this.riseOffset = -1.0f;
    }

    @Override
    public final void eaten() {
        // Removed from the stage before the controller applies the effect.
        this.remove();
        MaxController.getInstance().checkSpeedBoots();
    }
    
    @Override
    public final void act(final float delta) {
        if (!this.active) {
            return;
        }
        // At 60 fps each step is about 0.33, so the rise takes about 84 frames (1.4 s). It stops
        // at 28 units, within one step of the 28.125 that pop lowered the box, so the box ends
        // near where it was before pop.
        if (this.riseOffset >= 0.0f && this.riseOffset < 28.0f) {
            this.riseOffset += 20.0f * delta;
            this.screenRectangle.y += 20.0f * delta;
        }
        super.act(delta);
    }

    @Override
    public final void draw(final com.badlogic.gdx.graphics.g2d.Batch spriteBatch, float parentAlpha) {
        if (!this.active) {
            return;
        }
        super.draw(spriteBatch, parentAlpha);
        spriteBatch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.speedboots), this.screenRectangle.x, this.screenRectangle.y, this.screenRectangle.width, this.screenRectangle.height);
    }

    @Override
    public final void pop() {
        // Lowers the box by its full height into the brick before the rise starts.
        this.riseOffset = 0.0f;
        this.screenRectangle.y -= this.screenRectangle.height;
    }
    
    @Override
    public final void reset() {
        // Only an actor not yet removed is destroyed and removed, so repeated resets do nothing.
        if (!this.removed) {
            this.destroy();
            this.remove();
        }
    }
}
