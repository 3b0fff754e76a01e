/*
 * Holds one process-wide Universal Tween Engine TweenManager, created when the class initializes.
 */
package com.zensalix.supermaxadventure.data;

import aurelienribon.tweenengine.TweenManager;

public final class Shared {

    public static TweenManager sharedInstance;

    static {
        sharedInstance = new TweenManager();
    }
}
