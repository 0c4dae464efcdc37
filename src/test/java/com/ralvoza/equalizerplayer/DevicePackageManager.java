package com.ralvoza.equalizerplayer;

import android.app.ApplicationPackageManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * Stands in for the device's package service where Robolectric's leaves a question unanswered:
 * the SDK sandbox's package name, which the activity thread asks for when EqualizerPlayer's
 * LocalActivityManager launches a tab's browser.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class DevicePackageManager extends ShadowApplicationPackageManager {

	@Implementation
	protected String getSdkSandboxPackageName() {
		return "com.android.sdksandbox";
	}
}
