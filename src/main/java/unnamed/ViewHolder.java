/*
 * Plain holder for one list row's views: root, album art, artist, title and an EqualizerView.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import es.claucookie.miniequalizerlibrary.EqualizerView;

class ViewHolder {
	View root;
	ImageView albumArt;
	TextView artist;
	TextView title;
	EqualizerView equalizerView;
}
