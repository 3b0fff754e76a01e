/*
 * Deletes .setting, turns sound and vibration off through a fresh Settings singleton, then clears
 * the singleton again so the next getInstance reads the file back; music, never changed, is
 * expected to be true.
 */
package com.zensalix.supermaxadventure.data;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;

import java.lang.reflect.Field;

import org.junit.Test;

public class SettingsTest {
    @Test
    public void settingsAreSavedAndLoaded() throws Exception {
        if (Gdx.app == null) new HeadlessApplication(new ApplicationAdapter() {});
        // Deleting first makes every flag start from its default, not from a value an earlier test
        // left behind.
        Gdx.files.external(".setting").delete();
        Field f = Settings.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        Settings.getInstance().setSoundEnabled(false);
        Settings.getInstance().setVibrationEnabled(false);

        f.set(null, null);
        Settings s = Settings.getInstance();
        assertEquals(false, s.soundEnabled);
        assertEquals(true, s.musicEnabled);
        assertEquals(false, s.vibrationEnabled);
    }
}
