/*
 * Shows the privacy policy page in a full-window WebView, with a progress dialog until the first
 * page finishes and an alert on load errors. Links open inside the same WebView. Back press
 * returns to AdActivityFirst only when AppConfig enables the ad activity.
 */
package qualaria.cricketworldcup.livestream.smile.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import qualaria.cricketworldcup.livestream.smile.R;

import unnamed.AppConfig;

public class ActivityPrivacyPolicy extends Activity
{
	private ProgressDialog progressDialog;
	private WebView webView;

	@Override
	public void onBackPressed()
	{
		// Only with the flag "YES" does back open AdActivityFirst and then close this screen;
		// otherwise the press has no effect.
		if (AppConfig.adActivityEnabled.equals("YES"))
		{
			Intent back = new Intent(ActivityPrivacyPolicy.this, AdActivityFirst.class);
			startActivity(back);
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);   

		setContentView(R.layout.ads_privacy_policy);

		webView = this.findViewById(R.id.webview);
		// Scripts are enabled so pages that need them render in the WebView.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		progressDialog = ProgressDialog.show(this, "Please Wait...", "Loading...");

		webView.setWebViewClient(new WebViewClient() {
			// Loading the link here and returning true keeps navigation inside this WebView.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i("Main", "Processing webview url click...");
				view.loadUrl(url);
				return true;
			}

			public void onPageFinished(WebView view, String url) {
				Log.i("Main", "Finished loading URL: " +url);
				// onPageFinished can fire for every page loaded, so the check avoids dismissing
				// the dialog more than once.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Log.e("Main", "Error: " + description);

				// The same dialog is reused for each error, with the message replaced; its OK
				// button only closes it.
				alertDialog.setTitle("Error");
				alertDialog.setMessage(description);
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				alertDialog.show();
			}
		});
		webView.loadUrl(AppConfig.privacyPolicyUrl);
	}

	@Override
	protected void onDestroy()
	{
		// A screen left before its first page finished still has the dialog up.
		progressDialog.dismiss();
		super.onDestroy();
	}
}
