/*
 * Global switches for debug, ads, tutorial and release mode, held as static fields that any code
 * may read or change at run time.
 */
package com.zensalix.supermaxadventure.data;

public final class GameFlags {
    
    public static boolean debugEnabled = false;

    public static boolean adsEnabled = true;

    public static boolean tutorialEnabled = true;

    public static boolean releaseMode = true;
}
