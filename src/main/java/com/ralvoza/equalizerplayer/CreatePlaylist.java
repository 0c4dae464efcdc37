package com.ralvoza.equalizerplayer;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import unnamed.CancelPlaylistListener;
import unnamed.PlaylistNameWatcher;
import unnamed.SavePlaylistClickListener;

/**
 * Asks for the name of a new playlist. Save creates it, or reuses the playlist of that name, and
 * returns its Uri; the caller adds its tracks on result 4.
 */
public class CreatePlaylist extends Activity {

	private EditText nameEditText;
	private Button saveButton;

	public static EditText getNameEditText(CreatePlaylist activity) {
		return activity.nameEditText;
	}

	public static Button getSaveButton(CreatePlaylist activity) {
		return activity.saveButton;
	}

	/** The _ID of the playlist with this name, or -1 when there is none. */
	public static int findPlaylistIndex(Context context, String name) {
		Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Playlists._ID }, MediaStore.Audio.Playlists.NAME + "=?",
				new String[] { name }, null);
		int id = -1;
		if (cursor != null) {
			if (cursor.moveToFirst())
				id = cursor.getInt(0);
			cursor.close();
		}
		return id;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_playlist);
		((TextView) findViewById(R.id.prompt)).setText(R.string.create_playlist_create_text_prompt);
		nameEditText = (EditText) findViewById(R.id.playlist);
		saveButton = (Button) findViewById(R.id.create);
		saveButton.setOnClickListener(new SavePlaylistClickListener(this));
		findViewById(R.id.cancel).setOnClickListener(new CancelPlaylistListener(this));
		nameEditText.addTextChangedListener(new PlaylistNameWatcher(this));

		// The first "New playlist N" that no playlist has yet.
		String name;
		int number = 1;
		do {
			name = getString(R.string.new_playlist_name_template, number++);
		} while (findPlaylistIndex(this, name) >= 0);
		nameEditText.setText(name);
		nameEditText.setSelection(name.length());
	}
}
