/*
 * Drives the world-map dialogs and a level's reward dialog through a headless game run, using the
 * GameHarness helpers and the shop test's open and press. bridge() swaps in a desktop bridge that
 * appends every analytics event and toast to said, in call order, so tests can check what was
 * logged. Save state is read from the SaveManager singleton. The daily ladder is moved between
 * days by rewinding rewardTime.
 */
package com.zensalix.supermaxadventure;

import static com.zensalix.supermaxadventure.GameHarness.frames;
import static com.zensalix.supermaxadventure.GameHarness.screen;
import static com.zensalix.supermaxadventure.GameHarness.tap;
import static com.zensalix.supermaxadventure.ShopJobTest.open;
import static com.zensalix.supermaxadventure.ShopJobTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zensalix.supermaxadventure.actor.ItemBrick;
import com.zensalix.supermaxadventure.actor.Snail;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.data.DateUtil;
import com.zensalix.supermaxadventure.data.PlatformService;
import com.zensalix.supermaxadventure.data.SaveManager;
import com.zensalix.supermaxadventure.desktop.DesktopLauncher;
import com.zensalix.supermaxadventure.stage.DailyAwardStage;
import com.zensalix.supermaxadventure.stage.RateStage;
import com.zensalix.supermaxadventure.stage.RewardDialog;
import com.zensalix.supermaxadventure.stage.RewardStage;
import com.zensalix.supermaxadventure.stage.StackStage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

public class DialogJobTest {
    /**
     * The list is static, so bridge() clears it and each test sees only its own events.
     */
    static final List<String> said = new ArrayList<String>();

    // the desktop bridge, with its analytics events and toasts written down
    static void bridge() {
        said.clear();
        PlatformService.getInstance().delegate = new DesktopLauncher.DesktopBridge() {
            public void logEvent(String event, HashMap<String, String> datas) { said.add(event); }
            public void showToast(String msg) { said.add(msg); }
        };
    }

    static StackStage map() {
        GameHarness.start();
        SaveManager.getInstance().playRecord.tutorialDone = true;
        // This comes after GameHarness.start(), which makes a new MainGame with its own
        // DesktopBridge.
        bridge();
        return GameHarness.toWorldMap();
    }

    /**
     * Reads the map's private tipIcon by reflection. The test expects it to be visible while a
     * daily claim is waiting and hidden after one.
     */
    static boolean redDot(StackStage map) throws Exception {
        java.lang.reflect.Field f = map.getClass().getDeclaredField("tipIcon");
        f.setAccessible(true);
        return ((Actor) f.get(map)).isVisible();
    }

    @Test
    public void dailyButtonOpensTheAwardLadderOneClaimADay() throws Exception {
        StackStage map = map();
        SaveManager save = SaveManager.getInstance();
        assertTrue(redDot(map));
        StackStage award = open(map, "sign");
        assertTrue(award instanceof DailyAwardStage);
        tap(award, 216, 205); // day 1: 100 coins
        // The tile is tapped twice, yet the coins rise by 100 only once.
        tap(award, 216, 205);
        assertEquals(100, save.saveData.coins);
        assertEquals(1, save.saveData.rewardProgress);
        assertEquals(DateUtil.getLoadTime(), save.saveData.rewardTime);
        press(award, "close");
        frames(20);
        assertSame(map, screen().peekStage());
        assertFalse(redDot(map));

        award = open(map, "sign"); // the same day: nothing more
        tap(award, 216, 205);
        // The x of 310 is the day-2 tile, which is not yet reachable on the same day, so the gems
        // stay 0.
        tap(award, 310, 205);
        assertEquals(100, save.saveData.coins);
        assertEquals(0, save.saveData.gems);
        press(award, "close");
        frames(20);

        // 86400000 ms is one day. A claim one day back makes day 2 the next step on the ladder.
        save.setRewardTime(DateUtil.getLoadTime() - 86400000L); // claimed yesterday: day 2 (1 gem) is next
        tap(open(map, "sign"), 310, 205);
        assertEquals(1, save.saveData.gems);
        assertEquals(2, save.saveData.rewardProgress);
        press(screen().peekStage(), "close");
        frames(20);

        // Three days back (3 × 86400000 ms) breaks the chain, so the ladder starts again at day 1:
        // 100 + 100 = 200 coins, with progress back at 1.
        save.setRewardTime(DateUtil.getLoadTime() - 3 * 86400000L); // a missed day starts the ladder again
        tap(open(map, "sign"), 216, 205);
        assertEquals(200, save.saveData.coins);
        assertEquals(1, save.saveData.rewardProgress);
    }

