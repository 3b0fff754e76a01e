package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.math.n;
import com.badlogic.gdx.math.o;
import com.zensalix.supermaxadventure.data.SaveManager;
import com.zensalix.supermaxadventure.game.GameScreen;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class BuyLifeStage extends DialogStage {

    public BuyLifeStage() {
        this(null);
    }

    public BuyLifeStage(n viewport) {
        super(viewport);

        b_2 buyLifeBg = new b_2(NewAssetsManager.getInstance()
                .getTextureRegion(TexturePath.buyLifeBg));
        buyLifeBg.setPosition(223f, 149f);
        this.addActor(buyLifeBg);

        b_2 buyLifeBtn = new b_2(NewAssetsManager
                .getInstance().getTextureRegion(TexturePath.buycoin50));
        buyLifeBtn.setPosition(337f, 163f);
        buyLifeBtn.setSize(138f, 74f);
        buyLifeBtn.setName("buyLife");
        this.addActor(buyLifeBtn);

        b_2 closeBtn = new b_2(NewAssetsManager.getInstance().getTextureRegion(TexturePath.closeBtn));
        closeBtn.setPosition(547f, 316f);
        closeBtn.setSize(25f, 28f);
        this.addActor(closeBtn);
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {

        o point = new o(x, y, 0);
        getViewport().a.a(point);
        com.badlogic.gdx.f.a.b_2 target = hit(point.a, point.b, true);
        if (target != null) {
            if ("buyLife".equals(target.getName())) {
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
