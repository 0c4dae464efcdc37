/*
 * Plays a video full screen under an overlay of transport controls, with a touch-gesture layer for
 * brightness, volume and seeking, and an effects panel whose controls mirror and edit the audio
 * effect state held by the VideoView. onCreate sets the window flags, loads presets, builds the
 * views through initViews, picks the source from the intent data or a path extra, and attaches a
 * banner ad. The lifecycle methods save the playback position to the "video_player" preferences
 * and restore it later. applyLayoutMode shows the control bar, seek panel or EQ panel and
 * setControlMode hides them, while a delayed message 1 on handler drives the auto-hide. The
 * listener and handler classes are given this activity and reach its private state through the
 * static accessors, and several static flags such as landscape, navInset and currentPresetName are
 * shared the same way.
 */
package com.ralvoza.equalizervideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ralvoza.equalizerplayer.view.ArcProgressBar;
import com.ralvoza.equalizerplayer.view.MySeekBar;
import com.ralvoza.equalizerplayer.view.VideoView;

import java.lang.reflect.Field;
import java.util.List;

import unnamed.PresetStore;
import unnamed.EqualizerPreset;
import unnamed.PresetAdapter;
import unnamed.DensityUtils;
import unnamed.VideoEntry;
import unnamed.VideoAdListener;
import unnamed.PreviousVideoClickListener;
import unnamed.NextVideoClickListener;
import unnamed.PlayPauseClickListener;
import unnamed.SeekBarListener;
import unnamed.PlaybackPreparedListener;
import unnamed.PlaybackCompletionListener;
import unnamed.EffectToggleListener;
import unnamed.PanSeekListener;
import unnamed.PopupToggleListener;
import unnamed.ReverbPresetClickListener;
import unnamed.EmptyClickListener;
import unnamed.BandLevelSeekListener;
import unnamed.BassSeekListener;
import unnamed.VirtualizerSeekListener;
import unnamed.VolumeSliderListener;
import unnamed.TouchBlockListener;
import unnamed.PlaybackProgressHandler;
import unnamed.SavePresetClickListener;
import unnamed.VideoPresetClickListener;
import unnamed.VideoPresetLongClickListener;
import unnamed.BackClickListener;
import unnamed.EqPanelClickListener;
import unnamed.MediaErrorListener;
import unnamed.VideoSizeCallbackImpl;
import unnamed.LockClickListener;
import unnamed.ScaleModeClickListener;
import unnamed.ReloadClickListener;
import unnamed.PlayerGestureListener;
import unnamed.StatsTracker;

public class VideoPlayerActivity extends Activity {

	/**
	 * Set true by onPause. It is static, so other classes read it without holding this instance.
	 */
	public static boolean paused = false;
	/**
	 * Holds the matched preset's name, or the custom label, as chosen by the preset scan in
	 * showEqPanel.
	 */
	public static String currentPresetName = "";
	private boolean locked = false;
	private TextView titleText;
	private VideoView videoView = null;
	private SeekBar seekBar = null;
	private TextView timeText = null;
	private TextView subtitleText = null;
	private GestureDetector gestureDetector = null;
	/**
	 * Recomputed in onCreate and onConfigurationChanged. Layout, margins and scaling all branch on
	 * it.
	 */
	public static boolean landscape;
	private ImageView scaleButton = null;
	private ImageView playPauseButton = null;
	private ImageView prevButton = null;
	private ImageView nextButton = null;
	private ImageView menuButton = null;
	private ImageView backButton = null;
	private ImageView effectsButton = null;
	private ImageView extraControlsButton = null;
	private ImageView effectToggleButton = null;
	private SeekBar panSeekBar;
	private View popupAnchor = null;

	private PopupWindow anchorPopup = null;
	private LinearLayout eqPanel = null;
	private LinearLayout eqPanelContent = null;
	private RelativeLayout controlBar;
	private LinearLayout playControls, seekPanel;

	public MySeekBar eqBand1, eqBand2, eqBand3, eqBand4, eqBand5;
	public MySeekBar volumeSlider;
	public static boolean touchLocked = false;
	private boolean controlsVisible = false;
	private boolean eqVisible = false;

	/**
	 * Set by initViews when the videoPath extra gave the source, so that onCreate does not set a
	 * path source over it.
	 */
	private boolean fromPath = false;
	/**
	 * Pixel height used as the control bar's top margin. It falls back to 50 when the system value
	 * cannot be read.
	 */
	int statusBarHeight = 0;

	/**
	 * True when the current band levels match no stored preset. showOptionsPopup then shows the
	 * header that saves a new preset.
	 */
	public boolean customPreset = false;

	public boolean loadingPreset = false;
	/**
	 * -1 means no gesture is active. resetGesture restores -1 on finger-up, and the gesture
	 * listener sets other values through setGestureMode.
	 */
	private int gestureMode = -1;
	private boolean wasPlaying = false;
	private boolean seekPanelShown = false;
	private PresetStore presetStore;
	/**
	 * -1 is a sentinel meaning the volume at the start of the gesture has not been captured yet.
	 * adjustVolume fills it on the first move and resetGesture clears it.
	 */
	private int startVolume = -1;
	/**
	 * Negative is the same kind of sentinel for brightness, filled by adjustBrightness and cleared
	 * by resetGesture.
	 */
	private float startBrightness = -1f;
	/**
	 * Playback position in ms when a horizontal drag began. seekBy adds the drag offset to this
	 * value, not to the current position, so repeated calls do not add up.
	 */
	private int seekStartPosition = 0;

	private View gestureOverlay;
	private View seekOverlay;
	private ImageView gestureIcon;
	private ImageView gestureLevel;
	private TextView seekTimeText;
	private TextView seekDeltaText;

	private AudioManager audioManager;
	private int maxVolume;

	/**
	 * Size of the navigation bar, stored by applyLayoutMode. It is the bar's width in landscape,
	 * where the bar sits on the right, and its height in portrait, where it sits at the bottom.
	 */
	public static int navInset = 0;

	private PopupWindow optionsPopup;
	private ListView popupListView;
	private TextView popupHeaderText;

	private AdView adView = null;
	private boolean adShown = false;
	public static boolean activityAlive = true;

	public LinearLayout adContainer = null;

	/**
	 * Receives message 1, which scheduleHideControls posts and cancelHideControls removes, and
	 * message 0. onDestroy clears both.
	 */
	public Handler handler = new PlaybackProgressHandler(this);

	private boolean gestureInProgress = false;

	// set in onPause so that onResume restores the saved position
	private boolean resumeFromPause = false;

	public SharedPreferences prefs = null;
	private SharedPreferences.Editor prefsEditor;

