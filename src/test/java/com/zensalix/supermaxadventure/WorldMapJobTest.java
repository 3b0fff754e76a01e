package com.zensalix.supermaxadventure;

import static com.zensalix.supermaxadventure.GameHarness.frames;
import static com.zensalix.supermaxadventure.GameHarness.screen;
import static com.zensalix.supermaxadventure.GameHarness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.data.PlatformService;
import com.zensalix.supermaxadventure.data.SaveManager;
import com.zensalix.supermaxadventure.data.WorldMap;
import com.zensalix.supermaxadventure.desktop.DesktopLauncher;
import com.zensalix.supermaxadventure.resource.LevelMapManager;
import com.zensalix.supermaxadventure.stage.CommingDialog;
import com.zensalix.supermaxadventure.stage.HUDStage;
import com.zensalix.supermaxadventure.stage.StackStage;

import org.junit.Test;

public class WorldMapJobTest {
    /**
     * the bridge's last toast; static so the anonymous bridge in map() can write it
     */
    static String toast;

    // a returning player (tutorial done) on the world map; the bridge's toasts are kept
    static StackStage map() {
        GameHarness.start();
        SaveManager.getInstance().playRecord.tutorialDone = true;
        // only showToast is replaced; the bridge's other calls keep their desktop behaviour
        PlatformService.getInstance().delegate = new DesktopLauncher.DesktopBridge() {
            @Override
            public void showToast(String msg) { toast = msg; }
        };
        return GameHarness.toWorldMap();
    }

    // a tap at the middle of the named actor (GameHarness.tap(stage, name) may land on its edge, which a rounding misses)
    static void middle(Stage stage, String name) {
        Actor a = stage.getRoot().findActor(name);
        Vector3 at = stage.getCamera().project(new Vector3(a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)), 0));
        tap(stage, at.x, at.y);
    }

    @Test
    public void badgeWalksMaxThereAndPlayStartsOnlyAnUnlockedLevel() {
        StackStage map = map();
        middle(map, "1-2");
        // frames for Max to walk to the badge
        frames(60);
        assertEquals(2, LevelMapManager.getInstance().getCurrentLevelId());
        assertEquals(400f, map.getRoot().findActor("max").getX(), 0.5f);
        // the stand position is on disk as soon as the walk ends
        assertTrue(Gdx.files.external(".worlddbnew").readString().contains("maxStandPosName:level2"));

        tap(map, "play button");
        frames(2);
        // level 2 is locked in a fresh save, so play shows a toast and no level starts
        assertEquals("level 2 will be unlocked after you finish level 1", toast);
        assertSame(map, screen().peekStage());

        middle(map, "1-1");
        frames(60);
        tap(map, "play button");
        frames(30);
        assertTrue(screen().peekStage() instanceof HUDStage);
        assertEquals(1, MaxController.getInstance().getLevelId());
    }

    @Test
    public void dragScrollsTheMapAndArrowsSwitchBetweenTheTwoWorlds() {
        StackStage map = map();
        tap(map, "next");
        frames(2);
        assertEquals(1, LevelMapManager.getInstance().mapOrder);
        tap(map, "next"); // TmxConfig has no third world: the arrow must not switch
        frames(2);
        assertEquals(1, LevelMapManager.getInstance().mapOrder);
        frames(150); // its "World - 2" banner

        drag(map, -400); // a drag to the left shows the map further right
        // the camera moves by the drag's length, 400 to 800
        assertEquals(800f, map.getCamera().position.x, 0.5f);
        middle(map, "2-4"); // the coming-soon level after the last real one: its map file is not shipped
        // frames for Max to walk through world 2 up to 2-4
        frames(300);
        tap(map, "play button");
        frames(2);
        assertTrue(screen().peekStage() instanceof CommingDialog);

        drag(map, 800);
        // a drag of 800 to the right would put the camera at 0; it stops at 400
        assertEquals(400f, map.getCamera().position.x, 0.5f); // not past the map's left edge
        tap(map, "last");
        frames(2);
        assertEquals(0, LevelMapManager.getInstance().mapOrder);
    }

    // a save that unlocks the coming-soon level (its map file is not shipped): play still opens the coming-soon dialog
    @Test
    public void unlockedLevelWithoutItsMapFileIsNotPlayable() {
        StackStage map = map();
        // unlocked in the save before the map switches to world 2
        WorldMap.getInstance().saveData.unlockLevels.add("14");
        tap(map, "next");
        frames(150);
        drag(map, -400);
        middle(map, "2-4");
        frames(300);
        tap(map, "play button");
        frames(2);
        assertTrue(screen().peekStage() instanceof CommingDialog);
    }

    static void drag(Stage map, int dx) {
        // one touch in screen coordinates moved sideways by dx; a positive dx drags to the right
        map.touchDown(400, 400, 0, 0);
        map.touchDragged(400 + dx, 400, 0);
        map.touchUp(400 + dx, 400, 0, 0);
    }
}
