package com.google.android.gms.ads;

/**
 * Stands in for the Google Mobile Ads banner size.
 */
public class AdSize {

	/** Full width, height by screen size. */
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
