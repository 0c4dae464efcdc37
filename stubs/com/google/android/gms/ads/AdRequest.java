package com.google.android.gms.ads;

/**
 * Stands in for the Google Mobile Ads request: it carries nothing, since no ad ever loads.
 */
public class AdRequest {

	private AdRequest() {
	}

	/** Builds an empty request. */
	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
