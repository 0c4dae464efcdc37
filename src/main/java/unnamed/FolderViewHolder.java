/*
 * Holds the views of one folder row. FolderListAdapter.getView fills it and sets it as the row's
 * tag.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import es.claucookie.miniequalizerlibrary.EqualizerView;

class FolderViewHolder {

    final FolderListAdapter adapter;
    TextView titleView;
    TextView pathView;
    EqualizerView equalizerView;
    ImageView iconView;
    View menuButton;

    FolderViewHolder(FolderListAdapter adapter) {
        this.adapter = adapter;
    }

}
