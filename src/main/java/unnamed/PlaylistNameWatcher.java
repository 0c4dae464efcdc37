/*
 * Keeps the save button in step with the playlist name field as the user types. Blank names
 * disable it, and a name that matches an existing playlist relabels it as overwrite.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvoza.equalizerplayer.CreatePlaylist;
import com.ralvoza.equalizerplayer.R;

public class PlaylistNameWatcher implements TextWatcher {

	final CreatePlaylist playlist;
	
	public PlaylistNameWatcher(CreatePlaylist playlist) {
		this.playlist = playlist;
	}

	@Override
	public void afterTextChanged(Editable s) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
		// The name is read from the field itself instead of from s, and whitespace-only text such
		// as "  " counts as blank.
		String name =
			CreatePlaylist.getNameEditText(playlist).getText().toString();
		if(name.trim().length() == 0)
			CreatePlaylist.getSaveButton(playlist).setEnabled(false);
		else{
			CreatePlaylist.getSaveButton(playlist).setEnabled(true);
			if(CreatePlaylist.findPlaylistIndex(playlist, name)
					>= 0)
				CreatePlaylist.getSaveButton(playlist).setText(R.string.overwrite_playlist_button);
			else
				CreatePlaylist.getSaveButton(playlist).setText(R.string.save_playlist_button);
		}
	}
}
