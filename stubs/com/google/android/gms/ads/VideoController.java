// Stand-in for the real Google Mobile Ads SDK (AdMob), only what com.rallanix.ads calls.
package com.google.android.gms.ads;

public class VideoController {
    private VideoLifecycleCallbacks callbacks;

    /**
     * The callbacks are only stored and never invoked, so onVideoEnd never fires, unlike in the
     * SDK.
     */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    // the stand-in's ads have no video
    public boolean hasVideoContent() {
        return false;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
