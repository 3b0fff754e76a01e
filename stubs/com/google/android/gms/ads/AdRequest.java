// Stand-in for the real Google Mobile Ads SDK (AdMob), only what com.rallanix.ads calls.
package com.google.android.gms.ads;

public class AdRequest {
    // a test sets this to make every AdMob load fail
    public static boolean failLoads = false;

    public static final int ERROR_CODE_NO_FILL = 3;

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
