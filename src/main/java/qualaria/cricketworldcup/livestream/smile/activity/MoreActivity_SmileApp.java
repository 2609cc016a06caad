/*
 * Shows a settings screen with four on/off rows and a privacy-policy row, and fills ad slots from
 * a chain of native ad networks. onCreate builds the toolbar, which binds the setting rows, sets
 * each switch icon from its stored preference and attaches click handlers. Each click flips the
 * stored value between the empty string and "1" and swaps the icon. When AppConfig.adsEnabled is
 * set, loading starts with a Facebook native ad. Its error callback starts an AdMob request, and
 * an AdMob load failure starts a StartApp request whose result goes into nativeAdLayout and
 * nativeAdDetails, which startnativeclick later uses to report taps.
 */
package qualaria.cricketworldcup.livestream.smile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.List;

import qualaria.cricketworldcup.livestream.smile.R;
import qualaria.cricketworldcup.livestream.smile.ads.ActivityPrivacyPolicy;

import unnamed.AdUnitIds;
import unnamed.ApiUrls;
import unnamed.AppConfig;
import unnamed.PrefsHelper;
import android.support.v7.app.AppCompatActivity;

public class MoreActivity_SmileApp extends AppCompatActivity {
    ImageView vibrationIcon, soundIcon, allowNotificationIcon, refreshIcon;
    RelativeLayout refreshLayout, allowNotificationLayout, soundLayout, vibrationLayout, privacyPolicyLayout;
    Toolbar toolbar;
    /**
     * Created when the activity object is constructed and reused by every loadStartAppAd call,
     * whose callback reads this instance's ad list.
     */
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);

    /**
     * The StartApp ad currently shown; it stays null until a load returns at least one ad, which
     * is why startnativeclick and onReceiveAd both check it for null.
     */
    private NativeAdDetails nativeAdDetails;
    private ImageView nativeAdImage;
    private TextView nativeAdTitle;
    private LinearLayout nativeAdLayout, facebookAdContainer;

    /**
     * Kept as a field so the onAdLoaded callback can read the loaded ad's text and register views
     * on the same instance that was loaded.
     */
    private com.facebook.ads.NativeAd facebookAd;
    private LinearLayout facebookAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupToolbar and the findViewById calls below, which all
        // look up views inside it.
        setContentView(R.layout.activity_more_smileapp);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setupToolbar();
        nativeAdLayout = findViewById(R.id.ll_native);
        // Hidden until a StartApp ad arrives; the Facebook and AdMob paths draw into their own
        // containers instead.
        nativeAdLayout.setVisibility(View.GONE);
        nativeAdImage = findViewById(R.id.imgFreeApp);
        nativeAdTitle = findViewById(R.id.txtFreeApp);

        // With ads disabled, none of the three networks is asked, because the whole fallback chain
        // starts only from this call.
        if (AppConfig.adsEnabled)
            loadFacebookAd();
    }

    /**
     * Passes a tap on to the StartApp ad chosen in onReceiveAd so the network records the click;
     * before any ad has arrived nativeAdDetails is null and the tap is ignored.
     */
    public void startnativeclick(View view)  {
        if (nativeAdDetails != null)
            nativeAdDetails.sendClick(this);
    }

    /**
     * Second step of the chain, run from the Facebook error callback. One loader is built for both
     * the app-install and the content format; whichever arrives is inflated into its own layout
     * and put into the placeholder frame.
     */
    private void loadAdMobAd() {
        nativeAdLayout.setVisibility(View.GONE);
        AdLoader.Builder builder = new AdLoader.Builder(this, AdUnitIds.randomAdMobNativeId());

        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                        .inflate(R.layout.ad_app_install, null);

                populateAppInstallAd(ad, adView);
                // Clearing the frame first keeps it to one ad, so a later load replaces the
                // earlier ad instead of stacking under it.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd ad) {
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                        .inflate(R.layout.ad_content, null);
                populateContentAd(ad, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });


        // Default video options; populateAppInstallAd later asks the video controller whether the
        // ad has video to pick the media view or the static image.
        VideoOptions videoOptions = new VideoOptions.Builder().build();

        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());

        // Fall back to a StartApp native ad when the AdMob ad fails to load
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

                // Third and last step of the chain; errorCode is not inspected, so every failure
                // reason falls through to StartApp.
                loadStartAppAd();
            }
        };
        AdLoader adLoader = builder.withAdListener(adListener).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Asks StartApp for three ads but shows only the first. On success the layout becomes visible,
     * an impression is sent, and the image and title views get the ad's bitmap and title. On
     * failure the layout is hidden again and the error is logged.
     */
    private void loadStartAppAd() {
        AdEventListener adListener = new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {

                nativeAdLayout.setVisibility(View.VISIBLE);
                /** Get NativeAdDetails object */
                ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();

                // With an empty list, nativeAdDetails keeps whatever it held before; on a first
                // load with no ads the null check below returns after the layout has already been
                // made visible.
                if (ads.size() > 0) {

                    nativeAdDetails = ads.get(0);
                }

                if (nativeAdDetails == null)
                    return;
                // The impression is reported before the views are filled, and is sent even when
                // the image or title view is missing.
                nativeAdDetails.sendImpression(MoreActivity_SmileApp.this);
                if (nativeAdImage != null && nativeAdTitle != null) {

                    nativeAdImage.setEnabled(true);
                    nativeAdTitle.setEnabled(true);
                    nativeAdImage.setImageBitmap(nativeAdDetails.getImageBitmap());
                    nativeAdTitle.setText(nativeAdDetails.getTitle());
                }
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                nativeAdLayout.setVisibility(View.GONE);
                Log.e("MyApplication", "Error while loading Ad");

            }
        };

        /** Load an Ad */
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(3)                // Load 3 Native Ads
                .setAutoBitmapDownload(true)    // Retrieve Images object
                .setPrimaryImageSize(3), adListener);
    }

    /**
     * Maps each asset view in the inflated layout to its role, then fills the text, the first
     * image and the optional logo. setNativeAd comes last, so the ad object is attached to views
     * that already hold its content.
     */
    private void populateContentAd(NativeContentAd nativeContentAd, NativeContentAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        List<NativeAd.Image> images = nativeContentAd.getImages();

        // An ad with no images leaves the image view as it was inflated.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // Some assets are not guaranteed to be in every ad object. We must check to
        // make sure they are not null before trying to use them.
        NativeAd.Image logoImage = nativeContentAd.getLogo();
        if (logoImage == null) {
            // INVISIBLE rather than GONE keeps the logo's space in the layout, so the other assets
            // don't move.
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeContentAd);
    }

    /**
     * Binds an app-install ad. Headline, body, call-to-action button and icon are always set. The
     * main visual is either the video media view or the first static image, and price, store and
     * star rating are shown only when the ad supplies them.
     */
    private void populateAppInstallAd(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {

        // videoController.hasVideoContent() below decides whether the MediaView or the static image is shown.
        final VideoController videoController = nativeAppInstallAd.getVideoController();
        // The callback only passes the end-of-video event on to the default handler and adds no
        // behaviour of its own.
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());

        MediaView mediaView = adView.findViewById(R.id.appinstall_media);
        ImageView mainImageView = adView.findViewById(R.id.appinstall_image);

        // With video, the static image view is removed from the layout; without video, the media
        // view is. In each case only the chosen view is registered with the ad view.
        if (videoController.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            // This branch reads the first image of getImages(), so it expects the ad to carry at least
            // one.
            mainImageView.setImageDrawable(nativeAppInstallAd.getImages().get(0).getDrawable());
        }

        // Same INVISIBLE pattern as the content-ad logo: a missing price, store or rating keeps
        // its space so the layout doesn't shift.
        if (nativeAppInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }

        if (nativeAppInstallAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
        }

        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAppInstallAd);
    }


    /**
     * First step of the chain. A Facebook native ad is requested with an id from AdUnitIds. On
     * error the AdMob step runs if ads are enabled. On load, the ad layout is inflated into the
     * container, filled with text, given an AdChoices icon and registered for clicks.
     */
    private void loadFacebookAd() {
        nativeAdLayout.setVisibility(View.GONE);
        facebookAd = new com.facebook.ads.NativeAd(this, AdUnitIds.randomFacebookNativeId());
        // Set a listener to get notified on changes or when the native ad is clicked.
        facebookAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                // adsEnabled is read again when the error arrives, rather than relying on the
                // value checked in onCreate.
                if (AppConfig.adsEnabled)
                    loadAdMobAd();
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Drops any earlier view registration for this ad before the registration below,
                // so the ad ends up tied only to the freshly inflated view.
                if (facebookAd.isAdLoaded()) {
                    facebookAd.unregisterView();
                }

                facebookAdContainer = findViewById(R.id.native_ad_container);
                // Inflate Native Ad into Container
                LayoutInflater inflater = LayoutInflater.from(MoreActivity_SmileApp.this);
                // Inflated with the container as parent so its layout params apply, but with
                // attachToRoot false; it is added explicitly on the next line.
                facebookAdView = (LinearLayout) inflater.inflate(R.layout.ad_unit, facebookAdContainer, false);
                facebookAdContainer.addView(facebookAdView);

                ImageView nativeAdIcon = facebookAdView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = facebookAdView.findViewById(R.id.native_ad_title);
                com.facebook.ads.MediaView nativeAdMedia = facebookAdView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = facebookAdView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = facebookAdView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = facebookAdView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(facebookAd.getAdTitle());
                nativeAdSocialContext.setText(facebookAd.getAdSocialContext());
                nativeAdBody.setText(facebookAd.getAdBody());
                nativeAdCallToAction.setText(facebookAd.getAdCallToAction());

                //Add the AdChoices icon
                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(MoreActivity_SmileApp.this, facebookAd, true);
                adChoicesContainer.addView(adChoicesView);

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Only the title and the call-to-action button are passed as clickable, so taps
                // elsewhere in the ad view are not in the list.
                facebookAd.registerViewForInteraction(facebookAdView, nativeAdMedia, nativeAdIcon, clickableViews);

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }
        });

        facebookAd.loadAd();
    }

    /**
     * Sets the toolbar as the action bar with up navigation and the title "Settings". It then
     * binds the four setting rows, their icons and the privacy row, and ends by calling
     * setupClickListeners, which needs those fields already set.
     */
    public void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Settings");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up navigation returns RESULT_OK to the caller and closes the screen without
                // changing any other state.
                setResult(RESULT_OK);
                finish();
            }
        });
        refreshLayout = findViewById(R.id.lout_refresh);
        allowNotificationLayout = findViewById(R.id.lout_allow_notification);
        soundLayout = findViewById(R.id.lout_sound);
        vibrationLayout = findViewById(R.id.lout_vibration);
        privacyPolicyLayout = findViewById(R.id.lout_privacy_policy);
        refreshIcon = findViewById(R.id.ivrefresh);
        allowNotificationIcon = findViewById(R.id.ivAllowNotification);
        soundIcon = findViewById(R.id.ivSound);
        vibrationIcon = findViewById(R.id.ivVibration);
        // Each icon starts from its stored value, by the click handlers' rule below.
        refreshIcon.setBackgroundResource(PrefsHelper.getPref(getApplicationContext(), ApiUrls.DATA_REFRESH_KEY).equals("") ? R.drawable.iv_on_switch : R.drawable.iv_off_switch);
        allowNotificationIcon.setBackgroundResource(PrefsHelper.getPref(getApplicationContext(), ApiUrls.PREF_ALLOW_NOTIFICATION).equals("") ? R.drawable.iv_on_switch : R.drawable.iv_off_switch);
        soundIcon.setBackgroundResource(PrefsHelper.getPref(getApplicationContext(), ApiUrls.PREF_ALLOW_SOUND).equals("") ? R.drawable.iv_on_switch : R.drawable.iv_off_switch);
        vibrationIcon.setBackgroundResource(PrefsHelper.getPref(getApplicationContext(), ApiUrls.PREF_ALLOW_VIBRATION).equals("") ? R.drawable.iv_on_switch : R.drawable.iv_off_switch);
        setupClickListeners();

    }

    /**
     * Each of the four setting rows toggles one preference key. An empty stored value counts as
     * on, so a click writes "1" and shows the off icon; any other value counts as off, so a click
     * writes the empty string and shows the on icon. Example: stored "" → tap → "1" with the off
     * icon → tap → "" with the on icon. The icon is always set in the same branch as the write, so
     * it matches the stored value.
     */
    public void setupClickListeners() {
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored value is read on every click rather than held in a cached flag, so
                // each click decides from the current preference.
                if (PrefsHelper.getPref(getApplicationContext(), ApiUrls.DATA_REFRESH_KEY).equals("")) {
                    PrefsHelper.setPref(getApplicationContext(), ApiUrls.DATA_REFRESH_KEY, "1");
                    refreshIcon.setBackgroundResource(R.drawable.iv_off_switch);
                } else {
                    PrefsHelper.setPref(getApplicationContext(), ApiUrls.DATA_REFRESH_KEY, "");
                    refreshIcon.setBackgroundResource(R.drawable.iv_on_switch);
                }
            }
        });
        allowNotificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PrefsHelper.getPref(getApplicationContext(), ApiUrls.PREF_ALLOW_NOTIFICATION).equals("")) {
                    PrefsHelper.setPref(getApplicationContext(), ApiUrls.PREF_ALLOW_NOTIFICATION, "1");
                    allowNotificationIcon.setBackgroundResource(R.drawable.iv_off_switch);
                } else {
                    PrefsHelper.setPref(getApplicationContext(), ApiUrls.PREF_ALLOW_NOTIFICATION, "");
                    allowNotificationIcon.setBackgroundResource(R.drawable.iv_on_switch);
                }
            }
        });
        soundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PrefsHelper.getPref(getApplicationContext(), ApiUrls.PREF_ALLOW_SOUND).equals("")) {
                    PrefsHelper.setPref(getApplicationContext(), ApiUrls.PREF_ALLOW_SOUND, "1");
                    soundIcon.setBackgroundResource(R.drawable.iv_off_switch);
                } else {
                    PrefsHelper.setPref(getApplicationContext(), ApiUrls.PREF_ALLOW_SOUND, "");
                    soundIcon.setBackgroundResource(R.drawable.iv_on_switch);
                }
            }
        });
        vibrationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PrefsHelper.getPref(getApplicationContext(), ApiUrls.PREF_ALLOW_VIBRATION).equals("")) {
                    PrefsHelper.setPref(getApplicationContext(), ApiUrls.PREF_ALLOW_VIBRATION, "1");
                    vibrationIcon.setBackgroundResource(R.drawable.iv_off_switch);
                } else {
                    PrefsHelper.setPref(getApplicationContext(), ApiUrls.PREF_ALLOW_VIBRATION, "");
                    vibrationIcon.setBackgroundResource(R.drawable.iv_on_switch);
                }
            }
        });
        privacyPolicyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the privacy policy screen on top of this one; this activity stays
                // underneath in the back stack.
                startActivity(new Intent(MoreActivity_SmileApp.this, ActivityPrivacyPolicy.class));
            }
        });
    }
}
