// Android start of the game: runs MainGame and shows its ads (AdMob first, Facebook when AdMob has none).
package com.game64.videogame.adventure.kids;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.rallanix.ads.AdType;
import com.rallanix.ads.AdWrapper;
import com.rallanix.ads.NativeAdWrapper;
import com.rallanix.ads.RewardedVideoWrapper;
import com.zensalix.supermaxadventure.MainGame;
import com.zensalix.supermaxadventure.data.PlatformBridge;
import com.zensalix.supermaxadventure.data.SaveManager;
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
 * Serves as the game's PlatformBridge on Android: MainGame calls it for ads, messages, store links
 * and focus events, and the ad slots call back into it through the static instance to pay rewards.
 */
public class AndroidLauncher extends AndroidApplication implements PlatformBridge {
    private static final String TAG = "AndroidLauncher";

    /**
     * Set in onCreate and read by AdWrapper.onRewarded2; it is null until the activity is created,
     * and AdWrapper pays no reward in that case.
     */
    private static AndroidLauncher instance;

    // "video_group" and "intersitial_group" share the rewarded videos (an interstitial is a video shown without reward)
    private final List<AdWrapper> videoAds = new ArrayList<AdWrapper>();
    /**
     * Both lists are searched in order by loadedAd, so the slot added first wins whenever several
     * are loaded.
     */
    private final List<AdWrapper> nativeAds = new ArrayList<AdWrapper>();
    /**
     * Filled by game code through addWindowFocusListener; each entry is told of every focus change
     * of the activity window.
     */
    private final List<WindowFocusListener> focusListeners = new ArrayList<WindowFocusListener>();
    /**
     * The native ad view now attached to the window, or null; kept so the next show or hideBanner
     * can remove it.
     */
    private View nativeAdView;

