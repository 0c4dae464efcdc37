package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stands in for the Google Mobile Ads full-screen ad: it never loads, so it is never shown.
 */
public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/** The listener is never told anything, so it is not kept. */
	public void setAdListener(AdListener adListener) {
	}

	/** Makes no request. */
	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	/** Shows nothing: no ad is ever loaded. */
	public void show() {
	}
}
