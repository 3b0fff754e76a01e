package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.graphics.g2d.c_2;
import com.badlogic.gdx.graphics.g2d.n;

/**
 * 加血的浮动标签。
 */
public final class StaminaGainLabel extends com.badlogic.gdx.f.a.b_2 {
    public int bonusAmount = 5;
    c_2 font;
    com.badlogic.gdx.graphics.b_2 tintColor;
    n staminaRegion;

    public StaminaGainLabel() {
        font = NewAssetsManager.getInstance().getFont("font/hud_font.fnt");

        setPosition(-100, 0);

        staminaRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2Stamina);
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.b_2 gSBatch, float alpha) {
        if (font == null) {
            return;
        }
        tintColor = getColor();
        font.a(tintColor);
        font.a(gSBatch, "+" + bonusAmount, getX(), getY());
        gSBatch.a(staminaRegion, getX()-staminaRegion.q-2, getY()-staminaRegion.r+6, staminaRegion.q, staminaRegion.r);
    }
}
