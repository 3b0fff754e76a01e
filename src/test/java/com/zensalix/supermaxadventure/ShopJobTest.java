/*
 * Checks the coin shop, the gem shop, the in-level item dialog and the remove-ads button against a
 * recording platform bridge. bridge() replaces PlatformService's delegate with a DesktopBridge
 * subclass that logs purchase, message, ad and interstitial calls into calls and reports
 * videoReady. map() puts a returning player on the world map with that bridge in place. press()
 * touches an actor's centre, and open() presses a button and returns whatever stage is on top
 * after the grow-in. Other test classes reuse press and open.
 */
package com.zensalix.supermaxadventure;

import static com.zensalix.supermaxadventure.GameHarness.frames;
import static com.zensalix.supermaxadventure.GameHarness.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.data.PlatformService;
import com.zensalix.supermaxadventure.data.SaveManager;
import com.zensalix.supermaxadventure.desktop.DesktopLauncher;
import com.zensalix.supermaxadventure.resource.ItemBuyDialog;
import com.zensalix.supermaxadventure.resource.SpinningButton;
import com.zensalix.supermaxadventure.stage.BuyCoinStage;
import com.zensalix.supermaxadventure.stage.BuyGemsStage;
import com.zensalix.supermaxadventure.stage.StackStage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ShopJobTest {
    /**
     * Cleared by bridge() and open(), so each assertion sees only the calls made since the last of
     * those.
     */
    static final List<String> calls = new ArrayList<String>();
    /**
     * Read by isVideoReady; a test that sets it resets it in finally so later tests see false.
     */
    static boolean videoReady;

    // the desktop bridge, with the calls the game makes on it written down
    static void bridge() {
        calls.clear();
        // addItem and removeItem log "coins" or "gems" with the code, then defer to DesktopBridge,
        // whose answer decides payment; messages, ads and interstitials are only logged.
        PlatformService.getInstance().delegate = new DesktopLauncher.DesktopBridge() {
            public void addItem(int code, SpinningButton b) { calls.add("coins " + code); super.addItem(code, b); }
            public void removeItem(int code, SpinningButton b) { calls.add("gems " + code); super.removeItem(code, b); }
            public void showMessage(String msg) { calls.add(msg); }
            public void showAd(String id, String at) { calls.add("ad " + at); }
            public void showInterstitial() { calls.add("interstitial"); }
            public boolean isVideoReady() { return videoReady; }
        };
    }

    static StackStage map() {
        GameHarness.start();
        SaveManager.getInstance().playRecord.tutorialDone = true;
        bridge();
        return GameHarness.toWorldMap();
    }

    // a touch at the middle of the named actor (GameHarness.tap may pick a point on its edge)
    static void press(Stage stage, String name) {
        Actor a = stage.getRoot().findActor(name);
        // Converts the actor's centre to stage coordinates, then the camera projects it to screen
        // coordinates with y pointing up.
        Vector3 at = stage.getCamera().project(new Vector3(a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)), 0));
        // Stage touch input takes y pointing down, so y is flipped against 480 as the screen
        // height; the int casts truncate.
        stage.touchDown((int) at.x, (int) (480 - at.y), 0, 0);
        stage.touchUp((int) at.x, (int) (480 - at.y), 0, 0);
    }

    static StackStage open(StackStage from, String button) {
        calls.clear();
        press(from, button);
        frames(20); // the dialog grows in for 0.2 s
        // Returns whatever stage is on top, so the caller checks its type.
        return screen().peekStage();
    }

    @Test
    public void coinShopSendsEachPackToTheBridgeWhichAnswersUnpaid() {
        StackStage map = map();
        StackStage shop = open(map, "buyCoin");
        assertTrue(shop instanceof BuyCoinStage);
        // The four packs are pressed with no frames between them, and each reaches addItem with
        // its amount as the code.
        for (String pack : new String[] {"buy500", "buy1000", "buy2000", "buy5000"}) press(shop, pack);
        frames(10);
        assertEquals("[coins 500, coins 1000, coins 2000, coins 5000]", calls.toString());
        assertEquals(0f, shop.getRoot().findActor("buy500").getRotation(), 0f); // unpaid: no longer waiting
        // The desktop bridge never pays, so coins stay at 0.
        assertEquals(0, SaveManager.getInstance().saveData.coins);

        press(shop, "videoBtn"); // rewarded video: not ready on the desktop
        // Index 4: the four pack entries come first, then the bridge's message.
        assertEquals("Video is not ready,pls try later", calls.get(4));
        press(shop, "Close");
        frames(20);
        assertSame(map, screen().peekStage());
    }

    @Test
    public void gemShopIsTheWorldMapsBuyGemsObject() {
        StackStage shop = open(map(), "buyGems");
        assertTrue(shop instanceof BuyGemsStage);
        press(shop, "gem_10");
        press(shop, "gem_100");
        assertEquals("[gems 10, gems 100]", calls.toString());
        assertEquals(0, SaveManager.getInstance().saveData.gems);
    }

    @Test
    public void emptyItemSlotSellsTheItemForCoinsOrSendsToTheCoinShop() {
        GameHarness.startLevel(1);
        frames(120); // the "Level-1" banner holds the HUD's input
        // The bridge is installed after the level has started, so calls made during the level
        // start are not logged.
        bridge();
        press(screen().hudStage, "burgerItem");
        ItemBuyDialog dialog = (ItemBuyDialog) screen().peekStage();
        // The item dialog stops the level stage while it is open.
        assertTrue(MaxController.getInstance().levelStage.isStop());
        press(dialog, "buyVideo");
        assertEquals("[video do not ready, pls try later]", calls.toString());
        press(dialog, "buyCoins100"); // 0 coins
        assertTrue(screen().peekStage() instanceof BuyCoinStage);
        press(screen().peekStage(), "Close");
        // Closing the coin shop returns to the dialog, not to the HUD.
        assertSame(dialog, screen().peekStage());

        SaveManager.getInstance().addCoins(150);
        press(dialog, "buyCoins100");
        // 150 coins minus the item's 100 leaves 50, and the burger count goes from 0 to 1.
        assertEquals(50, SaveManager.getInstance().saveData.coins);
        assertEquals(1, SaveManager.getInstance().getItemCount("burger"));
        assertSame(screen().hudStage, screen().peekStage());
        // Buying closes the dialog and the level runs again.
        assertFalse(MaxController.getInstance().levelStage.isStop());
    }

    @Test
    public void removeAdsShowsOnlyWithVideosAndAPaidRemovalStopsAdsForGood() {
        // Set before map() builds the world map, whose removeAd button is then expected to be
        // visible.
        videoReady = true;
        try {
            StackStage map = map();
            assertTrue(map.getRoot().findActor("removeAd").isVisible());
            press(map, "removeAd");
            assertTrue(calls.contains("interstitial"));

            SaveManager.getInstance().removeAds(); // the store answers paid
            // Two frames let the map hide removeAd and show moreGame.
            frames(2);
            assertFalse(map.getRoot().findActor("removeAd").isVisible());
            assertTrue(map.getRoot().findActor("moreGame").isVisible());
            SaveManager.getInstance().save();
            GameHarness.restart();
            // A fresh bridge after save and restart records no ad for this spot, so the removal
            // holds across runs.
            bridge();
            PlatformService.getInstance().showAd("intersitial_group", "NextLevel_IS");
            assertFalse(calls.contains("ad NextLevel_IS"));
        } finally {
            videoReady = false;
        }
    }
}
