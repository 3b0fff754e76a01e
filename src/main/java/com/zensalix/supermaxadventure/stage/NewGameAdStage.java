/*
 * Promotional dialog with a background image and a named close button. A touch on the close button
 * closes it with the DialogStage animation, and a touch on any other actor opens a store page.
 */
package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class NewGameAdStage extends DialogStage {

    public NewGameAdStage() {
        this(null);
    }

    public NewGameAdStage(Vector2 origin) {
        super(origin);

        Image background = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.dominoBg));
        background.setPosition(29, 57);
        background.setSize(742, 366);
        addActor(background);

        Image closeBtn = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.dominoCloseBtn));
        closeBtn.setName("closeBtn");
        // The button spans 756 to 782 across and 410 to 436 up, overlapping the background's
        // top-right corner. Being added later, it wins the hit test there.
        closeBtn.setPosition(756, 410);
        closeBtn.setSize(26, 26);
        addActor(closeBtn);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // convert the screen position into stage coordinates
        Vector3 touchPoint = new Vector3(screenX, screenY, 0);
        getViewport().getCamera().unproject(touchPoint);

        // The shadow from DialogStage spans the whole world, so touches outside the background and
        // button still hit an actor and take the store branch.
        Actor hitActor = hit(touchPoint.x, touchPoint.y, true);
        if (hitActor != null) {
            if ("closeBtn".equals(hitActor.getName())) {
                back();
            } else {
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=YOUR_APP_ID");
            }
        }
        return true;
    }


}
