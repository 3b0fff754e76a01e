/*
 * Powers the player up when collected: in FIRE state it stores one "ball" item if none is saved,
 * and otherwise it plays a sound, starts an animation and switches the player to FIRE. The
 * constructor creates a physics body through WorldUtils and links it back through body.item. It
 * then sets a 40x40 screen box from the body's position. pop drops the box into its brick and
 * starts a timed rise in act. draw shows a frame of the baseball animation chosen by elapsed time.
 */
package com.zensalix.supermaxadventure.actor.items;

import com.badlogic.gdx.math.Rectangle;
import com.zensalix.supermaxadventure.actor.ItemActor;
import com.zensalix.supermaxadventure.actor.WorldUtils;
import com.zensalix.supermaxadventure.behavior.ItemBody;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.data.SaveManager;
import com.zensalix.supermaxadventure.data.SoundManager;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;

/*
 * The item actor for the axe. Once popped it rises out of its brick and is drawn
 * as an animation.
 */

public final class AxeActor extends ItemActor {

    ItemBody body;
    float elapsed;
    /**
     * Static and shared by every instance; each constructor sets it back to 32.
     */
    static float riseThreshold;
    /**
     * -1 means not popped; pop sets it to 0, which starts the rise in act.
     */
    float riseOffset;
    
    public AxeActor(float x, float y, float width, float height) {
        this.screenRectangle = new Rectangle(x, y, width, height);
        this.type = "Axe";
        this.body = WorldUtils.createAxe(x, y, width, height);
        this.body.item = this;
        this.elapsed = 0.0f;
        // The drawn size is fixed at 40x40 whatever size was passed in. It is set before x is
        // computed, so the centring uses 40.
        this.screenRectangle.width = 40.0f;
        this.screenRectangle.height = 40.0f;
        // Centred horizontally on the body; the bottom sits a quarter of the body's height below
        // its centre, converted from world to screen units.
        this.screenRectangle.x = this.transformToScreen(this.body.getX()) - this.screenRectangle.width * 0.5f;
        this.screenRectangle.y = this.transformToScreen(this.body.getY() - this.body.getHalfHeight() * 0.5f);
        this.riseOffset = -1.0f;
        AxeActor.riseThreshold = 32.0f;
    }
    
    @Override
    public final void eaten() {
        // Removed from the stage before its effect is applied.
        this.remove();
        final MaxController game = MaxController.getInstance();
        if (game.playerState == MaxController.PlayerState.FIRE) {
            // At most one ball is granted this way: only when the saved count is 0.
            if (SaveManager.getInstance().getItemCount("ball") == 0) {
                SaveManager.getInstance().addItem("ball");
            }
        }
        else {
            SoundManager.getInstance().playSound("audio/powerup.mp3", 1.0f);
            game.max.requestAxeMaxAnimation();
            game.playerState = MaxController.PlayerState.FIRE;
        }
    }
    
    @Override
    public final void act(float delta) {
        if (!this.active) {
            return;
        }
        this.elapsed += delta;
        // Rises 30 units per second until 32 units are covered; the last step may overshoot. At 60
        // fps each step is 0.5, so the rise takes about 64 frames and ends 8 units below where the
        // box was before pop lowered it 40.
        if (this.riseOffset >= 0.0f && this.riseOffset < AxeActor.riseThreshold) {
            this.riseOffset += 30.0f * delta;
            this.screenRectangle.y += 30.0f * delta;
        }
        super.act(delta);
    }
    
    @Override
    public final void draw(final com.badlogic.gdx.graphics.g2d.Batch spriteBatch, float parentAlpha) {
        if (!this.active) {
            return;
        }
        super.draw(spriteBatch, parentAlpha);
        // elapsed picks the animation frame, and it keeps advancing whether or not the item has
        // risen.
        spriteBatch.draw(NewAssetsManager.getInstance().getAnimation(AnimationPath.baseball).getKeyFrame(this.elapsed), this.screenRectangle.x, this.screenRectangle.y, this.screenRectangle.width, this.screenRectangle.height);
    }
    
    @Override
    public final void pop() {
        // Lowers the box by its full height, 40, into the brick; the rise in act then lifts it 32.
        this.riseOffset = 0.0f;
        this.screenRectangle.y -= this.screenRectangle.height;
    }
    
    @Override
    public final void reset() {
        // Guards against tearing down an item that was already removed.
        if (!this.removed) {
            this.destroy();
            this.remove();
        }
    }
}
