// Stand-in for the Heyzap ads SDK interstitial, which is not rebuilt here: it shows nothing.
package com.heyzap.sdk.ads;

import android.app.Activity;

public class InterstitialAd {
	/**
	 * Heyzap shows an interstitial over this activity, but the stub ignores the activity.
	 */
	public static void display(Activity activity) {
	}
}
