/*
 * Checks how Max loses a life and what follows: a pit or a timeout costs a life and respawns him
 * at level 3's checkpoint. On the last life a revive dialog offers to pay 100 coins, open the shop
 * or show a video; closing it leads to a result board whose retry starts the level again.
 * pastCheckpoint must run first, because it sets the shared static controller that fallIntoPit and
 * assertRespawnedAtCheckpoint use. It also writes lives and coins straight into SaveManager, so
 * each loss path starts from known numbers. A separate test reads the banners' top bar texture to
 * confirm it is black.
 */
package com.zensalix.supermaxadventure;

import static com.zensalix.supermaxadventure.GameHarness.frames;
import static com.zensalix.supermaxadventure.GameHarness.screen;
import static com.zensalix.supermaxadventure.GameHarness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.data.SaveManager;
import com.zensalix.supermaxadventure.stage.BuyCoinStage;
import com.zensalix.supermaxadventure.stage.HUDStage;
import com.zensalix.supermaxadventure.stage.ResultStage;
import com.zensalix.supermaxadventure.stage.ReviveDialog;
import com.zensalix.supermaxadventure.stage.StackStage;

import org.junit.Test;

public class LoseJobTest {
    /**
     * Set by pastCheckpoint and read by the other helpers and tests.
     */
    static MaxController c;

    // level 3 with that many lives and coins, Max past its "mid" checkpoint (x 28.5)
    static void pastCheckpoint(int lives, int coins) {
        GameHarness.startLevel(3);
        SaveManager.getInstance().playRecord.life = lives;
        SaveManager.getInstance().saveData.coins = coins;
        c = MaxController.getInstance();
        c.player.setPosition(new Vector2(28.5f, 3f));
        frames(30); // the "Level-3" banner ends, the checkpoint is touched
        c.player.setPosition(new Vector2(39.5f, 3f)); // before the pit at x 40..43
    }

    static void fallIntoPit() {
        // D is held for forty frames to walk into the pit, then released; the eighty frames that
        // follow leave time for the fall and the loss.
        screen().hudStage.keyDown(Input.Keys.D);
        frames(40);
        screen().hudStage.keyUp(Input.Keys.D);
        frames(80);
    }

    static void assertRespawnedAtCheckpoint(float lives) {
        frames(200); // the " X n" banner, then the respawn
        frames(60);
        // The lives passed in are the count expected after the loss, such as 3 becoming 2.
        assertEquals(lives, SaveManager.getInstance().playRecord.life, 0f);
        assertEquals(28.5f, c.player.getX(), 0.1f);
        // A height above 2 shows Max is out of the pit and back on the level.
        assertTrue(c.player.getY() > 2f);
        assertEquals(MaxController.GameStatus.PLAYING, c.gameState);
        assertTrue(screen().peekStage() instanceof HUDStage);
    }

    @Test
    public void pitCostsALifeAndMaxRespawnsAtTheCheckpoint() {
        pastCheckpoint(3, 0);
        fallIntoPit();
        assertRespawnedAtCheckpoint(2);
    }

    // the "Level-3" banner and the " X 2" banner after the pit slide black bars over the level
    @Test
    public void levelAndLivesBannersHaveBlackBars() {
        GameHarness.startLevel(3);
        assertTrue(blackBars(screen().peekStage()));
        pastCheckpoint(3, 0);
        fallIntoPit();
        // The lives banner appears only after the loss sequence, so the test waits up to 200
        // frames for a stage holding the bar.
        for (int i = 0; i < 200 && screen().peekStage().getRoot().findActor("upmask") == null; i++) frames(1);
        assertTrue(blackBars(screen().peekStage()));
    }

    static boolean blackBars(Stage stage) {
        Image bar = stage.getRoot().findActor("upmask");
        Pixmap pixmap = ((TextureRegionDrawable) bar.getDrawable()).getRegion().getTexture().getTextureData().consumePixmap();
        // Only the corner pixel is compared, in packed RGBA8888 form, against black.
        return pixmap.getPixel(0, 0) == Color.rgba8888(Color.BLACK);
    }

    @Test
    public void timeUpCostsOneLifeAndMaxRespawnsAtTheCheckpoint() {
        pastCheckpoint(3, 0);
        // At x 35 Max is past the checkpoint but short of the pit, so only the timer can cost him
        // the life.
        c.player.setPosition(new Vector2(35f, 3f));
        frames(30);
        c.tasks.get(0).cancel(); // the HUD's countdown, run here instead of by the real-time Timer
        // The 200-tick bound ends the loop even if game over never comes.
        for (int i = 0; i < 200 && c.gameState != MaxController.GameStatus.GAME_OVER; i++) {
            c.tasks.get(0).run();
        }
        assertRespawnedAtCheckpoint(2);
    }

    @Test
    public void lastLifeReviveWithFewerThan100CoinsOpensShopVideoNotReadyCloseGivesTryAgainAndRetryRestarts() {
        // 99 coins is one short of the 100 a revive costs.
        pastCheckpoint(1, 99);
        fallIntoPit();
        StackStage dialog = screen().peekStage();
        assertTrue(dialog instanceof ReviveDialog);
        assertEquals(0f, SaveManager.getInstance().playRecord.life, 0f);
        frames(30);

        tap(dialog, "Use100Coins");
        frames(30);
        assertTrue(screen().peekStage() instanceof BuyCoinStage);
        // Opening the shop took nothing from the wallet.
        assertEquals(99, SaveManager.getInstance().saveData.coins);
        screen().peekStage().back();
        frames(30);

        tap(dialog, "WatchVideo"); // the desktop has no video ready
        frames(30);
        // This is an identity check: the same dialog is still on top after the failed video.
        assertTrue(screen().peekStage() == dialog);

        tap(dialog, "CloseDialog");
        frames(90);
        StackStage board = screen().peekStage();
        assertTrue(board instanceof ResultStage);
        tap(board, "RetryButton");
        frames(60);
        assertTrue(screen().peekStage() instanceof HUDStage);
        assertEquals(MaxController.GameStatus.PLAYING, c.gameState);
        // Retry restarts at the level's start, x 2.5, not at the checkpoint.
        assertEquals(2.5f, c.player.getX(), 0.1f);
    }

    @Test
    public void lastLifeReviveWith100CoinsPaysAndMaxRespawnsAtTheCheckpoint() {
        pastCheckpoint(1, 100);
        fallIntoPit();
        StackStage dialog = screen().peekStage();
        assertTrue(dialog instanceof ReviveDialog);
        frames(30);
        tap(dialog, "Use100Coins");
        // The 100 coins are paid at once, and Max respawns with no lives left.
        assertEquals(0, SaveManager.getInstance().saveData.coins);
        assertRespawnedAtCheckpoint(0);
    }
}
