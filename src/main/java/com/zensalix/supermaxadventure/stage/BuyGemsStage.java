/*
 * Builds a gem shop dialog with four priced gem buttons, a free-gem button and a close button. It
 * handles its own touch events rather than using per-actor listeners. Each handler unprojects the
 * screen point into stage coordinates, asks hit for the topmost touchable actor there, and
 * branches on that actor's name, so the names set in the constructor must match the strings in
 * both handlers. touchDown only switches a button's pressed look. touchUp first clears every
 * pressed look, then starts a purchase or closes the dialog, depending on the actor under the
 * finger on release.
 */
package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.zensalix.supermaxadventure.data.PlatformService;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.SpinningButton;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class BuyGemsStage extends DialogStage {
    /**
     * The pressed and normal free-gem images share the same bounds and only one is visible at a
     * time; since hit skips hidden actors, whichever is showing is the one a touch reports.
     */
    private Image freeGemPressed;
    private Image freeGem;

    public BuyGemsStage() {
        this(null);
    }

    public BuyGemsStage(Vector2 origin) {
        super(origin);

        Image background = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.buyGemsBg));
        background.setName("background");
        background.setBounds(108, 87, 584, 314);
        addActor(background);

        Image close = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.dialogClose));
        close.setBounds(649, 361, 49, 49);
        close.setName("Close");
        addActor(close);

        // Each priced button takes a plain region and a matching Pressed region. Renaming "gem_10"
        // here also needs the same change in touchDown, in touchUp and in the reset loop of
        // touchUp.
        SpinningButton gem10 = new SpinningButton(NewAssetsManager.getInstance().getTextureRegion(TexturePath.cash_399),
                NewAssetsManager.getInstance().getTextureRegion(TexturePath.cash_399Pressed));
        gem10.setName("gem_10");
        gem10.setBounds(253, 136, 72, 36);
        addActor(gem10);

        SpinningButton gem20 = new SpinningButton(NewAssetsManager.getInstance().getTextureRegion(TexturePath.cash_599),
                NewAssetsManager.getInstance().getTextureRegion(TexturePath.cash_599Pressed));
        gem20.setName("gem_20");
        gem20.setBounds(361, 136, 72, 36);
        addActor(gem20);

        SpinningButton gem50 = new SpinningButton(NewAssetsManager.getInstance().getTextureRegion(TexturePath.cash_1999),
                NewAssetsManager.getInstance().getTextureRegion(TexturePath.cash_1999Pressed));
        gem50.setName("gem_50");
        gem50.setBounds(471, 136, 72, 36);
        addActor(gem50);

        SpinningButton gem100 = new SpinningButton(NewAssetsManager.getInstance().getTextureRegion(TexturePath.cash_2999),
                NewAssetsManager.getInstance().getTextureRegion(TexturePath.cash_2999Pressed));
        gem100.setName("gem_100");
        gem100.setBounds(580, 136, 72, 36);
        addActor(gem100);

        // Added first and hidden, so at start the normal freeGem image added after it is the one
        // touches reach; touchDown swaps which of the two is visible.
        freeGemPressed = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.freeCoinVideoPressed));
        freeGemPressed.setName("freeGemPressed");
        freeGemPressed.setBounds(145, 136, 72, 36);
        addActor(freeGemPressed);
        freeGemPressed.setVisible(false);


        freeGem = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.freeCoinVideo));
        freeGem.setName("freeGem");
        freeGem.setBounds(145, 136, 72, 36);
        addActor(freeGem);

    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {

        Vector3 touchPoint = new Vector3(x, y, 0);
        // unproject turns window coordinates, whose y grows downward, into the stage's world
        // coordinates, the space that bounds such as (253, 136, 72, 36) use.
        getViewport().getCamera().unproject(touchPoint);

        com.badlogic.gdx.scenes.scene2d.Actor target = hit(touchPoint.x, touchPoint.y, true);

        if (target != null) {
            String name = target.getName();
            // A press on a priced gem only calls useSecondTexture on that button; nothing is
            // bought until the finger is released.
            if ("gem_10".equals(name)) {
                ((SpinningButton) target).useSecondTexture();
                System.out.print("gem_10");
            } else if ("gem_20".equals(name)) {
                ((SpinningButton) target).useSecondTexture();
                System.out.println("gem_20");
            } else if ("gem_50".equals(name)) {
                ((SpinningButton) target).useSecondTexture();
                System.out.println("gem_50");
            } else if ("gem_100".equals(name)) {
                ((SpinningButton) target).useSecondTexture();
                System.out.println("gem_100");
            } else if ("freeGem".equals(name)) {
                freeGemPressed.setVisible(true);
                freeGem.setVisible(false);
            }
        }

        // Returns true even when nothing named was hit, so the touch is always reported as
        // handled.
        return true;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {

        Vector3 touchPoint = new Vector3(x, y, 0);
        getViewport().getCamera().unproject(touchPoint);

        // hit runs before the resets below, so target can still be freeGemPressed even though that
        // image is hidden two lines later.
        com.badlogic.gdx.scenes.scene2d.Actor target = hit(touchPoint.x, touchPoint.y, true);
        // Every release resets all four priced buttons and the free-gem pair before checking the
        // target, so a press that slides off its button leaves no button stuck in the pressed
        // look.
        for (String gem : new String[] {"gem_10", "gem_20", "gem_50", "gem_100"}) {
            ((SpinningButton) getRoot().findActor(gem)).showSecondTexture = false;
        }
        freeGem.setVisible(true);
        freeGemPressed.setVisible(false);

        if (target != null) {
            String name = target.getName();
            if ("gem_10".equals(name)) {
                SpinningButton s = (SpinningButton) target;
                s.showSecondTexture = false;
                // Starts the spin and hands the button to PlatformService.removeItem with the
                // amount 10; the other branches pass 20, 50 and 100, matching their names.
                s.startSpin();
                PlatformService.getInstance().removeItem(10, s);
                System.out.print("gem_10");
            } else if ("gem_20".equals(name)) {
                SpinningButton s = (SpinningButton) target;
                s.showSecondTexture = false;
                s.startSpin();
                PlatformService.getInstance().removeItem(20, s);
                System.out.println("gem_20");
            } else if ("gem_50".equals(name)) {

                SpinningButton s = (SpinningButton) target;
                s.showSecondTexture = false;
                s.startSpin();
                PlatformService.getInstance().removeItem(50, s);
                System.out.println("gem_50");
            } else if ("gem_100".equals(name)) {
                SpinningButton s = (SpinningButton) target;
                s.showSecondTexture = false;
                s.startSpin();
                PlatformService.getInstance().removeItem(100, s);
                System.out.println("gem_100");
            } else if ("freeGemPressed".equals(name)) {
                freeGem.setVisible(true);
                freeGemPressed.setVisible(false);
            } else if ("Close".equals(name)) {
                // back() dismisses the dialog, only on release over the close image.
                back();
            }
        }

        return true;
    }
}
