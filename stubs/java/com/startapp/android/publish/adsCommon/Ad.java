// Stand-in for the ad SDK's StartApp ad type (the SDK is not served).
package com.startapp.android.publish.adsCommon;

public class Ad {
}
