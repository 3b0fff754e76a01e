/*
 * Checks that state stored by game.pause() survives GameHarness.restart(). The first test changes
 * the sound setting, coins, lives and level 1's stars before pausing. The second pauses while Max
 * walks between two badges. Both start from WorldMapJobTest.map() and tap through its middle
 * helper.
 */
package com.zensalix.supermaxadventure;

import static com.zensalix.supermaxadventure.GameHarness.frames;
import static com.zensalix.supermaxadventure.GameHarness.game;
import static com.zensalix.supermaxadventure.GameHarness.screen;
import static com.zensalix.supermaxadventure.WorldMapJobTest.middle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.data.SaveManager;
import com.zensalix.supermaxadventure.data.Settings;
import com.zensalix.supermaxadventure.data.WorldMap;
import com.zensalix.supermaxadventure.resource.LevelMapManager;
import com.zensalix.supermaxadventure.resource.WorldMapStage;
import com.zensalix.supermaxadventure.stage.StackStage;

import org.junit.Test;

public class SaveJobTest {
    @Test
    public void progressCoinsLivesAndSettingsComeBackAfterARestart() {
        StackStage map = WorldMapJobTest.map();
        middle(map, "setting");
        frames(30);
        middle(screen().peekStage(), "SoundOn"); // the settings board's sound switch
        // Close is pressed straight after the switch; the 30 frames let the board go before the
        // map takes the play tap.
        middle(screen().peekStage(), "Close");
        frames(30);
        PauseJobTest.level(map);
        MaxController.getInstance().addCoins(12); // as coins do
        SaveManager.getInstance().addLife(2);
        // completeLevel comes after the coin and life gains, so the finished level and its stars
        // are saved together with them.
        MaxController.getInstance().completeLevel();
        game.pause(); // what the backend calls when the app goes away

        GameHarness.restart();
        assertEquals(12, SaveManager.getInstance().saveData.coins);
        assertEquals(3f, SaveManager.getInstance().playRecord.life, 0f);
        assertFalse(Settings.getInstance().soundEnabled);
        // Level 1's stars are stored under the key "1" as the string "3".
        assertEquals("3", WorldMap.getInstance().saveData.levelStarMap.get("1"));
        assertTrue(GameHarness.toWorldMap() instanceof WorldMapStage); // tutorial done: no tutorial first
        // Completing level 1 has unlocked level 2.
        assertTrue(LevelMapManager.getInstance().isUnlocked(2));
    }

    @Test
    public void pauseDuringAWalkRestartsOnALevel() {
        StackStage map = WorldMapJobTest.map();
        middle(map, "1-2");
        frames(35); // past the waypoint between level 1 and 2
        game.pause();

        GameHarness.restart();
        GameHarness.toWorldMap();
        // After the restart the current level is 1, the badge the walk started from, not its
        // target 2.
        assertEquals(1, LevelMapManager.getInstance().getCurrentLevelId());
    }
}
