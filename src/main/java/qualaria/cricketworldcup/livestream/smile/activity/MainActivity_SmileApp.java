/*
 * Runs a four-tab screen (home, match, news, more) where each tab swaps a new fragment into
 * frame_layout and toggles that tab's highlighted and plain images. A click on the first three
 * tabs first checks two interstitial ads. If either ad is ready, a loader shows for 2000 ms, then
 * an ad is shown, and that ad's close handler finishes the switch using the shared selectedTab
 * field. Both ad objects are created and loaded in initViews, which must run before any click, and
 * each is reloaded after it is dismissed. Back either opens AdActivityFirst or needs a second
 * press within 2000 ms to exit.
 */
package qualaria.cricketworldcup.livestream.smile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;

import qualaria.cricketworldcup.livestream.smile.R;
import qualaria.cricketworldcup.livestream.smile.ads.AdActivityFirst;

import unnamed.AdUnitIds;
import unnamed.AppConfig;
import unnamed.MatchTabsFragment;
import unnamed.MatchesFragment;
import unnamed.NewsFragment;
import unnamed.SettingFragment;
import unnamed.Utils;

public class MainActivity_SmileApp extends AppCompatActivity {
    /**
     * One clickable layout per tab, in the order home, match, news, more.
     */
    private LinearLayout homeLayout,matchLayout,newsLayout,moreLayout;
    /**
     * Each tab has an "active" image and a plain icon. The selected tab shows its active image and
     * hides its icon, and every other tab shows the reverse.
     */
    private ImageView homeActive,matchActive,newsActive,moreActive,homeIcon,matchIcon,moreIcon,newsIcon;
    private InterstitialAd adMobInterstitial;
    private  com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Written as 0, 1 or 2 by the first three tab clicks and read by both ad close handlers. The
     * More click never writes it, so it keeps the last of those values.
     */
    private int selectedTab;
    /**
     * Holds the fragment most recently created by showFragment. Each call replaces it; none is
     * reused.
     */
    Fragment currentFragment = null;
    /**
     * True only during the 2000 ms after a first back press while showFirstAd is not "YES".
     */
    boolean exitPending = false;
    /**
     * Overlay shown while a tab click waits the 2000 ms before an ad. Every ad, fallback and close
     * branch hides it again.
     */
    RelativeLayout loaderView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_smileapp);
        // The fullscreen flag is applied to the window after the layout is set. It hides the
        // status bar for this activity only.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Views, tab listeners and both ads are all set up here, so no click can arrive before the
        // ad fields exist.
        initViews();
    }
    public void initViews(){
        Utils.setLoaderState(0);
        loaderView = findViewById(R.id.rvloader);
        homeLayout = findViewById(R.id.layouthome);
        matchLayout = findViewById(R.id.layoutmatch);
        newsLayout = findViewById(R.id.layoutnews);
        moreLayout = findViewById(R.id.layoutmore);

        homeActive = findViewById(R.id.imghome_active);
        matchActive = findViewById(R.id.imgmatch_active);
        moreActive = findViewById(R.id.imgmore_active);
        newsActive = findViewById(R.id.imgnews_active);

        homeIcon = findViewById(R.id.imghome);
        matchIcon = findViewById(R.id.imgmatch);
        newsIcon = findViewById(R.id.imgnews);
        moreIcon = findViewById(R.id.imgmore);

        // Start state: home highlighted and the home fragment shown. The plain icons keep whatever
        // visibility the layout gives them.
        homeActive.setVisibility(View.VISIBLE);
        matchActive.setVisibility(View.GONE);
        moreActive.setVisibility(View.GONE);
        newsActive.setVisibility(View.GONE);
        showFragment(0);


        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = 0;
                // This reads both ad objects without a null check. It relies on initViews having
                // assigned adMobInterstitial and facebookInterstitial further down, which happens before any
                // click can be delivered. If either is ready, the tab switch is deferred: the
                // loader shows for 2000 ms and then one ad is shown.
                if (facebookInterstitial.isAdLoaded() || adMobInterstitial.isLoaded()) {
                    loaderView.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Readiness is checked again after the delay, and facebookInterstitial takes
                            // priority over adMobInterstitial. When an ad is shown, the tab itself changes
                            // only later, in that ad's close handler, which reads selectedTab.
                            // That is why selectedTab must be set before the delay is posted.
                            if(facebookInterstitial!=null&& facebookInterstitial.isAdLoaded()){
                                facebookInterstitial.show();
                                loaderView.setVisibility(View.GONE);
                            }else if (adMobInterstitial!=null&& adMobInterstitial.isLoaded()){
                                adMobInterstitial.show();
                                loaderView.setVisibility(View.GONE);
                            }else{
                                // Neither ad is ready any more after the wait, so the switch to
                                // home happens here with no ad.
                                loaderView.setVisibility(View.GONE);
                                homeActive.setVisibility(View.VISIBLE);
                                homeIcon.setVisibility(View.GONE);
                                matchActive.setVisibility(View.GONE);
                                moreActive.setVisibility(View.GONE);
                                newsActive.setVisibility(View.GONE);

                                moreIcon.setVisibility(View.VISIBLE);
                                matchIcon.setVisibility(View.VISIBLE);
                                newsIcon.setVisibility(View.VISIBLE);
                                showFragment(0);
                            }
                        }
                    },2000);
                }else{
                    // No ad was ready at click time, so home is selected at once, with no loader
                    // and no delay.
                    homeActive.setVisibility(View.VISIBLE);
                    homeIcon.setVisibility(View.GONE);
                    matchActive.setVisibility(View.GONE);
                    moreActive.setVisibility(View.GONE);
                    newsActive.setVisibility(View.GONE);

                    moreIcon.setVisibility(View.VISIBLE);
                    matchIcon.setVisibility(View.VISIBLE);
                    newsIcon.setVisibility(View.VISIBLE);
                    showFragment(0);
                }
            }
        });
        matchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = 1;
                // Same flow as the home click, but for tab 1. Its fallback branch adds a StartApp
                // ad after switching.
                if (facebookInterstitial.isAdLoaded() || adMobInterstitial.isLoaded()) {
                    loaderView.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(facebookInterstitial!=null&& facebookInterstitial.isAdLoaded()){
                                facebookInterstitial.show();
                                loaderView.setVisibility(View.GONE);
                            }else if (adMobInterstitial!=null&& adMobInterstitial.isLoaded()){
                                adMobInterstitial.show();
                                loaderView.setVisibility(View.GONE);
                            }else{
                                loaderView.setVisibility(View.GONE);
                                homeActive.setVisibility(View.GONE);
                                newsActive.setVisibility(View.GONE);
                                moreActive.setVisibility(View.GONE);
                                matchActive.setVisibility(View.VISIBLE);

                                matchIcon.setVisibility(View.GONE);
                                moreIcon.setVisibility(View.VISIBLE);
                                newsIcon.setVisibility(View.VISIBLE);
                                homeIcon.setVisibility(View.VISIBLE);

                                showFragment(1);
                                // Only in this delayed fallback does a StartApp ad follow the
                                // switch, and only when startAppId is non-empty. The immediate
                                // path below shows none.
                                if(!AppConfig.startAppId.equalsIgnoreCase(""))
                                    StartAppAd.showAd(MainActivity_SmileApp.this);
                            }
                        }
                    },2000);
                }else{
                    // Immediate switch to match when no interstitial was ready at click time.
                    homeActive.setVisibility(View.GONE);
                    newsActive.setVisibility(View.GONE);
                    moreActive.setVisibility(View.GONE);
                    matchActive.setVisibility(View.VISIBLE);

                    matchIcon.setVisibility(View.GONE);
                    moreIcon.setVisibility(View.VISIBLE);
                    newsIcon.setVisibility(View.VISIBLE);
                    homeIcon.setVisibility(View.VISIBLE);

                    showFragment(1);
                }

            }
        });
        newsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = 2;
                // Same flow as the match click, for tab 2, including the StartApp ad in the
                // delayed fallback only.
                if (facebookInterstitial.isAdLoaded() || adMobInterstitial.isLoaded()) {
                    loaderView.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(facebookInterstitial!=null&& facebookInterstitial.isAdLoaded()){
                                facebookInterstitial.show();
                                loaderView.setVisibility(View.GONE);
                            }else if (adMobInterstitial!=null&& adMobInterstitial.isLoaded()){
                                adMobInterstitial.show();
                                loaderView.setVisibility(View.GONE);
                            }else{
                                loaderView.setVisibility(View.GONE);
                                homeActive.setVisibility(View.GONE);
                                matchActive.setVisibility(View.GONE);
                                moreActive.setVisibility(View.GONE);
                                newsActive.setVisibility(View.VISIBLE);

                                newsIcon.setVisibility(View.GONE);
                                moreIcon.setVisibility(View.VISIBLE);
                                matchIcon.setVisibility(View.VISIBLE);
                                homeIcon.setVisibility(View.VISIBLE);

                                showFragment(2);
                                // Same StartApp condition as on the match tab, reached only after
                                // the 2000 ms wait found no interstitial ready.
                                if(!AppConfig.startAppId.equalsIgnoreCase(""))
                                    StartAppAd.showAd(MainActivity_SmileApp.this);
                            }
                        }
                    },2000);
                }else{
                    // Immediate switch to news when no interstitial was ready at click time.
                    homeActive.setVisibility(View.GONE);
                    matchActive.setVisibility(View.GONE);
                    moreActive.setVisibility(View.GONE);
                    newsActive.setVisibility(View.VISIBLE);

                    newsIcon.setVisibility(View.GONE);
                    moreIcon.setVisibility(View.VISIBLE);
                    matchIcon.setVisibility(View.VISIBLE);
                    homeIcon.setVisibility(View.VISIBLE);

                    showFragment(2);
                }
            }
        });
        // More switches at once. It never checks or shows an ad and leaves selectedTab unchanged.
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeActive.setVisibility(View.GONE);
                matchActive.setVisibility(View.GONE);
                newsActive.setVisibility(View.GONE);
                moreActive.setVisibility(View.VISIBLE);

                moreIcon.setVisibility(View.GONE);
                matchIcon.setVisibility(View.VISIBLE);
                homeIcon.setVisibility(View.VISIBLE);
                newsIcon.setVisibility(View.VISIBLE);

                showFragment(3);
            }
        });

        // Built even when adsEnabled is false because every tab click calls
        // adMobInterstitial.isLoaded(). With ads off nothing is ever loaded, so clicks take the
        // immediate switch.
        adMobInterstitial = new InterstitialAd(this);
        if (AppConfig.adsEnabled) {
            try {
                // The unit id is taken from AdUnitIds each time this activity is created.
                adMobInterstitial.setAdUnitId(AdUnitIds.randomAdMobInterstitialId());
                adMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // No retry happens here. After a failed load, adMobInterstitial stays not
                        // loaded until loadAdRequest runs again, which otherwise happens only
                        // after a close. Until then clicks switch without it.
                        super.onAdFailedToLoad(errorCode);
                    }

                    @Override
                    public void onAdClosed() {
                        // Example: selectedTab 1 hides home, news and more highlights, shows the
                        // match highlight, hides the match icon and calls showFragment(1). Unlike
                        // the delayed fallback, no StartApp ad follows. The selectedTab 3 branch
                        // does nothing.
                        if(selectedTab==0){
                            loaderView.setVisibility(View.GONE);
                            homeActive.setVisibility(View.VISIBLE);
                            homeIcon.setVisibility(View.GONE);
                            matchActive.setVisibility(View.GONE);
                            moreActive.setVisibility(View.GONE);
                            newsActive.setVisibility(View.GONE);
                            moreIcon.setVisibility(View.VISIBLE);
                            matchIcon.setVisibility(View.VISIBLE);
                            newsIcon.setVisibility(View.VISIBLE);
                            showFragment(0);
                        }else if(selectedTab==1){
                            loaderView.setVisibility(View.GONE);
                            homeActive.setVisibility(View.GONE);
                            newsActive.setVisibility(View.GONE);
                            moreActive.setVisibility(View.GONE);
                            matchActive.setVisibility(View.VISIBLE);
                            matchIcon.setVisibility(View.GONE);
                            moreIcon.setVisibility(View.VISIBLE);
                            newsIcon.setVisibility(View.VISIBLE);
                            homeIcon.setVisibility(View.VISIBLE);
                            showFragment(1);
                        }else if(selectedTab==2){
                            loaderView.setVisibility(View.GONE);
                            homeActive.setVisibility(View.GONE);
                            matchActive.setVisibility(View.GONE);
                            moreActive.setVisibility(View.GONE);
                            newsActive.setVisibility(View.VISIBLE);
                            newsIcon.setVisibility(View.GONE);
                            moreIcon.setVisibility(View.VISIBLE);
                            matchIcon.setVisibility(View.VISIBLE);
                            homeIcon.setVisibility(View.VISIBLE);
                            showFragment(2);
                        }else if(selectedTab==3){

                        }
                        // A fresh request is made after every close, so a later tab click can find
                        // adMobInterstitial ready again.
                        loadAdRequest();
                    }

                    @Override
                    public void onAdLoaded() {

                    }
                });
                // First load request, made only when ads are enabled and the listener is already
                // attached.
                loadAdRequest();
            } catch (Exception ignored) {
            }
        }

        // Also built regardless of adsEnabled, for the same reason: the click handlers call
        // facebookInterstitial.isAdLoaded() unconditionally.
        facebookInterstitial = new com.facebook.ads.InterstitialAd(this, AdUnitIds.randomFacebookInterstitialId());
        if (AppConfig.adsEnabled) {
            // The first load starts here, before setAdListener below. The dismiss handler is
            // therefore attached only after the request is already in flight.
            facebookInterstitial.loadAd();
            // Exceptions while attaching the listener are swallowed. If that happens, dismissals
            // do not restore the tab and no reload follows.
            try {
                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, AdError error) {

                    }

                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                       // Repeats the tab restore of onAdClosed for facebookInterstitial, then calls
                       // facebookInterstitial.loadAd() again, as is done once during setup.
                       if(selectedTab==0){
                            loaderView.setVisibility(View.GONE);
                            homeActive.setVisibility(View.VISIBLE);
                            homeIcon.setVisibility(View.GONE);
                            matchActive.setVisibility(View.GONE);
                            moreActive.setVisibility(View.GONE);
                            newsActive.setVisibility(View.GONE);
                            moreIcon.setVisibility(View.VISIBLE);
                            matchIcon.setVisibility(View.VISIBLE);
                            newsIcon.setVisibility(View.VISIBLE);
                            showFragment(0);
                        }else if(selectedTab==1){
                            loaderView.setVisibility(View.GONE);
                            homeActive.setVisibility(View.GONE);
                            newsActive.setVisibility(View.GONE);
                            moreActive.setVisibility(View.GONE);
                            matchActive.setVisibility(View.VISIBLE);
                            matchIcon.setVisibility(View.GONE);
                            moreIcon.setVisibility(View.VISIBLE);
                            newsIcon.setVisibility(View.VISIBLE);
                            homeIcon.setVisibility(View.VISIBLE);
                            showFragment(1);
                        }else if(selectedTab==2){
                            loaderView.setVisibility(View.GONE);
                            homeActive.setVisibility(View.GONE);
                            matchActive.setVisibility(View.GONE);
                            moreActive.setVisibility(View.GONE);
                            newsActive.setVisibility(View.VISIBLE);
                            newsIcon.setVisibility(View.GONE);
                            moreIcon.setVisibility(View.VISIBLE);
                            matchIcon.setVisibility(View.VISIBLE);
                            homeIcon.setVisibility(View.VISIBLE);
                            showFragment(2);
                        }else if(selectedTab==3){

                        }
                        facebookInterstitial.loadAd();
                    }
                });
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Builds a new fragment for tab 0 to 3 and replaces whatever is in frame_layout under the tag
     * "main". Callers pass only 0 to 3. Any other value would keep the previous currentFragment.
     */
    private void showFragment(int tab) {
        switch (tab){
            case 0:
                currentFragment = MatchesFragment.newInstance();
                break;
            case 1:
                currentFragment = MatchTabsFragment.newInstance();
                break;
            case 2:
                // Both arguments are passed through unchanged to NewsFragment.
                currentFragment = NewsFragment.newInstance("main","2637");
                break;
            case 3:
                currentFragment = SettingFragment.newInstance();
                break;
            default:
                break;
        }

        // A fresh transaction is built on every call, even when the same tab is clicked again.
        // commit() applies it asynchronously on the main thread.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_layout, currentFragment, "main");
        transaction.commit();

    }

    /**
     * Each call builds a new request and loads it into adMobInterstitial. It is called once at setup and
     * again after every close.
     */
    private void loadAdRequest(){
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        adMobInterstitial.loadAd(adRequest);
    }
    @Override
    public void onBackPressed() {
        // An exact, case-sensitive match on "YES". It routes back to AdActivityFirst and finishes
        // this activity, so the double-press exit is skipped entirely.
        if (AppConfig.showFirstAd.equals("YES")){
            Intent intent = new Intent(MainActivity_SmileApp.this,AdActivityFirst.class);
            startActivity(intent);
            finish();

        }else {
            // Example: a press at 0 ms sets the flag and shows the toast, and a second press at
            // 1500 ms exits. If the second press comes at 2500 ms, the flag was already reset, so
            // the toast shows again instead.
            if (exitPending) {
                super.onBackPressed();
                // finishAffinity also closes the activities below this one in the task, not just
                // this screen.
                finishAffinity();
            } else {
                exitPending = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                // The reset runs on the main thread's Handler, the same thread that handles back
                // presses, so the flag needs no locking.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false; // Reset flag after 2 seconds
                    }
                }, 2000);
            }
        }
    }
}
