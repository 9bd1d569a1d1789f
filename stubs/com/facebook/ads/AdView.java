// Stand-in for the Facebook Audience Network SDK banner, which is not rebuilt here: an empty view
// of banner height that never loads an ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private static final int HEIGHT_PX = 50;

	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Always 50 raw pixels tall at any density, where the SDK's banner height is in dp.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), HEIGHT_PX);
	}

	public void loadAd() {
	}
}
