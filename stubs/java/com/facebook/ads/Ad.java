// Stand-in for the ad SDK's Facebook ad type (the SDK is not served).
package com.facebook.ads;

public interface Ad {
}
