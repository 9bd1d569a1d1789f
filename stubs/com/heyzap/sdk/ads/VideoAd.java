// Stand-in for the Heyzap ads SDK video ad, which is not rebuilt here: nothing is fetched or shown.
package com.heyzap.sdk.ads;

import android.app.Activity;

public class VideoAd {
	/**
	 * Heyzap requests a video ad for a later display call, but the stub makes no request.
	 */
	public static void fetch() {
	}

	public static void display(Activity activity) {
	}
}