	private Uri videoUri;
	private int screenHeight = 0;
	private int screenWidth = 0;
	/**
	 * Scale mode from 0 to 3 as handled in setVideoScale: fit, stretch, original size and crop.
	 */
	private int scaleMode = 0;

	private TextView bassValueText, virtualizerValueText, reverbText,
			presetText;
	private ArcProgressBar bassArc;
	private ArcProgressBar virtualizerArc;
	private List<EqualizerPreset> presets;
	private Toast toast;
	private LayoutInflater inflater;

	/**
	 * The static accessors let the listener and handler classes read and write this activity's
	 * private fields. Each one returns or assigns a single field, and each setter returns the
	 * value it assigned.
	 */
	public static ListView getPopupListView(VideoPlayerActivity activity) {
		return activity.popupListView;
	}

	public static PopupWindow getOptionsPopup(VideoPlayerActivity activity) {
		return activity.optionsPopup;
	}

	public static TextView getTitleText(VideoPlayerActivity activity) {
		return activity.titleText;
	}

	public static boolean isControlsVisible(VideoPlayerActivity activity) {
		return activity.controlsVisible;
	}

	public static ImageView getPlayPauseButton(VideoPlayerActivity activity) {
		return activity.playPauseButton;
	}

	public static ImageView getMenuButton(VideoPlayerActivity activity) {
		return activity.menuButton;
	}

	public static ImageView getBackButton(VideoPlayerActivity activity) {
		return activity.backButton;
	}

	public static SeekBar getSeekBar(VideoPlayerActivity activity) {
		return activity.seekBar;
	}

	public static TextView getTimeText(VideoPlayerActivity activity) {
		return activity.timeText;
	}

	public static TextView getReverbText(VideoPlayerActivity activity) {
		return activity.reverbText;
	}

	public static TextView getPresetText(VideoPlayerActivity activity) {
		return activity.presetText;
	}

	public static TextView getPopupHeaderText(VideoPlayerActivity activity) {
		return activity.popupHeaderText;
	}

	public static TextView getSubtitleText(VideoPlayerActivity activity) {
		return activity.subtitleText;
	}

	public static ImageView getEffectToggleButton(VideoPlayerActivity activity) {
		return activity.effectToggleButton;
	}

	public static ImageView getExtraControlsButton(VideoPlayerActivity activity) {
		return activity.extraControlsButton;
	}

	public static ArcProgressBar getBassArc(VideoPlayerActivity activity) {
		return activity.bassArc;
	}

	public static ArcProgressBar getVirtualizerArc(VideoPlayerActivity activity) {
		return activity.virtualizerArc;
	}

	public static TextView getBassValueText(VideoPlayerActivity activity) {
		return activity.bassValueText;
	}

	public static TextView getVirtualizerValueText(VideoPlayerActivity activity) {
		return activity.virtualizerValueText;
	}

	public static SeekBar getPanSeekBar(VideoPlayerActivity activity) {
		return activity.panSeekBar;
	}

	public static int getScaleMode(VideoPlayerActivity activity) {
		return activity.scaleMode;
	}

	public static LinearLayout getEqPanel(VideoPlayerActivity activity) {
		return activity.eqPanel;
	}

	public static SharedPreferences.Editor getPrefsEditor(
			VideoPlayerActivity activity) {
		return activity.prefsEditor;
	}

	public static int setSeekStartPosition(VideoPlayerActivity activity,
			int seekStartPosition) {
		return activity.seekStartPosition = seekStartPosition;
	}

	public static int setGestureMode(VideoPlayerActivity activity, int gestureMode) {
		return activity.gestureMode = gestureMode;
	}

	public static boolean setLocked(VideoPlayerActivity activity, boolean locked) {
		return activity.locked = locked;
	}

	public static boolean setAdShown(VideoPlayerActivity activity, boolean adShown) {
		return activity.adShown = adShown;
	}

	public static boolean isAdShown(VideoPlayerActivity activity) {
		return activity.adShown;
	}

	public static boolean setWasPlaying(VideoPlayerActivity activity,
			boolean wasPlaying) {
		return activity.wasPlaying = wasPlaying;
	}

	public static List<EqualizerPreset> getPresets(VideoPlayerActivity activity) {
		return activity.presets;
	}

	public static PresetStore getPresetStore(VideoPlayerActivity activity) {
		return activity.presetStore;
	}

	public static VideoView getVideoView(VideoPlayerActivity activity) {
		return activity.videoView;
	}

	public static Toast getToast(VideoPlayerActivity activity) {
		return activity.toast;
	}

	public static Toast setToast(VideoPlayerActivity activity, Toast toast) {
		return activity.toast = toast;
	}

	public static SharedPreferences.Editor setPrefsEditor(
			VideoPlayerActivity activity, SharedPreferences.Editor prefsEditor) {
		return activity.prefsEditor = prefsEditor;
	}

	public static int getGestureMode(VideoPlayerActivity activity) {
		return activity.gestureMode;
	}

	public static int setScaleModeValue(VideoPlayerActivity activity, int scaleMode) {
		return activity.scaleMode = scaleMode;
	}

	public static boolean setEqVisible(VideoPlayerActivity activity,
			boolean eqVisible) {
		return activity.eqVisible = eqVisible;
	}

	/**
	 * These static wrappers expose the private panel, gesture and scaling methods to the same
	 * outside classes.
	 */
	public static void showEqPanelOf(VideoPlayerActivity activity) {
		activity.showEqPanel();
	}

	public static void adjustVolumeOf(VideoPlayerActivity activity, float y) {
		activity.adjustVolume(y);
	}

	public static void setControlModeOf(VideoPlayerActivity activity,
			int newMode) {
		activity.setControlMode(newMode);
	}

	public static void adjustBrightnessOf(VideoPlayerActivity activity, float y) {
		activity.adjustBrightness(y);
	}

	public static void setScaleModeOf(VideoPlayerActivity activity, int mode) {
		activity.setVideoScale(mode);
	}

	public static void applyLayoutModeOf(VideoPlayerActivity activity, int mode) {
		activity.applyLayoutMode(mode);
	}

	public static boolean isLocked(VideoPlayerActivity activity) {
		return activity.locked;
	}

