package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.math.n;
import com.badlogic.gdx.math.o;
import com.zensalix.supermaxadventure.data.SaveManager;
import com.zensalix.supermaxadventure.data.WorldMap;
import com.zensalix.supermaxadventure.game.GameScreen;
import com.zensalix.supermaxadventure.resource.LevelInfo;
import com.zensalix.supermaxadventure.resource.LevelMapManager;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class UnlockLevelStage extends DialogStage
{
    private b_2 useGems;
    private b_2 useGemsPressed;
    private int price = 5;
    public UnlockLevelStage(n viewPort)
    {
        super(viewPort);

        com.badlogic.gdx.graphics.g2d.n unlockBg = NewAssetsManager.getInstance().getTextureRegion(TexturePath.unlockBg);
        b_2 unlockBgImage = new b_2(unlockBg);
        unlockBgImage.setBounds(191, 87, 417, 295);
        addActor(unlockBgImage);

        com.badlogic.gdx.graphics.g2d.n unlockButtonTex = NewAssetsManager.getInstance().getTextureRegion(TexturePath.useGems);
        useGems = new b_2(unlockButtonTex);
        useGems.setBounds(304, 149, 192, 92);
        useGems.setName("unlockLevel");
        useGems.setVisible(true);        
        addActor(useGems);

        com.badlogic.gdx.graphics.g2d.n unlockButtonPressedTex = NewAssetsManager.getInstance().getTextureRegion(TexturePath.useGemsPressed);
        useGemsPressed = new b_2(unlockButtonPressedTex);
        useGemsPressed.setBounds(304, 149, 192, 92);
        useGemsPressed.setName("unlockLevelPressed");
        useGemsPressed.setVisible(false);
        addActor(useGemsPressed);

        com.badlogic.gdx.graphics.g2d.n unlockCloseTex = NewAssetsManager.getInstance().getTextureRegion(TexturePath.dialogClose);
        b_2 unlockCloseButton = new b_2(unlockCloseTex);
        unlockCloseButton.setBounds(567, 340, 49, 49);
        unlockCloseButton.setName("close");
        addActor(unlockCloseButton);
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button)
    {
        o touchCoord = new o(x, y, 0);
        getViewport().a.a(touchCoord);
        com.badlogic.gdx.f.a.b_2 actor = hit(touchCoord.a, touchCoord.b, true);
        if (actor != null)
        {
            String actorName = actor.getName();

            if ("unlockLevel".equals(actorName))
            {
                useGems.setVisible(false);
                useGemsPressed.setVisible(true);
            }
        }

        return true;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button)
    {
        o touchCoord = new o(x, y, 0);
        getViewport().a.a(touchCoord);
        com.badlogic.gdx.f.a.b_2 actor = hit(touchCoord.a, touchCoord.b, true);

        if (actor != null)
        {
            String actorName = actor.getName();

            if ("unlockLevelPressed".equals(actorName))
            {
                int gems = SaveManager.getInstance().saveData.gems;
                useGems.setVisible(true);
                useGemsPressed.setVisible(false);

                if (gems >= price)
                {
                    // unlock current level
                    LevelMapManager levelMapManager = LevelMapManager.getInstance();
                    if (levelMapManager.currentNode instanceof LevelInfo)
                    {
                        levelMapManager.unlockLevel(((LevelInfo)levelMapManager.currentNode).levelOrder);
                        levelMapManager.refreshHighlight();
                        WorldMap.getInstance().unlockLevel(((LevelInfo)levelMapManager.currentNode).levelOrder);
                        levelMapManager.refreshPlayButton();
                    }
                    // reduce gem
                    SaveManager.getInstance().addGems(-price);
                    // back to previous stage
                    back();
                }
                else
                {
                    // If have not enough money (gem) then install buy gems stage
                    GameScreen gs = (GameScreen)getScreen();
                    BuyGemsStage bgs = gs.createStage(BuyGemsStage.class);
                    bgs.install();
                }
            }
            else if ("close".equals(actorName))
            {
                back();
            }

        }

        return true;
    }
    
    public void setPrice(int price)
    {
        this.price = price;
    }
}
