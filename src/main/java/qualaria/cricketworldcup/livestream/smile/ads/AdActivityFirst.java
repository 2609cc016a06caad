/*
 * onCreate binds the ad row and the Exit button and, only when AppConfig.adsEnabled is set, asks
 * StartApp for one native ad. The listener then reports an impression, fills the image and title
 * and reveals the row, or hides the row on failure. nativeAdDetails stays null until an ad
 * arrives, and the row's click handler checks that before reporting a click.
 */
package qualaria.cricketworldcup.livestream.smile.ads;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

import qualaria.cricketworldcup.livestream.smile.R;

import unnamed.AppConfig;

/**
 * Exit screen: the native ad slot, hidden unless a StartApp ad arrives, and an Exit button that
 * closes the app.
 */
public class AdActivityFirst extends Activity {
	/**
	 * One loader for the whole screen; getNativeAds() in the listener reads the ads this same
	 * instance received.
	 */
	private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
	private NativeAdDetails nativeAdDetails;
	private LinearLayout nativeAdLayout;
	private ImageView nativeAdImage;
	private TextView nativeAdTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_first);
		nativeAdLayout = findViewById(R.id.ll_native);
		nativeAdImage = findViewById(R.id.imgFreeApp);
		nativeAdTitle = findViewById(R.id.txtFreeApp);
		nativeAdLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Taps before an ad has arrived are ignored.
				if (nativeAdDetails != null)
					nativeAdDetails.sendClick(AdActivityFirst.this);
			}
		});
		findViewById(R.id.btnExit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// finishAffinity finishes this activity and every activity below it in the task
				// that shares its affinity.
				finishAffinity();
			}
		});
		if (AppConfig.adsEnabled)
			loadStartAppAd();
	}

	private void loadStartAppAd() {
		// One ad is requested, and auto bitmap download is on so getImageBitmap() has an image
		// ready inside onReceiveAd.
		startAppNativeAd.loadAd(new NativeAdPreferences().setAdsNumber(1).setAutoBitmapDownload(true),
				new AdEventListener() {
			public void onReceiveAd(Ad ad) {
				ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();
				// A success with no ads returns early and leaves the row as it was.
				if (ads.size() == 0)
					return;
				nativeAdDetails = ads.get(0);
				// The impression is reported when the ad's content is put on screen.
				nativeAdDetails.sendImpression(AdActivityFirst.this);
				nativeAdImage.setImageBitmap(nativeAdDetails.getImageBitmap());
				nativeAdTitle.setText(nativeAdDetails.getTitle());
				nativeAdLayout.setVisibility(View.VISIBLE);
			}

			public void onFailedToReceiveAd(Ad ad) {
				nativeAdLayout.setVisibility(View.GONE);
				Log.e("AdActivityFirst", "Error while loading Ad");
			}
		});
	}
}
