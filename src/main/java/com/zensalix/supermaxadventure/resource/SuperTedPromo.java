package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f_2;

/**
 * Super Ted Promotion
 */
public final class SuperTedPromo extends e {

    private com.badlogic.gdx.f.a.b.b_2 background;
    private com.badlogic.gdx.f.a.b.b_2 icon;
    boolean animating;

    public SuperTedPromo() {
        background = new com.badlogic.gdx.f.a.b.b_2(NewAssetsManager.getInstance().getTextureRegion(TexturePath.ted_icon_bg));
        background.setPosition(0, 0);
        a(background);

        icon = new com.badlogic.gdx.f.a.b.b_2(NewAssetsManager.getInstance().getTextureRegion(TexturePath.ted_icon));
        icon.setName("SuperTedIcon");
        icon.setPosition(0, 35);
        icon.setOrigin(40, 40);
        a(icon);
        animating = false;
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.b_2 gSBatch, float alpha) {
        super.draw(gSBatch, alpha);
    }

    @Override
    public final void act(float delta) {
        super.act(delta);

    }

    com.badlogic.gdx.f.a.a_2 pulseAction = new com.badlogic.gdx.f.a.a_2() {

        @Override
        public final boolean act(float delta) {
            icon.setBounds(0, 38, 81, 81);
            icon.addAction(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(
                    com.badlogic.gdx.f.a.a.a_2.b(0.85f, 0.85f, 0.3f, null),
                    com.badlogic.gdx.f.a.a.a_2.b(0.9f, 0.9f, 0.3f, null))));

            animating = false;
            return true;
        }

    };

    public final void resetPosition() {
        clearActions();
        icon.clearActions();
        setPosition(100, -115);
    }

    public static void openMarketPage() {
        f_2.f.a("market://details?id=PROMO_APP_ID&referrer=PROMO_REFERRER");
    }
}
