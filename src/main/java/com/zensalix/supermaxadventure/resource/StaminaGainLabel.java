/*
 * Floating "+N" label with a stamina icon, started off screen at x -100. Each draw copies the
 * actor colour into tintColor and the font, so colour actions fade both, and PClosure later reads
 * these fields.
 */
package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * 加血的浮动标签。
 */
public final class StaminaGainLabel extends com.badlogic.gdx.scenes.scene2d.Actor {
    public int bonusAmount = 5;
    BitmapFont font;
    com.badlogic.gdx.graphics.Color tintColor;
    TextureRegion staminaRegion;

    public StaminaGainLabel() {
        font = NewAssetsManager.getInstance().getFont(FontPath.digitFont);

        setPosition(-100, 0);

        staminaRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2Stamina);
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.Batch gSBatch, float alpha) {
        if (font == null) {
            return;
        }
        // tintColor stays null until the first draw.
        tintColor = getColor();
        font.setColor(tintColor);
        font.draw(gSBatch, "+" + bonusAmount, getX(), getY());
        // The icon's right edge sits 2 pixels left of the text, and its top sits 6 pixels above
        // the text's y.
        gSBatch.draw(staminaRegion, getX()-staminaRegion.getRegionWidth()-2, getY()-staminaRegion.getRegionHeight()+6, staminaRegion.getRegionWidth(), staminaRegion.getRegionHeight());
    }
}
