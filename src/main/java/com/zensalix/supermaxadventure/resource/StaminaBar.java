/*
 * Actor that draws a stamina slot from the saved life value on every draw. The slot is full when
 * life is at least 1; otherwise it is an empty slot with a partly filled region over it, whose
 * height matches the fractional part of life. The loop covers slot 1 only, and each further slot
 * would sit 31 pixels to the right.
 */
package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zensalix.supermaxadventure.data.SaveManager;

public final class StaminaBar extends com.badlogic.gdx.scenes.scene2d.Actor {
    private TextureRegion fullStaminaRegion;
    private TextureRegion halfStaminaRegion;
    private TextureRegion emptyStaminaRegion;

    private boolean partialEnabled;

    public StaminaBar() {
        fullStaminaRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2Stamina);
        halfStaminaRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2StaminaHalf);
        emptyStaminaRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2StaminaEmpty);
        // Width is one region plus 10 pixels, and height matches the region.
        setSize(fullStaminaRegion.getRegionWidth() * 1 + 10,
                fullStaminaRegion.getRegionHeight());

        partialEnabled = true;
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.Batch gSBatch, float alpha) {
        int fullCount = (int) SaveManager.getInstance().playRecord.life;
        float halfFill = 0;
        if (partialEnabled) {
            // Keeps only the fractional part: life 0.4 gives fullCount 0 and halfFill 0.4.
            halfFill = SaveManager.getInstance().playRecord.life - fullCount;
        }
        for (int i = 1; i <= 1; ++i) {
            if (i <= fullCount) {
                gSBatch.draw(fullStaminaRegion, getX() + (i - 1) * 31, getY());
            } else if (i == fullCount + 1) {
                gSBatch.draw(emptyStaminaRegion, getX() + (i - 1) * 31, getY());

                // Partially filled slot: draw the bottom part of the half region
                TextureRegion region = new TextureRegion();
                // Region y counts from the top, so skipping (1 - halfFill) of the height keeps the
                // bottom part. A 30 pixel region at halfFill 0.4 starts at y 18, is 12 pixels tall
                // and is drawn from the slot's bottom edge.
                region.setRegion(halfStaminaRegion, 0,
                        (int) (halfStaminaRegion.getRegionHeight() * (1 - halfFill)),
                        halfStaminaRegion.getRegionWidth(),
                        (int) (halfStaminaRegion.getRegionHeight() * halfFill));
                gSBatch.draw(region, getX() + (i - 1) * 31 + 1f, getY());
            } else {
                gSBatch.draw(emptyStaminaRegion, getX() + (i - 1) * 31, getY());
            }
        }
    }
}
