/*
 * Holds the views of one track row. TrackListAdapter.getView fills it and sets it as the row's
 * tag; the adapter field records which adapter made it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import es.claucookie.miniequalizerlibrary.EqualizerView;

class TrackViewHolder {

    final TrackListAdapter adapter;
    TextView titleView;
    TextView artistView;
    TextView durationView;
    EqualizerView equalizerView;
    ImageView iconView;
    View menuButton;

    TrackViewHolder(TrackListAdapter adapter) {
        this.adapter = adapter;
    }

}
