/*
 * Round-trips SaveManager through its stored data in a headless app. saveSample fills coins, gems,
 * the ad flag, the login time, one item and the play record, then saves. reload clears the private
 * static instance by reflection, so the next getInstance reads the stored data again. The tests
 * check that the values come back, that two loads in a row keep them, and that one preference
 * changed behind the manager's back makes the next load reset every field to its default.
 */
package com.zensalix.supermaxadventure.data;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

public class SaveManagerTest {
    @BeforeClass
    public static void init() {
        // Creates an app only when none exists yet, since Gdx.app is static and another test may
        // have made one already.
        if (Gdx.app == null) new HeadlessApplication(new ApplicationAdapter() {});
    }

    // drops the singleton, so the next getInstance() loads the saved files again
    private static SaveManager reload() throws Exception {
        Field f = SaveManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        // The field is static, so set takes null as its target object.
        f.set(null, null);
        return SaveManager.getInstance();
    }

    private static SaveManager saveSample() {
        SaveManager sm = SaveManager.getInstance();
        sm.saveData.coins = 57;
        sm.saveData.gems = 8;
        sm.saveData.removeAd = true;
        sm.saveData.loginTime = 1234L;
        // addItem adds to any cola count already saved, so the test compares against the count
        // read before the reload, not a fixed number.
        sm.addItem("cola");
        sm.playRecord.life = 4f;
        sm.playRecord.tutorialDone = true;
        sm.save();
        return sm;
    }

    @Test
    public void savedValuesAreLoadedBack() throws Exception {
        int colas = saveSample().getItemCount("cola");
        SaveManager sm = reload();
        assertEquals(57, sm.saveData.coins);
        assertEquals(8, sm.saveData.gems);
        assertEquals(true, sm.saveData.removeAd);
        assertEquals(1234L, sm.saveData.loginTime);
        assertEquals(colas, sm.getItemCount("cola"));
        assertEquals(4f, sm.playRecord.life, 0f);
        assertEquals(true, sm.playRecord.tutorialDone);
    }

    // a run that loads the save and ends before it saves again (a crash, a kill) loses nothing
    @Test
    public void aLoadWithoutASaveKeepsTheSave() throws Exception {
        saveSample();
        reload();
        // The second of two loads in a row with no save between them.
        SaveManager sm = reload();
        assertEquals(57, sm.saveData.coins);
        assertEquals(8, sm.saveData.gems);
        assertEquals(true, sm.saveData.removeAd);
    }

    @Test
    public void tamperedValueResetsTheSave() throws Exception {
        saveSample();
        // Writes gems straight into the .dame_gata preferences, bypassing SaveManager; the next
        // load then resets coins, gems, the ad flag, the login time and the items to zero or
        // false.
        Gdx.app.getPreferences(".dame_gata").putInteger("gems", 9999).flush();
        SaveManager sm = reload();
        assertEquals(0, sm.saveData.coins);
        assertEquals(0, sm.saveData.gems);
        assertEquals(false, sm.saveData.removeAd);
        assertEquals(0L, sm.saveData.loginTime);
        assertEquals(0, sm.getItemCount("cola"));
    }
}
