// Stand-in for the Google Mobile Ads SDK interstitial, which is not rebuilt here: it never loads,
// so show() shows nothing and no listener callback ever fires.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener adListener) {
	}

	public boolean isLoaded() {
		// Always false, while the SDK returns true once an ad has loaded.
		return false;
	}

	public void show() {
	}
}
