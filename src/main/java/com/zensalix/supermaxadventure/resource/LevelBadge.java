package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.graphics.g2d.c_2;
import com.badlogic.gdx.graphics.g2d.n;

public final class LevelBadge extends com.badlogic.gdx.f.a.b.b_2 {
    LevelInfo levelInfo;
    private String name;
    private c_2 font;

    public LevelBadge(n badge, LevelInfo levelInfo, String name) {
        super(badge);

        setName(name);

        this.levelInfo = levelInfo;

        float f = badge.q, f2 = badge.r;
        setBounds(levelInfo.x - (f / 2), levelInfo.y - (f2 / 2), f, f2);
        this.name = name;
        setOrigin(1);
        font = NewAssetsManager.getInstance().getFont("font/level_font.fnt");
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.b_2 gSBatch, float alpha) {
        super.draw(gSBatch, alpha);
        if (levelInfo.levelOrder >= 10) {
            font.a(gSBatch, levelInfo.levelOrder + "", getX()+20, getY()+25);
        } else {
            font.a(gSBatch, levelInfo.levelOrder + "", getX()+24, getY()+25);
        }
    }
}
