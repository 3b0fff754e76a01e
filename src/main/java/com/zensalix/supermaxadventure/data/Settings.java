/*
 * Singleton holding sound, music and vibration switches and a language value, loaded on first
 * access from the JSON file ".setting" in external storage. Each setter changes one switch and at
 * once rewrites the whole file through save, so the file always mirrors the current values. Any
 * failure while loading leaves the defaults, with all three switches on and no language.
 */
package com.zensalix.supermaxadventure.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

public final class Settings {
    /**
     * Plain copy of the persisted values that libGDX Json reads and writes field by field.
     */
    private static class SettingsData {
        String language;

        boolean musicEnabled;

        boolean soundEnabled;

        boolean vibrationEnabled;
    }

    private static Settings instance = null;

    public boolean soundEnabled = true;

    public boolean musicEnabled = true;

    /**
     * Vibration switch to control vibration feedback
     */
    public boolean vibrationEnabled = true;

    /**
     * Language selector
     */
    private String language;

    /**
     * Default constructor
     */
    private Settings() {
        // A missing file, an unreadable file or malformed JSON all land in the catch below and
        // leave the field defaults.
        try {
            FileHandle data = Gdx.files.external(".setting");
            System.out.println("read ok:" + data.readString());

            SettingsData settings = new Json().fromJson(SettingsData.class,
                    data.readString());

            // A key absent from the file leaves the SettingsData default, so a missing boolean key
            // loads as false, not as the true default of this class.
            this.language = settings.language;
            this.musicEnabled = settings.musicEnabled;
            this.soundEnabled = settings.soundEnabled;
            this.vibrationEnabled = settings.vibrationEnabled;
        } catch (Throwable e) {
            // keep the default settings
        }
    }

    /**
     * The public fields can be assigned directly too, but only these setters write the change to
     * disk.
     */
    public void setMusicEnabled(boolean musicEnabled) {
        this.musicEnabled = musicEnabled;
        this.save();
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
        this.save();
    }

    public void setVibrationEnabled(boolean vibrationEnabled) {
        this.vibrationEnabled = vibrationEnabled;
        this.save();
    }

    public static Settings getInstance() {
        if (instance == null) {
            instance = new Settings();
        }

        return instance;
    }

    /**
     * The language is written back unchanged, since nothing here changes it.
     */
    private void save() {
        Json json = new Json();
        SettingsData settings = new SettingsData();
        settings.language = this.language;
        settings.musicEnabled = this.musicEnabled;
        settings.soundEnabled = this.soundEnabled;
        settings.vibrationEnabled = this.vibrationEnabled;

        // encode data
        json.toJson(settings);

        // Passing false overwrites the file instead of appending to it.
        Gdx.files.external(".setting")
                .writeString(json.toJson(settings), false);
    }

}