	/**
	 * Looks up every view in the video_player layout and wires each control to its listener class.
	 * It also records the audio stream's maximum volume and the screen size. It must run after
	 * setContentView and before anything that touches the view fields.
	 */
	private void initViews() {

		// Kept in a field because showEqPanel inflates the panel layout again on every call.
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Log.d("OnCreate", getIntent().toString());
		eqPanel = (LinearLayout) findViewById(R.id.eqPanel);
		controlBar = (RelativeLayout) findViewById(R.id.controlBar);
		// -1 marks "not read". Any failure of the reflective lookup below leaves it there, and the
		// check after the block then applies the 50 px fallback.
		statusBarHeight = -1;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int heightId = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(heightId);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (statusBarHeight <= 0) {
			statusBarHeight = 50;
		}
		playControls = (LinearLayout) findViewById(R.id.playControls);
		seekPanel = (LinearLayout) findViewById(R.id.seekPanel);
		timeText = (TextView) findViewById(R.id.timeText);
		subtitleText = (TextView) findViewById(R.id.subtitleText);
		anchorPopup = new PopupWindow(popupAnchor);
		titleText = (TextView) findViewById(R.id.titleText);
		backButton = (ImageView) findViewById(R.id.backButton);
		backButton.setOnClickListener(new EmptyClickListener(this));

		tapArea = findViewById(R.id.tapArea);
		gestureOverlay = findViewById(R.id.gestureOverlay);
		seekOverlay = findViewById(R.id.seekOverlay);
		gestureIcon = (ImageView) findViewById(R.id.gestureIcon);
		gestureLevel = (ImageView) findViewById(R.id.gestureLevel);
		seekTimeText = (TextView) findViewById(R.id.seekTimeText);
		seekDeltaText = (TextView) findViewById(R.id.seekDeltaText);

		// The title comes from the "fileName" extra. When that extra is null or empty, the
		// no_history string is shown instead.
		String playerTitle = getIntent().getStringExtra("fileName");
		if (playerTitle != null && !playerTitle.equals(""))
			titleText.setText(playerTitle);
		else
			titleText.setText(getString(R.string.no_history));
		tapArea.setOnClickListener(new BackClickListener(this));

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		scaleButton = (ImageView) findViewById(R.id.scaleButton);
		menuButton = (ImageView) findViewById(R.id.menuButton);
		effectsButton = (ImageView) findViewById(R.id.effectsButton);
		playPauseButton = (ImageView) findViewById(R.id.playPauseButton);
		prevButton = (ImageView) findViewById(R.id.prevButton);
		nextButton = (ImageView) findViewById(R.id.nextButton);
		extraControlsButton = (ImageView) findViewById(R.id.extraControlsButton);

		videoView = (VideoView) findViewById(R.id.videoView);
		effectsButton.setOnClickListener(new EqPanelClickListener(this));
		videoView.setOnErrorListener(new MediaErrorListener(this));

		// When this extra is present, it becomes the source at once and the button starts with the
		// pause icon. Otherwise the button shows play.
		String videoPath = getIntent().getStringExtra("videoPath");

		if (videoPath != null) {
			videoView.setVideoURI(Uri.parse(videoPath));
			fromPath = true;
			playPauseButton.setImageResource(R.drawable.ic_media_pause);
		} else {
			playPauseButton.setImageResource(R.drawable.ic_media_play);
		}
		videoView.setMySizeChangeLinstener(new VideoSizeCallbackImpl(this));
		menuButton.setOnClickListener(new LockClickListener(this));
		scaleButton.setOnClickListener(new ScaleModeClickListener(this));

		extraControlsButton
				.setOnClickListener(new ReloadClickListener(this));
		nextButton.setOnClickListener(new NextVideoClickListener(this));
		prevButton.setOnClickListener(new PreviousVideoClickListener(this));
		playPauseButton
				.setOnClickListener(new PlayPauseClickListener(this));

		seekBar = (SeekBar) findViewById(R.id.seekBar);
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

		// The screen size must be cached before any scale-mode change, because stretch mode in
		// setVideoScale reads screenWidth and screenHeight.
		readScreenSize();
		gestureDetector = new GestureDetector(this, new PlayerGestureListener(
				this));
		videoView.setOnPreparedListener(new PlaybackPreparedListener(this));
		videoView
				.setOnCompletionListener(new PlaybackCompletionListener(this));
	}

	/**
	 * Builds a new preset popup on every call from the latest stored presets, but does not show
	 * it. The caller displays it and reads it back through getOptionsPopup.
	 */
	public void showOptionsPopup() {
		optionsPopup = null;
		presets = presetStore.getAll();

		View layout = getLayoutInflater().inflate(R.layout.equalizer_popup,
				null);
		popupListView = (ListView) layout.findViewById(R.id.PopupListView);

		popupHeaderText = (TextView) layout.findViewById(R.id.header);
		// The header is the save-as-preset entry, so it appears only when the current bands match
		// no stored preset.
		if (customPreset) {// if custompreset show header
			popupHeaderText.setVisibility(View.VISIBLE);
		} else
			popupHeaderText.setVisibility(View.GONE);
		PresetAdapter adapter;

		popupHeaderText.setOnClickListener(new SavePresetClickListener(this));
		adapter = new PresetAdapter(this, presets);
		popupListView.setAdapter(adapter);
		popupListView
				.setOnItemClickListener(new VideoPresetClickListener(
						this, adapter));
		popupListView
				.setOnItemLongClickListener(new VideoPresetLongClickListener(
						this));
		// The popup is 120 dp wide and wraps its content in height.
		optionsPopup = new PopupWindow(layout, DensityUtils.dpToPx(
				VideoPlayerActivity.this, 120f), ViewGroup.LayoutParams.WRAP_CONTENT);
		optionsPopup.setOutsideTouchable(true);

		// Together with setOutsideTouchable and setFocusable, the background drawable lets a tap
		// outside the popup dismiss it and lets the popup take key events.
		optionsPopup.setBackgroundDrawable(new BitmapDrawable());
		optionsPopup.setFocusable(true);
	}

	@Override
	public void onBackPressed() {
		// While the screen is locked, back does nothing. With the EQ panel open, back only closes
		// all overlays through mode 0. Only otherwise does it save history and finish.
		if (!locked) {
			if (eqPanel.getVisibility() == View.VISIBLE)
				setControlMode(0);
			else {
				// The path and name come from the library list at playingIndex. commit writes
				// synchronously so the entry is stored before finish. When that list is null, the
				// activity finishes without saving.
				if (VideoLibraryActivity.videos != null) {
					prefsEditor = prefs.edit();
					prefsEditor.putString("historyPath",
							VideoLibraryActivity.videos.get(
									VideoLibraryActivity.playingIndex)
									.getPath());
					prefsEditor.putString("fileName",
							VideoLibraryActivity.videos.get(
									VideoLibraryActivity.playingIndex).getName());
					long seek = videoView.getCurrentPosition();
					prefsEditor.putLong("historySeek", seek);
					prefsEditor.commit();
				}

				VideoPlayerActivity.this.finish();
			}
		}
	}

