package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.graphics.g2d.c_2;

/**
 * 用关卡字体绘制一段文本的Actor。
 */
public final class TextLabel extends com.badlogic.gdx.f.a.b_2 {
    c_2 font;

    String text;

    public TextLabel(String text) {
        this.text = text;
        font = NewAssetsManager.getInstance().getFont("font/level_font.fnt");
        setName("text");
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.b_2 gSBatch, float alpha) {
        if (text == null || font == null) {
            return;
        }
        font.a(gSBatch, text, getX(), getY());
    }
}
