package com.google.android.gms.ads;

/**
 * Stands in for the Google Mobile Ads listener. The stand-in ads never load, so these are never
 * called; subclasses override them.
 */
public class AdListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
