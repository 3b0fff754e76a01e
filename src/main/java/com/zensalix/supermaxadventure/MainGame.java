/*
 * Sets up and tears down the game's shared singletons around libGDX's lifecycle. The constructor
 * hands the platform bridge to PlatformService before libGDX calls create. create then clears
 * leftover assets, registers tween accessors, loads the texture and animation path tables, shows
 * the first screen and resets the per-session statistics in ItemStore. pause saves WorldMap and
 * SaveManager state, and dispose releases music, cached sounds and assets.
 */
package com.zensalix.supermaxadventure;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.zensalix.supermaxadventure.data.ItemStore;
import com.zensalix.supermaxadventure.data.DateUtil;
import com.zensalix.supermaxadventure.data.GameFlags;
import com.zensalix.supermaxadventure.data.PlatformBridge;
import com.zensalix.supermaxadventure.data.PlatformService;
import com.zensalix.supermaxadventure.data.SaveManager;
import com.zensalix.supermaxadventure.data.SoundManager;
import com.zensalix.supermaxadventure.data.WorldMap;
import com.zensalix.supermaxadventure.game.GameScreen;
import com.zensalix.supermaxadventure.game.LogoScreen;
import com.zensalix.supermaxadventure.resource.ActorAccessor;
import com.zensalix.supermaxadventure.resource.AnimationActor;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.PathLoader;
import com.zensalix.supermaxadventure.resource.PositionAccessor;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 游戏主类
 */
public final class MainGame extends Game {
    public MainGame(PlatformBridge actionResolver) {
        // The delegate is set in the constructor, so it is already in place when libGDX later
        // calls create.
        PlatformService.getInstance().delegate = actionResolver;
    }
    @Override
    public final void create() {
        NewAssetsManager assetsManager = NewAssetsManager.getInstance();
        // The asset manager is a singleton and may already hold assets when create runs, so it is
        // cleared before anything new is loaded.
        if (!assetsManager.isEmpty()) assetsManager.cleanup();

        // Tween Engine looks up accessors by target class, so these must be registered before any
        // tween on an AnimationActor or a camera starts.
        Tween.registerAccessor(AnimationActor.class, new ActorAccessor());
        Tween.registerAccessor(OrthographicCamera.class, new PositionAccessor());
        // The path tables are loaded before the first screen is built and shown, so that screen
        // can resolve texture and animation paths.
        PathLoader.loadTexturePathByLocal();
        PathLoader.loadAnimationByLocal();
        // LogoScreen receives this game and can switch screens from there; outside release mode
        // the game goes straight to GameScreen.
        if (GameFlags.releaseMode)
            setScreen(new LogoScreen(this));
        else
            setScreen(new GameScreen());

        // 记录当前时间并重置当日统计
        SaveManager saveManager = SaveManager.getInstance();
        ItemStore data = ItemStore.getInstance();
        // The same timestamp marks the session start and is compared with the saved login time
        // below.
        data.startTime = System.currentTimeMillis();
        data.startCounts = new HashMap<>();
        data.failCounts = new HashMap<>();
        data.completeCounts = new HashMap<>();
        data.startTimes = new HashMap<>();
        data.completeTimes = new HashMap<>();
        data.level = 0;
        long lastLoginTime = saveManager.saveData.loginTime;
        // A login time of 0 means no earlier login was saved, so the current start time is stored
        // in its place.
        if (lastLoginTime == 0) {
            saveManager.saveData.loginTime = data.startTime;
        } else {
            // 传入当前时间、还原时间
            if (!DateUtil.isSameDay(data.startTime, lastLoginTime)) {
                // newDay is only ever set to true here; this method never sets it back to false.
                data.newDay = true;
            }
        }
    }
    
    @Override
    public final void dispose() {
        // Game.dispose hides the current screen first, so the screen is hidden before the audio
        // and assets below are released.
        super.dispose();
        SoundManager soundManager = SoundManager.getInstance();
        if (soundManager.currentMusic != null) {
            soundManager.currentMusic.dispose();
            // The reference is cleared after disposing, so the same music is not disposed a second
            // time through the manager.
            soundManager.currentMusic = null;
        }

        // Every cached Sound is disposed; the raw Iterator needs the cast to Sound.
        Iterator iterator = soundManager.soundCache.values().iterator();
        while (iterator.hasNext()) {
            Sound sound = (Sound)iterator.next();
            sound.dispose();
        }
        // Dropping the singleton means the manager whose sounds were just disposed is no longer
        // held.
        SoundManager.instance = null;
        NewAssetsManager.getInstance().cleanup();
    }
    
    @Override
    public final void pause() {
    	// 暂停时保存游戏数据
    	WorldMap.getInstance().save();
    	// State is saved before super.pause, which forwards the pause to the current screen.
    	SaveManager.getInstance().save();
    	super.pause();
    }
}
