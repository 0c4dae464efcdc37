package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stands in for the Google Mobile Ads banner view: an empty view in which no ad ever loads.
 */
public class AdView extends FrameLayout {

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	/** The listener is never told anything, so it is not kept. */
	public void setAdListener(AdListener adListener) {
	}

	/** Makes no request: the listener is never told of a loaded ad. */
	public void loadAd(AdRequest request) {
	}
}
