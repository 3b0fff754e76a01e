/*
 * Actor named "text" that draws its string in the level font at its position. It draws nothing
 * when the text or the font is null.
 */
package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * 用关卡字体绘制一段文本的Actor。
 */
public final class TextLabel extends com.badlogic.gdx.scenes.scene2d.Actor {
    BitmapFont font;

    String text;

    public TextLabel(String text) {
        this.text = text;
        font = NewAssetsManager.getInstance().getFont(FontPath.levelFont);
        setName("text");
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.Batch gSBatch, float alpha) {
        if (text == null || font == null) {
            return;
        }
        font.draw(gSBatch, text, getX(), getY());
    }
}
