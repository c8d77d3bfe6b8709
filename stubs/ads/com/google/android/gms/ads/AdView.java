// Stand-in for the ad service's banner view (the ad service is not rebuilt here): a view that
// layouts can hold; loadAd never loads an ad, so it stays gone and takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Starts gone, unlike the library's AdView, which is visible by default.
		setVisibility(GONE);
	}

	public void loadAd(AdRequest request) {
	}
}
