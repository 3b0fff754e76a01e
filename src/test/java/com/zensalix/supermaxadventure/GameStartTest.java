package com.zensalix.supermaxadventure;

import static com.zensalix.supermaxadventure.GameHarness.frames;
import static com.zensalix.supermaxadventure.GameHarness.screen;
import static com.zensalix.supermaxadventure.GameHarness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.data.GameFlags;
import com.zensalix.supermaxadventure.data.PlatformService;
import com.zensalix.supermaxadventure.data.SaveManager;
import com.zensalix.supermaxadventure.desktop.DesktopLauncher;
import com.zensalix.supermaxadventure.game.LogoScreen;
import com.zensalix.supermaxadventure.game.StackScreen;
import com.zensalix.supermaxadventure.resource.WorldMapStage;
import com.zensalix.supermaxadventure.stage.HUDStage;
import com.zensalix.supermaxadventure.stage.NewLevelStage;
import com.zensalix.supermaxadventure.stage.StackStage;
import com.zensalix.supermaxadventure.stage.TitleStage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class GameStartTest {
    @Test
    public void logoThenTitleThenWorldMapThenLevelOne() {
        MainGame game = GameHarness.start();
        assertTrue(game.getScreen() instanceof LogoScreen);
        // 310 frames at 1/60 s is about 5.17 s
        frames(310); // the logo shows for 5 s
        assertTrue(screen().peekStage() instanceof TitleStage);

        SaveManager.getInstance().playRecord.tutorialDone = true; // a returning player: no tutorial first
        frames(2);
        // a tap anywhere on the title, here at the screen's middle
        tap(screen().peekStage(), 400, 240);
        frames(150); // the "World - 1" banner holds the map's input for 1.6 s
        assertTrue(screen().peekStage() instanceof WorldMapStage);

        tap(screen().peekStage(), "play button");
        frames(30);
        assertTrue(screen().peekStage() instanceof HUDStage);
        NewLevelStage level = MaxController.getInstance().levelStage;
        // the play button on a new save starts level 1
        assertEquals(1, level.getLevel().levelId);
        assertNotNull(MaxController.getInstance().player);
    }

    // a dialog over a dialog, no opaque stage below them: the screen renders and both stages act
    @Test
    public void aScreenOfTransparentStagesRendersAndActs() {
        GameHarness.start();
        // only render() is called; the other Screen methods are stubbed
        StackScreen screen = new StackScreen() {
            public void show() {}
            public void resize(int width, int height) {}
            public void pause() {}
            public void hide() {}
        };
        final int[] acted = {0};
        for (int i = 0; i < 2; i++) {
            // both transparent, so neither hides the stage below it
            StackStage dialog = new StackStage().setAttribute(StackStage.SS_TRANSPARENT);
            dialog.addAction(new Action() {
                public boolean act(float delta) { acted[0]++; return true; }
            });
            screen.pushStage(dialog);
        }
        screen.render(1 / 60f);
        // exactly 2: each stage acted once in the one render
        assertEquals(2, acted[0]);
    }

    // the menu's falling leaves: each fades at its lowest point and goes back to its generator; the batch is left opaque
    @Test
    public void leavesFadeAndGoBackToTheirGenerator() {
        GameHarness.start();
        com.badlogic.gdx.scenes.scene2d.Stage stage = new com.badlogic.gdx.scenes.scene2d.Stage(
                new com.badlogic.gdx.utils.viewport.ScalingViewport(com.badlogic.gdx.utils.Scaling.stretch, 800, 480));
        com.zensalix.supermaxadventure.actor.LeafGenerator generator = new com.zensalix.supermaxadventure.actor.LeafGenerator();
        com.zensalix.supermaxadventure.actor.Leaf[] leaves = new com.zensalix.supermaxadventure.actor.Leaf[20];
        for (int i = 0; i < leaves.length; i++) {
            leaves[i] = new com.zensalix.supermaxadventure.actor.Leaf(); // its lowest point: 120-240, at random
            leaves[i].setGenerator(generator);
            leaves[i].setInitPosition(new com.badlogic.gdx.math.Vector2(40 * i, 480));
            stage.addActor(leaves[i]);
        }
        // from 480 down to the highest lowest point, 120, at 2 a frame is 180 frames, and 0.5 s of
        // fading is 30 more: 210, inside 220
        for (int i = 0; i < 220; i++) { // down 2 a frame from 480, then 0.5 s of fading
            stage.act(1 / 60f);
            stage.draw();
            // after every draw the batch's alpha is back to 1
            assertEquals(1f, stage.getBatch().getColor().a, 0f);
        }
        // each leaf has left the stage, gone back to its generator
        for (com.zensalix.supermaxadventure.actor.Leaf leaf : leaves) assertEquals(null, leaf.getStage());
    }

    // the title's interstitial shows on the first tap to play only, not again when the player comes back to the title
    @Test
    public void titleShowsItsInterstitialOnce() {
        GameHarness.start();
        frames(310);
        SaveManager.getInstance().playRecord.tutorialDone = true;
        final List<String> ads = new ArrayList<String>();
        PlatformService.getInstance().delegate = new DesktopLauncher.DesktopBridge() {
            public void showAd(String id, String at) { ads.add(at); }
        };
        PlatformService.getInstance().titleAdShown = false; // as in a new run (the service outlives GameHarness.start())
        GameFlags.releaseMode = false; // the map's back key then returns to the title instead of quitting
        try {
            // two rounds of title, map and back
            for (int i = 0; i < 2; i++) {
                tap(screen().peekStage(), 400, 240);
                frames(150);
                assertTrue(screen().peekStage() instanceof WorldMapStage);
                // with releaseMode false the map's back key returns to the title
                screen().peekStage().keyDown(Input.Keys.BACK);
                frames(30);
                assertTrue(screen().peekStage() instanceof TitleStage);
            }
        } finally {
            // restored even when an assertion fails, as the flag is static and outlives this test
            GameFlags.releaseMode = true;
        }
        // one interstitial, shown at TapToPlay_IS, across the two taps
        assertEquals("[TapToPlay_IS]", ads.toString());
    }
}
