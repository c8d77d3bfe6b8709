// Stand-in for the ad service's AdRequest (the ad service is not rebuilt here): a request that
// carries nothing and is never sent.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
