// Stand-in for the real Google Mobile Ads SDK (AdMob), only what com.rallanix.ads calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;

    private AdLoader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener, AdListener adListener) {
        this.nativeAdListener = nativeAdListener;
        this.adListener = adListener;
    }

    // answers on the main thread, like the SDK: a native ad with empty texts, or no fill
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (AdRequest.failLoads) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            } else {
                nativeAdListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd(adListener));
            }
        });
    }

    public static final class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
        private AdListener adListener = new AdListener() {
        };

        /**
         * This stub ignores the context and the ad unit id, whereas the real builder requests ads
         * for that unit.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        /**
         * This stub discards the options, whereas the real builder applies them to the ads it
         * loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(nativeAdListener, adListener);
        }
    }
}
