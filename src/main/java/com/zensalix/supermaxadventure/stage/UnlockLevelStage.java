/*
 * Shows a dialog that unlocks the current level in exchange for gems. The unlock button is two
 * images with the same bounds: touchDown shows the pressed one, and touchUp acts only if the
 * pressed image is under the finger. If there are enough gems, the level is unlocked in both
 * LevelMapManager and WorldMap, the price is deducted and the dialog closes. Otherwise the
 * buy-gems stage is installed. Touches are found by the names given to the images.
 */
package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.zensalix.supermaxadventure.data.SaveManager;
import com.zensalix.supermaxadventure.data.WorldMap;
import com.zensalix.supermaxadventure.game.GameScreen;
import com.zensalix.supermaxadventure.resource.LevelInfo;
import com.zensalix.supermaxadventure.resource.LevelMapManager;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class UnlockLevelStage extends DialogStage
{
    private Image useGems;
    private Image useGemsPressed;
    /**
     * Defaults to 5 gems; setPrice replaces it and should be called before the player taps.
     */
    private int price = 5;
    public UnlockLevelStage(Vector2 origin)
    {
        super(origin);

        com.badlogic.gdx.graphics.g2d.TextureRegion unlockBg = NewAssetsManager.getInstance().getTextureRegion(TexturePath.unlockBg);
        Image unlockBgImage = new Image(unlockBg);
        // Bounds are in the dialog's 800x480-style stage units, and the buttons sit inside this
        // background.
        unlockBgImage.setBounds(191, 87, 417, 295);
        addActor(unlockBgImage);

        com.badlogic.gdx.graphics.g2d.TextureRegion unlockButtonTex = NewAssetsManager.getInstance().getTextureRegion(TexturePath.useGems);
        useGems = new Image(unlockButtonTex);
        useGems.setBounds(304, 149, 192, 92);
        // touchDown looks for this name; touchUp looks for "unlockLevelPressed" and "close".
        useGems.setName("unlockLevel");
        useGems.setVisible(true);        
        addActor(useGems);

        com.badlogic.gdx.graphics.g2d.TextureRegion unlockButtonPressedTex = NewAssetsManager.getInstance().getTextureRegion(TexturePath.useGemsPressed);
        useGemsPressed = new Image(unlockButtonPressedTex);
        useGemsPressed.setBounds(304, 149, 192, 92);
        useGemsPressed.setName("unlockLevelPressed");
        useGemsPressed.setVisible(false);
        addActor(useGemsPressed);

        com.badlogic.gdx.graphics.g2d.TextureRegion unlockCloseTex = NewAssetsManager.getInstance().getTextureRegion(TexturePath.dialogClose);
        Image unlockCloseButton = new Image(unlockCloseTex);
        unlockCloseButton.setBounds(567, 340, 49, 49);
        unlockCloseButton.setName("close");
        addActor(unlockCloseButton);
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button)
    {
        // unproject turns screen pixels, where y points down, into stage coordinates before the
        // hit test.
        Vector3 touchCoord = new Vector3(x, y, 0);
        getViewport().getCamera().unproject(touchCoord);
        com.badlogic.gdx.scenes.scene2d.Actor actor = hit(touchCoord.x, touchCoord.y, true);
        if (actor != null)
        {
            String actorName = actor.getName();

            if ("unlockLevel".equals(actorName))
            {
                useGems.setVisible(false);
                useGemsPressed.setVisible(true);
            }
        }

        // Always returns true, so the dialog takes every touch, including ones outside its
        // buttons.
        return true;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button)
    {
        Vector3 touchCoord = new Vector3(x, y, 0);
        getViewport().getCamera().unproject(touchCoord);
        // The hit test runs before visibility is reset. A press that began on the button leaves
        // the visible pressed image under the finger, which is why the name checked below is
        // "unlockLevelPressed". A release that follows no press finds the normal image and does
        // nothing.
        com.badlogic.gdx.scenes.scene2d.Actor actor = hit(touchCoord.x, touchCoord.y, true);
        useGems.setVisible(true);
        useGemsPressed.setVisible(false);

        if (actor != null)
        {
            String actorName = actor.getName();

            if ("unlockLevelPressed".equals(actorName))
            {
                // Gems are read from the saved data, and addGems below applies the change through
                // SaveManager.
                int gems = SaveManager.getInstance().saveData.gems;
                useGems.setVisible(true);
                useGemsPressed.setVisible(false);

                if (gems >= price)
                {
                    // unlock current level
                    LevelMapManager levelMapManager = LevelMapManager.getInstance();
                    if (levelMapManager.currentNode instanceof LevelInfo)
                    {
                        // The unlock is recorded in LevelMapManager and in WorldMap, and the
                        // highlight and play button are refreshed so the world map shows the new
                        // state.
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
                    // The dialog is not closed here, so the player can return to it after buying
                    // gems.
                    BuyGemsStage bgs = (BuyGemsStage) gs.createStage(BuyGemsStage.class);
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
