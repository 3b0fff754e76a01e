/*
 * Tests AndroidLauncher the way the game reaches it, through the shared PlatformService singleton:
 * each test asks for a group's ads, idles the main looper so posted callbacks run, then checks the
 * view tree or the save data. The static failLoads switches on AdRequest and AdError make the
 * AdMob and Facebook loads fail or succeed. isItemPurchased(group) serves here as the report that
 * the group's ads loaded. Each test builds a fresh activity.
 */
package com.game64.videogame.adventure.kids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.facebook.ads.AdError;
import com.game64.superadventure2.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.zensalix.supermaxadventure.data.PlatformService;
import com.zensalix.supermaxadventure.data.SaveManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

// The launcher as the game drives it (through PlatformService), with the ad SDKs' stand-ins of stubs/.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidLauncherTest.ShadowAndroidGraphics.class)
public class AndroidLauncherTest {
    private AndroidLauncher launcher;
    /**
     * PlatformService is a singleton, so state set by one test can carry over to the next unless
     * startLauncher resets it.
     */
    private final PlatformService service = PlatformService.getInstance();

    // The JVM has no EGL to ask for OpenGL ES 2: libGDX's view is made all the same (it draws no frame here).
    @Implements(AndroidGraphics.class)
    public static class ShadowAndroidGraphics {
        /**
         * Answering true lets AndroidGraphics go on building its view instead of stopping at the
         * missing GL check.
         */
        @Implementation
        protected boolean checkGL20() {
            return true;
        }
    }

    /**
     * Both failLoads flags are static and some tests set them to true, so they are reset before
     * every launch.
     */
    @Before
    public void startLauncher() {
        // no frame is drawn, so libGDX's natives are not needed (the headless tests load them outside Robolectric)
        GdxNativesLoader.disableNativesLoading = true;
        AdRequest.failLoads = false;
        AdError.failLoads = false;
        // setup() takes the activity through create, start and resume, so the launcher has added
        // its views before a test runs.
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
    }

    // runs what the stand-ins posted to the main thread
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Views added to the content frame later are drawn over earlier ones, so the last child is the
     * one on top of the game.
     */
    private View topView() {
        ViewGroup content = launcher.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void admobNativeAdIsShownOverTheGame() {
        service.loadAds("native_group");
        idle();
        assertTrue(service.isItemPurchased("native_group"));
        service.showNativeAd("native_group", "COMPLETE_NATIVE");
        idle();
        assertTrue(topView() instanceof UnifiedNativeAdView);
        assertNotNull(topView().findViewById(R.id.ad_headline));
        // hideBanner() also removes the native ad view, since the top view is then no longer a
        // UnifiedNativeAdView.
        service.hideBanner();
        assertFalse(topView() instanceof UnifiedNativeAdView);
    }

    @Test
    public void facebookNativeAdIsShownWhenAdmobHasNone() {
        // Only AdMob fails here, and Facebook still loads, so the native ad that is shown must
        // come from Facebook.
        AdRequest.failLoads = true;
        service.loadAds("native_group");
        idle();
        service.showNativeAd("native_group", "PAUSE_NATIVE");
        idle();
        assertTrue(topView().findViewById(R.id.native_ad_media) instanceof com.facebook.ads.MediaView);
    }

    @Test
    public void watchedVideoGivesItsRewardToTheGame() {
        // The coins are read first, so the check depends only on the 20 the video gives.
        int coins = SaveManager.getInstance().saveData.coins;
        service.loadAds("video_group");
        idle();
        assertTrue(service.isItemPurchased("video_group"));
        service.showVideo("video_group", true, "coin", 20);
        idle();
        assertEquals(coins + 20, SaveManager.getInstance().saveData.coins);
    }

    @Test
    public void failedLoadIsReportedAndCanBeRetried() {
        AdRequest.failLoads = true;
        // With both networks failing, nothing is loaded for the group. Clearing only AdError
        // before retrying shows that a second loadAds call can still succeed.
        AdError.failLoads = true;
        service.loadAds("video_group");
        idle();
        assertFalse(service.isItemPurchased("video_group"));
        AdError.failLoads = false;
        service.loadAds("video_group");
        idle();
        assertTrue(service.isItemPurchased("video_group"));
    }
}
