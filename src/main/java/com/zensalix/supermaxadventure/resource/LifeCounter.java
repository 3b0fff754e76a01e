package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.graphics.g2d.c_2;
import com.badlogic.gdx.graphics.g2d.n;
import com.zensalix.supermaxadventure.data.SaveManager;

public final class LifeCounter extends com.badlogic.gdx.f.a.b_2 {
    private int life;
    private n heartRegion;
    private c_2 font;

    public LifeCounter() {
        life = (int) SaveManager.getInstance().playRecord.life;
        heartRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.maxLife);
        font = NewAssetsManager.getInstance().getFont("font/hud_font.fnt");
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.b_2 gSBatch, float alpha) {

        super.draw(gSBatch, alpha);
        gSBatch.a(heartRegion, getX(), getY(), heartRegion.q, heartRegion.r);
        if (life < 10) {
            font.a(gSBatch, life + "", getX() + 43, getY() + 20);
        } else if (life < 100) {
            font.a(gSBatch, life + "", getX() + 39, getY() + 20);
        } else if (life < 1000) {
            font.a(gSBatch, life + "", getX() + 33, getY() + 20);
        }

    }

    public final void refreshLife() {
        life = (int) SaveManager.getInstance().playRecord.life;
    }
}
