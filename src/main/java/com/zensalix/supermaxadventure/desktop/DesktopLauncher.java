// Desktop start of the game; its ads, billing and rewarded videos are stand-ins (nothing is shown, sold or credited).
package com.zensalix.supermaxadventure.desktop;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.zensalix.supermaxadventure.MainGame;
import com.zensalix.supermaxadventure.data.PlatformBridge;
import com.zensalix.supermaxadventure.data.WindowFocusListener;
import com.zensalix.supermaxadventure.dialog.EmptyListener;
import com.zensalix.supermaxadventure.game.StackScreen;
import com.zensalix.supermaxadventure.resource.SpinningButton;
import com.zensalix.supermaxadventure.stage.DailyAwardStage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Starts MainGame in a desktop window with DesktopBridge as its platform; ad, purchase and video
 * calls only write to the log.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Super Max Adventure");
		config.setWindowedMode(800, 480);
		config.setForegroundFPS(60);
		// Lwjgl3Application runs the game loop inside this constructor and returns only when the
		// window is closed.
		new Lwjgl3Application(new MainGame(new DesktopBridge()), config);
	}

	/**
	 * Answers every ad, purchase and network query with false, so all of those checks fail on the
	 * desktop.
	 */
	public static class DesktopBridge implements PlatformBridge {
		private final List<WindowFocusListener> focusListeners = new ArrayList<WindowFocusListener>();

		private static void log(String msg) {
			Gdx.app.log("Desktop", msg);
		}

		@Override
		public FileHandle openFile(String fileName) {
			FileHandle file = Gdx.files.internal(fileName);
			// Returns null for a missing file instead of a handle to it, so callers must check for
			// null.
			return file.exists() ? file : null;
		}

		@Override
		public boolean isLoggedIn() {
			return true;
		}

		@Override
		public void loadAds(String group) {
			log("no ads on the desktop, not preloading " + group);
		}

		@Override
		public void showAd(String adId, String screenName) {
			log("no ads on the desktop, not showing " + adId + " at " + screenName);
		}

		@Override
		public void hideBanner() {
			log("no banner on the desktop");
		}

		@Override
		public void addItem(int itemCode, SpinningButton item) {
			log("no billing on the desktop, purchase of " + itemCode + " not paid");
			// Stops the button's spin so it does not keep spinning after the purchase is refused.
			item.stopSpin();
		}

		@Override
		public void removeItem(int itemCode, SpinningButton item) {
			log("no billing on the desktop, purchase of " + itemCode + " not paid");
			item.stopSpin();
		}

		@Override
		public boolean isItemPurchased(String itemName) {
			return false;
		}

		@Override
		public void showVideo(String group, boolean isVibrate, String reward, int amount) {
			// No reward is paid, since no video runs.
			log("no rewarded video on the desktop (" + group + ", " + reward + ")");
		}

		@Override
		public void showNativeAd(String group, String placement) {
			log("no native ads on the desktop, not showing " + group + " at " + placement);
		}

		@Override
		public Locale getLocale() {
			return Locale.getDefault();
		}

		@Override
		public void showInterstitial() {
			log("no ads on the desktop, no interstitial");
		}

		@Override
		public boolean isVideoReady() {
			return false;
		}

		@Override
		public boolean isNetworkAvailable() {
			// Always reports offline, whatever the machine's connection.
			return false;
		}

		@Override
		public void showMessage(String msg) {
			log(msg);
		}

		@Override
		public void syncPurchases() {
		}

		@Override
		public void openStorePage(String packageName, EmptyListener listener) {
			// Uses the store's web address instead of the market: scheme used on Android.
			Gdx.net.openURI("https://play.google.com/store/apps/details?id=" + packageName);
		}

		@Override
		public void logEvent(String event, HashMap<String, String> datas) {
			// Printed to standard output rather than through Gdx.app.log.
			System.out.println("event " + event + " " + datas);
		}

		@Override
		public void addWindowFocusListener(WindowFocusListener windowFocusListener) {
			focusListeners.add(windowFocusListener);
		}

		@Override
		public void removeWindowFocusListener(WindowFocusListener windowFocusListener) {
			focusListeners.remove(windowFocusListener);
		}

		@Override
		public void showToast(String msg) {
			log(msg);
		}

		@Override
		public boolean isDailyRewardPending() {
			return false;
		}

		/**
		 * Same as on Android: works on the current screen directly from the calling thread and
		 * needs it to be a StackScreen.
		 */
		@Override
		public void openDailyReward() {
			((StackScreen) ((Game) Gdx.app.getApplicationListener()).getScreen()).createDialog(DailyAwardStage.class, new Vector2(400f, 240f)).install();
		}
	}
}