	/**
	 * Sets the system UI flags. The LAYOUT_* flags are always set, so the content keeps laying out
	 * behind the bars whether or not they are hidden.
	 */
	public void setFullscreen(boolean fullscreen) {
		int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
		// Only in fullscreen are the navigation and status bars actually hidden.
		if (fullscreen)
			flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN;
		// On API 19 and above, sticky immersive lets a swipe reveal the bars briefly. Older
		// versions fall back to low-profile, which only dims them.
		flags = Build.VERSION.SDK_INT >= 19 ? flags
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : flags
				| View.SYSTEM_UI_FLAG_LOW_PROFILE;
		// System UI visibility flags are applied only on API 11 and above. On older versions this
		// method has no effect.
		if (Build.VERSION.SDK_INT >= 11) {
			getWindow()
					.getDecorView()
					.setSystemUiVisibility(flags);

		}
	}

	/**
	 * Rebuilds the EQ panel from scratch for the current orientation. It rebinds every effect
	 * control to new listeners, copies the VideoView's current effect values into them, resizes
	 * the panel's margins and shows it. Because the layout is inflated again, fields such as
	 * eqBand1 and presetText refer to new views after each call.
	 */
	private void showEqPanel() {
		if (adContainer != null && adContainer.getVisibility() == View.VISIBLE)
			adContainer.setVisibility(View.GONE);
		cancelHideControls();

		// The landscape and portrait variants must use the same view ids, because every lookup
		// below is shared.
		if (landscape) {
			eqPanelContent = (LinearLayout) inflater.inflate(
					R.layout.eq_panel_landscape, null);
		} else {
			eqPanelContent = (LinearLayout) inflater.inflate(
					R.layout.eq_panel, null);
		}
		// Old content is removed first so that repeated calls do not stack panels.
		eqPanel.removeAllViews();
		eqPanel.addView(eqPanelContent);

		reverbText = (TextView) eqPanelContent
				.findViewById(R.id.reverbText);
		presetText = (TextView) eqPanelContent
				.findViewById(R.id.presetText);
		bassArc = (ArcProgressBar) eqPanelContent
				.findViewById(R.id.bassArc);
		virtualizerArc = (ArcProgressBar) eqPanelContent
				.findViewById(R.id.virtualizerArc);
		bassValueText = (TextView) eqPanelContent
				.findViewById(R.id.bassValueText);
		virtualizerValueText = (TextView) eqPanelContent
				.findViewById(R.id.virtualizerValueText);
		// The arc images are chosen from the enabled state the arcs already have. They are set
		// again further down after the effect on/off state is applied.
		bassArc.setImageResources(R.drawable.arc_background,
				bassArc.isEnabled() ? R.drawable.arc_foreground
						: R.drawable.disabled);
		virtualizerArc.setImageResources(R.drawable.arc_background,
				virtualizerArc.isEnabled() ? R.drawable.arc_foreground
						: R.drawable.disabled);

		eqBand1 = (MySeekBar) eqPanelContent.findViewById(R.id.eqBand1);
		eqBand2 = (MySeekBar) eqPanelContent.findViewById(R.id.eqBand2);
		eqBand3 = (MySeekBar) eqPanelContent.findViewById(R.id.eqBand3);
		eqBand4 = (MySeekBar) eqPanelContent.findViewById(R.id.eqBand4);
		eqBand5 = (MySeekBar) eqPanelContent.findViewById(R.id.eqBand5);

		effectToggleButton = (ImageView) eqPanelContent
				.findViewById(R.id.effectsButton);
		volumeSlider = (MySeekBar) eqPanelContent.findViewById(R.id.levelSlider);
		panSeekBar = (SeekBar) eqPanelContent.findViewById(R.id.panSeekBar);

		effectToggleButton.setOnClickListener(new EffectToggleListener(this));
		panSeekBar.setOnSeekBarChangeListener(new PanSeekListener(this));
		presetText.setOnClickListener(new PopupToggleListener(this));
		reverbText.setOnClickListener(new ReverbPresetClickListener(this));
		// Each band listener gets its own index from 0 to 4, which matches the band numbers passed
		// to getBandLevel below.
		MySeekBar[] bands = { eqBand1, eqBand2, eqBand3, eqBand4, eqBand5 };
		for (int index = 0; index < bands.length; index++) {
			bands[index]
					.setOnSeekBarChangeListener(new BandLevelSeekListener(this,
							index));
		}

		bassArc.setOnPercentChangeListener(new BassSeekListener(this));
		virtualizerArc
				.setOnPercentChangeListener(new VirtualizerSeekListener(this));
		volumeSlider.setOnSeekBarChangeListener(new VolumeSliderListener(this));

		// Margins are fractions of the decor view size. For example, a 1920x1080 landscape window
		// gets 240 px side margins and 108 px top and bottom margins, and portrait uses width/10
		// and height/6.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) eqPanel
				.getLayoutParams();
		if (landscape) {
			int x = getWindow().getDecorView().getWidth() / 8;
			int y = getWindow().getDecorView().getHeight() / 10;
			params.setMargins(x, y, x, y);
		} else {
			int x = getWindow().getDecorView().getWidth() / 10;
			int y = getWindow().getDecorView().getHeight() / 6;
			params.setMargins(x, y, x, y);
		}
		eqPanel.setLayoutParams(params);
		eqPanel.setOnTouchListener(new TouchBlockListener(this));

		// The VideoView is the source of truth for effect levels. The panel only displays them.
		bassArc.setValue(videoView.getBassLevel());
		virtualizerArc.setValue(videoView.getVirtualizerLevel());

		// Levels are divided by 10 to form a percentage label. For example, a bass level of 1000
		// reads "100%".
		bassValueText.setText(String.valueOf(videoView.getBassLevel() / 10) + "%");
		virtualizerValueText.setText(String.valueOf(videoView
				.getVirtualizerLevel() / 10) + "%");
		// The band bars start at zero, so the EQ range is shifted by the minimum level. For
		// example, with min -1500 and max 1500 the max is 3000, and a band level of 300 becomes
		// progress 1800.
		int band = videoView.get_maxEQLevel() - videoView.get_minEQLevel();
		eqBand1.setMax(band);
		eqBand2.setMax(band);
		eqBand3.setMax(band);
		eqBand4.setMax(band);
		eqBand5.setMax(band);

		eqBand1.setProgress(videoView.getBandLevel(0) - videoView.get_minEQLevel());
		eqBand2.setProgress(videoView.getBandLevel(1) - videoView.get_minEQLevel());
		eqBand3.setProgress(videoView.getBandLevel(2) - videoView.get_minEQLevel());
		eqBand4.setProgress(videoView.getBandLevel(3) - videoView.get_minEQLevel());
		eqBand5.setProgress(videoView.getBandLevel(4) - videoView.get_minEQLevel());
		volumeSlider.setMax(100);
		panSeekBar.setMax(100);
		volumeSlider.setProgress(videoView.getVolume());
		panSeekBar.setProgress(videoView.getPan());

		String[] reverbLevels;
		reverbLevels = this.getResources().getStringArray(R.array.reverb_type);
		// Reverb levels 0 to 6 index the reverb_type string array. Any other value leaves the
		// label as inflated.
		switch (videoView.getReverbLevel()) {
		case 0:
			reverbText.setText(reverbLevels[0]);
			break;
		case 1:
			reverbText.setText(reverbLevels[1]);
			break;
		case 2:
			reverbText.setText(reverbLevels[2]);
			break;
		case 3:
			reverbText.setText(reverbLevels[3]);
			break;
		case 4:
			reverbText.setText(reverbLevels[4]);
			break;
		case 5:
			reverbText.setText(reverbLevels[5]);
			break;
		case 6:
			reverbText.setText(reverbLevels[6]);
			break;
		}

		// Stops at the first preset whose five bands all equal the current levels. Each preset
		// that does not match sets the custom label, so after the loop the label is custom unless
		// a match was found. An empty preset list leaves the label and customPreset unchanged.
		for (int index = 0; index < presets.size(); index++) {
			if (videoView.getBandLevel(0) == presets
					.get(index).getBand1()
					&& videoView
					.getBandLevel(1) == presets
					.get(index).getBand2()
					&& videoView
							.getBandLevel(2) == presets
							.get(index).getBand3()
					&& videoView
							.getBandLevel(3) == presets
							.get(index).getBand4()
					&& videoView
							.getBandLevel(4) == presets
							.get(index).getBand5()) {
				presetText.setText(presets
						.get(index).getName());
				currentPresetName = presets
						.get(index).getName();
				customPreset = false;
				break;
			} else {
				presetText
						.setText(R.string.custom_preset);
				currentPresetName = getString(R.string.custom_preset);
				customPreset = true;
			}
		}

		// With effects on, every effect control is enabled. The arc images are set after setEnable
		// so that they show the new state.
		if (videoView.get_effect_on()) {
			effectToggleButton.setImageResource(R.drawable.eq);
			panSeekBar.setEnabled(true);

			bassArc.setEnable(true);
			virtualizerArc.setEnable(true);
			bassArc.setImageResources(R.drawable.arc_background,
					bassArc.isEnabled() ? R.drawable.arc_foreground
							: R.drawable.disabled);
			virtualizerArc
					.setImageResources(R.drawable.arc_background,
							virtualizerArc.isEnabled() ? R.drawable.arc_foreground
									: R.drawable.disabled);
			volumeSlider.setEnabled(true);
			eqBand1.setEnabled(true);
			eqBand2.setEnabled(true);
			eqBand3.setEnabled(true);
			eqBand4.setEnabled(true);
			eqBand5.setEnabled(true);
			reverbText.setEnabled(true);
			presetText.setEnabled(true);
		} else {
			// With effects off, all effect controls are disabled except effectToggleButton, which
			// stays usable so effects can be turned back on.
			effectToggleButton.setImageResource(R.drawable.no_eq);
			reverbText.setEnabled(false);
			presetText.setEnabled(false);
			panSeekBar.setEnabled(false);
			bassArc.setEnable(false);
			virtualizerArc.setEnable(false);
			bassArc.setImageResources(R.drawable.arc_background,
					bassArc.isEnabled() ? R.drawable.arc_foreground
							: R.drawable.disabled);
			virtualizerArc
					.setImageResources(R.drawable.arc_background,
							virtualizerArc.isEnabled() ? R.drawable.arc_foreground
									: R.drawable.disabled);
			volumeSlider.setEnabled(false);
			eqBand1.setEnabled(false);
			eqBand2.setEnabled(false);
			eqBand3.setEnabled(false);
			eqBand4.setEnabled(false);
			eqBand5.setEnabled(false);
		}

		eqPanel.setVisibility(View.VISIBLE);
		// Flips the flag rather than setting it, so its meaning depends on setControlMode having
		// cleared it when the panel was last hidden.
		eqVisible = !eqVisible;
		// If the transport controls were showing, they are hidden so that only the panel is on
		// screen.
		if (seekPanel.getVisibility() == View.VISIBLE) {
			seekPanel.setVisibility(View.GONE);
			controlBar.setVisibility(View.INVISIBLE);
			setFullscreen(true);
			controlsVisible = false;
		}

		// The panel gets a longer auto-hide delay, 8000 ms, than the 3000 ms that
		// scheduleHideControls uses for the controls.
		scheduleHideControlsAfter(8000);
	}

