/*
 * Builds a black vertical layout with title and artist text above a weighted VisualizerView that
 * draws a radial wave, starts capture in onCreate and releases it in onDestroy.
 */
package net.coocent.tool.visualizer;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvoza.equalizerplayer.visualizer.VisualizerView;

import unnamed.RadialWaveRenderer;

/**
 * Stands in for the maker's full-screen visualizer screen: the app's own VisualizerView on the
 * audio session of extra AUDIOSESSION_ID, under the TITLE_STR and ARTIST extras. Back finishes it.
 */
public class VisualizerActivity extends Activity {

	private VisualizerView visualizerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.BLACK);

		TextView title = new TextView(this);
		title.setText(getIntent().getStringExtra("TITLE_STR"));
		title.setTextColor(Color.WHITE);
		title.setTextSize(20);
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		root.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		TextView artist = new TextView(this);
		artist.setText(getIntent().getStringExtra("ARTIST"));
		artist.setTextColor(Color.LTGRAY);
		artist.setGravity(Gravity.CENTER_HORIZONTAL);
		root.addView(artist, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		visualizerView = new VisualizerView(this);
		Paint paint = new Paint();
		paint.setStrokeWidth(3.0F);
		paint.setAntiAlias(true);
		visualizerView.addListener(new RadialWaveRenderer(paint, true));
		root.addView(visualizerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
		setContentView(root);

		visualizerView.startCapture(getIntent().getIntExtra("AUDIOSESSION_ID", 0));
	}

	@Override
	protected void onDestroy() {
		visualizerView.releaseVisualizer();
		super.onDestroy();
	}
}
