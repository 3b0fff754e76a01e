/*
 * Saves and loads WorldMap in a headless app, clearing its private static instance by reflection
 * so each getInstance reads the external files again. The first test writes stars, the user level
 * and the stand position to .worlddbnew. It checks that they, the unlock state and the max level
 * come back. The second test writes only a legacy .worlddb that has no stars and checks that it is
 * still read.
 */
package com.zensalix.supermaxadventure.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;

import java.lang.reflect.Field;

import org.junit.Test;

public class WorldMapTest {
    @Test
    public void worldMapIsSavedAndLoaded() throws Exception {
        if (Gdx.app == null) new HeadlessApplication(new ApplicationAdapter() {});
        // Both files are removed, so the load starts empty and nothing from the legacy file is
        // carried in.
        Gdx.files.external(".worlddbnew").delete();
        Gdx.files.external(".worlddb").delete();
        Field f = WorldMap.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        WorldMap map = WorldMap.getInstance();
        map.saveData.levelStarMap.put("12", "2");
        map.saveData.userLevel = "12";
        map.saveData.maxStandPosName = "level12";
        map.save();

        f.set(null, null);
        map = WorldMap.getInstance();
        assertEquals("2", map.saveData.levelStarMap.get("12"));
        assertEquals("12", map.saveData.userLevel);
        assertEquals("level12", map.saveData.maxStandPosName);
        // Level 12 counts as unlocked and 12 is the max level, both derived from the saved data,
        // since no unlock list was written.
        assertTrue(map.isUnlocked(12));
        assertEquals(12, WorldMap.getMaxLevel());
    }

    // an old save (.worlddb) of a player who has no stars yet
    @Test
    public void oldSaveWithoutStarsIsLoaded() throws Exception {
        if (Gdx.app == null) new HeadlessApplication(new ApplicationAdapter() {});
        Gdx.files.external(".worlddbnew").delete();
        Gdx.files.external(".worlddb").writeString("{oldUnlockLevels:[level1,level2],oldMaxStandPos:level2}", false);
        Field f = WorldMap.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        WorldMap map = WorldMap.getInstance();
        // Deleted right after WorldMap has read it, so the legacy file does not reach later tests.
        Gdx.files.external(".worlddb").delete();
        assertTrue(map.isUnlocked(2));
        assertEquals("level2", map.saveData.maxStandPosName);
    }
}