    public static AndroidLauncher getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the ad slots are built and before MainGame starts, so any reward callback
        // from here on finds the launcher.
        instance = this;
        // the networks' test ids: put the app's own ad units and placements here
        videoAds.add(new RewardedVideoWrapper("ca-app-pub-3940256099942544/5224354917", "admob"));
        videoAds.add(new RewardedVideoWrapper("VID_HD_16_9_15S_APP_INSTALL#YOUR_PLACEMENT_ID", "facebook"));
        nativeAds.add(new NativeAdWrapper("ca-app-pub-3940256099942544/2247696110", "admob"));
        nativeAds.add(new NativeAdWrapper("IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID", "facebook"));
        // Only the video slots get the lifecycle calls; the loop in onDestroy matches this one.
        for (AdWrapper ad : videoAds) {
            ad.onCreate(this);
        }
        // MainGame gets this activity as its bridge, so the game's platform calls land in the
        // methods below.
        initialize(new MainGame(this), new AndroidApplicationConfiguration());
    }

    @Override
    protected void onDestroy() {
        for (AdWrapper ad : videoAds) {
            ad.onDestroy(this);
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Iterates over a copy so a listener may add or remove listeners during its callback
        // without a ConcurrentModificationException.
        for (WindowFocusListener listener : new ArrayList<WindowFocusListener>(focusListeners)) {
            listener.onWindowFocusChanged(hasFocus);
        }
    }

    private List<AdWrapper> group(String name) {
        // Any name other than "native_group" selects the video list, so "video_group",
        // "intersitial_group" and an unknown name all share it.
        return "native_group".equals(name) ? nativeAds : videoAds;
    }

    /**
     * Returns the first loaded slot of the group in list order, or null if none is loaded; with
     * only the second video slot loaded, that one is returned.
     */
    private AdWrapper loadedAd(String group) {
        for (AdWrapper ad : group(group)) {
            if (ad.loaded) {
                return ad;
            }
        }
        return null;
    }

    // shows a native ad's view over the game (hideBanner takes it away)
    public void showNativeAd(View adView) {
        // Removes any earlier native view first, so at most one covers the game at a time.
        hideNativeAd();
        nativeAdView = adView;
        addContentView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void hideNativeAd() {
        // A view never attached, or already removed, has no parent; the field is cleared either
        // way.
        if (nativeAdView != null && nativeAdView.getParent() != null) {
            ((ViewGroup) nativeAdView.getParent()).removeView(nativeAdView);
        }
        nativeAdView = null;
    }

    // a rewarded video was watched: give the game what it was shown for
    public void onVideoRewarded(String reward, int amount) {
        // Called from AdWrapper.onRewarded2 with the type and amount stored for that video.
        SaveManager saveManager = SaveManager.getInstance();
        if ("coin".equals(reward)) {
            saveManager.addCoins(amount);
        } else if ("revive".equals(reward)) {
            saveManager.addLife(amount);
        } else if ("chest".equals(reward)) {
            // RewardDialog set mode hard before the video; normal lets HUDStage open the chest when the game is back
            saveManager.mode = SaveManager.Mode.normal;
        } else {
            // Any other reward name is taken as an item id and added amount times: amount 3 calls
            // addItem three times with that name, and amount 0 adds nothing.
            for (int i = 0; i < amount; i++) {
                saveManager.addItem(reward);
            }
        }
        // Saves once after the change, also in the chest case where only the mode changed.
        saveManager.save();
    }

    @Override
    public FileHandle openFile(String fileName) {
        return Gdx.files.internal(fileName);
    }

    @Override
    public boolean isLoggedIn() {
        return true;
    }

    // loads the ads of a group ("video_group", "native_group", "intersitial_group")
    @Override
    public void loadAds(final String group) {
        // Posted to the Android UI thread, whatever thread the game calls from; every slot of the
        // group starts loading.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (AdWrapper ad : group(group)) {
                    ad.loadAd(AndroidLauncher.this);
                }
            }
        });
    }

    // an interstitial: a loaded video of the group, without reward
    @Override
    public void showAd(final String adId, String screenName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // adId is used as a group name here; screenName is not read.
                AdWrapper ad = loadedAd(adId);
                if (ad == null) {
                    // With nothing loaded this call shows no ad but starts a load, so a later call
                    // may find one.
                    loadAds(adId);
                } else {
                    ad.show2(AdType.Interstitial);
                }
            }
        });
    }

    @Override
    public void hideBanner() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideNativeAd();
            }
        });
    }

    // no billing library in this app: purchases are answered unpaid
    @Override
    public void addItem(int itemCode, SpinningButton item) {
        item.stopSpin();
        showToast("purchases are not available");
    }

    @Override
    public void removeItem(int itemCode, SpinningButton item) {
        item.stopSpin();
        showToast("purchases are not available");
    }

    // is an ad of this group loaded
    @Override
    public boolean isItemPurchased(String itemName) {
        return loadedAd(itemName) != null;
    }

    // shows a loaded rewarded video of the group; onVideoRewarded gives reward x amount when it was watched
    @Override
    public void showVideo(final String group, boolean isVibrate,
            final String reward, final int amount) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no loaded video nothing is shown, and no reward is paid for this call.
                AdWrapper ad = loadedAd(group);
                if (ad != null) {
                    ad.showReward(reward, amount);
                }
            }
        });
    }

    // shows the group's loaded native ad at the placement
    @Override
    public void showNativeAd(final String group, String placement) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdWrapper ad = loadedAd(group);
                if (ad != null) {
                    ad.show2(AdType.Native);
                }
            }
        });
    }

    @Override
    public Locale getLocale() {
        return Locale.getDefault();
    }

    @Override
    public void showInterstitial() {
        // The interstitial group maps to the video list in group(), so this shows a loaded video
        // as AdType.Interstitial with no reward.
        showAd("intersitial_group", "");
    }

    @Override
    public boolean isVideoReady() {
        return isItemPurchased("video_group");
    }

    @Override
    public boolean isNetworkAvailable() {
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline.
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    // no billing library: nothing to sync
    @Override
    public void syncPurchases() {
    }

    @Override
    public void openStorePage(String packageName, EmptyListener listener) {
        // Opens the store app's page through the market: scheme.
        Gdx.net.openURI("market://details?id=" + packageName);
    }

    @Override
    public void logEvent(String event, HashMap<String, String> datas) {
        // Events are only written to the debug log.
        Log.d(TAG, "event " + event + " " + datas);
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
    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AndroidLauncher.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean isDailyRewardPending() {
        return false;
    }

    /**
     * Unlike the ad calls, this is not posted to the UI thread; it casts the current screen to
     * StackScreen and installs a DailyAwardStage dialog on it, so a StackScreen must be showing.
     */
    @Override
    public void openDailyReward() {
        ((StackScreen) ((Game) getApplicationListener()).getScreen()).createDialog(DailyAwardStage.class, new Vector2(400f, 240f)).install();
    }
}
