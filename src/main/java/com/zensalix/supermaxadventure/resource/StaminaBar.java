package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.graphics.g2d.n;
import com.zensalix.supermaxadventure.data.SaveManager;

public final class StaminaBar extends com.badlogic.gdx.f.a.b_2 {
    private n fullStaminaRegion;
    private n halfStaminaRegion;
    private n emptyStaminaRegion;

    private boolean partialEnabled;

    public StaminaBar() {
        fullStaminaRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2Stamina);
        halfStaminaRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2StaminaHalf);
        emptyStaminaRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2StaminaEmpty);
        setSize(fullStaminaRegion.q * 1 + 10,
                fullStaminaRegion.r);

        partialEnabled = true;
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.b_2 gSBatch, float alpha) {
        int fullCount = (int) SaveManager.getInstance().playRecord.life;
        float halfFill = 0;
        if (partialEnabled) {
            halfFill = SaveManager.getInstance().playRecord.life - fullCount;
        }
        for (int i = 1; i <= 1; ++i) {
            if (i <= fullCount) {
                gSBatch.a(fullStaminaRegion, getX() + (i - 1) * 31, getY());
            } else if (i == fullCount + 1) {
                gSBatch.a(emptyStaminaRegion, getX() + (i - 1) * 31, getY());

                // Partially filled slot: draw the bottom part of the half region
                n region = new n();
                region.a(halfStaminaRegion, 0,
                        (int) (halfStaminaRegion.r * (1 - halfFill)),
                        halfStaminaRegion.q,
                        (int) (halfStaminaRegion.r * halfFill));
                gSBatch.a(region, getX() + (i - 1) * 31 + 1f, getY());
            } else {
                gSBatch.a(emptyStaminaRegion, getX() + (i - 1) * 31, getY());
            }
        }
    }
}
