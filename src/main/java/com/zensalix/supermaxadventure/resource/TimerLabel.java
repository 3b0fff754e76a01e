package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.zensalix.supermaxadventure.data.SaveManager;

/**
 * Draws a minutes:seconds countdown of (1 - life) * 30 seconds from the saved life value, only
 * while that value is positive.
 */
public final class TimerLabel extends com.badlogic.gdx.scenes.scene2d.Actor {
    BitmapFont timerFont;

    public TimerLabel() {
        timerFont = NewAssetsManager.getInstance().getFont(FontPath.digitFont);
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.Batch gSBatch, float alpha) {
        // Life 0.25 gives 22.5, which is truncated to 22 and shown as "0:22". Life of 1 or more
        // draws nothing.
        float t = (1f - SaveManager.getInstance().playRecord.life) * 30f;
        if (t > 0) {
            int integer = (int) t;
            timerFont.draw(gSBatch, integer / 60 + (integer % 60 < 10 ? ":0" : ":") + integer % 60, getX(), getY());
        }
    }
}
