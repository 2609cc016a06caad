// Stand-in for the ad SDK's Facebook ad error (the SDK is not served).
package com.facebook.ads;

public class AdError {
}
