/*
 * Writes boolean flags to a named libGDX Preferences store through a singleton that opens the
 * store on its first write.
 */
package com.zensalix.supermaxadventure.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public final class PrefsManager {
    private static PrefsManager instance;

    /**
     * Key names meant to be passed to setFlag.
     */
    public static String fiveStarUser = "five_star_user";

    public static String watchVideoBonus = "watch_video_get_bonus";

    public static String lastLoginDate = "last_login_date";


    private Preferences prefs;

    public static PrefsManager getInstance() {
        if (instance == null) {
            instance = new PrefsManager();
        }
        return instance;
    }

    public final void setFlag(String key, boolean value) {
        // The Preferences handle is fetched on the first write and reused after that.
        if (this.prefs == null) {
            this.prefs = Gdx.app.getPreferences("com.zensalix.supermaxadventure.android");
        }

        this.prefs.putBoolean(key, value);
        // flush commits each write to storage immediately rather than batching it.
        this.prefs.flush();
    }
}
