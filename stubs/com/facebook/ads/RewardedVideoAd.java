// Stand-in for the real Facebook Audience Network SDK, only what com.rallanix.ads calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

// answers on the main thread, like the SDK; a shown video is always watched to its end
public class RewardedVideoAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded = false;

    public RewardedVideoAd(Context context, String placementId) {
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (AdError.failLoads) {
                listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE));
            } else {
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        handler.post(() -> {
            listener.onLoggingImpression(this);
            listener.onRewardedVideoCompleted();
            listener.onRewardedVideoClosed();
        });
        return true;
    }
}
