/*
 * Base of one ad slot of one network: subclasses load and show through their SDK and call the
 * protected on* callbacks, which keep loading and loaded in step with what the SDK reports.
 * AndroidLauncher reads loaded to pick the slot it shows. A slot counts as loaded from onLoaded
 * until onClosed or onLoadFailed. A reward stored by setReward is paid through
 * AndroidLauncher.onVideoRewarded when onRewarded2 runs.
 */
package com.rallanix.ads;

import android.content.Context;
import android.util.Log;

import com.game64.videogame.adventure.kids.AndroidLauncher;

// One ad slot of one network ("admob" or "facebook"): its load state and the callbacks its SDK listener reports to.
public abstract class AdWrapper {
    private static final String TAG = "ADWrapper";

    protected final String adKey;
    protected final String network;
    protected Context context;
    protected boolean loading = false;
    public boolean loaded = false;

    private String rewardType;
    private int rewardAmount;

    public AdWrapper(String adKey, String network) {
        this.adKey = adKey;
        this.network = network;
    }

    /**
     * The context is kept for the subclass, whose loadAd2 does the actual SDK load.
     */
    public void loadAd(Context context) {
        this.context = context;
        loadAd2();
    }

    protected boolean isAdmob() {
        return "admob".equals(network);
    }

    protected boolean isFacebook() {
        return "facebook".equals(network);
    }

    protected void onLoaded() {
        Log.d(TAG, network + ":" + adKey + " onLoaded");
        loading = false;
        loaded = true;
    }

    protected void onLoadFailed(int errorCode) {
        Log.d(TAG, network + ":" + adKey + " onLoadFailed errorCode = " + errorCode);
        loading = false;
        loaded = false;
    }

    protected void onClicked() {
        Log.d(TAG, network + ":" + adKey + " onClicked");
    }

    protected void onShown() {
        Log.d(TAG, network + ":" + adKey + " onShown");
    }

    protected void onClosed() {
        Log.d(TAG, network + ":" + adKey + " onClosed");
        // a closed ad is used up: the next show needs a new load
        loaded = false;
    }

    protected void setReward(String rewardType, int rewardAmount) {
        this.rewardType = rewardType;
        this.rewardAmount = rewardAmount;
    }

    /**
     * Pays the stored reward at most once: the type is cleared afterwards, so a repeated callback,
     * or an interstitial shown with no reward set, pays nothing.
     */
    protected void onRewarded2() {
        Log.d(TAG, network + ":" + adKey + " onRewarded " + rewardType + " x" + rewardAmount);
        if (rewardType != null && AndroidLauncher.getInstance() != null) {
            AndroidLauncher.getInstance().onVideoRewarded(rewardType, rewardAmount);
        }
        rewardType = null;
    }

    protected abstract void loadAd2();

    public abstract boolean show2(AdType adType);

    public abstract boolean showReward(String rewardType, int rewardAmount);

    public abstract void onCreate(Context context);

    public abstract void onDestroy(Context context);
}
