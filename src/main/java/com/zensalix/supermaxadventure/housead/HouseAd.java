// Stand-in for the house-ad (cross-promotion) service, which is off: no ad is fetched or shown, so the world map
// shows no house ad.
package com.zensalix.supermaxadventure.housead;

import com.badlogic.gdx.files.FileHandle;
import com.zensalix.supermaxadventure.dialog.TextureLoadThread;

// The cross-promotion ("house") ad shown on the world map: its switch, image download, store link and app id.
public final class HouseAd {

	public static boolean enabled = false;
	public static TextureLoadThread loader;
	public static String link;
	public static String appId;

	// the downloaded ad image, or null while there is none
	public static FileHandle getFullVersionFile() {

		if (loader == null) {

			return null;
		}

		return loader.texture;
	}
}