	/**
	 * Shows controls for a given mode and is the counterpart of setControlMode. Mode 2 opens the
	 * EQ panel. Mode 1 shows the full control set. Mode 3 is the locked view, with the menu button
	 * and seek panel but no play controls. Any other value shows the bars together with the menu
	 * and extra buttons.
	 */
	private void applyLayoutMode(final int mode) {
		RelativeLayout.LayoutParams paramsControlBar = (RelativeLayout.LayoutParams) controlBar
				.getLayoutParams();
		RelativeLayout.LayoutParams paramsSeekPanel = (RelativeLayout.LayoutParams) seekPanel
				.getLayoutParams();
		switch (mode) {
		case 2:
			showEqPanel();
			break;
		case 1:
			// Margins keep the bars clear of the status bar at the top and of the navigation bar,
			// which is on the right in landscape and at the bottom in portrait.
			if (landscape) {
				navInset = DensityUtils.getNavigationBarWidth(this);
				paramsControlBar.setMargins(0, statusBarHeight, navInset, 0);
				paramsSeekPanel.setMargins(0, 0, navInset, 0);

			} else {
				navInset = DensityUtils.getNavigationBarHeight(this);
				paramsControlBar.setMargins(0, statusBarHeight, 0, 0);
				paramsSeekPanel.setMargins(0, 0, 0, navInset);
			}
			controlBar.setLayoutParams(paramsControlBar);
			seekPanel.setLayoutParams(paramsSeekPanel);

			controlBar.setVisibility(View.VISIBLE);

			setFullscreen(false);
			seekPanel.setVisibility(View.VISIBLE);
			playControls.setVisibility(View.VISIBLE);

			controlsVisible = true;
			break;
		// Locked mode does not set controlsVisible, so onConfigurationChanged does not treat the
		// locked overlay as visible controls.
		case 3:
			if (landscape) {
				navInset = DensityUtils.getNavigationBarWidth(VideoPlayerActivity.this);
				paramsControlBar.setMargins(0, statusBarHeight, navInset, 0);
				paramsSeekPanel.setMargins(0, 0, navInset, 0);

			} else {
				navInset = DensityUtils.getNavigationBarHeight(VideoPlayerActivity.this);
				paramsControlBar.setMargins(0, statusBarHeight, 0, 0);
				paramsSeekPanel.setMargins(0, 0, 0, navInset);
			}
			controlBar.setLayoutParams(paramsControlBar);
			seekPanel.setLayoutParams(paramsSeekPanel);
			menuButton.setVisibility(View.VISIBLE);
			seekPanel.setVisibility(View.VISIBLE);
			playControls.setVisibility(View.GONE);
			controlBar.setVisibility(View.VISIBLE);
			setFullscreen(false);

			break;
		default:
			if (landscape) {
				navInset = DensityUtils.getNavigationBarWidth(VideoPlayerActivity.this);
				paramsControlBar.setMargins(0, statusBarHeight, navInset, 0);
				paramsSeekPanel.setMargins(0, 0, navInset, 0);

			} else {
				navInset = DensityUtils.getNavigationBarHeight(VideoPlayerActivity.this);
				paramsControlBar.setMargins(0, statusBarHeight, 0, 0);
				paramsSeekPanel.setMargins(0, 0, 0, navInset);
			}
			controlBar.setLayoutParams(paramsControlBar);
			seekPanel.setLayoutParams(paramsSeekPanel);

			controlBar.setVisibility(View.VISIBLE);

			setFullscreen(false);
			seekPanel.setVisibility(View.VISIBLE);
			menuButton.setVisibility(View.VISIBLE);
			extraControlsButton.setVisibility(View.VISIBLE);

			controlsVisible = true;
			break;
		}
	}

