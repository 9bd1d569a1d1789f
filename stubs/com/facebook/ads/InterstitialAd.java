// Stand-in for the Facebook Audience Network SDK interstitial, which is not rebuilt here: it never
// loads, so no listener callback ever fires and show() shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
	/**
	 * Both arguments are dropped, while the SDK's interstitial keeps them for loading.
	 */
	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener adListener) {
	}

	public void loadAd() {
	}

	public void show() {
	}

	public void destroy() {
	}
}
