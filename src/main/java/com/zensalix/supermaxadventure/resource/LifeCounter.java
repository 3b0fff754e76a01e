/*
 * Actor that shows a heart icon with the player's life as a whole number beside it. The value is
 * copied from the save record at construction and again only when refreshLife is called.
 */
package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zensalix.supermaxadventure.data.SaveManager;

public final class LifeCounter extends com.badlogic.gdx.scenes.scene2d.Actor {
    private int life;
    private TextureRegion heartRegion;
    private BitmapFont font;

    public LifeCounter() {
        // The cast drops any fractional life, so 2.7 shows as 2.
        life = (int) SaveManager.getInstance().playRecord.life;
        heartRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.maxLife);
        font = NewAssetsManager.getInstance().getFont(FontPath.digitFont);
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.Batch gSBatch, float alpha) {

        super.draw(gSBatch, alpha);
        gSBatch.draw(heartRegion, getX(), getY(), heartRegion.getRegionWidth(), heartRegion.getRegionHeight());
        // The text moves left as digits are added, so it stays near the heart. Values of 1000 or
        // more draw only the heart.
        if (life < 10) {
            font.draw(gSBatch, life + "", getX() + 43, getY() + 20);
        } else if (life < 100) {
            font.draw(gSBatch, life + "", getX() + 39, getY() + 20);
        } else if (life < 1000) {
            font.draw(gSBatch, life + "", getX() + 33, getY() + 20);
        }

    }

    public final void refreshLife() {
        life = (int) SaveManager.getInstance().playRecord.life;
    }
}
