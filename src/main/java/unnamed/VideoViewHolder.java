/*
 * Caches a row's child views so recycled rows skip repeated lookups.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class VideoViewHolder {

	TextView title;
	TextView subtitle;
	TextView duration;
	ImageView thumbnail;
	View menuButton;
	
}
