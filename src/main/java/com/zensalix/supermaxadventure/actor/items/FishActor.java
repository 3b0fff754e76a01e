/*
 * Turns a SMALL player BIG, or stores one "burger" item if the player is already past SMALL. The
 * body comes from WorldUtils and links back through body.item. pop lowers the screen box into its
 * brick, and act then moves through three phases. Before pop the box stays still. After pop it
 * rises at 20 units per second until it passes a rest height taken from the body. It then becomes
 * a bouncing dynamic body that the box follows each frame.
 */
package com.zensalix.supermaxadventure.actor.items;

import com.badlogic.gdx.math.Rectangle;
import com.zensalix.supermaxadventure.actor.ItemActor;
import com.zensalix.supermaxadventure.actor.WorldUtils;
import com.zensalix.supermaxadventure.behavior.ItemBody;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.data.SaveManager;
import com.zensalix.supermaxadventure.data.SoundManager;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

/*
 * The item actor class for the fish item. Once popped it rises out of its brick,
 * then follows its body.
 */

public final class FishActor extends ItemActor {
    
    ItemBody body;
    private Rectangle bounds;
    /**
     * popped and landed give three phases: not popped (still), popped but not landed (rising), and
     * landed (following the body).
     */
    boolean popped;
    boolean landed;
    private float elapsed;

    public FishActor(final float x, final float y, final float width, final float height) {
        this.bounds = new Rectangle(x, y, width, height);
        this.type = "Fish";
        this.elapsed = 0.0f;
        this.body = WorldUtils.createFish(this.bounds);
        this.body.item = this;
        this.bounds.width = 30.0f;
        // 30 wide and 30 × 30 / 35 ≈ 25.7 tall, which keeps a 35:30 width-to-height ratio.
        this.bounds.height = this.bounds.width * 30.0f / 35.0f;
        this.bounds.x = this.transformToScreen(this.body.getX()) - this.bounds.width * 0.5f;
        this.bounds.y = this.transformToScreen(this.body.getY() - this.body.getHalfHeight() * 0.5f);
        this.popped = false;
        this.landed = false;
    }

    @Override
    public final void eaten() {
        final MaxController game = MaxController.getInstance();
        // Any state other than SMALL stores one burger if none is saved; only SMALL is upgraded to
        // BIG.
        if (game.playerState != MaxController.PlayerState.SMALL) {
            if (SaveManager.getInstance().getItemCount("burger") == 0) {
                SaveManager.getInstance().addItem("burger");
            }
        }
        else {
            SoundManager.getInstance().playSound("audio/powerup.mp3", 1.0f);
            game.max.requestBigMaxAnimation();
            game.playerState = MaxController.PlayerState.BIG;
        }
        // Removed after the effect is applied.
        this.remove();
    }

    @Override
    public final void act(final float delta) {
        if (!this.active) {
            return;
        }
        this.elapsed += delta;
        if (this.popped) {
            if (this.landed) {
                this.bounds.x = this.transformToScreen(this.body.getX()) - this.bounds.width * 0.5f;
                this.bounds.y = this.transformToScreen(this.body.getY() - this.body.getHalfHeight() * 0.5f);
            }
            else if (this.bounds.y > this.transformToScreen(this.body.getY() - this.body.getHalfHeight() * 0.5f)) {
                this.landed = true;
                this.body.makeDynamicBounce();
            }
            else {
                // 20 units per second; after pop's drop of about 25.7 the box needs roughly 1.3 s
                // to reach rest.
                this.bounds.y += 20.0f * delta;
            }
        }
        super.act(delta);
    }

    @Override
    public final void draw(final com.badlogic.gdx.graphics.g2d.Batch spriteBatch, float parentAlpha) {
        if (!this.active) {
            return;
        }
        super.draw(spriteBatch, parentAlpha);
        spriteBatch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.burger), this.bounds.x, this.bounds.y, this.bounds.width, this.bounds.height);
    }

    @Override
    public final void pop() {
        this.popped = true;
        // Lowers the box by its full height so the rise starts inside the brick.
        this.bounds.y -= this.bounds.height;
    }
    
    @Override
    public final void reset() {
        // Only an actor not yet removed is torn down, so repeated resets do nothing.
        if (!this.removed) {
            this.destroy();
            this.remove();
        }
    }
}
