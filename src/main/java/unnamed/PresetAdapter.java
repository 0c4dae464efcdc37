/*
 * Builds one row per EqualizerPreset from the adapter's list, showing its name and setting the
 * row's selected state when that name equals VideoPlayerActivity's static currentPresetName.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralvoza.equalizerplayer.R;
import com.ralvoza.equalizervideoplayer.VideoPlayerActivity;

import java.util.List;

/**
 * Rows of the video preset popup: one name per preset, the one in use marked.
 */
public class PresetAdapter extends ArrayAdapter<EqualizerPreset> {

	public PresetAdapter(VideoPlayerActivity activity, List<EqualizerPreset> presets) {
		super(activity, R.layout.video_preset_item, presets);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a null convertView inflates a new row; a recycled row is reused, and its text and
		// selected state are overwritten below.
		if (convertView == null)
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.video_preset_item, parent, false);
		TextView name = (TextView) convertView.findViewById(R.id.preset_name);
		name.setText(getItem(position).getName());
		// The match is by name, so presets sharing one name would all be marked, and a null
		// currentPresetName marks none.
		name.setSelected(getItem(position).getName().equals(VideoPlayerActivity.currentPresetName));
		return convertView;
	}
}
