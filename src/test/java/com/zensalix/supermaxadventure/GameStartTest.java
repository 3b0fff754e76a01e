package com.zensalix.supermaxadventure;

import static com.zensalix.supermaxadventure.GameHarness.frames;
import static com.zensalix.supermaxadventure.GameHarness.screen;
import static com.zensalix.supermaxadventure.GameHarness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.data.SaveManager;
import com.zensalix.supermaxadventure.game.LogoScreen;
import com.zensalix.supermaxadventure.resource.WorldMapStage;
import com.zensalix.supermaxadventure.stage.HUDStage;
import com.zensalix.supermaxadventure.stage.NewLevelStage;
import com.zensalix.supermaxadventure.stage.TitleStage;

import org.junit.Test;

public class GameStartTest {
    @Test
    public void logoThenTitleThenWorldMapThenLevelOne() {
        MainGame game = GameHarness.start();
        assertTrue(game.getScreen() instanceof LogoScreen);
        frames(310); // the logo shows for 5 s
        assertTrue(screen().peekStage() instanceof TitleStage);

        SaveManager.getInstance().playRecord.tutorialDone = true; // a returning player: no tutorial first
        frames(2);
        tap(screen().peekStage(), 400, 240);
        frames(150); // the "World - 1" banner holds the map's input for 1.6 s
        assertTrue(screen().peekStage() instanceof WorldMapStage);

        tap(screen().peekStage(), "play button");
        frames(30);
        assertTrue(screen().peekStage() instanceof HUDStage);
        NewLevelStage level = MaxController.getInstance().levelStage;
        assertEquals(1, level.getLevel().levelId);
        assertNotNull(MaxController.getInstance().player);
    }
}
