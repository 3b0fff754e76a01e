/*
 * Plays levels to their end through the headless harness. play(n) starts a returning player on the
 * world map, launches level n and returns the map, so tests can check that the result board's
 * buttons lead back to it. One test walks into the end pipe, then follows the coin count and the
 * walk to the next level. Another stands Max on a chest. The last replays a level and counts
 * managed shader programs.
 */
package com.zensalix.supermaxadventure;

import static com.zensalix.supermaxadventure.GameHarness.frames;
import static com.zensalix.supermaxadventure.GameHarness.screen;
import static com.zensalix.supermaxadventure.GameHarness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.data.SaveManager;
import com.zensalix.supermaxadventure.data.WorldMap;
import com.zensalix.supermaxadventure.resource.LevelMapManager;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;
import com.zensalix.supermaxadventure.resource.WorldMapStage;
import com.zensalix.supermaxadventure.stage.ResultStage;
import com.zensalix.supermaxadventure.stage.StackStage;

import org.junit.Test;

public class WinJobTest {
    // level n started from the world map, as a returning player does
    static StackStage play(int n) {
        GameHarness.start();
        SaveManager.getInstance().playRecord.tutorialDone = true;
        StackStage map = GameHarness.toWorldMap();
        screen().startLevel(n);
        // 60 frames let the level load before the test moves Max.
        frames(60);
        return map;
    }

    @Test
    public void endPipeCompletesLevelCountsScoreUnlocksNextAndNextLevelWalksThere() throws InterruptedException {
        StackStage map = play(1);
        MaxController c = MaxController.getInstance();
        // levelCoins is set by hand, so the board's count has a known target of 7.
        c.levelCoins = 7;
        c.player.setPosition(new Vector2(55f, 3f)); // just left of the To=END pipe
        screen().hudStage.keyDown(Input.Keys.D);
        // D is held for 120 frames to walk into the pipe, then 120 more frames pass with no input
        // while the board comes up.
        frames(120);
        screen().hudStage.keyUp(Input.Keys.D);
        frames(120);
        StackStage board = screen().peekStage();
        assertTrue(board instanceof ResultStage);
        // Completing level 1 has already written level 2 as unlocked to .worlddbnew.
        assertTrue(Gdx.files.external(".worlddbnew").readString().contains("unlockLevels:[1,2]"));

        Image ones = board.getRoot().findActor("digit0"); // the board counts the level's coins up (a real-time Timer)
        // Polls up to 100 times with 20 ms of sleep and one frame each, about 2 s in all, until
        // the ones digit shows region 7 of result_digit; sleeping is needed because the count
        // advances with real time, not with frames.
        for (int i = 0; i < 100 && ((TextureRegionDrawable) ones.getDrawable()).getRegion()
                != NewAssetsManager.getInstance().getTextureRegionArray(TexturePath.result_digit).get(7); i++) {
            Thread.sleep(20);
            frames(1);
        }
        // Fails if the loop ran out before the digit reached 7.
        assertSame(NewAssetsManager.getInstance().getTextureRegionArray(TexturePath.result_digit).get(7),
                ((TextureRegionDrawable) ones.getDrawable()).getRegion());

        tap(board, "NextLevelButton");
        frames(1);
        // One frame after the tap the map is already back on top.
        assertSame(map, screen().peekStage());
        // 300 frames let Max walk to level 2's badge, which is then stored as maxStandPosName
        // level2.
        frames(300);
        assertEquals(2, LevelMapManager.getInstance().getCurrentLevelId());
        assertEquals("level2", WorldMap.getInstance().saveData.maxStandPosName);
    }

    @Test
    public void chestCompletesLevelAndWorldMapLeadsBack() {
        StackStage map = play(3);
        MaxController c = MaxController.getInstance();
        c.player.setPosition(new Vector2(55.5f, 3f)); // on the chest (Coins=10)
        frames(1020); // it completes when its coins are eaten, or after 15 s
        StackStage board = screen().peekStage();
        assertTrue(board instanceof ResultStage);
        // Level 3 gets three stars, stored as the string "3".
        assertEquals("3", WorldMap.getInstance().saveData.levelStarMap.get("3"));

        tap(board, "WorldMapButton");
        frames(1);
        assertSame(map, screen().peekStage());
        // The current level is still 1: neither screen().startLevel(3) nor the board moved it.
        assertEquals(1, LevelMapManager.getInstance().getCurrentLevelId());
    }

    // a level played again frees the map renderer (its batch and shader) of the time before
    @Test
    public void playingALevelAgainFreesItsLastMapRenderer() {
        play(1);
        // Counts managed shader programs after the first play; three replays must end at the same
        // count, so each new start releases the shader of the run before.
        int shaders = ShaderProgram.getNumManagedShaderPrograms();
        for (int i = 0; i < 3; i++) {
            screen().startLevel(1);
            frames(60);
        }
        assertEquals(shaders, ShaderProgram.getNumManagedShaderPrograms());
    }
}
