/*
 * Loads and displays a single native ad from either AdMob or Facebook Audience Network, with the
 * network chosen by the isAdmob and isFacebook checks. loadAd2 starts a request whose result lands
 * in the shared nativeAd field, typed as UnifiedNativeAd or Facebook NativeAd depending on the
 * branch. The network listeners report progress back through onLoaded, onLoadFailed, onShown,
 * onClicked and onClosed. show2 later casts nativeAd with the same network check, fills a freshly
 * inflated layout with the ad's assets and hands it to the launcher's showNativeAd, so it relies
 * on a load having stored an ad first. Reward requests are refused for this format.
 */
package com.rallanix.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.game64.superadventure2.R;
import com.game64.videogame.adventure.kids.AndroidLauncher;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdWrapper extends AdWrapper {
    private static final String TAG = "NativeADWrapper";

    /**
     * Holds whichever ad object the last load produced; readers must cast it with the same network
     * check that was used when it was stored.
     */
    public Object nativeAd;

    private AdLoader adLoader;
    /**
     * AdMob event listener attached to the AdLoader; it forwards failures, clicks, opens, closes
     * and impressions, while load success comes from the unified-ad callback in loadAd2.
     */
    private AdListener admobListener = new AdListener() {

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            Log.d(TAG, adKey + " onAdFailedToLoad errorCode = " + errorCode);
            onLoadFailed(errorCode);

        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            Log.d(TAG, adKey + " onAdClicked ");
            onClicked();
        }

        // Left empty because onUnifiedNativeAdLoaded already stores the ad and calls onLoaded;
        // calling it here as well would signal the same load a second time.
        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            Log.d(TAG, adKey + " onAdOpened ");
            onShown();
        }


        @Override
        public void onAdClosed() {
            super.onAdClosed();
            Log.d(TAG, adKey + " onAdClosed");
            onClosed();
        }

        // Both the opened and the impression callbacks call onShown, so a single display can
        // report shown more than once.
        @Override
        public void onAdImpression() {
            super.onAdImpression();
            Log.d(TAG, adKey + " onAdImpression ");
            onShown();

        }
    };


    /**
     * Facebook listener; load success is taken from onMediaDownloaded rather than onAdLoaded, so
     * the ad counts as loaded only once its media, cached with MediaCacheFlag.ALL, is available.
     */
    private NativeAdListener facebookListener = new NativeAdListener() {

        @Override
        public void onMediaDownloaded(Ad ad) {
            onLoaded();
            Log.d(TAG, "facebook:" + adKey + " onMediaLoaded ");

        }

        // Passes the Facebook error code through the same onLoadFailed path that the AdMob integer
        // codes use.
        @Override
        public void onError(Ad ad, AdError adError) {
            onLoadFailed(adError.getErrorCode());
            Log.d(TAG, "facebook:" + adKey + " onError ");

        }

        @Override
        public void onAdLoaded(Ad ad) {
            Log.d(TAG, "facebook:" + adKey + " onAdLoaded ");
        }

        @Override
        public void onAdClicked(Ad ad) {
            Log.d(TAG, "facebook:" + adKey + " onAdClicked ");

            onClicked();
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            onShown();
            Log.d(TAG, "facebook:" + adKey + " onAdImpression ");

        }
    };

    public NativeAdWrapper(String adKey, String network) {
        super(adKey, network);
    }

    /**
     * Only the loading flag is checked here, so a call after a finished load starts a fresh
     * request whose result replaces nativeAd.
     */
    @Override
    public void loadAd2() {
        // 广告未加载成功，即开始加载
        if (loading) {
            Log.d(TAG, "ad is loading ,do not need request");
            return;
        }

        Log.d(TAG, "loadAD: key=" + adKey);
        if (isAdmob()) {
            Log.d(TAG, "request admob ad" + adKey);
            // The loader asks for one unified native ad and its callback stores the ad in nativeAd
            // before calling onLoaded, so code reacting to onLoaded can already read it. The
            // options place the AdChoices icon top-right, prefer landscape images and request a
            // single image, which is why show2 reads only the first one.
            adLoader = new AdLoader.Builder(context, adKey)
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            nativeAd = unifiedNativeAd;
                            onLoaded();
                        }

                    }).withAdListener(admobListener)
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                            .setImageOrientation(NativeAdOptions.ORIENTATION_LANDSCAPE)
                            .setRequestMultipleImages(false)
                            .build())
                    .build();
            // The request carries a test device id and no other targeting.
            adLoader.loadAd(new AdRequest.Builder().addTestDevice("6E074FD2578D8FC69F22402A2B6739C3123")
                    .build());
        } else if (isFacebook()) {
            Log.d(TAG, " request facebook ad" + adKey);

            // Facebook's ad object is created and loaded directly, and MediaCacheFlag.ALL asks the
            // SDK to cache all media before onMediaDownloaded fires.
            nativeAd = new com.facebook.ads.NativeAd(context, adKey);
            ((NativeAd) nativeAd).setAdListener(facebookListener);
            ((NativeAd) nativeAd).loadAd(NativeAdBase.MediaCacheFlag.ALL);

        }

    }

    /**
     * Only AdType.Native renders anything. It returns true once the populated view is handed to
     * the launcher, and false when no launcher instance exists, when the network is neither AdMob
     * nor Facebook, or for any other ad type.
     */
    @Override
    public boolean show2(AdType adType) {
        Log.d(TAG, " show ad adType=" + adType.name() + " adkey=" + adKey);
        if (adType == AdType.Native) {
            // Without a launcher there is nowhere to attach the view, so the show fails before the
            // ad is touched.
            if (AndroidLauncher.getInstance() == null) {
                return false;
            }
            final AndroidLauncher launcher = AndroidLauncher.getInstance();

            if (isAdmob()) {
                UnifiedNativeAdView adView = (UnifiedNativeAdView) launcher.getLayoutInflater().inflate(R.layout.admob_native_ad_half_layout_unified, null);
                // The colour is ARGB with alpha 0xa0 (160 of 255) over black, a dark backdrop
                // about 63 percent opaque.
                adView.setBackgroundColor(Color.parseColor("#a0000000"));
                UnifiedNativeAd unifiedNativeAd = (UnifiedNativeAd) nativeAd;
                VideoController vc = unifiedNativeAd.getVideoController();
                // The callback is attached before the video check, so the end of playback is
                // logged whenever the ad turns out to contain video.
                vc.setVideoLifecycleCallbacks(new NativeAdVideoCallback(this));
                MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
                ImageView mainImageView = (ImageView) adView.findViewById(R.id.ad_image);
                // Use the media view for video ads, otherwise show the first image
                if (vc.hasVideoContent()) {
                    adView.setMediaView(mediaView);
                    mainImageView.setVisibility(View.GONE);
                    mediaView.setVisibility(View.VISIBLE);
                } else {
                    adView.setImageView(mainImageView);
                    mediaView.setVisibility(View.GONE);
                    mainImageView.setVisibility(View.VISIBLE);
                    List<com.google.android.gms.ads.formats.NativeAd.Image> images = unifiedNativeAd.getImages();
                    // Guards against an ad with no images; because the options request a single
                    // image, index 0 is the only one read.
                    if (images.size() > 0) {
                        mainImageView.setImageDrawable(images.get(0).getDrawable());
                    }
                    Log.d(TAG, "populateUnifiedNativeAdView: Video status: Ad does not contain a video asset.");
                }

                // Set other ad assets.
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                // Registering the asset views lets the ad view attribute clicks to them; the casts
                // below expect a TextView for the headline and body, a Button for the call to
                // action and an ImageView for the icon.
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
                ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
                ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
                // Icons are optional, so a missing one hides the view instead of leaving an empty
                // slot.
                if (unifiedNativeAd.getIcon() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
                // setNativeAd comes after every asset view is registered and filled, binding the
                // ad to this view.
                adView.setNativeAd(unifiedNativeAd);
                launcher.showNativeAd(adView);
                return true;
            } else if (isFacebook()) {
                final View adView = LayoutInflater.from(launcher).inflate(R.layout.facebook_native_ad_half_layout, null);
                // Same translucent black backdrop as the AdMob layout.
                adView.setBackgroundColor(Color.parseColor("#a0000000"));
                NativeAd facebookAd = (NativeAd) nativeAd;
                // Detaches the ad from any view it was registered with earlier, so it can be
                // registered with the newly inflated layout below.
                facebookAd.unregisterView();
                // Add the AdOptions view into the ad choices container.
                NativeAdLayout nativeAdLayout = new NativeAdLayout(AndroidLauncher.getInstance());
                LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(context, facebookAd, nativeAdLayout);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                // Create native UI using the ad metadata.
                AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_headline);
                com.facebook.ads.MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_advertiser);
                // Set the Text.
                sponsoredLabel.setText(facebookAd.getAdvertiserName());
                nativeAdTitle.setText(facebookAd.getAdHeadline());
                nativeAdBody.setText(facebookAd.getAdBodyText());
                // INVISIBLE rather than GONE keeps the button's space in the layout when there is
                // no call to action; its text is still set either way.
                nativeAdCallToAction.setVisibility(facebookAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(facebookAd.getAdCallToAction());

                // Create a list of clickable views
                List<View> clickableViews = new ArrayList<>();
                // Only the headline and the call-to-action button are clickable; the media and
                // icon views are passed to registerViewForInteraction separately.
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);


                // Register the Title and CTA button to listen for clicks.
                facebookAd.registerViewForInteraction(
                        adView,
                        nativeAdMedia,
                        nativeAdIcon,
                        clickableViews);
                // Impression and click events for this view then arrive through facebookListener.
                launcher.showNativeAd(adView);
                return true;
            }
        } else if (adType == AdType.Interstitial) {

        }

        // Reached for Interstitial and any other ad type, and when the network is neither AdMob
        // nor Facebook.
        return false;
    }


    @Override
    public boolean showReward(String rewardType, int rewardAmount) {
        // Native ads have no reward flow, so every reward request returns false.
        Log.d(TAG, "error, native do not do reward");
        return false;
    }


    /**
     * Native ads need no per-activity lifecycle work, so both hooks are empty.
     */
    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy(Context context) {
    }

}
