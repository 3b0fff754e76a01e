package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.graphics.g2d.c_2;
import com.badlogic.gdx.graphics.g2d.n;
import com.zensalix.supermaxadventure.data.SaveManager;

public final class CoinCounter extends com.badlogic.gdx.f.a.b_2 {
    private int starCount;
    private n fullStarRegion;
    private n emptyStarRegion;

    private c_2 hudFont;
    private c_2 levelFont;

    private String levelName;

    public CoinCounter() {
        starCount = 0;
        fullStarRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.fullStar);
        emptyStarRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.emptyStar);
        hudFont = NewAssetsManager.getInstance().getFont("font/hud_font.fnt");
        levelFont = NewAssetsManager.getInstance().getFont("font/level_font.fnt");
    }

    public final void setLevelStats(String levelName, int starCount) {
        this.levelName = levelName;
        this.starCount = starCount;
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.b_2 gSBatch, float alpha) {
        float x = getX();
        int coins = SaveManager.getInstance().saveData.coins;
        SaveManager.SaveData saveData = SaveManager.getInstance().saveData;
        if (coins < 10) {
            hudFont.a(gSBatch, String.valueOf(coins), x + 235, 465);
        } else if (coins < 100) {
            hudFont.a(gSBatch, String.valueOf(coins), x + 228, 465);
        } else if (coins < 1000) {
            hudFont.a(gSBatch, String.valueOf(coins), x + 225, 465);
        } else if (coins < 10000) {
            hudFont.a(gSBatch, String.valueOf(coins), x + 220, 465);
        } else if (coins < 100000) {
            hudFont.a(gSBatch, String.valueOf(coins), x + 212, 465);
        }
    }
}
