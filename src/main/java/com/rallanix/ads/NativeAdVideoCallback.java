/*
 * Video lifecycle listener for AdMob native ads. It logs when playback ends and then passes the
 * event on to the base callback.
 */
package com.rallanix.ads;

import android.util.Log;

import com.google.android.gms.ads.VideoController;

final class NativeAdVideoCallback extends VideoController.VideoLifecycleCallbacks {
    final NativeAdWrapper wrapper;


    NativeAdVideoCallback(NativeAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onVideoEnd() {
        Log.d("NativeADWrapper", "onVideoEnd: Video status: Video playback has ended.");
        super.onVideoEnd();
    }
}
