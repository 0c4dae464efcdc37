/*
 * Plays the single Uri of the launching intent in a small activity. onCreate fills in the title
 * from the provider, then a PreviewPlayer prepares the source, and onPrepared sets the seek bar
 * range, starts playback and posts a ProgressUpdater on the shared handler. Listener classes in
 * another package reach the private state through the static accessors at the bottom, which is how
 * focus changes, seeking and progress updates share resumeOnFocus, seeking, duration and the
 * handler. Errors from setup or from the player show a toast and finish; onDestroy calls stop,
 * which removes pending callbacks and, when a player exists, releases it and gives up audio focus.
 */
package com.ralvoza.equalizerplayer;

import android.app.Activity;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.AudioFocusListener;
import unnamed.PreviewClickListener;
import unnamed.PreviewPlayer;
import unnamed.PreviewSeekListener;
import unnamed.ProgressUpdater;

/**
 * Plays an audio file that another app opens with VIEW, in a small dialog: its title, a seek bar
 * in milliseconds, play/pause and a control that opens the full player instead.
 */
public class AudioPreview extends Activity implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, View.OnClickListener {
	/**
	 * Set to null by stop(); onPrepared, onClick and updatePlayPauseButton check for that.
	 */
	private PreviewPlayer player;
	private AudioManager audioManager;
	private AudioManager.OnAudioFocusChangeListener focusListener = new AudioFocusListener(this);
	/** True after a transient focus loss paused playback, so regaining focus resumes it. */
	private boolean resumeOnFocus = false;
	/** True while the user drags the seek bar. */
	private boolean seeking = false;
	/**
	 * Milliseconds from the prepared player, 0 before that; also used as the seek bar's max.
	 */
	private int duration = 0;
	/** The artist the media provider gives, shown once the file is prepared. */
	private String artistName = "";
	private Handler handler = new Handler();
	private TextView titleView;
	private TextView artistView;
	private View spinner;
	private SeekBar progressBar;
	private ImageView playPauseButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri uri = getIntent().getData();
		// A VIEW with no data has nothing to play, so the activity closes before any view or
		// player is set up.
		if (uri == null) {
			finish();
			return;
		}
		// Lets the hardware volume keys adjust the music stream while this is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.audiopreview);
		titleView = (TextView) findViewById(R.id.line1);
		artistView = (TextView) findViewById(R.id.line2);
		spinner = findViewById(R.id.spinner);
		progressBar = (SeekBar) findViewById(R.id.progress);
		playPauseButton = (ImageView) findViewById(R.id.playpause);
		progressBar.setOnSeekBarChangeListener(new PreviewSeekListener(this));
		playPauseButton.setOnClickListener(this);
		findViewById(R.id.go).setOnClickListener(new PreviewClickListener(this));
		showTitle(uri);

		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		player = new PreviewPlayer();
		// Handed this activity before the data source is set, so it is in place when preparation
		// starts.
		player.bindPreview(this);
		try {
			player.setDataSourceAndPrepare(uri);
		} catch (Exception e) {
			// Failing to open the Uri ends the activity the same way a later player error does.
			showErrorAndFinish();
		}
	}

	/** The title and artist from the media provider when it knows the file, else its name. */
	private void showTitle(Uri uri) {
		String title = null;
		String artist = null;
		if ("content".equals(uri.getScheme())) {
			Cursor cursor = getContentResolver().query(uri, null, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
					// Providers outside the media store may lack TITLE, so DISPLAY_NAME is tried
					// next; if neither exists, title stays null.
					if (titleColumn < 0) {
						titleColumn = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
					}
					int artistColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
					if (titleColumn >= 0) {
						title = cursor.getString(titleColumn);
					}
					if (artistColumn >= 0) {
						artist = cursor.getString(artistColumn);
					}
				}
				cursor.close();
			}
		}
		if (title == null) {
			title = uri.getLastPathSegment();
		}
		titleView.setText(title);
		// The provider's "<unknown>" marker is not shown; artistName then stays empty.
		if (artist != null && !"<unknown>".equals(artist)) {
			artistName = artist;
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Preparation can finish after the activity is finishing or after stop() released the
		// player; then nothing is touched.
		if (isFinishing() || player == null) {
			return;
		}
		duration = player.getDuration();
		// The bar is in milliseconds, so its progress maps straight onto player positions.
		progressBar.setMax(duration);
		spinner.setVisibility(View.GONE);
		// The loading text gives way to the artist, when one is known.
		artistView.setText(artistName);
		start();
		// Posted only here, so progress updates begin once a duration is known; stop() removes
		// them.
		handler.post(new ProgressUpdater(this));
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		showErrorAndFinish();
		// true tells MediaPlayer the error is handled, so onCompletion is not called for it as
		// well.
		return true;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Moves the bar to the end and switches the button back to the play icon.
		progressBar.setProgress(duration);
		updatePlayPauseButton();
	}

	/** Play/pause. */
	@Override
	public void onClick(View v) {
		// Taps are ignored while the file is still preparing or after the player is released.
		if (player == null || !player.isPrepared()) {
			return;
		}
		if (player.isPlaying()) {
			player.pause();
		} else {
			start();
		}
		updatePlayPauseButton();
	}

	@Override
	protected void onDestroy() {
		stop();
		super.onDestroy();
	}

	private void showErrorAndFinish() {
		Toast.makeText(this, R.string.playback_failed, Toast.LENGTH_SHORT).show();
		finish();
	}

	private void start() {
		// Each start, including a resume after a focus loss, asks again for transient focus before
		// the player starts.
		audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		player.start();
		updatePlayPauseButton();
	}

	private void stop() {
		// Pending progress updates are removed first so none runs against a released player.
		handler.removeCallbacksAndMessages(null);
		if (player != null) {
			player.release();
			player = null;
			// Focus is abandoned only when a player existed, so the early finish on a null Uri,
			// where audioManager was never set, does not reach it.
			audioManager.abandonAudioFocus(focusListener);
		}
	}

	private void updatePlayPauseButton() {
		if (player != null && player.isPlaying()) {
			playPauseButton.setImageResource(R.drawable.ic_media_pause);
		} else {
			playPauseButton.setImageResource(R.drawable.ic_media_play);
		}
	}

	/**
	 * These static accessors let the listener classes read and change this activity's private
	 * state.
	 */
	public static PreviewPlayer getPlayer(AudioPreview preview) {
		return preview.player;
	}

	public static AudioManager getAudioManager(AudioPreview preview) {
		return preview.audioManager;
	}

	public static boolean isResumeOnFocus(AudioPreview preview) {
		return preview.resumeOnFocus;
	}

	public static void setResumeOnFocus(AudioPreview preview, boolean resume) {
		preview.resumeOnFocus = resume;
	}

	public static void resumePlayback(AudioPreview preview) {
		preview.start();
	}

	public static void updatePlayPauseButton(AudioPreview preview) {
		preview.updatePlayPauseButton();
	}

	public static boolean isSeeking(AudioPreview preview) {
		return preview.seeking;
	}

	public static void setSeeking(AudioPreview preview, boolean seeking) {
		preview.seeking = seeking;
	}

	public static int getDuration(AudioPreview preview) {
		return preview.duration;
	}

	public static SeekBar getProgressBar(AudioPreview preview) {
		return preview.progressBar;
	}

	public static Handler getHandler(AudioPreview preview) {
		return preview.handler;
	}

	public static void stopPreview(AudioPreview preview) {
		preview.stop();
	}
}
