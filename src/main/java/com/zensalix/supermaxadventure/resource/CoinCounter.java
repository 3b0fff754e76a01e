/*
 * HUD actor that reads the saved coin total on every draw and prints it at a fixed height of 465,
 * with an x offset chosen by digit count. setLevelStats only stores a level name and a star count.
 */
package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zensalix.supermaxadventure.data.SaveManager;

public final class CoinCounter extends com.badlogic.gdx.scenes.scene2d.Actor {
    private int starCount;
    private TextureRegion fullStarRegion;
    private TextureRegion emptyStarRegion;

    private BitmapFont hudFont;
    private BitmapFont levelFont;

    private String levelName;

    public CoinCounter() {
        starCount = 0;
        fullStarRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.fullStar);
        emptyStarRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.emptyStar);
        hudFont = NewAssetsManager.getInstance().getFont(FontPath.digitFont);
        levelFont = NewAssetsManager.getInstance().getFont(FontPath.levelFont);
    }

    public final void setLevelStats(String levelName, int starCount) {
        this.levelName = levelName;
        this.starCount = starCount;
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.Batch gSBatch, float alpha) {
        float x = getX();
        // Read each frame rather than cached, so coins gained elsewhere appear without any refresh
        // call.
        int coins = SaveManager.getInstance().saveData.coins;
        // Each extra digit moves the text left, so the number ends near the same spot: 7 starts at
        // x+235, 42 at x+228 and 1234 at x+220. Totals of 100000 or more fall through every branch
        // and draw nothing.
        if (coins < 10) {
            hudFont.draw(gSBatch, String.valueOf(coins), x + 235, 465);
        } else if (coins < 100) {
            hudFont.draw(gSBatch, String.valueOf(coins), x + 228, 465);
        } else if (coins < 1000) {
            hudFont.draw(gSBatch, String.valueOf(coins), x + 225, 465);
        } else if (coins < 10000) {
            hudFont.draw(gSBatch, String.valueOf(coins), x + 220, 465);
        } else if (coins < 100000) {
            hudFont.draw(gSBatch, String.valueOf(coins), x + 212, 465);
        }
    }
}
