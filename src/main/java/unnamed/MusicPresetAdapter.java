/*
 * Turns a list of EqualizerPreset objects into list rows, inflating a preset_item view only when
 * no recycled view is offered and otherwise reusing it. Each row's colour is chosen by comparing
 * the preset's name with the static EqualizerPlayer.defaultTitle.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvoza.equalizerplayer.EqualizerPlayer;
import com.ralvoza.equalizerplayer.R;

import java.util.List;

/**
 * Rows of the music preset popup: one preset name each. The preset the presets button shows
 * (EqualizerPlayer.defaultTitle) is marked in blue.
 */
public class MusicPresetAdapter extends BaseAdapter {
	
	private EqualizerPlayer player;
	private List<EqualizerPreset> presets;
	
	public MusicPresetAdapter(EqualizerPlayer player, List<EqualizerPreset> presets) {
		this.player = player;
		this.presets = presets;
	}
	
	@Override
	public int getCount() {
		return presets.size();
	}
	
	@Override
	public Object getItem(int position) {
		return presets.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Row ids are the positions, so they stay stable only while the list is unchanged.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(player).inflate(R.layout.preset_item, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.preset_name);
		name.setText(presets.get(position).getName());
		// Matching is by name, so every preset sharing that name is coloured; the else branch must
		// reset the colour to white because a recycled row keeps its last colour.
		if (presets.get(position).getName().equals(EqualizerPlayer.defaultTitle)) {
			name.setTextColor(Color.rgb(0, 162, 232));
		} else {
			name.setTextColor(Color.WHITE);
		}
		return convertView;
	}
}
