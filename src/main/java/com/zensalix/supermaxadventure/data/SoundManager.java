/*
 * Loads, caches and plays sound effects, and plays one music track at a time, through libGDX audio
 * while respecting the sound and music switches in Settings. Effects are cached by path. Music is
 * opened fresh for each track, and starting a new track stops and disposes the old one. On Android
 * the constructor runs a set of effects through playSound so they are loaded at startup. On iOS it
 * instead lists paths that playSound loads but never plays.
 */
package com.zensalix.supermaxadventure.data;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SoundManager {
    public static SoundManager instance;

    public HashMap<String, Sound> soundCache;
    public Music currentMusic;
    /**
     * Paths in this list are still loaded and cached but never played.
     */
    private List<String> silencedSounds;

    private SoundManager() {
        this.soundCache = new HashMap<String, Sound>();
        this.silencedSounds = new ArrayList<String>();

        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            // Pitch 0 is used because these calls exist to fill the cache; each one still plays if
            // sound is enabled.
            playSound("audio/shot.mp3", 0f);
            playSound("audio/breakblock.wav", 0f);
            playSound("audio/coin.wav", 0f);
            playSound("audio/powerup.mp3", 0f);
            playSound("audio/jump.wav", 0f);
            playSound("audio/powerup.mp3", 0f);
            playSound("audio/powerup.mp3", 0f);
            playSound("audio/powerup.mp3", 0f);
            playSound("audio/stomp.wav", 0f);
            playSound("audio/kick.wav", 0f);
            playSound("audio/bump.wav", 0f);
            playSound("audio/die.mp3", 0f);
            playSound("audio/pause.mp3", 0f);
            playSound("audio/failed.wav", 0f);
            playSound("audio/win2.wav", 0f);
            playSound("audio/u_open_treasure.mp3", 0f);
        } else if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            silencedSounds.add("audio/breakblock.wav");
            silencedSounds.add("audio/powerup.mp3");
            silencedSounds.add("audio/stomp.wav");
            silencedSounds.add("audio/pause.mp3");
        }
    }

    public static SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    public final Sound loadSound(String filepath) {
        Sound sound = soundCache.get(filepath);
        // A file that can't be opened yields null and isn't cached, so the next call tries again.
        if (sound == null) {
            FileHandle file = PlatformService.getInstance().openFile(filepath);
            Sound soundObj = file == null ? null : Gdx.audio.newSound(file);
            if (soundObj != null) {
                soundCache.put(filepath, soundObj);
                sound = soundObj;
            }
        }
        return sound;
    }

    public final Sound playSound(String filepath, float pitch) {
        // The sound is loaded even when sound is off or the path is silenced, so the cache fills
        // either way.
        Sound sound = loadSound(filepath);
        if (Settings.getInstance().soundEnabled && !silencedSounds.contains(filepath)) {
            // play returns the id of this playback, which lets the pitch apply to just this
            // instance.
            sound.setPitch(sound.play(), pitch);
        }
        return sound;
    }

    public final void playMusic(String filepath, boolean looping) {
        // The old track is released before the new file is opened, so a failed open leaves no
        // music at all.
        stopMusic();

        FileHandle file = PlatformService.getInstance().openFile(filepath);
        Music music = file == null ? null : Gdx.audio.newMusic(file);
        if (music == null) {
            return;
        }

        music.isPlaying();
        if (looping) {
            music.setLooping(looping);
        }
        // With music off the track is still kept as currentMusic, so setMusicPaused can start it
        // later.
        if (Settings.getInstance().musicEnabled) {
            music.play();
        }

        currentMusic = music;
    }

    public final void stopMusic() {
        if (currentMusic != null) {
            currentMusic.stop();
            currentMusic.dispose();
            currentMusic = null;
        }
    }

    public final void setMusicPaused(boolean paused) {
        boolean musicEnabled = Settings.getInstance().musicEnabled;
        boolean playing = currentMusic != null;
        if (!playing) {
            return;
        }

        // Resuming plays only when music is enabled, while pausing happens whatever the setting.
        if (musicEnabled && !paused) {
            currentMusic.play();
        }
        if (paused) {
            currentMusic.pause();
        }
    }

    public final void pauseAll() {
        setMusicPaused(true);
        Settings.getInstance().setMusicEnabled(false);
    }

    /**
     * The setting is turned on before unpausing because setMusicPaused only plays when
     * musicEnabled is true. In the other order the track would stay paused.
     */
    public final void resumeAll() {
        Settings.getInstance().setMusicEnabled(true);
        setMusicPaused(false);
    }
}
