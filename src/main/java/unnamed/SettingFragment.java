/*
 * Builds a menu screen whose rows open other activities, with native and interstitial ads mixed
 * in. Native ads load in a chain: Facebook first, AdMob if Facebook reports an error, and StartApp
 * if AdMob fails, each filling its own container in the layout. onCreateView creates both
 * interstitials. Tapping an ad-gated row stores selectedIndex, shows a loader and, after a delay,
 * shows whichever interstitial is ready. That interstitial's close or dismiss listener then reads
 * selectedIndex to open the matching activity; if no interstitial is ready at tap time, the
 * activity opens at once.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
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
import qualaria.cricketworldcup.livestream.smile.activity.AboutusActivity_SmileApp;
import qualaria.cricketworldcup.livestream.smile.activity.BrowsePlayersActivity_SmileApps;
import qualaria.cricketworldcup.livestream.smile.activity.BrowseSeriesActivity_SmileApp;
import qualaria.cricketworldcup.livestream.smile.activity.MoreActivity_SmileApp;
import qualaria.cricketworldcup.livestream.smile.activity.QuoteActivity;
import qualaria.cricketworldcup.livestream.smile.activity.RankingActivity_SmileApp;
import qualaria.cricketworldcup.livestream.smile.activity.RecordActivity_SmileApp;
import qualaria.cricketworldcup.livestream.smile.activity.ScheduleMatchTypeActivity_SmileApp;

/**
 * Every view and ad field is set in onCreateView, directly or through initViews. Click handlers
 * and ad callbacks read these fields later, so they depend on that method having run first.
 */
public class SettingFragment extends Fragment {
    /**
     * settingLayout is the row that opens MoreActivity_SmileApp (index 5), and scheduleLayout
     * opens the schedule screen (index 2); both are looked up in initViews.
     */
    LinearLayout settingLayout,scheduleLayout;
    /**
     * The inflated fragment_setting layout. The ad callbacks look up their placeholders through
     * it, so it must be set before any native load completes; onCreateView sets it first.
     */
    View rootView;
    /**
     * Created on every onCreateView, even with ads off, so the tap handlers can call isLoaded() on
     * it. Without AppConfig.adsEnabled it gets no unit id or listener and never loads, so
     * isLoaded() stays false.
     */
    private InterstitialAd adMobInterstitial;
    /**
     * Maps the tapped row to a screen: 0 series, 1 players, 2 schedule, 3 ranking, 4 records, 5
     * more. The close listeners read it when the ad closes, not when it was shown. If a user taps
     * series and then players within the 2000 ms wait, the value is 1 and the players screen opens
     * after the ad.
     */
    private int selectedIndex;
    /**
     * Made visible while a tap waits out the delay. Each branch of the delayed runnable hides it
     * again once it has either shown an ad or opened the screen.
     */
    private RelativeLayout loaderLayout;
    /**
     * The ad-gated rows (series, players, ranking, records) take part in the interstitial flow;
     * quotes, rate, feedback and about do not.
     */
    LinearLayout seriesLayout, playersLayout, quotesLayout, rankingLayout, recordsLayout, rateLayout, feedbackLayout, aboutLayout;
    private com.facebook.ads.InterstitialAd facebookInterstitial;

    /**
     * Holds the StartApp ad views. It starts hidden, is hidden again at the start of the Facebook
     * and AdMob loads, and becomes visible only in the StartApp receive callback.
     */
    private LinearLayout nativeAdLayout;
    /**
     * The first ad from the latest StartApp batch, used to report impressions and clicks. It stays
     * null until StartApp returns at least one ad, which is why every click path checks it.
     */
    private NativeAdDetails nativeAdDetails;
    /**
     * Set on each Facebook onAdLoaded from rootView; the freshly inflated unit is appended to it.
     */
    private LinearLayout adContainer;
    private LinearLayout adUnitView;
    /**
     * Replaced on every loadFacebookNativeAd call. The listener reads this field instead of its
     * callback argument, so it always refers to the most recent request.
     */
    private com.facebook.ads.NativeAd facebookNativeAd;
    /**
     * freeAppImage and freeAppText show the StartApp ad's bitmap and title. Only the image has a
     * click listener.
     */
    private ImageView freeAppImage;
    private TextView freeAppText;
    /**
     * Built when the view is created, once the fragment has its activity, and reused for every
     * StartApp native load.
     */
    private StartAppNativeAd startAppNativeAd;

