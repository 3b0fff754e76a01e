/*
 * Shows a rate-the-app dialog made of a background and yes/no buttons, where each button has a
 * hidden pressed-state twin at the same bounds. On touch down, a hit on a normal button hides it
 * and shows its twin. On touch up, a second hit test acts only if it lands on a visible pressed
 * twin: it restores the normal image, logs a like/dislike event, calls back() and, for yes, opens
 * the store page. Matching is done by the actor names set in the constructor.
 */
package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zensalix.supermaxadventure.data.PlatformService;
import com.zensalix.supermaxadventure.ads.GameEvent;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

import java.util.HashMap;

public class RateStage extends DialogStage {

    /**
     * Each normal image and its pressed twin share the same bounds, and at most one of each pair
     * is visible in the handled flows.
     */
    private Image confirm, confirmPressed, cancel, cancelPressed;

    public RateStage(Vector2 origin) {
        super(origin);

        Image background = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.ratebg));
        background.setBounds(193, 87, 417, 295);
        confirm = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.rateYes));
        confirm.setName("confirm");
        confirm.setBounds(424, 147, 126, 99);
        confirmPressed = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.rateYesPressed));
        confirmPressed.setName("confirmPressed");
        confirmPressed.setBounds(424, 147, 126, 99);
        // Pressed twins start hidden, so the first touch can only hit the normal buttons.
        confirmPressed.setVisible(false);
        cancel = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.rateNo));
        cancel.setName("cancel");
        cancel.setBounds(252, 147, 126, 61);
        cancelPressed = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.rateNoPressed));
        cancelPressed.setName("cancelPressed");
        cancelPressed.setBounds(252, 147, 126, 61);
        cancelPressed.setVisible(false);

        // Actors added later draw and hit-test on top, so each pressed twin lies above its normal
        // image.
        addActor(background);
        addActor(confirm);
        addActor(confirmPressed);
        addActor(cancel);
        addActor(cancelPressed);
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        System.out.println("TouchDown on RateStage");
        // Convert the screen position into stage coordinates before hit-testing
        Vector3 touchPoint = new Vector3(x, y, 0);
        // unproject converts screen pixels, with y pointing down, into the camera's world
        // coordinates, which hit() expects.
        getViewport().getCamera().unproject(touchPoint);
        // With touchable true, hit() skips invisible children, so after touchDown swapped a pair,
        // the visible pressed twin is the one found.
        Actor actor = this.hit(touchPoint.x, touchPoint.y, true);
        if (actor != null && actor instanceof Image) {
            Image image = (Image) actor;
            String action = image.getName();
            // This branch is reached only when a touch began on confirm and ends over its pressed
            // twin, because only touchDown makes that twin visible.
            if ("confirmPressed".equals(action)) {
                confirm.setVisible(true);
                confirmPressed.setVisible(false);
                HashMap<String, String> params = new HashMap<>();
                params.put("event", "likeus_yes");
                PlatformService.getInstance().logEvent(GameEvent.Like_Yes.name(), params);
                back();
                // Only Android and iOS open a store URI; other application types just log the
                // event and call back().
                if (Gdx.app.getType() == Application.ApplicationType.Android) {
                    Gdx.net.openURI("market://details?id=YOUR_APP_ID");
                } else if (Gdx.app.getType() == Application.ApplicationType.iOS) {
                    Gdx.net.openURI("itms-apps://itunes.apple.com/app/idYOUR_APP_ID");
                }
            } else if ("cancelPressed".equals(action)) {
                cancel.setVisible(true);
                cancelPressed.setVisible(false);
                HashMap<String, String> params = new HashMap<>();
                params.put("event", "likeus_no");
                PlatformService.getInstance().logEvent(GameEvent.Like_No.name(), params);
                back();
            }
        }
        // Returning true consumes every touch, even one outside both buttons.
        return true;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        System.out.println("TouchDown on RateStage");
        // Convert the screen position into stage coordinates before hit-testing
        Vector3 touchPoint = new Vector3(x, y, 0);
        getViewport().getCamera().unproject(touchPoint);
        Actor actor = this.hit(touchPoint.x, touchPoint.y, true);
        if (actor != null && actor instanceof Image) {
            Image image = (Image) actor;
            String action = image.getName();
            if ("confirm".equals(action)) {
                confirm.setVisible(false);
                confirmPressed.setVisible(true);

            } else if ("cancel".equals(action)) {
                cancel.setVisible(false);
                cancelPressed.setVisible(true);
            }
        }
        return true;
    }
}
