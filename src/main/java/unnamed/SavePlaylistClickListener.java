/*
 * Saves the typed playlist name when clicked. An existing playlist is passed to
 * MusicUtils.addToPlaylist; otherwise a new playlist row is inserted. Either way, the screen
 * finishes with RESULT_OK and the playlist uri.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.ralvoza.equalizerplayer.CreatePlaylist;

public class SavePlaylistClickListener implements View.OnClickListener {
	final CreatePlaylist playlist;

	public SavePlaylistClickListener(CreatePlaylist playlist) {
		this.playlist = playlist;
	}

	@Override
	public void onClick(View v) {
		String name = CreatePlaylist.getNameEditText(playlist).getText().toString();
		// An empty name does nothing, and the screen stays open.
		if(name != null && name.length() > 0){
			ContentResolver resolver = playlist.getContentResolver();
			int index = CreatePlaylist.findPlaylistIndex(playlist, name);
			Uri uri;
			if(index >= 0){
				// The value from findPlaylistIndex is used as the row id, both in the uri and for
				// addToPlaylist.
				uri = ContentUris.withAppendedId(
						MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, index);
				MusicUtils.addToPlaylist(playlist, index);
			}else{
				ContentValues values = new ContentValues(1);
				values.put(MediaStore.Audio.Playlists.NAME, name);
				uri = resolver.insert(
							MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values);
			}
			playlist.setResult(Activity.RESULT_OK, new Intent().setData(uri));
			playlist.finish();
		}
	}
}
