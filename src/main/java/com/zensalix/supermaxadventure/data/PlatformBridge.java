/*
 * Contract that a platform layer implements to give the game its device services: opening files,
 * login state, banner, native, interstitial and rewarded video ads, in-app item purchases, locale,
 * network state, messages and toasts, the store page, analytics events, window focus listeners and
 * the daily reward. Game code reaches it through PlatformService, which forwards each call to an
 * instance of this interface.
 */
package com.zensalix.supermaxadventure.data;

import com.badlogic.gdx.files.FileHandle;
import com.zensalix.supermaxadventure.dialog.EmptyListener;
import com.zensalix.supermaxadventure.resource.SpinningButton;

import java.util.HashMap;
import java.util.Locale;

public interface PlatformBridge {
    public FileHandle openFile(String fileName);

    public boolean isLoggedIn();

    public void loadAds(String group);

    public void showAd(String adId, String screenName);
    
    public void hideBanner();

    public void addItem(int itemCode, SpinningButton item);

    public void removeItem(int itemCode, SpinningButton item);

    public boolean isItemPurchased(String itemName);
    
    /**
     * The reward name and amount are passed to the platform along with the vibration flag and ad
     * group.
     */
    public void showVideo(String group, boolean isVibrate,
            String reward, int amount);

    public void showNativeAd(String group, String placement);

    public Locale getLocale();

    public void showInterstitial();

    public boolean isVideoReady();

    public boolean isNetworkAvailable();

    public void showMessage(String msg);

    public void syncPurchases();

    public void openStorePage(String packageName, EmptyListener listener);

    public void logEvent(String event, HashMap<String, String> datas);

    /**
     * Listeners added here are told of focus changes by the platform.
     */
    public void addWindowFocusListener(WindowFocusListener windowFocusListener);

    public void removeWindowFocusListener(WindowFocusListener windowFocusListener);
    
    public void showToast(String msg);

    public boolean isDailyRewardPending();

    public void openDailyReward();
}
