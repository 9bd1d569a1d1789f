// Stand-in for the Heyzap ads SDK, which is not rebuilt here: starting it does nothing.
package com.heyzap.sdk.ads;

import android.app.Activity;

public class HeyzapAds {
	/**
	 * The publisher ID and activity are ignored, whereas Heyzap initialises its SDK here.
	 */
	public static void start(String publisherId, Activity activity) {
	}
}