	/**
	 * Hides controls according to the mode. Mode 2 closes only the EQ panel and its popup. Mode 1
	 * hides the bars and returns to fullscreen. Mode 3 hides the locked overlay without touching
	 * controlsVisible. Mode 0 and any other value hide everything, the EQ panel included.
	 */
	private void setControlMode(final int newMode) {
		switch (newMode) {
		// The preset popup is dismissed together with the panel, so it is never left open over a
		// hidden panel.
		case 2:
			if (eqPanel.getVisibility() == View.VISIBLE) {
				eqPanel.setVisibility(View.GONE);
				if (optionsPopup != null && optionsPopup.isShowing())
					optionsPopup.dismiss();

				eqVisible = false;
			}
			break;
		case 1:
			seekPanel.setVisibility(View.GONE);
			controlBar.setVisibility(View.INVISIBLE);
			setFullscreen(true);
			extraControlsButton.setVisibility(View.GONE);
			controlsVisible = false;
			break;
		case 3:
			menuButton.setVisibility(View.GONE);
			controlBar.setVisibility(View.INVISIBLE);
			setFullscreen(true);
			seekPanel.setVisibility(View.GONE);
			break;
		case 0:
		default:
			seekPanel.setVisibility(View.GONE);
			controlBar.setVisibility(View.INVISIBLE);
			setFullscreen(true);
			extraControlsButton.setVisibility(View.GONE);
			controlsVisible = false;
			if (eqPanel.getVisibility() == View.VISIBLE) {
				eqPanel.setVisibility(View.GONE);
				if (optionsPopup != null && optionsPopup.isShowing())
					optionsPopup.dismiss();
				eqVisible = false;
			}
			menuButton.setVisibility(View.GONE);
			break;
		}
	}

	public View tapArea;

