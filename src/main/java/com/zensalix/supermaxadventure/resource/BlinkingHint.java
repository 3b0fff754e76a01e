/*
 * Actor that always draws its background stretched to 87 by 68 and blinks the promotion hint
 * region on top of it, shown for 0.5 seconds and hidden for 0.3 seconds. act drives the timer and
 * draw reads the flag.
 */
package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.Texture;

/**
 * <p>
 * A promotion hint that blinks over its background texture.
 * </p>
 */
public final class BlinkingHint extends com.badlogic.gdx.scenes.scene2d.Actor {
    Texture background;
    TextureRegion promoRegion;
    private float blinkTimer = 0;
    private float onDuration = 0.5f;
    private float offDuration = 0.3f;
    /**
     * Controls only the hint region and is separate from the actor visibility the stage checks.
     */
    boolean visible = true;

    public BlinkingHint(Texture background) {
        this.background = background;
        setSize(87, 68);

        promoRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.WMPromotionHint);
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        // The timer restarts at zero on each switch, so time past the threshold is dropped. With
        // 0.2 second frames, the on phase lasts 0.6 seconds.
        blinkTimer += delta;

        if (visible) {
            if (blinkTimer >= onDuration) {
                visible = false;
                blinkTimer = 0;
            }
        } else if (!visible) {
            if (blinkTimer >= offDuration) {
                visible = true;
                blinkTimer = 0;
            }
        }
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.Batch gsbatch, float alpha) {
        gsbatch.draw(background, getX(), getY(), 87, 68);
        if (visible) {
            gsbatch.draw(promoRegion, getX(), getY());
        }
    }
}
