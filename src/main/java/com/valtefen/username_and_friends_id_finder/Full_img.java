/*
 * Shows a profile image full screen. onCreate loads two banner ads and an interstitial, then
 * passes the "flag" extra to ImageLoader as the image reference. It finishes at once when the
 * intent carries no extras. The interstitial appears through its onAdLoaded callback, which calls
 * displayInterstitial.
 */
package com.valtefen.username_and_friends_id_finder;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import com.valtefen.username_and_friends_id_finder_imglist.ImageLoader;
import com.valtefen.username_and_friends_id_finders.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Full_img extends Activity {

	ImageView profile_full_image;
	Bitmap bitmap;
	String usr_img, usr_liked;
	ProgressDialog pDialog;
	String kik_id, user_name, usr_email,usr_country, usr_gender, usr_age;
	private AdView adView,adViewup;
	private InterstitialAd interstitial;
	AdRequest adreq_full;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_img);
		profile_full_image = (ImageView) findViewById(R.id.full_prof_img);
		adView = (AdView) findViewById(R.id.adView);
		adViewup = (AdView) findViewById(R.id.adViewup);
		// Request for Ads
		AdRequest adRequest = new AdRequest.Builder().build();

		// Load ads into Banner Ads
		adView.loadAd(adRequest);

		AdRequest adRequestup = new AdRequest.Builder().build();

		// Load ads into Banner Ads
		adViewup.loadAd(adRequestup);

		// interstitial Ads
		interstitial = new InterstitialAd(getApplicationContext());
		// Insert the Ad Unit ID
		interstitial.setAdUnitId(getString(R.string.interstitial_unit_id));

		adreq_full = new AdRequest.Builder().build();
		// Load ads into Interstitial Ads
		interstitial.loadAd(adreq_full);
		// The listener is attached right after loadAd is called. displayInterstitial then shows
		// the ad as soon as loading completes.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// Call displayInterstitial() function
				displayInterstitial();
			}
		});
		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			usr_img = intent.getStringExtra("flag");
			usr_liked = intent.getStringExtra("liked");

			ImageLoader imgload = new ImageLoader(Full_img.this);
			imgload.DisplayImage(usr_img, profile_full_image);

		}

		else {
			// finish only schedules the close, so onCreate still runs the action-bar setup below.
			Full_img.this.finish();
		}
		
		// ActionBar background colour
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
						)
				{
					// On API 14 and above, the action bar gets a solid background colour parsed
					// from the hex string.
					ActionBar bar = getActionBar();
					bar.setBackgroundDrawable(new ColorDrawable(Color
							.parseColor("#088A08")));
				}

	}

	// Invoke displayInterstitial() when the ad is loaded
	public void displayInterstitial() {
		// isLoaded stops show from being called before the ad has finished loading. When called
		// from onAdLoaded, it returns true.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

}
