/*
 * Loads and shows a rewarded video from AdMob or Facebook Audience Network, keeping either SDK's
 * ad object in rewardedAd. loadAd2 sets loading once a request is issued, and the network
 * listeners turn SDK events into onLoaded, onLoadFailed, onShown, onClicked, onClosed and
 * onRewarded2 calls. show2 and showReward play the ad only while loaded is true and an ad object
 * exists. A failure while showing drops the ad and clears both flags through destroyAd, so a later
 * load can start again.
 */
package com.rallanix.ads;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public final class RewardedVideoWrapper extends AdWrapper {
    private static final String TAG = "VideoADWrapper";

    private Object rewardedAd;

    /**
     * AdMob callbacks: opening counts as a click, the video starting counts as shown, and
     * onRewarded grants the reward; leaving the app and completion are ignored.
     */
    private RewardedVideoAdListener admobRewardListener = new RewardedVideoAdListener() {

        @Override
        public void onRewardedVideoAdLoaded() {
            onLoaded();
        }

        @Override
        public void onRewardedVideoAdOpened() {
            onClicked();
        }

        @Override
        public void onRewardedVideoStarted() {
            onShown();
        }

        @Override
        public void onRewardedVideoAdClosed() {
            onClosed();
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            onRewarded2();
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            onLoadFailed(errorCode);
        }

        @Override
        public void onRewardedVideoCompleted() {
        }
    };


    /**
     * Facebook callbacks: completion of the video, rather than a separate reward event, triggers
     * onRewarded2, and the impression log counts as shown.
     */
    private com.facebook.ads.RewardedVideoAdListener facebookRewardListener = new com.facebook.ads.RewardedVideoAdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
            onLoadFailed(adError.getErrorCode());
        }

        @Override
        public void onAdLoaded(Ad ad) {
            onLoaded();
        }

        @Override
        public void onAdClicked(Ad ad) {
            onClicked();
        }

        @Override
        public void onRewardedVideoCompleted() {
            onRewarded2();
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            onShown();
        }

        @Override
        public void onRewardedVideoClosed() {
            onClosed();
        }
    };


    public RewardedVideoWrapper(String adKey, String network) {
        super(adKey, network);
    }

    @Override
    protected void loadAd2() {
        // Returns when a request is in flight or an ad is already waiting, so at most one ad is
        // held at a time.
        if (loading || loaded) {
            return;
        }
        try {
            if (isAdmob()) {
                // AdMob supplies a shared rewarded instance rather than a new object, and the
                // listener is set on it before loading.
                rewardedAd = MobileAds.getRewardedVideoAdInstance(context);
                ((RewardedVideoAd) rewardedAd).setRewardedVideoAdListener(admobRewardListener);
                ((RewardedVideoAd) rewardedAd).loadAd(adKey, new AdRequest.Builder().addTestDevice("6E074FD2578D8FC69F22402A2B6739C3123")
                        .build());

            } else if (isFacebook()) {
                rewardedAd = new com.facebook.ads.RewardedVideoAd(context, adKey);
                ((com.facebook.ads.RewardedVideoAd) rewardedAd).setAdListener(facebookRewardListener);
                ((com.facebook.ads.RewardedVideoAd) rewardedAd).loadAd();
            }
            // Set only after the SDK call returns; if that call throws, the catch leaves loading
            // false so the next call can retry.
            loading = true;

        } catch (Exception e) {
            Log.e(TAG, "loadPlayAd error", e);
        }
    }

    @Override
    public boolean show2(AdType adType) {
        try {
            // Requires a finished load, and the same network check used at load time picks the
            // cast.
            if (loaded && rewardedAd != null) {
                if (isAdmob()) {
                    ((RewardedVideoAd) rewardedAd).show();
                } else if (isFacebook()) {
                    ((com.facebook.ads.RewardedVideoAd) rewardedAd).show();
                }
                return true;
            }

            return false;
        } catch (Exception e) {
            // Any exception from show discards the ad and resets the flags instead of leaving an
            // unusable ad marked as loaded.
            destroyAd();
            return false;
        }
    }

    @Override
    public boolean showReward(String rewardType, int rewardAmount) {
        try {
            Log.d(TAG, "showAd isAdLoaded = " + loaded);
            if (loaded && rewardedAd != null) {
                Log.d(TAG, "addebug: in adtype:" + rewardType + "tid=" + android.os.Process.myTid());

                // setReward is called before show, so it has already run by the time playback
                // triggers any reward callback.
                setReward(rewardType, rewardAmount);
                if (isAdmob()) {
                    Log.d(TAG, "showAd type admob ");
                    ((RewardedVideoAd) rewardedAd).show();
                } else if (isFacebook()) {
                    Log.d(TAG, "showAd type facebook ");
                    Log.d(TAG, "now show facebook reward video ad" + this.toString());
                    ((com.facebook.ads.RewardedVideoAd) rewardedAd).show();
                }

                return true;
            }

            Log.d(TAG, "ad is not loaded" + adKey);
            return false;
        } catch (Exception e) {
            Log.e(TAG, "showPlayAd error", e);
            destroyAd();

            return false;
        }
    }


    /**
     * Drops the reference and clears both flags, so loadAd2's guard passes on the next call.
     */
    private void destroyAd() {
        Log.d(TAG, " ad destory:");

        if (rewardedAd != null) {
            rewardedAd = null;
        }
        loading = false;
        loaded = false;
    }

    @Override
    public void onCreate(Context context) {
        // Only the AdMob instance receives lifecycle calls: onCreate resumes it and onDestroy
        // pauses it with the given context, while Facebook ads get none.
        if (isAdmob()) {
            if (rewardedAd != null) {
                ((RewardedVideoAd) rewardedAd).resume(context);
            }

        }
    }

    @Override
    public void onDestroy(Context context) {
        if (isAdmob()) {
            if (rewardedAd != null) {
                ((RewardedVideoAd) rewardedAd).pause(context);
            }

        }
    }


}
