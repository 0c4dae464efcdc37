package com.ralvoza.equalizerplayer;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import unnamed.SettingsBackReceiver;

/**
 * The settings screen over res/xml/preferences.xml. The player reads the values from the default
 * shared preferences. A swipe right on the list (SlideView_settings) closes it.
 */
public class PreferencesActivity extends PreferenceActivity {
	private BroadcastReceiver backReceiver = new SettingsBackReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_layout);
		addPreferencesFromResource(R.xml.preferences);
		registerReceiver(backReceiver, new IntentFilter("ta.dalbemex.soundpro.gotoback_settings"));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(backReceiver);
		super.onDestroy();
	}
}
