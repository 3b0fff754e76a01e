// Stand-in for the real Facebook Audience Network SDK, only what com.rallanix.ads calls.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {
    /**
     * Both ad arguments are ignored here; the SDK's view uses them to show the ad's AdChoices
     * control.
     */
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
