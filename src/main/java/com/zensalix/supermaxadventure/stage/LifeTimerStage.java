/*
 * Shows a life board with a stamina bar, timer label and close image at fixed positions in the
 * 800x480 dialog world. Each goes through DialogStage.addActor, so when an origin is given they
 * scale in and out together.
 */
package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.StaminaBar;
import com.zensalix.supermaxadventure.resource.TexturePath;
import com.zensalix.supermaxadventure.resource.TimerLabel;

public class LifeTimerStage extends DialogStage {

    public LifeTimerStage(Vector2 origin) {
        super(origin);
        Image board = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.lifeBoard));
        board.setPosition(223, 149);
        addActor(board);

        StaminaBar staminaBar = new StaminaBar();
        staminaBar.setPosition(330, 199);
        addActor(staminaBar);

        TimerLabel timerLabel = new TimerLabel();
        timerLabel.setPosition(296, 190);
        addActor(timerLabel);

        Image closeBtn = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.closeBtn));
        closeBtn.setPosition(547, 316);
        closeBtn.setSize(25, 28);
        addActor(closeBtn);


    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Any touch anywhere closes the dialog and is consumed; the close image has no listener of
        // its own.
        back();
        return true;
    }
}
