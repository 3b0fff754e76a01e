/*
 * Callback told true when the window gains focus and false when it loses it.
 */
package com.zensalix.supermaxadventure.data;

public interface WindowFocusListener {
    public void onWindowFocusChanged(boolean hasFocus);
}