    /**
     * Starts a new AdMob interstitial request. It is called once at setup and again from
     * onAdClosed, so a fresh ad is loading for the next tap after one has been shown.
     */
    private void loadAdMobInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        adMobInterstitial.loadAd(adRequest);
    }

    /**
     * Has the signature of a layout onClick handler. It reports a click on the current StartApp
     * ad, exactly as the freeAppImage listener does, and is a no-op until an ad has arrived.
     */
    public void startnativeclick(View view) {
        if (nativeAdDetails != null) {
            nativeAdDetails.sendClick(getActivity());
        }
    }

    /**
     * Second step of the native chain. It hides the StartApp container, requests one ad that may
     * come back in either the app-install or the content format, and places whichever arrives into
     * fl_adplaceholder. On failure it hands off to loadStartAppNativeAd.
     */
    private void loadAdMobNativeAd() {
        nativeAdLayout.setVisibility(View.GONE);
        // The unit id is taken from AdUnitIds.randomAdMobNativeId each time this method runs.
        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), AdUnitIds.randomAdMobNativeId());
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                FrameLayout frameLayout =
                        rootView.findViewById(R.id.fl_adplaceholder);
                // With a null root, LayoutInflater ignores the attach flag and returns the
                // inflated root itself. The cast therefore needs ad_app_install's root element to
                // be a NativeAppInstallAdView.
                NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                        .inflate(R.layout.ad_app_install, null,true);
                populateAppInstallAdView(appInstallAd, adView);
                // Clearing the placeholder first makes a later load replace the earlier ad view
                // instead of stacking next to it.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd contentAd) {
                FrameLayout frameLayout =
                        rootView.findViewById(R.id.fl_adplaceholder);
                // The same inflation rule applies here, so ad_content's root must be a
                // NativeContentAdView for this cast to hold.
                NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                        .inflate(R.layout.ad_content, null,true);
                populateContentAdView(contentAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        // Default video options, attached so that app-install ads may carry video, which
        // populateAppInstallAdView checks through hasVideoContent.
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build());
        // Only load failure is overridden. build().loadAd sends one request that both format
        // listeners above share.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // On AdMob failure the chain moves on to StartApp, the last step, which has no
                // further fallback.
                loadStartAppNativeAd();
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Last step of the native chain. It asks StartApp for up to three ads with automatic bitmap
     * download, so getImageBitmap can return a ready image in the callback. Only the first ad in
     * the batch is ever used.
     */
    private void loadStartAppNativeAd() {
        NativeAdPreferences prefs = new NativeAdPreferences().setAdsNumber(3).setAutoBitmapDownload(true)
                .setPrimaryImageSize(3);
        AdEventListener listener = new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                // The container is shown before the batch is checked. If the batch is empty,
                // nativeAdDetails keeps whatever it held from an earlier load, and if it was null
                // the views keep their layout defaults.
                nativeAdLayout.setVisibility(View.VISIBLE);
                ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();
                if (ads.size() > 0) {
                    nativeAdDetails = ads.get(0);
                }
                if (nativeAdDetails != null) {
                    // One impression is reported per successful load, before the image and title
                    // are filled.
                    nativeAdDetails.sendImpression(getActivity());
                    if (freeAppImage != null && freeAppText != null) {
                        freeAppImage.setEnabled(true);
                        freeAppText.setEnabled(true);
                        freeAppImage.setImageBitmap(nativeAdDetails.getImageBitmap());
                        freeAppText.setText(nativeAdDetails.getTitle());
                    }
                }
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                // A StartApp failure leaves no native ad showing at all, because both earlier
                // steps hid their own content or never filled it.
                nativeAdLayout.setVisibility(View.GONE);
                Log.e("MyApplication", "Error while loading Ad");
            }
        };
        // Depends on the startAppNativeAd field built in onCreateView. That field exists before
        // this can run, since this is only reached from an AdMob failure, which starts after that
        // setup.
        startAppNativeAd.loadAd(prefs, listener);
    }

    /**
     * Registers each asset view with the content ad view, fills the text and images, and binds the
     * ad last. Headline, body, call to action and advertiser are cast to TextView, so the
     * ad_content layout must provide TextViews at those ids.
     */
    private void populateContentAdView(NativeContentAd nativeContentAd, NativeContentAdView adView) {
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

        // Only the first image is shown. With no images, the image view keeps whatever the layout
        // gives it.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }
        NativeAd.Image logoImage = nativeContentAd.getLogo();

        // INVISIBLE, rather than GONE, keeps the logo's space in the layout, so the other views do
        // not shift when a logo is missing.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }
        // Binding comes after all asset views are registered, so the SDK attaches to the views set
        // above.
        adView.setNativeAd(nativeContentAd);
    }

    /**
     * Fills an app-install ad view much as populateContentAdView does, but chooses between a video
     * media view and a still image. It hides price, store and rating when the ad leaves them null.
     * The call to action is cast to Button and the icon to ImageView, so ad_app_install must match
     * those types.
     */
    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
        // The controller is read first because its hasVideoContent result decides below which of
        // the two media views gets registered.
        VideoController videoController = nativeAppInstallAd.getVideoController();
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
        MediaView mediaView =
                adView.findViewById(R.id.appinstall_media);
        ImageView mainImageView = adView.findViewById(R.id.appinstall_image);
        // Video ads go into the media view, others show their first image
        if (videoController.hasVideoContent()) {
            // Only one of the two media views is registered and the other is hidden. This way a
            // video ad never leaves an empty image frame above or below it.
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);

        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            // A non-video ad shows its first image; with no images, mainImageView stays registered
            // but is left as the layout defines it.
            List<NativeAd.Image> images = nativeAppInstallAd.getImages();
            if (images.size() > 0) {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            }
        }

        // Price, store and rating each follow one rule: INVISIBLE when the ad omits the value,
        // VISIBLE and filled otherwise. The layout keeps the same size either way.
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
        // As with content ads, the ad is bound only after every asset view is registered and
        // filled.
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * First step of the native chain. It hides the StartApp container, creates a new Facebook
     * native ad with a unit id from AdUnitIds, and starts the load. Results arrive through the
     * listener, which either renders into native_ad_container or falls back to AdMob.
     */
    private void loadFacebookNativeAd() {
        nativeAdLayout.setVisibility(View.GONE);
        facebookNativeAd = new com.facebook.ads.NativeAd(getActivity(), AdUnitIds.randomFacebookNativeId());
        facebookNativeAd.setAdListener(new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                // On failure this falls back to loadAdMobNativeAd, which in turn falls back to
                // loadStartAppNativeAd, the last step of the chain.
                if (AppConfig.adsEnabled)
                    loadAdMobNativeAd();
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Clears any view registration left on this ad object before
                // registerViewForInteraction below registers the new unit view.
                if (facebookNativeAd.isAdLoaded()) {
                    facebookNativeAd.unregisterView();
                }
                // The container and the unit are looked up fresh on each load. addView appends, so
                // each successful load adds another unit and another AdChoices view rather than
                // replacing the old ones.
                adContainer = rootView.findViewById(R.id.native_ad_container);
                LayoutInflater inflater =
                        LayoutInflater.from(getActivity());
                // Inflating with the container as parent but attachToRoot false applies the
                // container's layout params; the view is then added explicitly on the next line.
                adUnitView = (LinearLayout) inflater.inflate(
                        R.layout.ad_unit, adContainer, false);
                adContainer.addView(adUnitView);
                ImageView nativeAdIcon = adUnitView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adUnitView.findViewById(R.id.native_ad_title);
                com.facebook.ads.MediaView nativeAdMedia = adUnitView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adUnitView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adUnitView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = adUnitView.findViewById(R.id.native_ad_call_to_action);
                nativeAdTitle.setText(facebookNativeAd.getAdTitle());
                nativeAdSocialContext.setText(facebookNativeAd.getAdSocialContext());
                nativeAdBody.setText(facebookNativeAd.getAdBody());
                nativeAdCallToAction.setText(facebookNativeAd.getAdCallToAction());
                // The AdChoices view goes into a container in rootView, separate from the inflated
                // ad unit.
                LinearLayout adChoicesContainer = rootView.findViewById(R.id.ad_choices_container);
                com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(getActivity(), facebookNativeAd, true);
                adChoicesContainer.addView(adChoicesView);
                // Only the title and the call-to-action button are registered as clickable; the
                // body and social context text are not.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // The code sets no image on nativeAdMedia or nativeAdIcon itself; both are handed
                // to the SDK here together with the clickable views.
                facebookNativeAd.registerViewForInteraction(adUnitView, nativeAdMedia, nativeAdIcon, clickableViews);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        });
        // The load is asynchronous, and this method returns before any listener callback runs.
        facebookNativeAd.loadAd();

    }

    /**
     * Takes no arguments and sets no Bundle, so all state comes from onCreateView.
     */
    public static SettingFragment newInstance() {
        SettingFragment fragment = new SettingFragment();
        return fragment;
    }

    /**
     * The order matters. The layout is inflated and row listeners attached first, then the native
     * views are looked up, StartApp is created, the Facebook native load starts, and finally the
     * two interstitials are built. Taps cannot reach the listeners until the returned view is on
     * screen, and by then both interstitial fields are set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        // initViews reads rootView, so it must run after the inflation above.
        initViews();
        nativeAdLayout = rootView.findViewById(R.id.ll_native);
        nativeAdLayout.setVisibility(View.GONE);
        freeAppImage = rootView.findViewById(R.id.imgFreeApp);
        freeAppText = rootView.findViewById(R.id.txtFreeApp);
        // Only the image reports StartApp clicks. The click is dropped while nativeAdDetails is
        // null.
        freeAppImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nativeAdDetails != null) {
                    nativeAdDetails.sendClick(getActivity());
                }
            }
        });
        // Built before loadFacebookNativeAd, because that chain can end in loadStartAppNativeAd,
        // which uses this object.
        startAppNativeAd = new StartAppNativeAd(getActivity());
        // All native ad loading is gated on AppConfig.adsEnabled; with it false nativeAdLayout stays
        // hidden.
        if (AppConfig.adsEnabled)
            loadFacebookNativeAd();
        // Both interstitials are built whether or not AppConfig.adsEnabled is set. The click handlers call
        // facebookInterstitial.isAdLoaded() and adMobInterstitial.isLoaded() without null checks, so both must
        // exist before any tap.
        adMobInterstitial = new InterstitialAd(getActivity());
        if (AppConfig.adsEnabled) {
            try {
                // The unit id and listener are set before the first loadAd below.
                adMobInterstitial.setAdUnitId(AdUnitIds.randomAdMobInterstitialId());
                adMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // There is no retry here. After a failed load isLoaded() stays false, so
                        // taps open screens directly unless the Facebook interstitial is ready.
                        super.onAdFailedToLoad(errorCode);
                    }

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdClosed() {
                        // Runs after the user closes the ad and opens the screen for the row
                        // tapped last. For example, a ranking tap sets selectedIndex to 3, the
                        // runnable shows this ad, and closing it starts RankingActivity_SmileApp.
                        if (selectedIndex == 0) {
                            SettingFragment.this.startActivity(new Intent(getActivity(), BrowseSeriesActivity_SmileApp.class));
                        } else if (selectedIndex == 1) {
                            SettingFragment.this.startActivity(new Intent(getActivity(), BrowsePlayersActivity_SmileApps.class));
                        } else if (selectedIndex == 2) {
                            SettingFragment.this.startActivity(new Intent(getActivity(), ScheduleMatchTypeActivity_SmileApp.class));
                        } else if (selectedIndex == 3) {
                            SettingFragment.this.startActivity(new Intent(getActivity(), RankingActivity_SmileApp.class));
                        } else if (selectedIndex == 4) {
                            SettingFragment.this.startActivity(new Intent(getActivity(), RecordActivity_SmileApp.class));
                        } else if (selectedIndex == 5) {
                            SettingFragment.this.startActivity(new Intent(getActivity(), MoreActivity_SmileApp.class));
                        }
                        // Reloads right after the screen starts, so the next gated tap can show an
                        // ad again.
                        loadAdMobInterstitial();
                    }
                });
                // First request; until it succeeds, taps skip the loader and open screens
                // directly.
                loadAdMobInterstitial();
            } catch (Exception e) {
            }
        }

        // Created with a unit id even when ads are off. It is never loaded in that case, so
        // isAdLoaded() stays false.
        facebookInterstitial = new com.facebook.ads.InterstitialAd(getActivity(), AdUnitIds.randomFacebookInterstitialId());
        if (AppConfig.adsEnabled) {

            facebookInterstitial.loadAd();
            try {
                facebookInterstitial.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                        // Same index-to-screen mapping as the adMobInterstitial listener above;
                        // both must stay in step with the click handlers.
                        if (selectedIndex == 0) {
                            SettingFragment.this.startActivity(new Intent(getActivity(), BrowseSeriesActivity_SmileApp.class));
                        } else if (selectedIndex == 1) {
                            SettingFragment.this.startActivity(new Intent(getActivity(), BrowsePlayersActivity_SmileApps.class));
                        } else if (selectedIndex == 2) {
                            SettingFragment.this.startActivity(new Intent(getActivity(), ScheduleMatchTypeActivity_SmileApp.class));
                        } else if (selectedIndex == 3) {
                            SettingFragment.this.startActivity(new Intent(getActivity(), RankingActivity_SmileApp.class));
                        } else if (selectedIndex == 4) {
                            SettingFragment.this.startActivity(new Intent(getActivity(), RecordActivity_SmileApp.class));
                        } else if (selectedIndex == 5) {
                            SettingFragment.this.startActivity(new Intent(getActivity(), MoreActivity_SmileApp.class));
                        }
                    }

                    // Unlike the AdMob close handler, the dismissal handler above requests no new
                    // ad. So facebookInterstitial is loaded only once per onCreateView.
                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {

                    }
                });
            } catch (Exception e) {
            }
        }
        return rootView;
    }

    /**
     * Looks up the loader and every row from rootView, then attaches the row listeners. It must
     * run after inflation and before the view is shown.
     */
    public void initViews() {
        loaderLayout = rootView.findViewById(R.id.rvloader);
        seriesLayout = rootView.findViewById(R.id.lout_browse_series);
        playersLayout = rootView.findViewById(R.id.lout_browse_player);
        scheduleLayout = rootView.findViewById(R.id.lout_Schedule);
        quotesLayout = rootView.findViewById(R.id.lout_quotes);
        rankingLayout = rootView.findViewById(R.id.lout_ranking);
        recordsLayout = rootView.findViewById(R.id.lout_records);
        rateLayout = rootView.findViewById(R.id.lout_rate);
        feedbackLayout = rootView.findViewById(R.id.lout_feedback);
        settingLayout = rootView.findViewById(R.id.lout_setting);
        aboutLayout = rootView.findViewById(R.id.lout_about);
        setClickListeners();
    }

    /**
     * Six rows follow one pattern: set selectedIndex, and if either interstitial is ready, show
     * the loader and decide after 2000 ms. Otherwise the screen opens at once. Quotes and about
     * open their screens directly, and rate goes to the store page.
     */
    public void setClickListeners() {
        seriesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 0;
                // The tap-time check only decides whether to wait. For example, if Facebook is not
                // ready but AdMob is, the loader appears, and 2000 ms later AdMob is shown and its
                // onAdClosed opens BrowseSeriesActivity_SmileApp.
                if (facebookInterstitial.isAdLoaded() || adMobInterstitial.isLoaded()) {
                    loaderLayout.setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    // Readiness is checked again after 2000 ms instead of reusing the tap-time
                    // result; if neither is ready by then the loader is hidden and the screen
                    // opens directly. Nothing runs if the user has left this screen by then. The
                    // Handler is built on the main thread, so this runs there.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (!isAdded()) return;
                            if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                                // Showing the ad does not open the screen here; the dismiss
                                // listener does that later using selectedIndex.
                                facebookInterstitial.show();
                                loaderLayout.setVisibility(View.GONE);
                            } else if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                                adMobInterstitial.show();
                                loaderLayout.setVisibility(View.GONE);
                            } else {
                                loaderLayout.setVisibility(View.GONE);
                                // If neither ad is ready any longer, the screen opens without an
                                // ad and selectedIndex is left unused.
                                startActivity(new Intent(getActivity(), BrowseSeriesActivity_SmileApp.class));

                            }
                        }
                    }, 2000);
                } else {
                    startActivity(new Intent(getActivity(), BrowseSeriesActivity_SmileApp.class));
                }
            }
        });
        playersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 1 is what both interstitial listeners map to
                // BrowsePlayersActivity_SmileApps.
                selectedIndex = 1;
                if (facebookInterstitial.isAdLoaded() || adMobInterstitial.isLoaded()) {
                    loaderLayout.setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (!isAdded()) return;

                            // Players, ranking and more try adMobInterstitial first; series,
                            // schedule and records try facebookInterstitial first.
                            if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                                adMobInterstitial.show();
                                loaderLayout.setVisibility(View.GONE);
                            } else if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                                facebookInterstitial.show();
                                loaderLayout.setVisibility(View.GONE);

                            } else {
                                loaderLayout.setVisibility(View.GONE);
                                startActivity(new Intent(getActivity(), BrowsePlayersActivity_SmileApps.class));

                            }
                        }
                    }, 2000);
                } else {
                    // No interstitial was ready at tap time, so there is no loader and no delay.
                    startActivity(new Intent(getActivity(), BrowsePlayersActivity_SmileApps.class));
                }

            }
        });
        scheduleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 2 maps to ScheduleMatchTypeActivity_SmileApp in both listeners; this row
                // tries Facebook first.
                selectedIndex = 2;
                if (facebookInterstitial.isAdLoaded() || adMobInterstitial.isLoaded()) {
                    loaderLayout.setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (!isAdded()) return;
                            if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                                facebookInterstitial.show();
                                loaderLayout.setVisibility(View.GONE);
                            } else if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                                adMobInterstitial.show();
                                loaderLayout.setVisibility(View.GONE);
                            } else {
                                loaderLayout.setVisibility(View.GONE);
                                startActivity(new Intent(getActivity(), ScheduleMatchTypeActivity_SmileApp.class));

                            }
                        }
                    }, 2000);
                } else {
                    startActivity(new Intent(getActivity(), ScheduleMatchTypeActivity_SmileApp.class));
                }
            }
        });
        quotesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quotes is not ad-gated and leaves selectedIndex unchanged.
                startActivity(new Intent(getActivity(), QuoteActivity.class));
            }
        });
        rankingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 3 maps to RankingActivity_SmileApp; this row tries AdMob first.
                selectedIndex = 3;
                if (facebookInterstitial.isAdLoaded() || adMobInterstitial.isLoaded()) {
                    loaderLayout.setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (!isAdded()) return;
                            if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                                adMobInterstitial.show();
                                loaderLayout.setVisibility(View.GONE);
                            } else if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                                facebookInterstitial.show();
                                loaderLayout.setVisibility(View.GONE);
                            } else {
                                loaderLayout.setVisibility(View.GONE);
                                startActivity(new Intent(getActivity(), RankingActivity_SmileApp.class));
                            }
                        }
                    }, 2000);
                } else {
                    startActivity(new Intent(getActivity(), RankingActivity_SmileApp.class));
                }
            }
        });
        recordsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 4 maps to RecordActivity_SmileApp; this row tries Facebook first.
                selectedIndex = 4;
                if (facebookInterstitial.isAdLoaded() || adMobInterstitial.isLoaded()) {
                    loaderLayout.setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (!isAdded()) return;
                            if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                                facebookInterstitial.show();
                                loaderLayout.setVisibility(View.GONE);
                            } else if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                                adMobInterstitial.show();
                                loaderLayout.setVisibility(View.GONE);
                            } else {
                                loaderLayout.setVisibility(View.GONE);
                                startActivity(new Intent(getActivity(), RecordActivity_SmileApp.class));
                            }
                        }
                    }, 2000);
                } else {
                    startActivity(new Intent(getActivity(), RecordActivity_SmileApp.class));
                }
            }
        });
        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rating needs no ad or index; it opens the store listing directly.
                openAppStorePage();
            }
        });
        feedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        settingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 5 maps to MoreActivity_SmileApp; this row, settingLayout, tries AdMob
                // first.
                selectedIndex = 5;
                if (facebookInterstitial.isAdLoaded() || adMobInterstitial.isLoaded()) {
                    loaderLayout.setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (!isAdded()) return;

                            if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                                adMobInterstitial.show();
                                loaderLayout.setVisibility(View.GONE);
                            } else if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                                facebookInterstitial.show();
                                loaderLayout.setVisibility(View.GONE);
                            } else {
                                loaderLayout.setVisibility(View.GONE);
                                startActivity(new Intent(getActivity(), MoreActivity_SmileApp.class));
                            }
                        }
                    }, 2000);
                } else {
                    startActivity(new Intent(getActivity(), MoreActivity_SmileApp.class));

                }
            }
        });
        aboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // About is not ad-gated and opens immediately.
                startActivity(new Intent(getActivity(), AboutusActivity_SmileApp.class));
            }
        });

    }

    /**
     * Builds an ACTION_VIEW intent for the Play Store web page, with this app's own package name
     * as the id query parameter. getActivity() must be non-null, which holds when it is called
     * from a row tap.
     */
    public void openAppStorePage() {
        final String appPackageName = getActivity().getPackageName();
        Intent theIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
        startActivity(theIntent);
    }


}
