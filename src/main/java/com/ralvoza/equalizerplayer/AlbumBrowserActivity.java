/*
 * Lists the albums on external storage in a ListActivity by handing an album query to a
 * TrackBrowser bound to the list view, and turns a row tap into a GotoTrack broadcast. The browser
 * is created in onCreate and closed in onDestroy, so it lives as long as the activity does.
 */
package com.ralvoza.equalizerplayer;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import es.claucookie.miniequalizerlibrary.EqualizerView;
import unnamed.TrackBrowser;

/**
 * The Albums tab: every album with its artist and art. Tapping one opens its tracks at the second
 * level (GotoTrack with the album id in "album").
 */
public class AlbumBrowserActivity extends ListActivity {

	/**
	 * Static, so other classes can reach it; it holds the indicator of whichever instance last ran
	 * onCreate.
	 */
	public static EqualizerView equalizerView;

	private TrackBrowser browser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.music_picker);
		equalizerView = (EqualizerView) findViewById(R.id.play_indicator);
		browser = new TrackBrowser(this, MediaStore.Audio.Albums.ALBUM, true);
		browser.attach(getListView());
		// Asks for the id, name, artist and art columns with no selection, in the provider's
		// default album order.
		browser.startQuery(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM,
						MediaStore.Audio.Albums.ARTIST, MediaStore.Audio.Albums.ALBUM_ART },
				null, null, MediaStore.Audio.Albums.DEFAULT_SORT_ORDER);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The row id goes out as a decimal string, so id 42 becomes "42".
		sendBroadcast(new Intent("ta.dalbemex.soundpro.GotoTrack").putExtra("album", String.valueOf(id)));
	}

	@Override
	protected void onDestroy() {
		// Releases the browser before the activity itself is torn down.
		browser.close();
		super.onDestroy();
	}
}
