/*
 * Applies the preset tapped in the options popup's list. It closes the popup, writes the preset's
 * name into the header and the shared current name, and for each of the five bands sets both the
 * seek bar and the video view's band level. loadingPreset is true during the band updates and
 * false afterwards, and the list adapter is told to redraw.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

import com.ralvoza.equalizervideoplayer.VideoPlayerActivity;

public class VideoPresetClickListener implements AdapterView.OnItemClickListener 
{
	final VideoPlayerActivity activity;
	final PresetAdapter adapter;
    
    public VideoPresetClickListener(VideoPlayerActivity activity, PresetAdapter adapter) 
    {
		this.activity = activity;
		this.adapter = adapter;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) 
	{
			VideoPlayerActivity.getOptionsPopup(activity).dismiss();
			
			// Raised before and lowered after all five setProgress calls, so any seek bar callback
			// fired in between sees it as true.
			activity.loadingPreset = true;
			
			//Define o texto com o nome da preset atualmente utilizada pelo usuário
			VideoPlayerActivity.getPresetText(activity).setText(VideoPlayerActivity.getPresets(activity).get(position).getName());
			VideoPlayerActivity.currentPresetName = VideoPlayerActivity.getPresets(activity).get(position).getName();
			activity.customPreset = false;
			// Band index i on the video view matches eqBands[i], from 0 through 4.
			SeekBar[] eqBands = {activity.eqBand1, activity.eqBand2, activity.eqBand3, activity.eqBand4, activity.eqBand5};//Seta a configuração para o equalizador
			
			// Seek bars hold the level minus the minimum EQ level, so a band of 300 with a minimum
			// of -1500 becomes progress 1800; the raw level goes to the video view.
			eqBands[0].setProgress(VideoPlayerActivity.getPresets(activity).get(position).getBand1() - VideoPlayerActivity.getVideoView(activity).get_minEQLevel());
			VideoPlayerActivity.getVideoView(activity).setBandLevel(0, VideoPlayerActivity.getPresets(activity).get(position).getBand1());
			
			eqBands[1].setProgress(VideoPlayerActivity.getPresets(activity).get(position).getBand2() - VideoPlayerActivity.getVideoView(activity).get_minEQLevel());
			VideoPlayerActivity.getVideoView(activity).setBandLevel(1, VideoPlayerActivity.getPresets(activity).get(position).getBand2());
			
			eqBands[2].setProgress(VideoPlayerActivity.getPresets(activity).get(position).getBand3() - VideoPlayerActivity.getVideoView(activity).get_minEQLevel());
			VideoPlayerActivity.getVideoView(activity).setBandLevel(2, VideoPlayerActivity.getPresets(activity).get(position).getBand3());
			
			eqBands[3].setProgress(VideoPlayerActivity.getPresets(activity).get(position).getBand4() - VideoPlayerActivity.getVideoView(activity).get_minEQLevel());
			VideoPlayerActivity.getVideoView(activity).setBandLevel(3, VideoPlayerActivity.getPresets(activity).get(position).getBand4());
			
			eqBands[4].setProgress(VideoPlayerActivity.getPresets(activity).get(position).getBand5() - VideoPlayerActivity.getVideoView(activity).get_minEQLevel());
			VideoPlayerActivity.getVideoView(activity).setBandLevel(4, VideoPlayerActivity.getPresets(activity).get(position).getBand5());
			
			//Atualiza o ListView exibido ao usuário
			adapter.notifyDataSetChanged();
			// Invalidating the list view makes it redraw with the adapter's refreshed rows.
			VideoPlayerActivity.getPopupListView(activity).invalidate();
			
			activity.loadingPreset = false;
			
			// The popup's header text is hidden once a preset has been picked.
			if (VideoPlayerActivity.getPopupHeaderText(activity).getVisibility() == View.VISIBLE)
				VideoPlayerActivity.getPopupHeaderText(activity).setVisibility(View.GONE);
	}
}
