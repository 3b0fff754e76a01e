// Stand-in for the real Facebook Audience Network SDK, only what com.rallanix.ads calls.
package com.facebook.ads;

public class AdError {
    // a test sets this to make every Facebook load fail
    public static boolean failLoads = false;

    static final int NO_FILL_ERROR_CODE = 1001;

    private final int errorCode;

    AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
