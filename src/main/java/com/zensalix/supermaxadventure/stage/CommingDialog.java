/*
 * Shows one background image centred at (400, 240) and closes the dialog through back() on any
 * touch.
 */
package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

// "coming soon" notice for worlds that are not available yet; any touch closes it
public class CommingDialog extends DialogStage {

    public CommingDialog(Vector2 origin) {
        super(origin);
        Image background = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.commingBg));
        // Subtracting half the width and height puts the image's centre, not its corner, at (400,
        // 240).
        background.setPosition(400 - background.getWidth() / 2, 240 - background.getHeight() / 2);
        addActor(background);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        back();
        // Returning true marks the touch as handled.
        return true;
    }
}
