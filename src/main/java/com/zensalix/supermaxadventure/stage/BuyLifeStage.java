/*
 * Shows a dialog that offers one life for 50 coins, all decided in touchDown. A touch on the buy
 * button checks the saved coin balance. Below 50 it opens the coin shop on top and keeps this
 * dialog open; otherwise it restores a life, deducts 50 coins and closes. A touch anywhere else,
 * including the unnamed close image, just closes the dialog.
 */
package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.zensalix.supermaxadventure.data.SaveManager;
import com.zensalix.supermaxadventure.game.GameScreen;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class BuyLifeStage extends DialogStage {

    public BuyLifeStage() {
        this(null);
    }

    public BuyLifeStage(Vector2 origin) {
        super(origin);

        Image buyLifeBg = new Image(NewAssetsManager.getInstance()
                .getTextureRegion(TexturePath.buyLifeBg));
        buyLifeBg.setPosition(223f, 149f);
        this.addActor(buyLifeBg);

        Image buyLifeBtn = new Image(NewAssetsManager
                .getInstance().getTextureRegion(TexturePath.buycoin50));
        buyLifeBtn.setPosition(337f, 163f);
        buyLifeBtn.setSize(138f, 74f);
        buyLifeBtn.setName("buyLife");
        this.addActor(buyLifeBtn);

        Image closeBtn = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.closeBtn));
        closeBtn.setPosition(547f, 316f);
        closeBtn.setSize(25f, 28f);
        this.addActor(closeBtn);
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {

        Vector3 point = new Vector3(x, y, 0);
        getViewport().getCamera().unproject(point);
        com.badlogic.gdx.scenes.scene2d.Actor target = hit(point.x, point.y, true);
        if (target != null) {
            if ("buyLife".equals(target.getName())) {
                // Example: with 49 coins the coin shop stage is created and installed, and the
                // early return skips back(). With 50 coins the life is restored and the balance
                // drops to 0.
                if (SaveManager.getInstance().saveData.coins < 50) {
                    ((GameScreen) getScreen()).createStage(BuyCoinStage.class).install();
                    return true;
                } else {
                    SaveManager.getInstance().restoreLife();
                    SaveManager.getInstance().addCoins(-50);
                }
            }
        }
        back();
        return true;
    }
}
