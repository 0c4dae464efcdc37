/*
 * Forwards each waveform and FFT byte capture from the audio Visualizer straight to the
 * VisualizerView; the sampling rate is not passed on.
 */
package unnamed;

import android.media.audiofx.Visualizer;

import com.ralvoza.equalizerplayer.visualizer.VisualizerView;

public class VisualizerListener implements Visualizer.OnDataCaptureListener {

	final VisualizerView view;
	
	public VisualizerListener(VisualizerView view) {
		super();
		this.view = view;
	}

	@Override
	public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
        view.setFft(bytes);
	}

	@Override
	public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
		view.setWaveform(bytes);
	}

}
