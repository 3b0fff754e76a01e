// Stand-in for the real Facebook Audience Network SDK, only what com.rallanix.ads calls.
package com.facebook.ads;

public abstract class NativeAdBase implements Ad {
    public enum MediaCacheFlag {
        ALL
    }
}
