/*
 * Group holding a promotion background image with a named icon above it. Adding pulseAction sets
 * the icon to 81 by 81 at (0, 38) and starts an endless scale pulse. resetPosition stops all group
 * and icon actions and moves the group to (100, -115). openMarketPage asks the platform to open a
 * store page.
 */
package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.Gdx;

/**
 * Super Ted Promotion
 */
public final class SuperTedPromo extends Group {

    private com.badlogic.gdx.scenes.scene2d.ui.Image background;
    private com.badlogic.gdx.scenes.scene2d.ui.Image icon;
    boolean animating;

    public SuperTedPromo() {
        background = new com.badlogic.gdx.scenes.scene2d.ui.Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.ted_icon_bg));
        background.setPosition(0, 0);
        addActor(background);

        icon = new com.badlogic.gdx.scenes.scene2d.ui.Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.ted_icon));
        icon.setName("SuperTedIcon");
        icon.setPosition(0, 35);
        // An origin of (40, 40) lies at about the middle of the 81 pixel icon, so scaling shrinks
        // it around its centre.
        icon.setOrigin(40, 40);
        addActor(icon);
        animating = false;
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.Batch gSBatch, float alpha) {
        super.draw(gSBatch, alpha);
    }

    @Override
    public final void act(float delta) {
        super.act(delta);

    }

    /**
     * Completes on its first act by returning true, so each addition queues the pulse once. Adding
     * it again stacks another forever action unless resetPosition has cleared them.
     */
    com.badlogic.gdx.scenes.scene2d.Action pulseAction = new com.badlogic.gdx.scenes.scene2d.Action() {

        @Override
        public final boolean act(float delta) {
            icon.setBounds(0, 38, 81, 81);
            icon.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(0.85f, 0.85f, 0.3f, null),
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(0.9f, 0.9f, 0.3f, null))));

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
        Gdx.net.openURI("market://details?id=PROMO_APP_ID&referrer=PROMO_REFERRER");
    }
}