	/**
	 * Sizes the VideoView for a scale mode and updates the scale button icon. The mode is stored
	 * first, so a later change of orientation can apply it again. An unknown mode only stores the
	 * value.
	 */
	private void setVideoScale(int mode) {
		Log.e("helloooo", "setVideoScale");
		scaleMode = mode;

		int videoWidth = videoView.getVideoWidth();
		int videoHeight = videoView.getVideoHeight();

		switch (mode) {
		// Fit mode shrinks one side so the whole frame is visible. For example, a 640x480 video in
		// a 1920x1080 area gives 640*1080 < 1920*480, so the width becomes 1080*640/480 = 1440 and
		// the display is 1440x1080.
		case 0:
			if (landscape) {
				int width = DensityUtils.getScreenWidth(this)
						+ DensityUtils.getNavigationBarWidth(this);
				int height = DensityUtils.getScreenHeight(this);

				if (videoWidth > 0 && videoHeight > 0) {
					// The aspect ratios are compared by cross-multiplying to avoid float division.
					// Equal ratios keep the full area. A non-positive video size, which is
					// possible before the video is prepared, also skips the adjustment.
					if (videoWidth * height > width * videoHeight) {
						height = width * videoHeight / videoWidth;
					} else if (videoWidth * height < width * videoHeight) {
						width = height * videoWidth / videoHeight;
					}
				}

				videoView.setDisplaySize(width, height);
			} else {
				int width = DensityUtils.getScreenWidth(this);
				int height = DensityUtils.getScreenHeight(this)
						+ DensityUtils.getNavigationBarHeight(this);

				if (videoWidth > 0 && videoHeight > 0) {
					if (videoWidth * height > width * videoHeight) {
						height = width * videoHeight / videoWidth;
					} else if (videoWidth * height < width * videoHeight) {
						width = height * videoWidth / videoHeight;
					}
				}

				videoView.setDisplaySize(width, height);
			}
			scaleButton.setImageResource(R.drawable.ic_media_scale_fill);
			break;

		// Stretch mode fills the cached screen size plus the navigation bar and ignores the aspect
		// ratio.
		case 1:
			if (landscape) {
				int width = screenWidth
						+ DensityUtils.getNavigationBarWidth(this);
				int height = screenHeight;

				videoView.setDisplaySize(width, height);
			} else {
				int width = screenWidth;
				int height = screenHeight
						+ DensityUtils.getNavigationBarHeight(this);

				videoView.setDisplaySize(width, height);
			}
			scaleButton.setImageResource(R.drawable.ic_media_scale_stretch);
			break;
		// Original mode uses the video's own pixel size.
		case 2:

			videoView.setDisplaySize(videoWidth, videoHeight);
			scaleButton.setImageResource(R.drawable.ic_media_scale_original);
			break;
		// Crop mode grows one side so the frame covers the whole area. The same 640x480 video in
		// 1920x1080 gives height 1920*480/640 = 1440, so the display is 1920x1440 and overflows
		// vertically.
		case 3:
			if (landscape) {
				int width = DensityUtils.getScreenWidth(this)
						+ DensityUtils.getNavigationBarWidth(this);
				int height = DensityUtils.getScreenHeight(this);

				if (videoWidth > 0 && videoHeight > 0) {
					if (videoWidth * height < width * videoHeight) {
						height = width * videoHeight / videoWidth;
					} else if (videoWidth * height > width * videoHeight) {
						width = height * videoWidth / videoHeight;
					}
				}

				videoView.setDisplaySize(width, height);
			} else {
				int width = DensityUtils.getScreenWidth(this);
				int height = DensityUtils.getScreenHeight(this)
						+ DensityUtils.getNavigationBarHeight(this);

				if (videoWidth > 0 && videoHeight > 0) {
					if (videoWidth * height < width * videoHeight) {
						height = width * videoHeight / videoWidth;
					} else if (videoWidth * height > width * videoHeight) {
						width = height * videoWidth / videoHeight;
					}
				}

				videoView.setDisplaySize(width, height);
			}
			scaleButton.setImageResource(R.drawable.ic_media_scale_crop);
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		// Orientation and screen size are refreshed before scaling, because setVideoScale branches
		// on landscape and reads the cached size.
		landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
		readScreenSize();

		setVideoScale(scaleMode);
		// When controls were showing, they are hidden in the new orientation and the hide timer is
		// set again.
		if (controlsVisible) {
			cancelHideControls();
			setControlMode(0);
			cancelHideControls();
			if (locked && menuButton.getVisibility() == View.VISIBLE)
				setControlMode(3);
			scheduleHideControls();
		}
		Log.e("helloooo", "onconfiguration");

		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Sets window brightness to the brightness at the start of the gesture plus dy, clamped to
	 * [0.01, 1]. For example, starting at 0.5 with dy 0.2 gives 0.7. It also sizes the level bar
	 * to that fraction of its container width.
	 */
	private void adjustBrightness(float dy) {
		if (!gestureInProgress) {
			gestureInProgress = true;
			// The start value is captured once per gesture, because resetGesture sets it back to
			// -1. A negative window brightness, which means the system default is used, is raised
			// to 0.01 so that the offset arithmetic works.
			if (startBrightness < 0) {
				startBrightness = getWindow().getAttributes().screenBrightness;
				if (startBrightness < 0.01f)
					startBrightness = 0.01f;
				gestureIcon.setImageResource(R.drawable.brightness);
				gestureOverlay.setVisibility(View.VISIBLE);
			}

			WindowManager.LayoutParams winParams = getWindow().getAttributes();
			winParams.screenBrightness = startBrightness + dy;
			if (winParams.screenBrightness > 1)
				winParams.screenBrightness = 1f;
			else if (winParams.screenBrightness < 0.01f)
				winParams.screenBrightness = 0.01f;
			getWindow().setAttributes(winParams);

			ViewGroup.LayoutParams layoutParams = gestureLevel
					.getLayoutParams();
			float gestureLevelWidth = findViewById(
					R.id.gestureLevelContainer).getLayoutParams().width;
			layoutParams.width = (int) (gestureLevelWidth * winParams.screenBrightness);
			gestureLevel.setLayoutParams(layoutParams);
		}
		gestureInProgress = false;

	}

	/**
	 * Sets the music stream volume to the volume at the start of the gesture plus dy times the
	 * maximum. For example, with a max of 15, a start of 5 and dy 0.4, the level is 6 + 5 = 11,
	 * clamped to [0, maxVolume].
	 */
	private void adjustVolume(float dy) {
		if (!gestureInProgress) {
			gestureInProgress = true;
			if (startVolume == -1) {
				startVolume = audioManager
						.getStreamVolume(AudioManager.STREAM_MUSIC);
				if (startVolume < 0)
					startVolume = 0;
				gestureIcon.setImageResource(R.drawable.volume);
				gestureOverlay.setVisibility(View.VISIBLE);
			}

			int level = (int) (maxVolume * dy) + startVolume;
			if (level > maxVolume)
				level = maxVolume;
			else if (level < 0)
				level = 0;
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, level, 0);

			ViewGroup.LayoutParams layoutParams = gestureLevel
					.getLayoutParams();
			int gestureLevelWidth = findViewById(
					R.id.gestureLevelContainer).getLayoutParams().width;
			// Integer bar width. For example, level 11 in a 200 px container gives 11*200/15 = 146
			// px.
			layoutParams.width = level * gestureLevelWidth / maxVolume;
			gestureLevel.setLayoutParams(layoutParams);
		}
		gestureInProgress = false;

	}

	/**
	 * Seeks to seekStartPosition plus dx*100 seconds, clamped to [0, duration]. It shows the
	 * target time and the signed offset in the seek overlay and brings up the seek panel if it is
	 * hidden.
	 */
	public void seekBy(float dx) {
		if (!gestureInProgress) {
			gestureInProgress = true;
			// The offset is truncated to whole seconds before it is scaled to ms. For example, dx
			// 0.25 gives 25 * 1000 = 25000 ms.
			int milli = (int) (100f * dx) * 1000;

			int seek = seekStartPosition + milli;

			// When the target is clamped, the offset is recomputed, so the delta shown is the real
			// distance moved.
			if (seek < 0) {
				seek = 0;
				milli = seek - seekStartPosition;
			}
			if (seek > videoView.getDuration()) {
				seek = videoView.getDuration();
				milli = seek - seekStartPosition;
			}

			videoView.seekTo(seek);

			seekOverlay.setVisibility(View.VISIBLE);

			// e.g. 01:52:29 or 03:01
			int secs = seek / 1000;
			// The variables are reused. For 4349000 ms: secs 4349, mins 72, hours 1, then seek
			// becomes 29, mins becomes 12 and secs becomes 1, which gives "01:12:29". Hours appear
			// only when they are non-zero.
			int mins = secs / 60;
			int hours = mins / 60;
			seek = secs % 60;
			secs = mins;
			mins = secs % 60;
			secs = hours;

			String time = null;
			if (secs > 0)
				time = String.format("%02d:%02d:%02d", secs, mins, seek);
			else
				time = String.format("%02d:%02d", mins, seek);

			seekTimeText.setText(time);

			// e.g. [+02:18] or [-02:18]
			secs = Math.abs(milli) / 1000;
			// For an offset of -138000 ms this gives 2 minutes and 18 seconds. Minutes wrap at 60
			// because hours are not shown. The sign comes from dx, not from the clamped offset.
			mins = secs / 60;
			seek = secs % 60;
			secs = mins;
			mins = secs % 60;

			time = String.format("%02d:%02d", mins, seek);

			if (dx >= 0)
				seekDeltaText.setText("[+" + time + "]");
			else
				seekDeltaText.setText("[-" + time + "]");

			// If this call revealed the seek panel, seekPanelShown makes resetGesture hide it
			// again. If the panel was already up, the pending auto-hide is cancelled so it stays
			// up during the drag.
			if (seekPanel.getVisibility() == View.GONE) {
				seekPanel.setVisibility(View.VISIBLE);
				playControls.setVisibility(View.GONE);
				seekPanelShown = true;
			} else {
				cancelHideControls();
			}

		}
		gestureInProgress = false;

	}

	/**
	 * Called on an ACTION_UP that the gesture detector did not consume. It clears the start
	 * values, resumes playback if it was paused for the gesture, and hides the overlays.
	 */
	private void resetGesture() {
		startVolume = -1;
		startBrightness = -1f;

		// wasPlaying is set from outside through setWasPlaying. It is cleared here so that a later
		// gesture does not start playback again.
		if (wasPlaying) {
			videoView.start();
			wasPlaying = false;
		}
		gestureMode = -1;
		gestureOverlay.setVisibility(View.GONE);
		seekOverlay.setVisibility(View.GONE);

		// A panel that was revealed only for seeking is hidden, and the play controls come back.
		// Otherwise the normal auto-hide timer is started.
		if (seekPanelShown) {
			seekPanel.setVisibility(View.GONE);
			playControls.setVisibility(View.VISIBLE);

			seekPanelShown = false;
		} else {
			scheduleHideControls();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// While the screen is locked, every key-up is consumed. Back toggles the locked overlay
		// between hidden (setControlMode 3) and shown with auto-hide (applyLayoutMode 3).
		if (locked) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (menuButton.getVisibility() == View.VISIBLE) {
					cancelHideControls();
					setControlMode(3);
				} else {
					applyLayoutMode(3);
					scheduleHideControls();
				}
			}
			return true;
		} else
			return super.onKeyUp(keyCode, event);
	}

