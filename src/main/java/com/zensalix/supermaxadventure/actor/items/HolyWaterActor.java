/*
 * Starts invincibility when collected, or stores one "cola" item if the player is already
 * invincible. The body comes from WorldUtils and links back through body.item. pop lowers the box
 * by 30% of its height. act raises it at 20 units per second until it passes the body's centred
 * height. The body then becomes a bouncing dynamic body and the box follows it, drawn with the
 * coke texture.
 */
package com.zensalix.supermaxadventure.actor.items;

import com.badlogic.gdx.math.Rectangle;
import com.zensalix.supermaxadventure.actor.ItemActor;
import com.zensalix.supermaxadventure.actor.WorldUtils;
import com.zensalix.supermaxadventure.behavior.ItemBody;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.data.SaveManager;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

/*
 * The item actor class for the holy water. Once popped it rises out of its brick,
 * then follows its body.
 */

public final class HolyWaterActor extends ItemActor {
    
    ItemBody body;
    boolean popped;
    boolean landed;
    float elapsed;

    public HolyWaterActor(final float x, final float y, final float width, final float height) {
        this.screenRectangle = new Rectangle(x, y, width, height);
        this.type = "HolyWater";
        this.elapsed = 0.0f;
        this.body = WorldUtils.createHolyWater(x, y, width, height);
        this.body.item = this;
        this.screenRectangle.width = 30.0f;
        // 30 wide and 30 × 44 / 30 = 44 tall, keeping a 30:44 ratio.
        this.screenRectangle.height = this.screenRectangle.width * 44.0f / 30.0f;
        this.screenRectangle.x = this.transformToScreen(this.body.getX()) - this.screenRectangle.width * 0.5f;
        this.screenRectangle.y = this.transformToScreen(this.body.getY()) - this.screenRectangle.height * 0.5f;
        this.popped = false;
        this.landed = false;
    }

    @Override
    public final void eaten() {
        this.remove();
        final MaxController game = MaxController.getInstance();
        // A positive invincibleTimer means invincibility is already running, so one cola is stored
        // if none is saved; otherwise invincibility starts.
        if (game.invincibleTimer > 0.0f) {
            if (SaveManager.getInstance().getItemCount("cola") == 0) {
                SaveManager.getInstance().addItem("cola");
            }
        }
        else {
            game.startInvincible();
        }
    }

    @Override
    public final void act(final float delta) {
        if (!this.active) {
            return;
        }
        this.elapsed += delta;
        if (this.popped) {
            if (this.landed) {
                // After landing, the box's left edge sits a quarter of the body's width left of
                // the body's centre, and its bottom a quarter of the body's height below it. The
                // placement is computed in world units and then converted to screen units.
                this.screenRectangle.x = this.transformToScreen(this.body.getX() - this.body.getHalfWidth() * 0.5f);
                this.screenRectangle.y = this.transformToScreen(this.body.getY() - this.body.getHalfHeight() * 0.5f);
            }
            else if (this.screenRectangle.y > this.transformToScreen(this.body.getY()) - this.screenRectangle.height * 0.5f) {
                this.landed = true;
                this.body.makeDynamicBounce();
            }
            else {
                // 20 units per second; from pop's 13.2-unit drop (0.3 × 44) the box reaches rest
                // in about 0.66 s.
                this.screenRectangle.y += 20.0f * delta;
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
        spriteBatch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.coke), this.screenRectangle.x, this.screenRectangle.y, this.screenRectangle.width, this.screenRectangle.height);
    }

    @Override
    public final void pop() {
        this.popped = true;
        // Lowers the box by only 30% of its height, so it starts partly out of the brick.
        this.screenRectangle.y -= 0.3f * this.screenRectangle.height;
    }
    
    @Override
    public final void reset() {
        if (!this.removed) {
            this.destroy();
            this.remove();
        }
    }
}
