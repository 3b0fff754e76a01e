/*
 * Singleton front for the platform services that game code calls, for example through
 * getInstance().showMessage. Each method forwards to the PlatformBridge held in delegate, so a
 * platform layer must assign delegate before the first call. showAd is the one method that adds
 * logic of its own: it checks the saved remove-ads purchase first.
 */
package com.zensalix.supermaxadventure.data;

import com.badlogic.gdx.files.FileHandle;
import com.zensalix.supermaxadventure.dialog.EmptyListener;
import com.zensalix.supermaxadventure.resource.SpinningButton;

import java.util.HashMap;
import java.util.Locale;

public final class PlatformService implements PlatformBridge {
    /**
     * The instance is created when the class loads, so getInstance returns this one object.
     */
    private static PlatformService instance = new PlatformService();

    public static PlatformService getInstance() {
        if (instance == null) {
            instance = new PlatformService();
        }

        return instance;
    }

    /**
     * Public so the platform layer can plug in its implementation; any forwarding method called
     * while it is null throws NullPointerException.
     */
    public PlatformBridge delegate;

    public boolean titleAdShown = false;

    @Override
    public final FileHandle openFile(String fileName) {
        return this.delegate.openFile(fileName);
    }

    @Override
    public final boolean isLoggedIn() {
        return this.delegate.isLoggedIn();
    }

    @Override
    public final void loadAds(String group) {
        this.delegate.loadAds(group);
    }

    @Override
    public final void showAd(String adId, String screenName) {
        // When the player has bought ad removal, no ad request reaches the platform; this reads
        // SaveManager's loaded save data on every call.
        if (SaveManager.getInstance().saveData.removeAd) {
            return;
        }
        this.delegate.showAd(adId, screenName);
    }

    @Override
    public final void hideBanner() {
        this.delegate.hideBanner();
    }

    @Override
    public final void addItem(int itemCode, SpinningButton item) {
        this.delegate.addItem(itemCode, item);
    }

    @Override
    public final boolean isItemPurchased(String itemName) {
        return this.delegate.isItemPurchased(itemName);
    }

    @Override
    public final void showVideo(String group, boolean isVibrate,
            String reward, int amount) {
        // Rewarded video goes to the platform whatever the remove-ads state, unlike showAd.
        this.delegate.showVideo(group, isVibrate, reward,
                amount);
    }

    @Override
    public final void showNativeAd(String group, String placement) {
        this.delegate.showNativeAd(group, placement);
    }

    @Override
    public final Locale getLocale() {
        return this.delegate.getLocale();
    }

    @Override
    public final void showInterstitial() {
        // Interstitials also bypass the remove-ads check that showAd applies.
        this.delegate.showInterstitial();
    }

    @Override
    public final void removeItem(int itemCode, SpinningButton item) {
        this.delegate.removeItem(itemCode, item);
    }

    
    @Override
    public final boolean isVideoReady() {
        return this.delegate.isVideoReady();
    }

    @Override
    public final boolean isNetworkAvailable() {
        return this.delegate.isNetworkAvailable();
    }

    @Override
    public final void showMessage(String msg) {
        // Downloader reports its failures through here.
        this.delegate.showMessage(msg);
    }

    @Override
    public final void syncPurchases() {
        this.delegate.syncPurchases();
    }
    
    @Override
    public final void openStorePage(String packageName, EmptyListener listener) {
        this.delegate.openStorePage(packageName, listener);
    }

    @Override
    public final void addWindowFocusListener(WindowFocusListener windowFocusListener) {
        this.delegate.addWindowFocusListener(windowFocusListener);
    }

    @Override
    public final void removeWindowFocusListener(WindowFocusListener windowFocusListener) {
        this.delegate.removeWindowFocusListener(windowFocusListener);
    }

    @Override
    public final void logEvent(String event, HashMap<String, String> datas) {
        this.delegate.logEvent(event, datas);
    }

    @Override
    public final void showToast(String msg) {
        this.delegate.showToast(msg);
    }

    @Override
    public final boolean isDailyRewardPending() {
        return this.delegate.isDailyRewardPending();
    }

    @Override
    public final void openDailyReward() {
        this.delegate.openDailyReward();
    }
}
