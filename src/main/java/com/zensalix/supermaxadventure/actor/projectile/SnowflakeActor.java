package com.zensalix.supermaxadventure.actor.projectile;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.zensalix.supermaxadventure.actor.SnowmanKing;
import com.zensalix.supermaxadventure.actor.WorldUtils;
import com.zensalix.supermaxadventure.behavior.FlyingWeaponBody;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public final class SnowflakeActor extends ProjectileActor {
    /**
     * Must be set before spawn and before requestActive(false), since both read it.
     */
    public SnowmanKing king;

    /**
     * Set by the caller before updateMotion, which launches the body with it.
     */
    public Vector2 velocity;

    /**
     * The physics body behind the flake; its position and angle drive what is drawn.
     */
    private FlyingWeaponBody snowflake;

    /**
     * Initialize the snowflake actor.
     */
    public SnowflakeActor() {
        // The body is made off screen at (-32, -32) with the same 55 by 62 size that spawn gives
        // the screen box.
        snowflake = WorldUtils.createSnowflake(-32.0f, -32.0f, 55.0f, 62.0f);
        snowflake.controller = this;

        screenRectangle = new Rectangle();
        velocity = new Vector2();
        active = false;
    }

    @Override
    public void act(float delta) {
        if (active) {
            screenRectangle.x = transformToScreen(snowflake.getX()) - screenRectangle.width * 0.5f;
            screenRectangle.y = transformToScreen(snowflake.getY()) - screenRectangle.height * 0.5f;
            // The body's angle is in radians and rotation takes degrees, so a body angle of pi
            // shows as 180.
            setRotation(snowflake.getAngle() * MathUtils.radiansToDegrees);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (active) {
            textureRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.snowflake);
            super.draw(batch, parentAlpha);
        }
    }

    @Override
    public void updateMotion() {
        snowflake.launch(velocity.x, velocity.y);
        // The flake starts updating and drawing only after it is launched, not at spawn.
        active = true;
    }

    @Override
    public void spawn() {
        // The flake starts at the king's centre, and the rectangle is sized to the 55 by 62
        // texture.
        screenRectangle.set(king.getScreenRectangleX() + king.getScreenRectangleWidth() * 0.5f, king.getScreenRectangleY()+ king.getScreenRectangleHeight() * 0.5f, 55.0f, 62.0f);
        setOrigin(screenRectangle.width * 0.5f, screenRectangle.height * 0.5f);
        // Pixels divided by 32 give the body's world position; the screen box is then recentred on
        // it.
        snowflake.setPosition(screenRectangle.x / 32.0f, screenRectangle.y / 32.0f);
        screenRectangle.x = transformToScreen(snowflake.getX()) - screenRectangle.width * 0.5f;
        screenRectangle.y = transformToScreen(snowflake.getY()) - screenRectangle.height * 0.5f;
    }

    @Override
    public void requestActive(boolean value) {
        // Only deactivation is handled: the flake goes back to the king, leaves the stage and
        // stops drawing, while a true value does nothing.
        if (!value) {
            king.recycleObject(this);
            remove();
            active = false;
        }
    }
}
