/*
 * Looks up the playlist's current name when the screen opens and closes at once if no such
 * playlist exists. Every edit of the text updates the prompt and decides whether Save is enabled.
 * Save writes the new name to MediaStore and reports RESULT_OK, while Cancel closes without a
 * result.
 */
package com.ralvoza.equalizerplayer;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Renames the playlist whose id is the long extra "rename". Save stays disabled while the name is
 * blank or belongs to another playlist.
 */
public class RenamePlaylist extends Activity implements TextWatcher, View.OnClickListener {

	private long playlistId;
	private String originalName;
	private EditText nameEditText;
	private TextView promptView;
	private Button saveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_playlist);
		// A missing extra gives -1; a null name from nameOf then ends the activity before any view
		// is looked up.
		playlistId = getIntent().getLongExtra("rename", -1L);
		originalName = nameOf(playlistId);
		if (originalName == null) {
			finish();
			return;
		}
		promptView = (TextView) findViewById(R.id.prompt);
		nameEditText = (EditText) findViewById(R.id.playlist);
		saveButton = (Button) findViewById(R.id.create);
		saveButton.setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
		// The watcher is added before setText, so the next line already runs afterTextChanged and
		// sets the prompt and Save state for the original name.
		nameEditText.addTextChangedListener(this);
		nameEditText.setText(originalName);
		nameEditText.setSelection(originalName.length());
	}

	// The playlist's name, or null when there is no such playlist.
	private String nameOf(long id) {
		Cursor cursor = getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Playlists.NAME }, MediaStore.Audio.Playlists._ID + "=?",
				new String[] { String.valueOf(id) }, null);
		String name = null;
		if (cursor != null) {
			if (cursor.moveToFirst())
				name = cursor.getString(0);
			// The cursor is closed whether or not a row was found.
			cursor.close();
		}
		return name;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void afterTextChanged(Editable s) {
		String name = s.toString();
		if (name.equals(originalName))
			promptView.setText(getString(R.string.rename_playlist_same_prompt, originalName));
		else
			promptView.setText(getString(R.string.rename_playlist_diff_prompt, originalName, name));
		// A negative id means no playlist has this name. Keeping the original name matches
		// playlistId and stays enabled, while "   " is rejected by trim.
		long id = CreatePlaylist.findPlaylistIndex(this, name);
		saveButton.setEnabled(name.trim().length() > 0 && (id < 0 || id == playlistId));
	}

	@Override
	public void onClick(View v) {
		if (v == saveButton) {
			ContentValues values = new ContentValues(1);
			// The text is stored as typed, untrimmed.
			values.put(MediaStore.Audio.Playlists.NAME, nameEditText.getText().toString());
			getContentResolver().update(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values,
					MediaStore.Audio.Playlists._ID + "=?", new String[] { String.valueOf(playlistId) });
			Toast.makeText(this, R.string.playlist_renamed_message, Toast.LENGTH_SHORT).show();
			// Only Save sets RESULT_OK, so a caller checking it treats Cancel as no change.
			setResult(RESULT_OK);
		}
		finish();
	}
}
