/*
 * Names the two ad formats: native ads and interstitial ads.
 */
package com.rallanix.ads;

public enum AdType {
    Native, Interstitial
}