    // the reward dialog's confirm button gives the coins, gems or item it shows
    @Test
    public void rewardDialogConfirmGivesTheReward() {
        map();
        SaveManager save = SaveManager.getInstance();
        // The dialog may give coins, gems, balls or burgers, so the sum of all four must grow on
        // every one of the four rounds.
        for (int i = 0; i < 4; i++) {
            int before = save.saveData.coins + save.saveData.gems + save.getItemCount("ball") + save.getItemCount("burger");
            StackStage reward = screen().createDialog(RewardStage.class, new Vector2(400f, 240f));
            reward.install();
            frames(20);
            press(reward, "confirm");
            frames(20);
            assertTrue(save.saveData.coins + save.saveData.gems + save.getItemCount("ball") + save.getItemCount("burger") > before);
        }
    }

    @Test
    public void rateDialogLogsNoAndYesAndCloses() {
        StackStage map = map();
        StackStage rate = open(map, "RateButton");
        assertTrue(rate instanceof RateStage);
        press(rate, "cancel");
        frames(20);
        assertSame(map, screen().peekStage());
        press(open(map, "RateButton"), "confirm");
        frames(20);
        assertSame(map, screen().peekStage());
        // Like_No must be logged and come before Like_Yes. A missing Like_Yes gives -1, which also
        // fails the check.
        assertTrue(said.indexOf("Like_No") >= 0 && said.indexOf("Like_No") < said.indexOf("Like_Yes"));
    }

    @Test
    public void emptiedCoinsBrickOffersAVideoThatIsNotReady() throws Exception {
        GameHarness.startLevel(2);
        frames(120);
        bridge();
        MaxController c = MaxController.getInstance();
        // Each snail is moved far off, to x 60, so it cannot reach Max while he jumps.
        for (Actor a : c.levelStage.getActors()) if (a instanceof Snail) ((Snail) a).getBody().getBody().setTransform(60, 3, 0);
        c.player.setPosition(new Vector2(29.5f, 2.64f)); // under the level's Coins brick
        // Up to 15 jumps on K (20 frames held, 60 frames landing) to knock the brick until its
        // coins run out and the reward dialog opens.
        for (int i = 0; i < 15 && !(screen().peekStage() instanceof RewardDialog); i++) {
            screen().hudStage.keyDown(Input.Keys.K);
            frames(20);
            screen().hudStage.keyUp(Input.Keys.K);
            frames(60);
        }
        StackStage dialog = screen().peekStage();
        assertTrue(dialog instanceof RewardDialog);
        assertTrue(c.levelStage.isStop());
        press(dialog, "Confirm");
        // No video is loaded, so confirming only shows this toast and the dialog stays on top.
        assertTrue(said.contains("the video is not ready, please try later"));
        assertSame(dialog, screen().peekStage());

        press(dialog, "Cancel");
        frames(20);
        assertSame(screen().hudStage, screen().peekStage());
        // Cancelling closes the dialog and lets the level run again. The brick, read from the
        // private field brick, stays empty.
        assertFalse(c.levelStage.isStop());
        java.lang.reflect.Field brick = RewardDialog.class.getDeclaredField("brick");
        brick.setAccessible(true);
        assertTrue(((ItemBrick) brick.get(dialog)).isEmpty());
    }
}
