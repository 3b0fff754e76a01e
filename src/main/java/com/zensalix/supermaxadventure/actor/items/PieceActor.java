/*
 * A spinning debris piece that falls under physics. The constructor builds a dynamic body at an
 * angular velocity of -20 and centres the actor's origin so the piece rotates about its middle.
 * Each act copies the body's position into the screen box and the body's angle into the actor's
 * rotation. draw renders the named texture rotated about that origin, and push hands a direction
 * and force to the body. eaten, pop and reset do nothing.
 */
package com.zensalix.supermaxadventure.actor.items;

import com.badlogic.gdx.math.Rectangle;
import com.zensalix.supermaxadventure.actor.ItemActor;
import com.zensalix.supermaxadventure.actor.WorldUtils;
import com.zensalix.supermaxadventure.behavior.ItemBody;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;

public final class PieceActor extends ItemActor {
    
    ItemBody body;
    private String textureName;

    public PieceActor(final String textureName, final float x, final float y, final float width, final float height) {
        this.type = "Piece";
        this.screenRectangle = new Rectangle(x, y, width, height);
        this.textureName = textureName;
        this.screenRectangle.width = width;
        this.screenRectangle.height = height;
        // Rotating about the centre makes the piece spin in place rather than swinging about a
        // corner.
        this.setOrigin(width * 0.5f, height * 0.5f);
        this.body = WorldUtils.createPiece(x, y, width, height);
        this.body.item = this;
        this.body.enableFixtures();
        this.body.makeDynamic();
        // Box2D angular velocity is in radians per second; a negative value spins clockwise.
        this.body.getBody().setAngularVelocity(-20.0f);
    }
    
    @Override
    public final void eaten() {
    }
    
    @Override
    public final void pop() {
    }
    
    public final void push(final float direction, final float force) {
        this.body.makeDynamicPush(direction, force);
    }
    
    @Override
    public final void act(final float delta) {
        if (!this.active) {
            return;
        }
        this.screenRectangle.x = this.transformToScreen(this.body.getX()) - this.screenRectangle.width * 0.5f;
        this.screenRectangle.y = this.transformToScreen(this.body.getY()) - this.screenRectangle.height * 0.5f;
        // Falling below the screen bottom only sets the removed flag; this actor is not taken off
        // the stage here.
        if (this.screenRectangle.y < 0.0f) {
            this.removed = true;
        }
        // The body's angle is in radians, while Actor rotation uses degrees.
        this.setRotation(this.body.getBody().getAngle() * com.badlogic.gdx.math.MathUtils.radiansToDegrees);
        super.act(delta);
    }
    
    @Override
    public final void draw(final com.badlogic.gdx.graphics.g2d.Batch spriteBatch, float parentAlpha) {
        if (!this.active) {
            return;
        }
        super.draw(spriteBatch, parentAlpha);
        // This Batch overload applies the origin, scale and rotation, so the drawn texture turns
        // with the body.
        spriteBatch.draw(NewAssetsManager.getInstance().getTextureRegion(this.textureName), this.screenRectangle.x, this.screenRectangle.y, this.getOriginX(), this.getOriginY(), this.screenRectangle.width, this.screenRectangle.height, this.getScaleX(), this.getScaleY(), this.getRotation());
    }
    
    @Override
    public final void reset() {
    }
}
