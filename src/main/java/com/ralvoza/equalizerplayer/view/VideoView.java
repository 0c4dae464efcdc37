/*
 * Plays one URI through a MediaPlayer that openVideo creates and release frees, drawing it on this
 * view's surface and sizing the view to a forced display size when one is set. Control runs
 * setVideoURI, then openVideo, then prepareAsync, then onPrepared, which marks the player
 * prepared, applies any pending seek and tells the listener. Start, pause and the position queries
 * act only in the prepared state. The surface callbacks tie the player to the window: losing the
 * surface releases the player, and getting one back opens the stored URI again. Effect, volume and
 * pan levels live in fields and are pushed into each new audio session.
 */
package com.ralvoza.equalizerplayer.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import unnamed.VideoSizeCallback;

/**
 * Plays one video on a MediaPlayer it owns and draws it on its surface. The player's activity
 * decides the picture size (setDisplaySize). The view keeps its own equalizer, bass, virtualizer,
 * reverb, volume and pan levels and applies them to each new video's audio session.
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener {

	/**
	 * STATE_ERROR is set only by onError; it, like idle and preparing, keeps start, pause and the
	 * queries from reaching the player.
	 */
	private static final int STATE_ERROR = -1;
	private static final int STATE_IDLE = 0;
	private static final int STATE_PREPARING = 1;
	private static final int STATE_PREPARED = 2;

	private Uri uri;
	/**
	 * Null before the first open and after every release; each openVideo replaces it with a fresh
	 * player.
	 */
	private MediaPlayer mediaPlayer = null;
	/**
	 * Held only while the surface exists, so openVideo can attach the display at once; otherwise
	 * surfaceCreated attaches it later.
	 */
	private SurfaceHolder surfaceHolder = null;
	private int state = STATE_IDLE;
	// A seek asked for before the player is prepared is applied once it is.
	private int seekWhenPrepared = 0;
	private int videoWidth = 0, videoHeight = 0;
	/**
	 * Zero in either field means no forced size, and onMeasure falls back to the normal
	 * measurement.
	 */
	private int displayWidth = 0, displayHeight = 0;

	private MediaPlayer.OnPreparedListener preparedListener;
	private MediaPlayer.OnCompletionListener completionListener;
	private MediaPlayer.OnErrorListener errorListener;
	private VideoSizeCallback sizeChangeListener;

	private Equalizer equalizer;
	private BassBoost bassBoost;
	private Virtualizer virtualizer;
	private PresetReverb presetReverb;

	// The levels outlive each player, so the panel can read them and the next video gets them.
	private final int[] bandLevels = new int[5];
	/**
	 * Used until an equalizer reports a valid range of its own.
	 */
	private int minEQLevel = -1500, maxEQLevel = 1500;
	private int bassLevel = 0, virtualizerLevel = 0;
	private short reverb = 0;
	private int volume = 100, pan = 50;
	/**
	 * Applied to the effects only when a new session is attached; setEffect_on just stores it.
	 */
	private boolean effectOn = true;

	public VideoView(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both sizes must be positive: with setDisplaySize(1280, 720) the view measures exactly
		// 1280x720, whatever the parent's specs.
		if (displayWidth > 0 && displayHeight > 0)
			setMeasuredDimension(displayWidth, displayHeight);
		else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setDisplaySize(int width, int height) {
		displayWidth = width;
		displayHeight = height;
		requestLayout();
		invalidate();
	}

	// Playback

	public void setVideoPath(String path) {
		setVideoURI(Uri.parse(path));
	}

	public void setVideoURI(Uri uri) {
		this.uri = uri;
		// A new URI drops any seek still pending from the previous video.
		seekWhenPrepared = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	public Uri getVideoURI() {
		return uri;
	}

	private void openVideo() {
		// This is reached with no URI when the surface is created before a video is set.
		if (uri == null)
			return;
		// The previous player and its effects are freed before the fields are replaced.
		release();
		// Zeroed so that a new video of the same size as the last still counts as a change and
		// reaches the size callback.
		videoWidth = videoHeight = 0;
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnVideoSizeChangedListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDataSource(getContext(), uri);
			if (surfaceHolder != null)
				mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setScreenOnWhilePlaying(true);
			// The effects are bound to this player's session before it prepares; applyVolume can
			// act because mediaPlayer is already set.
			attachEffects(mediaPlayer.getAudioSessionId());
			applyVolume();
			// prepareAsync returns at once; until onPrepared runs, the state stays preparing and
			// start does nothing.
			mediaPlayer.prepareAsync();
			state = STATE_PREPARING;
		} catch (IOException e) {
			Log.w("VideoView", "Unable to open " + uri, e);
			// The failure goes through onError, which sets the error state and tells the listener;
			// the player stays in the field until the next release.
			onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		} catch (IllegalArgumentException e) {
			Log.w("VideoView", "Unable to open " + uri, e);
			onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	private void release() {
		releaseEffects();
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// Idle after every release, even when there was no player.
		state = STATE_IDLE;
	}

	private boolean isInPlaybackState() {
		// Outside this state getDuration returns -1 and getCurrentPosition returns 0.
		return mediaPlayer != null && state == STATE_PREPARED;
	}

	public void start() {
		if (isInPlaybackState())
			mediaPlayer.start();
	}

	public void pause() {
		if (isInPlaybackState() && mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	public void stopPlayback() {
		release();
	}

	public boolean isPlaying() {
		return isInPlaybackState() && mediaPlayer.isPlaying();
	}

	public int getDuration() {
		return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
	}

	public int getCurrentPosition() {
		return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
	}

	public void seekTo(int msec) {
		if (isInPlaybackState()) {
			mediaPlayer.seekTo(msec);
			seekWhenPrepared = 0;
		} else {
			// Kept for onPrepared; a seek to 0 made before preparing is the same as no seek.
			seekWhenPrepared = msec;
		}
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		preparedListener = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		completionListener = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		errorListener = l;
	}

	/** Told when the video's size becomes known or changes. */
	public void setMySizeChangeLinstener(VideoSizeCallback l) {
		sizeChangeListener = l;
	}

	private void updateVideoSize(int width, int height) {
		if (width == videoWidth && height == videoHeight)
			return;
		videoWidth = width;
		videoHeight = height;
		// A 0x0 size still updates the fields but is not reported.
		if (sizeChangeListener != null && width > 0 && height > 0)
			sizeChangeListener.onVideoSizeChanged();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Set first because seekTo checks the state; otherwise the pending seek would just be
		// stored again.
		state = STATE_PREPARED;
		updateVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
		if (seekWhenPrepared != 0)
			seekTo(seekWhenPrepared);
		if (preparedListener != null)
			preparedListener.onPrepared(mp);
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		updateVideoSize(width, height);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (completionListener != null)
			completionListener.onCompletion(mp);
	}

	/** The error is handed to the activity's listener; it is never passed on as a completion. */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// The error state blocks start and pause until openVideo runs again.
		state = STATE_ERROR;
		if (errorListener != null)
			errorListener.onError(mp, what, extra);
		return true;
	}

	// The surface comes and goes with the window; the player is opened again when it returns.

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		// After surfaceDestroyed released the player, this opens the stored URI again, and it
		// prepares from scratch.
		if (mediaPlayer != null)
			mediaPlayer.setDisplay(holder);
		else
			openVideo();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceHolder = null;
		// The player and its effects are freed together while there is no surface.
		release();
	}

	// Audio effects

	private void attachEffects(int sessionId) {
		try {
			// Any effect that throws leaves itself and those after it null, so the setters below
			// only store their levels.
			equalizer = new Equalizer(0, sessionId);
			short[] range = equalizer.getBandLevelRange();
			// An effect that reports no range keeps the default one.
			if (range[1] > range[0]) {
				minEQLevel = range[0];
				maxEQLevel = range[1];
			}
			bassBoost = new BassBoost(0, sessionId);
			virtualizer = new Virtualizer(0, sessionId);
			presetReverb = new PresetReverb(0, sessionId);
		} catch (RuntimeException e) {
			Log.w("VideoView", "Audio effects unavailable", e);
		}
		// The stored levels are pushed into the new effects; this runs even when the effects
		// failed to be created.
		for (int band = 0; band < bandLevels.length; band++)
			setBandLevel(band, bandLevels[band]);
		setBassLevel(bassLevel);
		setVirtualizerLevel(virtualizerLevel);
		setReverb(reverb);
		setSoundEffectEnabled(effectOn);
	}

	private void releaseEffects() {
		if (equalizer != null)
			equalizer.release();
		if (bassBoost != null)
			bassBoost.release();
		if (virtualizer != null)
			virtualizer.release();
		if (presetReverb != null)
			presetReverb.release();
		// Nulled so that setters called after a release only store their values.
		equalizer = null;
		bassBoost = null;
		virtualizer = null;
		presetReverb = null;
	}

	public int get_minEQLevel() {
		return minEQLevel;
	}

	public int get_maxEQLevel() {
		return maxEQLevel;
	}

	public int getBandLevel(int band) {
		// The band must be 0 to 4; any other index throws ArrayIndexOutOfBoundsException.
		return bandLevels[band];
	}

	public void setBandLevel(int band, int level) {
		bandLevels[band] = level;
		// A band the equalizer does not have is stored but not applied; the level is cast to
		// short.
		if (equalizer != null && band < equalizer.getNumberOfBands())
			equalizer.setBandLevel((short) band, (short) level);
	}

	/** 0..1000 */
	public int getBassLevel() {
		return bassLevel;
	}

	public void setBassLevel(int level) {
		bassLevel = level;
		if (bassBoost != null)
			bassBoost.setStrength((short) level);
	}

	/** 0..1000 */
	public int getVirtualizerLevel() {
		return virtualizerLevel;
	}

	public void setVirtualizerLevel(int level) {
		virtualizerLevel = level;
		if (virtualizer != null)
			virtualizer.setStrength((short) level);
	}

	/** A PresetReverb preset, 0 (none) to 6 (plate). */
	public int getReverbLevel() {
		return reverb;
	}

	public void setReverb(short preset) {
		reverb = preset;
		if (presetReverb != null)
			presetReverb.setPreset(preset);
	}

	/** 0..100 */
	public int getVolume() {
		return volume;
	}

	/** 0 is all left, 50 the centre, 100 all right. */
	public int getPan() {
		return pan;
	}

	public void setPanAndVolume(int pan, int volume) {
		this.pan = pan;
		this.volume = volume;
		// The change applies at once if a player exists; otherwise openVideo applies it later.
		applyVolume();
	}

	private void applyVolume() {
		if (mediaPlayer == null)
			return;
		// With volume 80 and pan 75, level is 0.8, left is 0.8 * 25 / 50 = 0.4 and right stays
		// 0.8.
		float level = volume / 100f;
		// The side away from the pan is lowered: pan 25 keeps the left at full and halves the right.
		float left = pan > 50 ? level * (100 - pan) / 50f : level;
		float right = pan < 50 ? level * pan / 50f : level;
		mediaPlayer.setVolume(left, right);
	}

	public boolean get_effect_on() {
		return effectOn;
	}

	public void setEffect_on(boolean on) {
		effectOn = on;
	}

	/** Turns the four audio effects of the current video on or off. */
	public void setSoundEffectEnabled(boolean enabled) {
		// effectOn is left as it is, so the next video goes back to the stored flag.
		if (equalizer != null)
			equalizer.setEnabled(enabled);
		if (bassBoost != null)
			bassBoost.setEnabled(enabled);
		if (virtualizer != null)
			virtualizer.setEnabled(enabled);
		if (presetReverb != null)
			presetReverb.setEnabled(enabled);
	}
}
