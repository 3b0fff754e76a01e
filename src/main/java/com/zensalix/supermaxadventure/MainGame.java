package com.zensalix.supermaxadventure;

import a.a.d;

import com.badlogic.gdx.b.b_2;
import com.badlogic.gdx.e_2;
import com.badlogic.gdx.graphics.j;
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
public final class MainGame extends e_2 {
    public MainGame(PlatformBridge actionResolver) {
        PlatformService.getInstance().delegate = actionResolver;
    }
    @Override
    public final void a() {
        NewAssetsManager assetsManager = NewAssetsManager.getInstance();
        if (!assetsManager.isEmpty()) assetsManager.cleanup();

        d.a(AnimationActor.class, new ActorAccessor());
        d.a(j.class, new PositionAccessor());
        PathLoader.loadTexturePathByLocal();
        PathLoader.loadAnimationByLocal();
        if (GameFlags.analyticsEnabled)
            a(new LogoScreen(this));
        else
            a(new GameScreen());

        // 记录当前时间并重置当日统计
        SaveManager saveManager = SaveManager.getInstance();
        ItemStore data = ItemStore.getInstance();
        data.score = System.currentTimeMillis();
        data.counts1 = new HashMap<>();
        data.counts2 = new HashMap<>();
        data.counts3 = new HashMap<>();
        data.times1 = new HashMap<>();
        data.times2 = new HashMap<>();
        data.level = 0;
        long mGameTime = saveManager.saveData.lastPlayTime;
        if (mGameTime == 0) {
            saveManager.saveData.lastPlayTime = data.score;
        } else {
            // 传入当前时间、还原时间
            if (!DateUtil.isSameDay(data.score, mGameTime)) {
                data.flagTwo = true;
            }
        }
    }
    
    @Override
    public final void e() {
        super.e();
        SoundManager soundManager = SoundManager.getInstance();
        if (soundManager.currentMusic != null) {
            soundManager.currentMusic.dispose();
            soundManager.currentMusic = null;
        }

        Iterator iterator = soundManager.soundCache.values().iterator();
        while (iterator.hasNext()) {
            b_2 sound = (b_2)iterator.next();
            sound.dispose();
        }
        SoundManager.instance = null;
        NewAssetsManager.getInstance().cleanup();
    }
    
    @Override
    public final void c() {
    	// 暂停时保存游戏数据
    	WorldMap.getInstance().save();
    	SaveManager.getInstance().save();
    	super.c();
    }
}