	// Activity Life Cycle
	@Override
	public void onCreate(final Bundle savedInstanceState) {

		// Sends a pause broadcast with this action string before any setup.
		Intent i = new Intent("ta.dalbemex.soundpro.musicservicecommand.pause");
		sendBroadcast(i);

		// Below API 19, immersive mode does not exist, so the window fullscreen flag is used as
		// well.
		if (Build.VERSION.SDK_INT < 19)
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		setFullscreen(true);
		// Presets are loaded before the views, because showEqPanel and showOptionsPopup read the
		// presets field.
		presetStore = new PresetStore(this);
		presets = presetStore.getAll();
		// The content view must be set before initViews, which looks up every view by id.
		setContentView(R.layout.video_player);
		initViews();
		// Read after initViews, which does not use prefs. onPause, onResume and onBackPressed all
		// depend on it.
		prefs = getSharedPreferences("video_player", MODE_PRIVATE);
		Intent data = getIntent();

		if (data == null) {
			finish();
			return;
		} else {
			videoUri = data.getData();
		}
		// A data URI from the intent takes precedence over the videoPath extra that initViews may
		// already have set as the source.
		if (videoUri != null) {
			videoView.setVideoURI(videoUri);
		} else if (!fromPath) {
			videoView.setVideoPath(getIntent().getStringExtra("videoPath"));
			if (eqVisible) {
				eqPanel.setVisibility(View.GONE);
				if (optionsPopup != null && optionsPopup.isShowing())
					optionsPopup.dismiss();
				eqVisible = false;
			}
			setVideoScale(scaleMode);
		}

		// Create an ad.
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.SMART_BANNER);
		// The banner is added to this container. showEqPanel hides the container while the panel
		// is open, and VideoAdListener receives the ad's load events.
		adContainer = (LinearLayout) findViewById(R.id.youtube_header_view);
		// Add the ad to your layout.
		adContainer.addView(adView);
		// Start loading the ad.
		adView.loadAd(new AdRequest.Builder().build());
		adView.setAdListener(new VideoAdListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Pending messages are removed so that no delayed hide or message 0 runs against a
		// destroyed activity.
		handler.removeMessages(0);
		handler.removeMessages(1);
		if (videoView.isPlaying()) {
			videoView.stopPlayback();

		}
		videoView = null;
		activityAlive = true;

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The position is saved with commit, which writes synchronously, so it is stored before
		// the activity can be killed in the background.
		prefsEditor = prefs.edit();

		long seek = videoView.getCurrentPosition();
		prefsEditor.putLong("historySeek", seek);
		prefsEditor.commit();

		Log.e("onPuase", "" + seek);

		videoView.pause();
		paused = true;
		// Makes onResume restore the position saved here instead of the historySeek extra from the
		// launching intent.
		resumeFromPause = true;
		playPauseButton.setImageResource(R.drawable.ic_media_play);
		StatsTracker.onPause(this);

	}

	@Override
	protected void onResume() {

		long seek = 0;
		// After a pause, the saved position is used. On first start, the historySeek extra from
		// the launching intent is used, defaulting to 0.
		if (resumeFromPause) {
			seek = prefs.getLong("historySeek", 0);
		} else {
			seek = getIntent().getLongExtra("historySeek", 0);
		}

		// The long position is cast to int for seekTo, so only positions that fit in an int are
		// restored as saved.
		videoView.seekTo((int) seek);

		cancelHideControls();

		// A locked screen comes back with its overlay hidden.
		if (locked && menuButton.getVisibility() == View.VISIBLE) {
			setControlMode(3);
		}

		// The pause icon and auto-hide are set only if playback is already running at this point.
		if (videoView.isPlaying()) {
			playPauseButton.setImageResource(R.drawable.ic_media_pause);
			scheduleHideControls();
		}
		super.onResume();
		StatsTracker.onResume(this);
		// Cleared last, so only the first resume after a pause reads the saved position.
		resumeFromPause = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The gesture detector sees each event first. Only events it does not consume reach the
		// finger-up handling below.
		if (gestureDetector.onTouchEvent(ev)) {
			return true;
		}

		// ACTION_MASK removes the pointer index bits, so a multi-touch event still matches
		// ACTION_UP.
		int actionCode = ev.getAction() & MotionEvent.ACTION_MASK;
		switch (actionCode) {
		case MotionEvent.ACTION_UP:
			resetGesture();
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

	}

	// Operations
	private void readScreenSize() {

		// Caches the default display's pixel size. setVideoScale adds the navigation bar size to
		// these values in stretch mode.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;

	}

	/**
	 * Posts message 1 to the handler after 3000 ms. Callers usually call cancelHideControls first,
	 * so only one delayed message is pending at a time.
	 */
	public void scheduleHideControls() {
		handler.sendEmptyMessageDelayed(1, 3000);
	}

	/**
	 * Same as scheduleHideControls with a custom delay. showEqPanel uses 8000 ms.
	 */
	public void scheduleHideControlsAfter(final int delay) {
		handler.sendEmptyMessageDelayed(1, delay);
	}

	/**
	 * Removes every pending message 1, so a scheduled hide never fires while the controls are
	 * being used.
	 */
	public void cancelHideControls() {
		handler.removeMessages(1);
	}

}
