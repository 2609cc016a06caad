package unnamed;

/**
 * App-wide ad switches and ids. Ads are on; the ad SDKs are stand-ins that never fill, so every
 * screen runs its fallbacks. The ids are placeholders; AdUnitIds picks one of each pair.
 */
public class AppConfig {
    public static boolean adsEnabled = true;
    public static String startAppId = "startapp-app-id";
    /** "YES" sends the main screen's back to AdActivityFirst. */
    public static String showFirstAd = "NO";
    /** "YES" lets the privacy page's back go on to AdActivityFirst. */
    public static String adActivityEnabled = "YES";
    public static String privacyPolicyUrl = "file:///android_asset/privacy_policy.html";

    /** Facebook interstitial. */
    public static String firstFacebookInterstitialId = "facebook-interstitial-1";
    public static String secondFacebookInterstitialId = "facebook-interstitial-2";
    /** AdMob interstitial. */
    public static String firstAdMobInterstitialId = "admob-interstitial-1";
    public static String secondAdMobInterstitialId = "admob-interstitial-2";
    /** Facebook native. */
    public static String firstFacebookNativeId = "facebook-native-1";
    public static String secondFacebookNativeId = "facebook-native-2";
    /** AdMob native. */
    public static String firstAdMobNativeId = "admob-native-1";
    public static String secondAdMobNativeId = "admob-native-2";
}
