/*
 * Draws a left/right touch control and, while a held flag is set, an animated finger-tap hint over
 * it. The state field picks the button image, which is stretched to a size taken from the base
 * region. Each draw call while leftHeld or rightHeld is set also moves the finger by
 * fingerVelocity. A per-frame hintTimer makes the finger pause at the top and bottom of its path.
 * The touch mark is shown or moved off screen depending on the finger's height. The finger and
 * touch regions are loaded only if GameFlags.tutorialEnabled is set when the button is built, and
 * the hint path draws them.
 */
package com.zensalix.supermaxadventure.actor.hud;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zensalix.supermaxadventure.data.GameFlags;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public final class LeftRightButton extends Actor {

    /**
     * 0 draws the base image, -1 the left-pressed image and 1 the right-pressed image; any other
     * value draws no button image, though the hint still runs.
     */
    public int state;
    private float scale;
    private TextureRegion leftPressRegion;
    private TextureRegion rightPressRegion;
    private TextureRegion baseRegion;
    private TextureRegion fingerRegion;
    private TextureRegion touchRegion;
    public com.badlogic.gdx.math.Vector2 fingerPosition;
    public com.badlogic.gdx.math.Vector2 touchPosition;
    public com.badlogic.gdx.math.Vector2 fingerVelocity;
    public float hintTimer;
    public boolean leftHeld;
    public boolean rightHeld;
    
    public LeftRightButton() {
        state = 0;
        scale = 1.0f;
        leftPressRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.LRButton_LeftPress);
        rightPressRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.LRButton_RightPress);
        baseRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.LRButton_Base);
        if (GameFlags.tutorialEnabled) {
            this.fingerRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.finger);
            this.touchRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.touch);
        }
        // Both start at (-200, -200), off screen. draw changes only the y of touchPosition, and
        // moves fingerPosition only by fingerVelocity, whose x starts at 0.
        this.fingerPosition = new com.badlogic.gdx.math.Vector2(-200.0f, -200.0f);
        this.touchPosition = new com.badlogic.gdx.math.Vector2(-200.0f, -200.0f);
        this.fingerVelocity = new com.badlogic.gdx.math.Vector2(0.0f, 0.0f);
        // Sets width and height to the base region's pixel size, so it must come after baseRegion
        // is loaded.
        this.setScale(1.0f);
    }

    @Override
    public final void setScale(float scale) {
        // Size comes from the base region, and super is not called, so Actor's scaleX and scaleY
        // stay as they were; e.g. 0.5 on a 200x100 base gives a 100x50 actor.
        this.setSize(baseRegion.getRegionWidth() * scale, baseRegion.getRegionHeight() * scale);
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        // The button is drawn first so the hint appears on top of it.
        switch(state) {
        case 0:
            batch.draw(baseRegion, this.getX(), this.getY(), this.getWidth(), this.getHeight());
            break;
        case -1:
            batch.draw(leftPressRegion, this.getX(), this.getY(), this.getWidth(), this.getHeight());
            break;
        case 1:
            batch.draw(rightPressRegion, this.getX(), this.getY(), this.getWidth(), this.getHeight());
            break;
        }
        // With neither flag set, the hint neither advances nor draws.
        if (!leftHeld && !rightHeld) {
            return;
        }
        /* Animate the finger hint while either flag is set */
        if (this.fingerPosition.y >= -80.0f && !(this.fingerVelocity.y < 0.0f)) {
            this.touchPosition.y = 40.0f;
            this.fingerVelocity.y = 0.0f;
            this.hintTimer += 0.015f;
            if (this.hintTimer > 0.8f) {
                this.fingerVelocity.y = -1.2f;
                this.hintTimer = 0.0f;
            }
        }
        else if (this.fingerPosition.y <= -90.0f && this.fingerPosition.y > -100.0f && this.fingerVelocity.y < 0.0f) {
            this.touchPosition.y = -200.0f;
        }
        else if (this.fingerPosition.y <= -100.0f && !(this.fingerVelocity.y > 0.0f)) {
            this.fingerVelocity.y = 0.0f;
            this.hintTimer += 0.015f;
            if (this.hintTimer > 0.5f) {
                this.fingerVelocity.y = 1.2f;
                this.hintTimer = 0.0f;
            }
        }
        // Velocity is applied after the phase checks, so a velocity set this frame moves the
        // finger in the same frame.
        this.fingerPosition.y += this.fingerVelocity.y;
        this.fingerPosition.x += this.fingerVelocity.x;
        // Hint sprites are drawn at their native pixel size at absolute batch coordinates, not
        // relative to the actor's position.
        batch.draw(touchRegion, this.touchPosition.x, this.touchPosition.y, this.touchRegion.getRegionWidth(), this.touchRegion.getRegionHeight());
        batch.draw(fingerRegion, this.fingerPosition.x, this.fingerPosition.y, this.fingerRegion.getRegionWidth(), this.fingerRegion.getRegionHeight());
    }
}
