package com.rallanix.ads;

import android.content.Context;
import android.util.Log;

import com.game64.videogame.adventure.kids.AndroidLauncher;

// One ad slot of one network ("admob" or "facebook"): its load state and the callbacks its SDK listener reports to.
public abstract class AdWrapper {
    private static final String TAG = "ADWrapper";

    protected final String adKey;
    protected final String type1;
    protected Context context;
    protected boolean loading = false;
    public boolean loaded = false;

    private String rewardType;
    private int rewardTime;

    public AdWrapper(String adKey, String type1) {
        this.adKey = adKey;
        this.type1 = type1;
    }

    public void loadAd(Context context) {
        this.context = context;
        loadAd2();
    }

    protected boolean isAdmob() {
        return "admob".equals(type1);
    }

    protected boolean isFacebook() {
        return "facebook".equals(type1);
    }

    protected void onLoaded() {
        Log.d(TAG, type1 + ":" + adKey + " onLoaded");
        loading = false;
        loaded = true;
    }

    protected void onLoadFailed(int errorCode) {
        Log.d(TAG, type1 + ":" + adKey + " onLoadFailed errorCode = " + errorCode);
        loading = false;
        loaded = false;
    }

    protected void onClicked() {
        Log.d(TAG, type1 + ":" + adKey + " onClicked");
    }

    protected void onShown() {
        Log.d(TAG, type1 + ":" + adKey + " onShown");
    }

    protected void onClosed() {
        Log.d(TAG, type1 + ":" + adKey + " onClosed");
        // a closed ad is used up: the next show needs a new load
        loaded = false;
    }

    protected void setReward(String adType, int rewardTime) {
        this.rewardType = adType;
        this.rewardTime = rewardTime;
    }

    protected void onRewarded2() {
        Log.d(TAG, type1 + ":" + adKey + " onRewarded " + rewardType + " x" + rewardTime);
        if (rewardType != null && AndroidLauncher.getInstance() != null) {
            AndroidLauncher.getInstance().onVideoRewarded(rewardType, rewardTime);
        }
        rewardType = null;
    }

    protected abstract void loadAd2();

    public abstract boolean show2(AdType adType);

    public abstract boolean showReward(String adType, int rewardTime);

    public abstract void onCreate(Context context);

    public abstract void onDestroy(Context context);
}
