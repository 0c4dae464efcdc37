package com.ralvoza.equalizerplayer;

import android.app.ListActivity;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import es.claucookie.miniequalizerlibrary.EqualizerView;
import unnamed.TrackBrowser;

/**
 * The play queue over the expanded panel (ACTION_EDIT, extra "playlist" = "nowplaying"). It
 * follows the queue as it changes; tapping a row plays that queue position.
 */
public class nowPlayingTrackBrowserActivity extends ListActivity {

	public static EqualizerView equalizerView;

	private TrackBrowser browser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.music_picker);
		equalizerView = (EqualizerView) findViewById(R.id.play_indicator);
		browser = new TrackBrowser(this, MediaStore.Audio.Media.TITLE, false);
		browser.attach(getListView());
		browser.showQueue();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		browser.play(position);
	}

	@Override
	protected void onDestroy() {
		browser.close();
		super.onDestroy();
	}
}
