/*
 * Checks that the world map's settings board switches music and sound at once, and that the choice
 * is written to the external .setting file and read back by a restarted run. spy() builds JDK
 * proxies for Music and Sound that log their play and pause calls into the shared played list. The
 * test puts these proxies into SoundManager's current music and its sound cache, so the log shows
 * what each switch did. The board is opened and pressed through ShopJobTest's open and press.
 */
package com.zensalix.supermaxadventure;

import static com.zensalix.supermaxadventure.ShopJobTest.open;
import static com.zensalix.supermaxadventure.ShopJobTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.zensalix.supermaxadventure.data.SaveManager;
import com.zensalix.supermaxadventure.data.Settings;
import com.zensalix.supermaxadventure.data.SoundManager;
import com.zensalix.supermaxadventure.stage.ConfigStage;
import com.zensalix.supermaxadventure.stage.StackStage;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SettingsJobTest {
    /**
     * Never cleared, so the second assertion sees the first half's entry followed by the new ones.
     */
    static final List<String> played = new ArrayList<String>();

    // a Music or Sound that writes down play() and pause()
    static <T> T spy(Class<T> type) {
        // The proxy answers every method of the interface, but only play and pause are recorded,
        // matched by method name.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
            if (m.getName().matches("play|pause")) played.add(type.getSimpleName() + " " + m.getName());
            // Primitive return types need a non-null value, or the proxy's result could not be
            // unboxed, so long, boolean and float get 0 or false; other types, void included, get
            // null.
            return m.getReturnType() == long.class ? (Object) 0L : m.getReturnType() == boolean.class ? (Object) false : m.getReturnType() == float.class ? (Object) 0f : null;
        }));
    }

    @Test
    public void musicAndSoundSwitchesActAtOnceAndAreSaved() {
        GameHarness.start();
        SaveManager.getInstance().playRecord.tutorialDone = true;
        StackStage map = GameHarness.toWorldMap();
        StackStage config = open(map, "setting");
        assertTrue(config instanceof ConfigStage);
        SoundManager sounds = SoundManager.getInstance();
        sounds.currentMusic = spy(Music.class); // the world map's music
        // Keyed by the same path playSound is given below, so that call finds the spy in the
        // cache.
        sounds.soundCache.put("audio/coin.wav", spy(Sound.class));

        press(config, "MusicOn");
        press(config, "SoundOn");
        sounds.playSound("audio/coin.wav", 1f);
        // With both switches off, MusicOn pauses the music and the coin sound is not played, so
        // exactly one entry is logged.
        assertEquals("[Music pause]", played.toString());
        assertFalse(Settings.getInstance().musicEnabled || Settings.getInstance().soundEnabled);
        GameHarness.restart(); // a new run reads .setting
        assertFalse(Settings.getInstance().musicEnabled || Settings.getInstance().soundEnabled);

        // tutorialDone and the spies are set again on what getInstance returns after the restart.
        SaveManager.getInstance().playRecord.tutorialDone = true;
        config = open(GameHarness.toWorldMap(), "setting");
        sounds = SoundManager.getInstance();
        sounds.currentMusic = spy(Music.class);
        sounds.soundCache.put("audio/coin.wav", spy(Sound.class));
        press(config, "MusicOff");
        press(config, "SoundOff");
        sounds.playSound("audio/coin.wav", 1f);
        // MusicOff resumes the music and the coin sound plays again; the first half's pause stays
        // at the head of the log.
        assertEquals("[Music pause, Music play, Sound play]", played.toString());
        // The saved file now holds both flags as true.
        assertTrue(Gdx.files.external(".setting").readString().contains("musicEnabled:true,soundEnabled:true"));
    }
}
