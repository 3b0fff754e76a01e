/*
 * Callback interface; SaveManager.removeAds calls onAdFree with each listener's map key.
 */
package com.zensalix.supermaxadventure.data;

public interface AdFreeListener {
    public void onAdFree(String tag);
}
