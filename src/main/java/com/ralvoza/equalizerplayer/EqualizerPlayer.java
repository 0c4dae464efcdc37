/*
 * Runs the player screen. It binds to a playback service and keeps the now-playing views (title,
 * artist, progress, favorite, play, shuffle and repeat icons) in step with it, and it drives the
 * equalizer sliders, the presets popup, the visualizer and the side drawer. Browser activities are
 * started in the local activity manager, and their decor views are stacked into the content frame,
 * with panelState recording how deep the stack is so that back and closeSubView can pop it. The
 * many static accessors give the separate listener and handler classes, each built with this
 * activity, access to private fields. Progress redraws go through timeHandler message 1, which
 * scheduleUpdate posts with the delay that refreshProgress returns. Key handling goes through
 * seekBackward, seekForward, handleGridKey and handleSeekKey, and all of them do nothing while
 * playbackService is still null.
 */
package com.ralvoza.equalizerplayer;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ralvoza.equalizerplayer.view.MySeekBar;
import com.ralvoza.equalizerplayer.visualizer.VisualizerView;
import com.ralvoza.equalizervideoplayer.VideoLibraryActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import net.coocent.android.xmlparser.LoadAppInfoListener;
import net.coocent.android.xmlparser.PromotionSDK;
import net.coocent.android.xmlparser.SystemUtil;
import net.coocent.tool.visualizer.VisualizerActivity;

import unnamed.PresetStore;
import unnamed.AdLoadedListener;
import unnamed.FlatPresetClickListener;
import unnamed.FolkPresetClickListener;
import unnamed.RockPresetClickListener;
import unnamed.EqualizerToggleListener;
import unnamed.BandSeekListener;
import unnamed.EqualizerBandSeekListener;
import unnamed.SeekBarStrengthListener;
import unnamed.SeekBarLevelListener;
import unnamed.VolumeSeekListener;
import unnamed.FullVisualizerClickListener;
import unnamed.VisualizerSetupRunnable;
import unnamed.PromotionIconListener;
import unnamed.DismissDialogListener;
import unnamed.DeleteConfirmListener;
import unnamed.ProgressSeekListener;
import unnamed.ChangeVisualizerClickListener;
import unnamed.NowPlayingToggleListener;
import unnamed.ToggleShuffleListener;
import unnamed.CloseVisualizerPopupListener;
import unnamed.PopupDismissListener;
import unnamed.ClosePresetPopupListener;
import unnamed.PlayerActionReceiver;
import unnamed.AddPresetListener;
import unnamed.PresetItemClickListener;
import unnamed.PresetItemLongClickListener;
import unnamed.RepeatModeClickListener;
import unnamed.TogglePlayPauseListener;
import unnamed.PreviousClickListener;
import unnamed.NextClickListener;
import unnamed.RewindRepeatListener;
import unnamed.ForwardRepeatListener;
import unnamed.PlaybackServiceConnection;
import unnamed.CloseDrawerClickListener;
import unnamed.EqualizerServiceConnection;
import unnamed.PlayerHandler;
import unnamed.PlayerBroadcastReceiver;
import unnamed.ControlsTouchListener;
import unnamed.AutoHideHandler;
import unnamed.LayoutSetupRunnable;
import unnamed.StepBackClickListener;
import unnamed.SlidingPanelListener;
import unnamed.PopPresetClickListener;
import unnamed.ClassicalPresetClickListener;
import unnamed.DancePresetClickListener;
import unnamed.AlbumArtHandler;
import unnamed.ArtRequest;
import unnamed.LooperThread;
import unnamed.PlaybackService;
import unnamed.MusicUtils;
import unnamed.ContextHolder;
import unnamed.RepeatListener;
import unnamed.MusicPresetAdapter;
import unnamed.EqualizerPreset;
import unnamed.LineRenderer;
import unnamed.GlowRenderer;
import unnamed.RadialWaveRenderer;
import unnamed.PeakWaveRenderer;
import unnamed.StatsTracker;

/**
 * Main player activity for playback, tab navigation, and sub-views.
 * Handles tab-based content switching, sliding panels, drawers, and ads.
 * Inherits from ActivityGroup to host child browser activities within the content frame.
 */
@SuppressLint("NewApi")
public class EqualizerPlayer extends ActivityGroup implements
		SharedPreferences.OnSharedPreferenceChangeListener,
		android.view.View.OnClickListener,
		android.widget.AdapterView.OnItemClickListener, LoadAppInfoListener {

	/**
	 * Set at the end of each onCreate, so it holds the most recently created player; other classes
	 * reach the activity through it.
	 */
	public static EqualizerPlayer instance;
	/**
	 * While true, dispatchKeyEvent hands every key event to the current child activity before any
	 * handling of its own.
	 */
	public static boolean childActivityActive = false;
	public static String defaultTitle;
	private LinearLayout artistsTab;
	private LinearLayout playlistsTab;
	private LinearLayout albumsTab;
	private LinearLayout foldersTab;
	private LinearLayout videosTab;
	private View rootView;
	private SlidingUpPanelLayout slidingPanel;
	private DrawerLayout drawerLayout;
	private View promotionIcon;
	private View promotionIconLayout;
	private LinearLayout dragView;
	private ImageView favoriteButton;
	private ImageView artworkView;
	private View panelToggle;
	private ImageView panelButton;
	private Bitmap albumArt;
	private VisualizerView visualizer;
	private ImageView visualizerButton;
	private ImageView popupCloseButton;
	private ImageView fullVisualizerButton;
	private PopupWindow visualizerPopup;
	private TextView presetLabel5;
	private TextView presetLabel4;
	private TextView presetLabel3;
	private TextView presetLabel2;
	private TextView presetLabel1;
	private TextView presetLabel6;
	private TextView bandLabel1;
	private TextView bandLabel2;
	private TextView bandLabel3;
	private TextView bandLabel4;
	private TextView bandLabel5;
	/**
	 * Written through setSelectedPreset; updatePresetIndicator highlights the label whose number 1
	 * to 6 matches a preset value.
	 */
	private short selectedPreset;
	private SeekBar bassSeekBar;
	private ImageView bassIcon;
	private TextView presetsButton;
	private PopupWindow presetPopup;
	private ListView presetList;
	private ImageView presetListSaveButton;
	private PresetStore presetRepository;
	/**
	 * Loaded from presetRepository in onCreate and loaded again each time showPresetPopup runs, so
	 * edits saved through the store show up the next time the popup opens.
	 */
	private List<EqualizerPreset> presets;
	private MySeekBar preampSliderView;
	private MySeekBar bandSlider1;
	private MySeekBar bandSlider2;
	private MySeekBar bandSlider3;
	private MySeekBar bandSlider4;
	private MySeekBar bandSlider5;
	private MySeekBar bassSlider;
	private MySeekBar virtualizerSlider;
	private ImageView repeatButton;
	private RepeatingImageView rewindButton;
	private ImageView playButton;
	private RepeatingImageView forwardButton;
	private ImageView shuffleButton;
	private ListView drawerList;
	private Vibrator vibrator;
	/**
	 * The effect levels below are stored by the slider listeners through the static setters and
	 * read back through the getters; this class only holds them.
	 */
	private int virtualizerLevel;
	private int bassBoostLevel;
	private int preampLevel;
	// set while the volume-type slider at 0 has switched the effects off
	private boolean mutedByVolume;
	private int reverbLevel;
	private View miniPlayerView;
	private ImageView miniPlayerArt;
	private TextView miniPlayerTitle;
	/**
	 * The grid column and row of the last letter key seen by handleGridKey. Both start at 0, and a
	 * key outside the grid resets them to -1.
	 */
	private int lastColumn;
	private int lastRow;
	public InterstitialAd interstitialAd;
	private ContextHolder playbackServiceToken;
	private ContextHolder serviceToken;
	private ImageView searchButton;
	private TextView searchLabel;
	private EqualizerView equalizerView;
	private View visualizerIcon;
	private EqualizerView miniEqualizerView;
	private FrameLayout contentFrame;
	private FrameLayout overlayFrame;
	private TextView noSongHint;
	private View browserView;
	private View previousBrowserView;
	private View nowPlayingView;
	/**
	 * Depth of the browser stack: 0 means no browser view is shown, -1 means browserView sits in
	 * contentFrame, and -2 means previousBrowserView is also shown. closeSubView and the back key
	 * step it back toward 0.
	 */
	private int panelState = 0;
	private LinearLayout tracksTab;
	/**
	 * Null until the service connection stores it through setPlaybackService, and cleared again in
	 * onDestroy; every service call in this class checks it first or runs inside a catch.
	 */
	private PlaybackService playbackService = null;
	private boolean nowPlayingOpen = false;
	private boolean visualizerShowing = false;
	private boolean popupOpen = false;
	public boolean presetEditable = false;
	public boolean repeatEnabled = false;
	/**
	 * Becomes true once a held direction key has repeated, so onKeyUp can tell a finished scan
	 * from a short press.
	 */
	private boolean seeking = false;
	private boolean dpadNavigation;
	/**
	 * Position at key-down that a scan is measured from. It is shifted by a track length when the
	 * scan crosses into another track, and set to -1 after a scan ends.
	 */
	private long seekStartPosition = 0L;
	/**
	 * The scan offset most recently sent with seekTo; a new seek goes out only when the offset has
	 * grown more than 250 ms past it.
	 */
	private long seekOffset;
	private LooperThread albumArtWorker;
	private AlbumArtHandler infoHandler;
	private Toast toast;
	private ImageView trackIcon;
	private TextView elapsedTimeView;
	private TextView totalTimeView;
	private TextView artistView;
	private TextView titleView;
	private SeekBar progressBar;
	/**
	 * While a scan is running, refreshProgress shows this position instead of asking the service;
	 * -1 means no scan is running.
	 */
	private long pendingSeekPosition = -1L;
	private boolean dragging = false;
	/**
	 * Track length in ms, copied from the service in refreshTrackInfoAction; refreshProgress
	 * divides by it, so it stays 0 until a track has been read.
	 */
	private long duration;
	/**
	 * Chooses the letter-key handler: 0 uses handleGridKey and any other value uses handleSeekKey.
	 * initNavigation starts it at 1 and the slash key flips it.
	 */
	private int keyMode;
	/**
	 * Set true in onStop and false in onCreate and onResume; scheduleUpdate does nothing while it
	 * is true.
	 */
	private boolean paused;
	private boolean visualizerEnabled = false;
	private SharedPreferences prefs;
	private boolean showTips = true;
	private boolean slideRightToBack = true;
	private int currentTabIndex = 0;
	private boolean vibrationEnabled = true;
	/**
	 * One level for each of the five band sliders, indexed like the EqualizerBandSeekListener
	 * index given in setupListeners.
	 */
	private int[] bandLevels = new int[5];
    /** Key codes of the three letter rows of a QWERTY keyboard, used for seeking with the keyboard */
	private final int keyCodeGrid[][] = { { 45, 51, 33, 46, 48, 53, 49, 37,
			43, 44 }, { 29, 47, 32, 34, 35, 36, 38, 39, 40, 67 }, { 54, 52,
			31, 50, 30, 42, 41, 55, 56, 66 } };
	/**
	 * Registered in registerActionReceiver for the eight navigation and control actions, and
	 * unregistered in onDestroy.
	 */
	BroadcastReceiver actionReceiver = new PlayerActionReceiver(this);
	/**
	 * The listener objects below are built once for each activity and each keeps a reference to
	 * it; setupListeners and showVisualizerPopup attach them to the views.
	 */
	private SeekBar.OnSeekBarChangeListener progressSeekListener = new ProgressSeekListener(this);
	private View.OnClickListener visualizerClickListener = new ChangeVisualizerClickListener(this);
	private View.OnClickListener panelClickListener = new NowPlayingToggleListener(this);
	private View.OnClickListener repeatClickListener = new ToggleShuffleListener(this);
	private View.OnClickListener shuffleClickListener = new RepeatModeClickListener(this);
	private View.OnClickListener playClickListener = new TogglePlayPauseListener(this);
	private View.OnClickListener rewindClickListener = new PreviousClickListener(this);
	private View.OnClickListener forwardClickListener = new NextClickListener(this);
	private RepeatListener rewindRepeatListener = new RewindRepeatListener(this);
	private RepeatListener forwardRepeatListener = new ForwardRepeatListener(this);
	/**
	 * Passed to MusicUtils.bindToService in onCreate; the other connection is only handed out
	 * through getPlaybackConnection.
	 */
	private ServiceConnection serviceConnection = new PlaybackServiceConnection(this);
	private ServiceConnection playbackConnection = new EqualizerServiceConnection(this);
	/**
	 * Message 1 requests a progress redraw and is posted by scheduleUpdate; onCreate sends message
	 * 2 when binding fails.
	 */
	private final Handler timeHandler = new PlayerHandler(this);
	private BroadcastReceiver playbackReceiver = new PlayerBroadcastReceiver(this);
	private View.OnTouchListener visualizerTouchListener = new ControlsTouchListener(this);
	/**
	 * Carries message 1, which scheduleAutoHide posts 3000 ms ahead and cancelAutoHide removes.
	 */
	Handler autoHideHandler = new AutoHideHandler(this);
	public Handler uiHandler = new Handler();
	/**
	 * Posted to uiHandler at the end of onCreate, so it runs on the main thread only after
	 * onCreate has returned.
	 */
	Runnable initTask = new LayoutSetupRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The service is started before it is bound, so it keeps running as a started service
		// after this activity unbinds.
		startService(new Intent(this, MediaPlaybackService.class));
		serviceToken = MusicUtils.bindToService(this, serviceConnection);
		// A null token means the bind did not go through; message 2 is then sent to timeHandler at
		// once.
		if (serviceToken == null) {
			timeHandler.sendEmptyMessage(2);
		}
		// From API 21 the content is laid out behind the status and navigation bars, and both bars
		// are made transparent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window localWindow = getWindow();
			localWindow.clearFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
							| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

			localWindow
					.getDecorView()
					.setSystemUiVisibility(
							View.SYSTEM_UI_FLAG_LAYOUT_STABLE
									| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
									| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

			localWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			localWindow.setStatusBarColor(Color.TRANSPARENT);
			localWindow.setNavigationBarColor(Color.TRANSPARENT);
		}
		SystemUtil.initSystemBar(this);
		// The layout must be set before setupListeners and loadAds, because both look up views by
		// id.
		setContentView(R.layout.activity_equalizer);

		// This activity is passed as the load listener, so the app list later arrives in
		// onAppInfoLoaded.
		PromotionSDK.init(this, this,
				"http://promotion.example/mediagift/");
		PromotionSDK.startAppInfoLoadTask();
		// Hardware volume keys then adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		vibrator = ((Vibrator) getSystemService(VIBRATOR_SERVICE));
		albumArtWorker = new LooperThread("album art worker");
		// Album art requests (message 3) are handled on the looper of albumArtWorker rather than
		// the main thread; onDestroy quits that worker.
		infoHandler = new AlbumArtHandler(this, albumArtWorker.getLooper());
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// onSharedPreferenceChanged then keeps slideRightToBack and vibrationEnabled current while
		// the activity is alive.
		prefs.registerOnSharedPreferenceChangeListener(this);
		presetRepository = new PresetStore(this);
		presets = presetRepository.getAll();
		// setupListeners calls bindViews first, so the view fields that initNavigation uses
		// (playButton, progressBar) are set by the time it runs.
		setupListeners();
		initNavigation();
		registerActionReceiver();
		paused = false;
		showTips = prefs.getBoolean("isShowtip", true);
		slideRightToBack = prefs.getBoolean("slide_right_to_back", true);
		vibrationEnabled = prefs.getBoolean("enable_Vibration", true);

		// Receives the play-state, metadata, sleep-timer and start-video broadcasts; unregistered
		// in onDestroy.
		IntentFilter mediaFilter = new IntentFilter();
		mediaFilter.addAction("ta.dalbemex.soundpro.playstatechanged");
		mediaFilter.addAction("ta.dalbemex.soundpro.metachanged");
		mediaFilter.addAction("ta.dalbemex.soundpro.sleep.timer.change");
		mediaFilter.addAction("ta.dalbemex.soundpro.startvideo");
		registerReceiver(playbackReceiver, mediaFilter);
		// Both calls need playbackService. Until it is connected they return early, and
		// refreshProgress then gives the default delay of 500 ms.
		refreshTrackInfoAction();
		scheduleUpdate(refreshProgress());
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		uiHandler.post(initTask);
		loadAds();
		// Set last, after the views, receivers and ads are in place.
		instance = this;
	}

	public static MySeekBar getPreampSliderView(EqualizerPlayer player) {
		return player.preampSliderView;
	}

	public static MySeekBar getBassSlider(EqualizerPlayer player) {
		return player.bassSlider;
	}

	public static MySeekBar getVirtualizerSlider(EqualizerPlayer player) {
		return player.virtualizerSlider;
	}

	public static MySeekBar getBandSlider1(EqualizerPlayer player) {
		return player.bandSlider1;
	}

	public static MySeekBar getBandSlider2(EqualizerPlayer player) {
		return player.bandSlider2;
	}

	public static MySeekBar getBandSlider3(EqualizerPlayer player) {
		return player.bandSlider3;
	}

	public static MySeekBar getBandSlider4(EqualizerPlayer player) {
		return player.bandSlider4;
	}

	public static MySeekBar getBandSlider5(EqualizerPlayer player) {
		return player.bandSlider5;
	}

	public static TextView getPresetsButton(EqualizerPlayer player) {
		return player.presetsButton;
	}

	public static ImageView getBassIcon(EqualizerPlayer player) {
		return player.bassIcon;
	}

	public static int getPreampLevel(EqualizerPlayer player) {
		return player.preampLevel;
	}

	public static boolean isMutedByVolume(EqualizerPlayer player) {
		return player.mutedByVolume;
	}

	public static void setMutedByVolume(EqualizerPlayer player, boolean mutedByVolume) {
		player.mutedByVolume = mutedByVolume;
	}

	public static int[] getBandLevels(EqualizerPlayer player) {
		return player.bandLevels;
	}

	public static int getVirtualizerLevel(EqualizerPlayer player) {
		return player.virtualizerLevel;
	}

	public static int getBassBoostLevel(EqualizerPlayer player) {
		return player.bassBoostLevel;
	}

	public static boolean isVisualizerEnabled(EqualizerPlayer player) {
		return player.visualizerEnabled;
	}

	public static int getReverbLevel(EqualizerPlayer player) {
		return player.reverbLevel;
	}

	public static View getMiniPlayerView(EqualizerPlayer player) {
		return player.miniPlayerView;
	}

	public static ImageView getMiniPlayerArt(EqualizerPlayer player) {
		return player.miniPlayerArt;
	}

	public static TextView getMiniPlayerTitle(EqualizerPlayer player) {
		return player.miniPlayerTitle;
	}

	public static long getSeekOffset(EqualizerPlayer player) {
		return player.seekOffset;
	}

	public static long getDuration(EqualizerPlayer player) {
		return player.duration;
	}

	public static long getPendingSeekPosition(EqualizerPlayer player) {
		return player.pendingSeekPosition;
	}

	public static boolean isDragging(EqualizerPlayer player) {
		return player.dragging;
	}

	/**
	 * Runs refreshProgress, which also redraws the time and bar, and returns the delay it
	 * computed.
	 */
	public static long getUpdateDelay(EqualizerPlayer player) {
		return player.refreshProgress();
	}

	public static PopupWindow getVisualizerPopup(EqualizerPlayer player) {
		return player.visualizerPopup;
	}

	public static boolean isPopupOpen(EqualizerPlayer player) {
		return player.popupOpen;
	}

	/**
	 * Like the other static setters here, it stores the value and returns it unchanged, so a
	 * caller can assign and test in one expression.
	 */
	public static int setPanelState(EqualizerPlayer player, int panelState) {
		player.panelState = panelState;
		return panelState;
	}

	public static long setSeekOffset(EqualizerPlayer player, long seekOffset) {
		player.seekOffset = seekOffset;
		return seekOffset;
	}

	public static Bitmap setAlbumArt(EqualizerPlayer player, Bitmap bitmap) {
		player.albumArt = bitmap;
		return bitmap;
	}

	public static View setPreviousBrowserView(EqualizerPlayer player,
			View previousBrowserView) {
		player.previousBrowserView = previousBrowserView;
		return previousBrowserView;
	}

	public static VisualizerView getVisualizer(EqualizerPlayer player) {
		return player.visualizer;
	}

	public static VisualizerView setVisualizer(EqualizerPlayer player,
			VisualizerView visualizerView) {
		player.visualizer = visualizerView;
		return visualizerView;
	}

	public static EqualizerView setMiniEqualizerView(EqualizerPlayer player,
			EqualizerView miniEqualizerView) {
		player.miniEqualizerView = miniEqualizerView;
		return miniEqualizerView;
	}

	/**
	 * Hides the visualizer and full-screen buttons with a slide-down animation if they are
	 * visible, and the popup close button if the visualizer popup is showing. It clears
	 * visualizerShowing and popupOpen to match.
	 */
	private void hideVisualizerButtons() {
		if (visualizerButton.getVisibility() == View.VISIBLE) {
			Animation fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.out_to_bottom);
			visualizerButton.startAnimation(fadeOutAnim);
			visualizerButton.setVisibility(View.GONE);
			fullVisualizerButton.setVisibility(View.GONE);
			fullVisualizerButton.startAnimation(fadeOutAnim);
			visualizerShowing = false;
		}
		if ((visualizerPopup != null) && (visualizerPopup.isShowing())
				&& (popupCloseButton.getVisibility() == View.VISIBLE)) {
			Animation closeOutAnim = AnimationUtils.loadAnimation(this, R.anim.out_to_bottom);
			popupCloseButton.startAnimation(closeOutAnim);
			popupCloseButton.setVisibility(View.GONE);
			popupOpen = false;
		}
	}

	/**
	 * Formats a length in ms as HH:mm:ss in GMT, so no local offset is added: 3,725,000 ms gives
	 * 01:02:05. Hours wrap at 24, so 25 hours shows as 01:00:00.
	 */
	private String formatTime(long timeMs) {
		SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm:ss");
		timeFormatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		String formattedTime = timeFormatter.format(Long.valueOf(timeMs));
		return formattedTime;
	}

	public static PlaybackService setPlaybackService(EqualizerPlayer player,
			PlaybackService service) {
		player.playbackService = service;
		return service;
	}

	public static ContextHolder setPlaybackToken(EqualizerPlayer player,
			ContextHolder token) {
		player.playbackServiceToken = token;
		return token;
	}

	public static short setSelectedPreset(EqualizerPlayer player, short preset) {
		player.selectedPreset = preset;
		return preset;
	}

	/**
	 * Scans backward while a key is held; the step grows with the hold time
	 * and wraps to the previous track when it passes the start.
	 */
	private void seekBackward(int repeatCount, long heldTime) {
		if (playbackService != null) {
			try {
				// A repeat count of 0 is the first key-down. It records where the scan starts and
				// resets the offset and the seeking flag without moving playback.
				if (repeatCount == 0) {
					seekStartPosition = playbackService.getCurrentPosition();
					seekOffset = 0L;
					seeking = false;
				} else {
					long baseOffset = 0L;
					seeking = true;
					// The scan speeds up with hold time: 10 ms per ms held for the first 5 s, then
					// 40 ms per ms. Held 2,000 ms gives 20,000; held 8,000 ms gives 50,000 + 3,000
					// * 40 = 170,000.
					if (heldTime < 5000L) {
						baseOffset = 10L * heldTime;
					} else {
						baseOffset = 50000L + (heldTime - 5000L) * 40L;
					}
					long seekPosition = seekStartPosition - baseOffset;
					// Once the scan passes the start, previousTrack() is called. The start and target are
					// then shifted by the length read from getDuration, so the scan goes on from
					// the end of whatever the service now reports. Only one such shift happens per
					// step.
					if (seekPosition < 0L) {
						playbackService.previousTrack();
						long trackDuration = playbackService.getDuration();
						seekStartPosition += trackDuration;
						seekPosition += trackDuration;
					}
					// A seek is sent to the service only when the offset has grown by more than
					// 250 ms since the last one sent. This keeps a held key from flooding the
					// service. The final call (repeatCount < 0) always seeks, so the last position is
					// applied.
					if (baseOffset - seekOffset > 250L || repeatCount < 0) {
						playbackService.seekTo(seekPosition);
						seekOffset = baseOffset;
					}
					// While the key is held, the target is kept for refreshProgress to show. The
					// closing call with -1 clears it so the real position shows again.
					if (repeatCount >= 0) {
						pendingSeekPosition = seekPosition;
					} else {
						pendingSeekPosition = -1L;
					}
					refreshProgress();
				}
				// A RemoteException from any service call ends the step with no change to the
				// view.
				return;
			} catch (RemoteException localRemoteException) {
			}
		}
	}

	public static void seekBackward(EqualizerPlayer player, int repeatCount,
			long heldTime) {
		player.seekBackward(repeatCount, heldTime);
	}

	public static void updatePresetIndicator(EqualizerPlayer player,
			Short preset) {
		player.updatePresetIndicator(preset);
	}

	/**
	 * Every label is first reset to the normal dot, so at most one shows the selected dot. A value
	 * outside 1 to 6 leaves none selected. The argument must not be null, because the switch
	 * unboxes it.
	 */
	private void updatePresetIndicator(Short preset) {

		Drawable drawable = getResources().getDrawable(
				R.drawable.ic_np_media_dot_normal);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		presetLabel5.setCompoundDrawables(drawable, null, null, null);
		presetLabel4.setCompoundDrawables(drawable, null, null, null);
		presetLabel3.setCompoundDrawables(drawable, null, null, null);
		presetLabel2.setCompoundDrawables(drawable, null, null, null);
		presetLabel1.setCompoundDrawables(drawable, null, null, null);
		presetLabel6.setCompoundDrawables(drawable, null, null, null);
		Drawable drawable1 = getResources().getDrawable(
				R.drawable.ic_np_media_dot_selected);
		// The selected dot is given the bounds of the normal dot, so both icons take the same
		// space and the labels do not shift.
		drawable1.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		switch (preset) {
		case 1:
			presetLabel1.setCompoundDrawables(drawable1, null, null, null);
			break;
		case 2:
			presetLabel2.setCompoundDrawables(drawable1, null, null, null);
			break;
		case 3:
			presetLabel3.setCompoundDrawables(drawable1, null, null, null);
			break;
		case 4:
			presetLabel4.setCompoundDrawables(drawable1, null, null, null);
			break;
		case 5:
			presetLabel5.setCompoundDrawables(drawable1, null, null, null);
			break;
		case 6:
			presetLabel6.setCompoundDrawables(drawable1, null, null, null);
			break;
		default:
			break;
		}
	}

	/**
	 * The flag only controls the toast: true changes the mode silently, and false also shows what
	 * the new mode is.
	 */
	private void toggleShuffle(boolean enabled) {
		if (playbackService != null) {
			try {
				// The mode read from getShuffleMode cycles through 0, 1 and 2 here. Both 1 and 2
				// turn it off, 0 turns it on as 1, and any other value is only logged.
				int currentMode = playbackService.getShuffleMode();
				if (currentMode == 0) {
					playbackService.setShuffleMode(1);
					// The two modes are kept apart. If the mode from getRepeatMode is 1 when this one
					// is turned on, that other mode is moved to 2. cycleRepeatModeAction likewise
					// clears this mode when it sets the other to 1.
					if (playbackService.getRepeatMode() == 1) {
						playbackService.setRepeatMode(2);
						updateShuffleIconAction();
					}
					if (!enabled) {
						showToast(R.string.shuffle_all);
					}
				} else if (currentMode != 1 && currentMode != 2) {
					Log.e("MediaPlaybackActivity", (new StringBuilder())
							.append("Invalid shuffle mode: ")
							.append(currentMode).toString());
				} else {
					playbackService.setShuffleMode(0);
					if (!enabled) {
						showToast(R.string.shuffle_off);
					}
				}
				// Redraws repeatButton from the new getShuffleMode value and rebuilds the drawer
				// list, whose first item shows the same mode.
				updateRepeatIconAction();
			} catch (RemoteException remoteexception) {
			}
		}
	}

	/**
	 * Seeks a few milliseconds when a key of the letter grid is pressed; the
	 * direction follows the way the pressed keys move around the grid.
	 */
	private boolean handleGridKey(int keyCode) {
		boolean isMoving = false;
		if (playbackService != null) {
			// Columns are searched outside and rows inside, and the first cell whose code matches
			// is handled; the method then returns at once.
			for (int col = 0; col < 10; col++) {
				for (int row = 0; row < 3; row++) {
					if (keyCodeGrid[row][col] != keyCode) {
						continue;
					}
					byte directionMod = 0;
					isMoving = true;
					// Going clockwise around the grid gives +1: right along the top row, down the
					// right half, left along the bottom row and up the left half. The reverse
					// gives -1. Pressing the same key again, or moving along the middle row, gives
					// 0.
					if (col != lastColumn || row != lastRow) {
						if (row == 0 && lastRow == 0 && col > lastColumn) {
							directionMod = 1;
						} else if (row == 0 && lastRow == 0
								&& col < lastColumn) {
							directionMod = -1;
						} else if (row == 2 && lastRow == 2
								&& col > lastColumn) {
							directionMod = -1;
						} else if (row == 2 && lastRow == 2
								&& col < lastColumn) {
							directionMod = 1;
						} else if (row < lastRow && col <= 4) {
							directionMod = 1;
						} else if (row < lastRow && col >= 5) {
							directionMod = -1;
						} else if (row > lastRow && col <= 4) {
							directionMod = -1;
						} else if (row > lastRow && col >= 5) {
							directionMod = 1;
						}
					}
					// The new cell is stored before the seek, so the next key is compared with
					// this one even if the seek fails.
					lastColumn = col;
					lastRow = row;
					try {
						long currentPosition = playbackService.getCurrentPosition();
						// Each key moves playback by only 5 ms times the direction, so -5, 0 or +5
						// ms. A row of presses adds up.
						long newPosition = currentPosition + 5L * directionMod;
						playbackService.seekTo(newPosition);
					} catch (RemoteException remoteexception) {
					}
					refreshProgress();
					return isMoving;
				}

			}
			// A key outside the grid resets the last cell to -1. The next grid key then counts as
			// moving down: -1 in columns 0 to 4 and +1 in columns 5 to 9.
			lastColumn = -1;
			lastRow = -1;
		}
		return isMoving;
	}

	public static boolean setVisualizerEnabled(EqualizerPlayer player,
			boolean visualizerEnabled) {
		player.visualizerEnabled = visualizerEnabled;
		return visualizerEnabled;
	}

	public static ImageView getFullVisualizerButton(EqualizerPlayer player) {
		return player.fullVisualizerButton;
	}

	public static ImageView getPopupCloseButton(EqualizerPlayer player) {
		return player.popupCloseButton;
	}

	public static void hideVisualizerControls(EqualizerPlayer player) {
		player.hideVisualizerButtons();
	}

	public static ContextHolder getServiceToken(EqualizerPlayer player) {
		return player.serviceToken;
	}

	public static ServiceConnection getPlaybackConnection(EqualizerPlayer player) {
		return player.playbackConnection;
	}

	public static ContextHolder getPlaybackToken(EqualizerPlayer player) {
		return player.playbackServiceToken;
	}

	public static boolean isVisualizerShowing(EqualizerPlayer player) {
		return player.visualizerShowing;
	}

	public static View getNowPlayingView(EqualizerPlayer player) {
		return player.nowPlayingView;
	}

	public static FrameLayout getOverlayFrame(EqualizerPlayer player) {
		return player.overlayFrame;
	}

	public static View getPanelToggle(EqualizerPlayer player) {
		return player.panelToggle;
	}

	public static LinearLayout getDragView(EqualizerPlayer player) {
		return player.dragView;
	}

	public static void togglePlayPause(EqualizerPlayer player) {
		player.togglePlayPauseAction();
	}

	public static PopupWindow getPresetPopup(EqualizerPlayer player) {
		return player.presetPopup;
	}

	public static PresetStore getPresetRepository(EqualizerPlayer player) {
		return player.presetRepository;
	}

	public static TextView getBandLabel1(EqualizerPlayer player) {
		return player.bandLabel1;
	}

	public static TextView getBandLabel2(EqualizerPlayer player) {
		return player.bandLabel2;
	}

	public static TextView getBandLabel3(EqualizerPlayer player) {
		return player.bandLabel3;
	}

	public static TextView getBandLabel4(EqualizerPlayer player) {
		return player.bandLabel4;
	}

	public static TextView getBandLabel5(EqualizerPlayer player) {
		return player.bandLabel5;
	}

	public static List<EqualizerPreset> getPresets(EqualizerPlayer player) {
		return player.presets;
	}

	public static ListView getPresetList(EqualizerPlayer player) {
		return player.presetList;
	}

	public static ImageView getPresetListSaveButton(EqualizerPlayer player) {
		return player.presetListSaveButton;
	}

	public static void cycleRepeatMode(EqualizerPlayer player) {
		player.cycleRepeatModeAction();
	}

	public static void startPlaybackFromIntent(EqualizerPlayer player) {
		player.startPlaybackFromIntentAction();
	}

	public static TextView getNoSongHint(EqualizerPlayer player) {
		return player.noSongHint;
	}

	public static void updateShuffleIcon(EqualizerPlayer player) {
		player.updateShuffleIconAction();
	}

	public static void updatePlaybackViews(EqualizerPlayer player) {
		player.updatePlaybackViewsAction();
	}

	public static SharedPreferences getPrefs(EqualizerPlayer player) {
		return player.prefs;
	}

	public static ImageView getTrackIcon(EqualizerPlayer player) {
		return player.trackIcon;
	}

	public static void refreshTrackInfo(EqualizerPlayer player) {
		player.refreshTrackInfoAction();
	}

	public static Handler getTimeHandler(EqualizerPlayer player) {
		return player.timeHandler;
	}

	public static ImageView getVisualizerButton(EqualizerPlayer player) {
		return player.visualizerButton;
	}

	public static int setPreampLevel(EqualizerPlayer player, int preampLevel) {
		player.preampLevel = preampLevel;
		return preampLevel;
	}

	public static long setPendingSeekPosition(EqualizerPlayer player,
			long pendingSeekPosition) {
		player.pendingSeekPosition = pendingSeekPosition;
		return pendingSeekPosition;
	}

	public static View.OnClickListener getVisualizerClickListener(EqualizerPlayer player) {
		return player.visualizerClickListener;
	}

	public static View setNowPlayingView(EqualizerPlayer player,
			View nowPlayingView) {
		player.nowPlayingView = nowPlayingView;
		return nowPlayingView;
	}

	/**
	 * Scans forward while a key is held, sending a seek to the service only
	 * every 250 ms of scan distance and wrapping to the next track at the end.
	 */
	private void seekForward(int repeatCount,
			long heldTime) {
		if (playbackService != null) {
			try {
				if (repeatCount == 0) {
					seekStartPosition = playbackService.getCurrentPosition();
					seekOffset = 0L;
					seeking = false;
				} else {
					long baseOffset = 0L;
					seeking = true;
					if (heldTime < 5000L) {
						baseOffset = 10L * heldTime;
					} else {
						baseOffset = 50000L + (heldTime - 5000L) * 40L;
					}
					long seekPosition = seekStartPosition + baseOffset;
					long trackDuration = playbackService.getDuration();
					// Example: the start is at 170,000 ms of a 180,000 ms track and the offset is
					// 20,000. The target of 190,000 passes the end, so after nextTrack() both values
					// drop by 180,000 and the scan goes on at 10,000.
					if (seekPosition >= trackDuration) {
						playbackService.nextTrack();
						seekStartPosition -= trackDuration;
						seekPosition -= trackDuration;
					}
					if (baseOffset - seekOffset > 250L || repeatCount < 0) {
						playbackService.seekTo(seekPosition);
						seekOffset = baseOffset;
					}
					if (repeatCount >= 0) {
						pendingSeekPosition = seekPosition;
					} else {
						pendingSeekPosition = -1L;
					}
					refreshProgress();
				}
				return;
			} catch (RemoteException localRemoteException) {
			}
		}
	}

	/**
	 * Only one progress message is queued at a time: any message 1 already waiting is removed
	 * before the new one is sent with the given delay. The obtained message is not queued yet, so
	 * removeMessages does not affect it.
	 */
	private void scheduleUpdate(long delay) {
		if (!paused) {
			Message message = timeHandler.obtainMessage(1);
			timeHandler.removeMessages(1);
			timeHandler.sendMessageDelayed(message, delay);
		}
	}

	public static void seekForward(EqualizerPlayer player, int repeatCount,
			long heldTime) {
		player.seekForward(repeatCount, heldTime);
	}

	/** Jumps to a tenth of the track for each key of the top letter row. */
	private boolean handleSeekKey(int keyCode) {
		// Returns true only when the key is in the top row; onKeyDown then skips its own handling
		// of that key.
		boolean isMoving = false;
		if (playbackService != null) {
			for (int col = 0; col < keyCodeGrid[0].length; col++) {
				if (keyCodeGrid[0][col] != keyCode)
					continue;
				isMoving = true;
				// The ten top-row keys map to 0 %, 10 %, ... 90 % of the length read from
				// getDuration. Column 3 of a 200,000 ms track seeks to 30 * 200,000 / 100 = 60,000
				// ms. No key reaches 100 %.
				int progressPercent = col * 100 / keyCodeGrid[0].length;
				try {
					long newPosition = progressPercent
							* playbackService.getDuration() / 100L;
					playbackService.seekTo(newPosition);
				} catch (RemoteException localRemoteException) {
				}
				refreshProgress();
				break;
			}
		}
		return isMoving;
	}

	public static boolean setDragging(EqualizerPlayer player, boolean dragging) {
		player.dragging = dragging;
		return dragging;
	}

	public static int setVirtualizerLevel(EqualizerPlayer player,
			int virtualizerLevel) {
		player.virtualizerLevel = virtualizerLevel;
		return virtualizerLevel;
	}

	public static View.OnTouchListener getVisualizerTouchListener(EqualizerPlayer player) {
		return player.visualizerTouchListener;
	}

	/**
	 * A single Toast is created once and reused, and each call replaces its text with the given
	 * string resource before showing it.
	 */
	private void showToast(int resId) {
		if (toast == null) {
			toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		}
		toast.setText(resId);
		toast.show();
	}

	public static void scheduleUpdate(EqualizerPlayer player, long delay) {
		player.scheduleUpdate(delay);
	}

	public static boolean setNowPlayingOpen(EqualizerPlayer player,
			boolean nowPlayingOpen) {
		player.nowPlayingOpen = nowPlayingOpen;
		return nowPlayingOpen;
	}

	public static int setBassBoostLevel(EqualizerPlayer player,
			int bassBoostLevel) {
		player.bassBoostLevel = bassBoostLevel;
		return bassBoostLevel;
	}

	public static View getPreviousBrowserView(EqualizerPlayer player) {
		return player.previousBrowserView;
	}

	public static void toggleShuffle(EqualizerPlayer player, boolean enabled) {
		player.toggleShuffle(enabled);
	}

	public static int setReverbLevel(EqualizerPlayer player, int reverbLevel) {
		player.reverbLevel = reverbLevel;
		return reverbLevel;
	}

	public static FrameLayout getContentFrame(EqualizerPlayer player) {
		return player.contentFrame;
	}

	public static boolean setPopupOpen(EqualizerPlayer player, boolean popupOpen) {
		player.popupOpen = popupOpen;
		return popupOpen;
	}

	public static boolean isSlideRightToBack(EqualizerPlayer player) {
		return player.slideRightToBack;
	}

	public static boolean setVisualizerShowing(EqualizerPlayer player,
			boolean visualizerShowing) {
		player.visualizerShowing = visualizerShowing;
		return visualizerShowing;
	}

	public static SlidingUpPanelLayout getSlidingPanel(EqualizerPlayer player) {
		return player.slidingPanel;
	}

	public static boolean setVibrationEnabled(EqualizerPlayer player,
			boolean vibrationEnabled) {
		player.vibrationEnabled = vibrationEnabled;
		return vibrationEnabled;
	}

	public static int getPanelState(EqualizerPlayer player) {
		return player.panelState;
	}

	public static View getBrowserView(EqualizerPlayer player) {
		return player.browserView;
	}

	/**
	 * True only when the device navigates with a d-pad and the rewind, forward or play button has
	 * focus. Left and right are then treated as scan keys instead of normal focus moves.
	 */
	private boolean isNavigationFocused() {
		return (dpadNavigation) && ((rewindButton.isFocused())
				|| (forwardButton.isFocused()) || (playButton.isFocused()));
	}

	public static ImageView getSearchButton(EqualizerPlayer player) {
		return player.searchButton;
	}

	/**
	 * The eight actions are handled by actionReceiver; the receiver is unregistered in onDestroy.
	 */
	private void registerActionReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("ta.dalbemex.soundpro.GotoTrack");
		intentFilter
				.addAction("ta.dalbemex.soundpro.GotoFolderTrack");
		intentFilter
				.addAction("ta.dalbemex.soundpro.GotoTrackEdit");
		intentFilter
				.addAction("ta.dalbemex.soundpro.gotoback");
		intentFilter
				.addAction("ta.dalbemex.soundpro.OPEN_PLAYBACK_VIEWER");
		intentFilter
				.addAction("ta.dalbemex.soundpro.sleeptimer");
		intentFilter
				.addAction("ta.dalbemex.soundpro.partyshuffle");
		intentFilter
				.addAction("ta.dalbemex.soundpro.stop");
		registerReceiver(actionReceiver, intentFilter);
	}

	/**
	 * Builds the four drawer entries as maps keyed "title" and "img", in the order onItemClick
	 * handles positions 0 to 3. If the service call fails, the first entry has no "img" key.
	 */
	private List buildDrawerItems() {
		List list = new ArrayList();
		Resources resources = getResources();
		Map repeatItem = new HashMap();
		repeatItem.put("title", resources.getString(R.string.repeat_all_notif));
		try {
			// The first entry's icon depends on whether the mode from getShuffleMode is 2. Without
			// a service it falls back to the plain icon.
			if ((playbackService != null)
					&& (playbackService.getShuffleMode() == 2)) {
				repeatItem.put("img", Integer.valueOf(R.drawable.ic_drawer_repeat_all));
			} else {
				repeatItem.put("img", Integer.valueOf(R.drawable.ic_drawer_repeat));
			}

		} catch (RemoteException remoteException) {
			remoteException.printStackTrace();
		}
		list.add(repeatItem);

		Map sleepTimerItem = new HashMap();
		sleepTimerItem.put("title", resources.getString(R.string.sleep_timer));
		// While the sleep timer runs, its remaining time is added to the title: 90,000 ms shows as
		// four spaces and 00:01:30 after the label.
		if (MediaPlaybackService.sleepTimeRemaining == 0L) {
			sleepTimerItem.put("title", resources.getString(R.string.sleep_timer));
		} else {
			String str = resources.getString(R.string.sleep_timer) + "    "
					+ formatTime(MediaPlaybackService.sleepTimeRemaining);
			sleepTimerItem.put("title", str);
		}
		// The icon shows whether the service's sound-fading flag is set.
		if (MediaPlaybackService.soundFading) {
			sleepTimerItem.put("img", Integer.valueOf(R.drawable.ic_drawer_sound_fading));
		} else {
			sleepTimerItem.put("img", Integer.valueOf(R.drawable.ic_drawer_sound_full));
		}
		list.add(sleepTimerItem);
		Map preferencesItem = new HashMap();
		preferencesItem.put("title", resources.getString(R.string.menu_preferences));
		preferencesItem.put("img", Integer.valueOf(R.drawable.ic_drawer_theme));
		list.add(preferencesItem);
		Map rateItem = new HashMap();
		rateItem.put("title", resources.getString(R.string.rate_text));
		rateItem.put("img", Integer.valueOf(R.drawable.ic_drawer_rate));
		list.add(rateItem);
		return list;
	}

	public static void updateRepeatIcon(EqualizerPlayer player) {
		player.updateRepeatIconAction();
	}

	/**
	 * Same entries as buildDrawerItems, but the first icon is always the repeat-all one and the
	 * service is not asked; onItemClick uses it right after sending the party-shuffle broadcast.
	 */
	private List buildDefaultDrawerItems() {
		List list = new ArrayList();
		Resources resources = getResources();
		Map repeatItem = new HashMap();
		repeatItem.put("title", resources.getString(R.string.repeat_all_notif));

		repeatItem.put("img", Integer.valueOf(R.drawable.ic_drawer_repeat_all));
		list.add(repeatItem);
		Map sleepTimerItem = new HashMap();
		sleepTimerItem.put("title", resources.getString(R.string.sleep_timer));
		if (MediaPlaybackService.sleepTimeRemaining == 0L) {
			sleepTimerItem.put("title", resources.getString(R.string.sleep_timer));
		} else {
			String str = resources.getString(R.string.sleep_timer) + "    "
					+ formatTime(MediaPlaybackService.sleepTimeRemaining);
			sleepTimerItem.put("title", str);
		}
		if (MediaPlaybackService.soundFading) {
			sleepTimerItem.put("img", Integer.valueOf(R.drawable.ic_drawer_sound_fading));
		} else {
			sleepTimerItem.put("img", Integer.valueOf(R.drawable.ic_drawer_sound_full));
		}
		list.add(sleepTimerItem);
		Map preferencesItem = new HashMap();
		preferencesItem.put("title", resources.getString(R.string.menu_preferences));
		preferencesItem.put("img", Integer.valueOf(R.drawable.ic_drawer_theme));
		list.add(preferencesItem);
		Map rateItem = new HashMap();
		rateItem.put("title", resources.getString(R.string.rate_text));
		rateItem.put("img", Integer.valueOf(R.drawable.ic_drawer_rate));
		list.add(rateItem);
		return list;
	}

	public static List buildDrawerItems(EqualizerPlayer player) {
		return player.buildDrawerItems();
	}

	public static ListView getDrawerList(EqualizerPlayer player) {
		return player.drawerList;
	}

	/**
	 * SimpleAdapter copies each map's "title" into R.id.title and its "img" resource id into
	 * R.id.drawer_img. A new adapter replaces the old one on every call.
	 */
	private void refreshDrawerList() {
		List items = buildDrawerItems();
		SimpleAdapter localSimpleAdapter = new SimpleAdapter(this, items, R.layout.item_drawer_list, new String[] { "title", "img" }, new int[] { R.id.title, R.id.drawer_img });
		drawerList.setAdapter(localSimpleAdapter);
		drawerList.invalidate();
	}

	public static PlaybackService getPlaybackService(EqualizerPlayer player) {
		return player.playbackService;
	}

	/**
	 * The renderer's flag is true only when the visualizer popup is showing at the time this runs,
	 * so the same type can draw differently in the popup and inline.
	 */
	private void showLineVisualizer() {
		Paint paint = new Paint();
		paint.setStrokeWidth(2.0F);
		paint.setAntiAlias(true);
		paint.setColor(Color.rgb(0, 138, 252));
		LineRenderer lineRender;

		if ((visualizerPopup != null) && (visualizerPopup.isShowing())) {
			lineRender = new LineRenderer(2, paint, true);
		} else {
			lineRender = new LineRenderer(2, paint, false);
		}
		visualizer.addListener(lineRender);
	}

	private void showGlowVisualizer() {
		Paint localPaint = new Paint();
		localPaint.setStrokeWidth(8.0F);
		localPaint.setAntiAlias(true);
		// LIGHTEN keeps the lighter value of each channel where strokes overlap, so repeated
		// strokes do not darken the picture.
		localPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
		localPaint.setColor(Color.argb(255, 222, 92, 143));
		GlowRenderer localGlowRenderer = new GlowRenderer(localPaint, 32, true);
		visualizer.addListener(localGlowRenderer);
	}

	public static void refreshDrawerList(EqualizerPlayer player) {
		player.refreshDrawerList();
	}

	public static DrawerLayout getDrawerLayout(EqualizerPlayer player) {
		return player.drawerLayout;
	}

	public static Context getPromotionContext(EqualizerPlayer player) {
		return player;
	}

	public static View getPromotionIcon(EqualizerPlayer player) {
		return player.promotionIcon;
	}

	public static View getPromotionIconLayout(EqualizerPlayer player) {
		return player.promotionIconLayout;
	}

	private void showWaveVisualizer() {
		Paint localPaint = new Paint();
		localPaint.setStrokeWidth(3.0F);
		localPaint.setAntiAlias(true);
		localPaint.setColor(Color.argb(255, 222, 92, 143));
		RadialWaveRenderer localRadialWaveRenderer = new RadialWaveRenderer(localPaint, true);
		visualizer.addListener(localRadialWaveRenderer);
	}

	public static ImageView getArtworkView(EqualizerPlayer player) {
		return player.artworkView;
	}

	/**
	 * Two paints go to PeakWaveRenderer: a thin, partly transparent blue one and a wider, brighter
	 * white one.
	 */
	private void showFlameVisualizer() {
		Paint quietPaint = new Paint();
		quietPaint.setStrokeWidth(1.0F);
		quietPaint.setAntiAlias(true);
		quietPaint.setColor(Color.argb(88, 0, 128, 255));
		Paint peakPaint = new Paint();
		peakPaint.setStrokeWidth(5.0F);
		peakPaint.setAntiAlias(true);
		peakPaint.setColor(Color.argb(188, 255, 255, 255));
		PeakWaveRenderer localPeakWaveRenderer = new PeakWaveRenderer(quietPaint, peakPaint, true);
		visualizer.addListener(localPeakWaveRenderer);
	}

	public static View getVisualizerIcon(EqualizerPlayer player) {
		return player.visualizerIcon;
	}

	/**
	 * Builds the visualizer popup but does not show it; the caller shows it. The inline visualizer
	 * is released first, and the field then points to the popup's view, so changeVisualizer,
	 * onResume and onDestroy act on the popup from then on.
	 */
	private void showVisualizerPopup() {
		visualizerPopup = null;
		View popupView = getLayoutInflater().inflate(R.layout.popup_visualizer, null);
		if (visualizer != null) {
			visualizer.releaseVisualizer();
			visualizer = null;
		}
		visualizer = (VisualizerView) popupView.findViewById(R.id.visualizer_popup);
		// The capture is started with session 0, whatever session the service is using.
		visualizer.startCapture(0);
		changeVisualizer(null);
		visualizer.setOnClickListener(visualizerClickListener);
		visualizer.setOnTouchListener(visualizerTouchListener);
		popupCloseButton = ((ImageView) popupView.findViewById(R.id.imgBtnClose));
		popupCloseButton.setOnClickListener(new CloseVisualizerPopupListener(this));
		popupCloseButton.setVisibility(View.VISIBLE);
		popupOpen = true;
		Animation fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.in_from_bottom);
		popupCloseButton.startAnimation(fadeInAnim);
		// Any pending auto-hide is removed before a new one is posted, so the close button hides
		// 3000 ms after the latest open.
		cancelAutoHide();
		scheduleAutoHide();
		visualizerPopup = new PopupWindow(popupView, -1, -1);
		visualizerPopup.setOutsideTouchable(true);
		// A background drawable is set together with outside touches and focus, so touches outside
		// the popup and the back key can dismiss it; PopupDismissListener then runs.
		visualizerPopup.setBackgroundDrawable(new BitmapDrawable());
		visualizerPopup.setFocusable(true);
		visualizerPopup.setOnDismissListener(new PopupDismissListener(this));
		visualizerPopup
				.setAnimationStyle(R.style.fade_in_rect);
	}

	public static ImageView getFavoriteButton(EqualizerPlayer player) {
		return player.favoriteButton;
	}

	/**
	 * When playing, togglePlayback is called; otherwise play is called. The bar and icons are then
	 * refreshed. Nothing happens without a service.
	 */
	private void togglePlayPauseAction() {
		try {
			if (playbackService != null) {
				if (playbackService.isPlaying()) {
					playbackService.togglePlayback();
				} else {
					playbackService.play();
				}
				refreshProgress();
				updatePlaybackViewsAction();
				return;
			}
		} catch (RemoteException e) {
		}
	}

	private void cycleRepeatModeAction() {
		if (playbackService != null) {
			try {
				int currentRepeatMode = playbackService.getRepeatMode();
				// The mode from getRepeatMode steps 0 to 2 to 1 to 0, each with its own toast. Any
				// value other than 0 or 2 goes back to 0.
				if (currentRepeatMode == 0) {
					playbackService.setRepeatMode(2);
					showToast(R.string.party_shuffle);
				} else if (currentRepeatMode == 2) {
					playbackService.setRepeatMode(1);
					// Choosing mode 1 also turns off the getShuffleMode mode and refreshes its
					// icon, so the two never stay on together from this path.
					if (playbackService.getShuffleMode() != 0) {
						playbackService.setShuffleMode(0);
						updateRepeatIconAction();
					}
					showToast(R.string.repeat_current);
				} else {
					playbackService.setRepeatMode(0);
					showToast(R.string.repeat_off);
				}
				// Redraws shuffleButton from the new getRepeatMode value on every path except a
				// RemoteException.
				updateShuffleIconAction();
				return;
			} catch (RemoteException localRemoteException) {
				return;
			}
		}
	}

	public static boolean isNowPlayingOpen(EqualizerPlayer player) {
		return player.nowPlayingOpen;
	}

	public static Bitmap getAlbumArt(EqualizerPlayer player) {
		return player.albumArt;
	}

	/**
	 * Plays the URI the activity was started or re-sent with: a file URI is passed as its path and
	 * anything else as the full string. The queue is cleared first.
	 */
	private void startPlaybackFromIntentAction() {
		if (playbackService != null) {
			Uri uri = getIntent().getData();
			if ((uri != null) && (uri.toString().length() > 0)) {
				String str;
				if ("file".equals(uri.getScheme()))
					str = uri.getPath();
				else
					str = uri.toString();
				try {
					playbackService.clearQueue();
					playbackService.openPath(str);
					// The intent is replaced by an empty one, so a later call, such as after
					// another service connect, does not open the same URI again.
					setIntent(new Intent());
				} catch (Exception e) {
					Log.d("MediaPlaybackActivity",
							"couldn't start playback: " + e);
				}
			}
			// Runs whether or not a URI was present, so a service that is already playing is shown
			// at once.
			refreshTrackInfoAction();
			scheduleUpdate(refreshProgress());
			return;
		}
	}

	public static ImageView getPanelButton(EqualizerPlayer player) {
		return player.panelButton;
	}

	/**
	 * Maps the value from getRepeatMode to the shuffle button icon: 1 and 2 have their own icons,
	 * and any other value uses the plain one.
	 */
	private void updateShuffleIconAction() {
		if (playbackService != null) {
			try {
				switch (playbackService.getRepeatMode()) {
				case 1:
					shuffleButton.setImageResource(R.drawable.ic_drawer_party_shuffle);
					break;
				case 2:
					shuffleButton.setImageResource(R.drawable.ic_drawer_999);
					break;
				default:
					shuffleButton.setImageResource(R.drawable.ic_drawer_shuffle);
					break;
				}
				return;
			} catch (RemoteException localRemoteException) {
			}
		}
	}

	public static short getSelectedPreset(EqualizerPlayer player) {
		return player.selectedPreset;
	}

	/**
	 * Maps the value from getShuffleMode to the repeat button icon (0, 2 or other) and rebuilds
	 * the drawer, since the drawer's first icon reads the same mode.
	 */
	private void updateRepeatIconAction() {
		if (playbackService != null) {
			try {
				switch (playbackService.getShuffleMode()) {
				case 0:
					repeatButton.setImageResource(R.drawable.ic_drawer_repeat_off);
					break;
				case 2:
					repeatButton.setImageResource(R.drawable.ic_drawer_repeat_one);
					break;
				default:
					repeatButton.setImageResource(R.drawable.ic_np_repeat);
					break;
				}
				List localList = buildDrawerItems();
				SimpleAdapter localSimpleAdapter = new SimpleAdapter(this,
						localList, R.layout.item_drawer_list, new String[] {
								"title", "img" }, new int[] {
								R.id.title, R.id.drawer_img });
				drawerList.setAdapter(localSimpleAdapter);
				drawerList.invalidate();
			} catch (RemoteException localRemoteException) {
			}
		}
	}

	/**
	 * Updates the mode icon and drawer as updateRepeatIconAction does, then updates the play
	 * state. Playing animates the bar views and shows the pause icon; stopped shows the play icon
	 * and halts the bars.
	 */
	private void updatePlaybackViewsAction() {
		try {
			if (playbackService != null) {
				switch (playbackService.getShuffleMode()) {
				case 0:
					repeatButton.setImageResource(R.drawable.ic_drawer_repeat_off);
					break;
				case 2:
					repeatButton.setImageResource(R.drawable.ic_drawer_repeat_one);
					break;
				default:
					repeatButton.setImageResource(R.drawable.ic_np_repeat);
					break;
				}
				List localList = buildDrawerItems();
				SimpleAdapter localSimpleAdapter = new SimpleAdapter(this,
						localList, R.layout.item_drawer_list, new String[] {
								"title", "img" }, new int[] {
								R.id.title, R.id.drawer_img });
				drawerList.setAdapter(localSimpleAdapter);
				drawerList.invalidate();
			}
			if ((playbackService != null) && (playbackService.isPlaying())) {
				equalizerView.animateBars();
				// miniEqualizerView is only set when a tracks, albums or artists browser has been
				// opened, so it may still be null.
				if (miniEqualizerView != null)
					miniEqualizerView.animateBars();
				playButton.setImageResource(R.drawable.ic_drawer_pause);
				// With the panel collapsed, the panel button shows an up arrow while playing and a
				// down arrow when stopped. With it expanded and the now-playing list open, that
				// list's bars follow the play state instead.
				if (!slidingPanel.isExpanded()) {
					panelButton.setImageResource(R.drawable.ic_up_white_36dp);
					panelButton.setPadding(0, 0, 0, 0);
				} else if (nowPlayingOpen) {
					nowPlayingTrackBrowserActivity.equalizerView.animateBars();
				}
			} else {
				playButton.setImageResource(R.drawable.ic_drawer_play);
				equalizerView.stopBars();
				if (miniEqualizerView != null)
					miniEqualizerView.stopBars();
				if ((slidingPanel.isExpanded()) && (nowPlayingOpen))
					nowPlayingTrackBrowserActivity.equalizerView.stopBars();
				if (!slidingPanel.isExpanded()) {
					panelButton.setImageResource(R.drawable.ic_down_white_36dp);
					panelButton.setPadding(0, 0, 0, 0);
				}
			}
		} catch (RemoteException localRemoteException) {
		}
	}

	public static boolean isVibrationEnabled(EqualizerPlayer player) {
		return player.vibrationEnabled;
	}

	/** Updates the elapsed time and progress bar and returns the delay until the next update. */
	private long refreshProgress() {
		long remainingTime = 500L;
		if (playbackService != null) {
			try {
				long currentPosition;
				// During a key scan the pending target is shown, so the bar follows the scan
				// before the service has finished seeking.
				if (pendingSeekPosition < 0L) {
					currentPosition = playbackService.getCurrentPosition();
				} else {
					currentPosition = pendingSeekPosition;
				}
				if ((currentPosition >= 0L) && (duration > 0L)) {
					elapsedTimeView.setText(MusicUtils.makeTimeString(
							this, currentPosition / 1000L));
					// The bar runs from 0 to 1000 (set in initNavigation). 45,000 ms of a 180,000
					// ms track gives 45,000 * 1000 / 180,000 = 250.
					int progress = (int) (currentPosition * 1000L / duration);
					progressBar.setProgress(progress);
					if (playbackService.isPlaying()) {
						elapsedTimeView.setVisibility(View.VISIBLE);
					}
				} else {
					// With no position or no known length, the time shows dashes and the bar is
					// drawn full.
					elapsedTimeView.setText("--:--");
					progressBar.setProgress(1000);
				}
				// The next update waits until the displayed second changes, or until the bar would
				// move one pixel if that comes first, and never less than 20 ms. At 45,300 ms of
				// 180,000 on a 320 px bar: 700 ms to the next second, 562 ms per pixel, so 562.
				long untilNextSecond = 1000L - currentPosition % 1000L;
				int barWidth = progressBar.getWidth();
				// Before layout the bar has width 0, and 320 is assumed so the division never uses
				// 0.
				if (barWidth == 0) {
					barWidth = 320;
				}
				long msPerPixel = duration / barWidth;
				if (msPerPixel > untilNextSecond) {
					remainingTime = untilNextSecond;
				} else if (msPerPixel < 20L) {
					remainingTime = 20L;
				} else {
					remainingTime = msPerPixel;
				}
				return remainingTime;
			} catch (RemoteException localRemoteException) {
			}
		}
		// 500 ms is returned when there is no service or a call failed.
		return remainingTime;
	}

	public static Vibrator getVibrator(EqualizerPlayer player) {
		return player.vibrator;
	}

	public static SeekBar getBassSeekBar(EqualizerPlayer player) {
		return player.bassSeekBar;
	}

	private void refreshTrackInfoAction() {
		if (playbackService != null) {
			try {
				String currentPath = playbackService.getPath();
				// A null path means nothing is loaded; the views keep their previous text and the
				// no-song hint stays as it is.
				if (currentPath == null) {
					return;
				}
				if (noSongHint.getVisibility() == View.VISIBLE)
					noSongHint.setVisibility(View.GONE);
				long audioId = playbackService.getAudioId();
				// A negative audio id with an http path is treated as a stream: the artist row is
				// hidden, the title shows the path, and art is requested with -1 ids.
				if ((audioId < 0L)
						&& (currentPath.toLowerCase().startsWith("http://"))) {
					((View) artistView.getParent())
							.setVisibility(View.INVISIBLE);
					titleView.setText(currentPath);
					// Pending art requests are dropped first, so the worker only loads art for the
					// latest track.
					infoHandler.removeMessages(3);
					infoHandler.obtainMessage(3,
							new ArtRequest(-1L, -1L))
							.sendToTarget();
				} else {
					((View) artistView.getParent())
							.setVisibility(View.VISIBLE);
					String artistName = playbackService.getArtistName();
					// The service's "<unknown>" marker is replaced by a localized string before it
					// is shown.
					if ("<unknown>".equals(artistName)) {
						artistName = getString(R.string.unknown_artist_name);
					}
					artistView.setText(artistName);
					String albumName = playbackService.getAlbumName();
					long albumId = playbackService.getAlbumId();
					// An unknown album is sent with id -1 instead of the id from getAlbumId.
					if ("<unknown>".equals(albumName)) {
						albumName = getString(R.string.unknown_album_name);
						albumId = -1L;
					}
					titleView.setText(playbackService.getTrackName());
					infoHandler.removeMessages(3);
					infoHandler.obtainMessage(3,
							new ArtRequest(albumId, audioId))
							.sendToTarget();
				}
				// The length read from getDuration is the value refreshProgress divides by. Until
				// this runs it stays 0 and the bar shows as full.
				duration = playbackService.getDuration();
				totalTimeView.setText(MusicUtils.makeTimeString(this,
						duration / 1000L));
				// The favorite icon is set only when a current audio id exists; otherwise it keeps
				// its last state.
				if (MusicUtils.getCurrentAudioId() != -1L) {
					if (playbackService.isFavorite(MusicUtils.getCurrentAudioId()))
						favoriteButton.setImageResource(R.drawable.ic_total_liketodelete);
					else {
						favoriteButton.setImageResource(R.drawable.ic_total_liketoadd);
					}
				}
			} catch (RemoteException localRemoteException) {
				// A failed service call while reading track info closes the activity.
				finish();
			}
		}
	}

	/**
	 * The interstitial is requested up front and is only shown later, by onclickshowAd and the
	 * preferences drawer entry, once it reports loaded. The banner is placed in the top container,
	 * and AdLoadedListener receives that container.
	 */
	public void loadAds() {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);

		AdView adView = new AdView(this);
		LinearLayout adContainer = (LinearLayout) findViewById(R.id.topad);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		adView.setAdSize(AdSize.SMART_BANNER);
		AdRequest bannerAdRequest = new AdRequest.Builder().build();
		adView.loadAd(bannerAdRequest);
		adView.setAdListener(new AdLoadedListener(this, adContainer));
		adContainer.addView(adView);
	}

	/**
	 * The positive button gets the single-track flag, the track id and the id array, so one dialog
	 * covers deleting one track or many; cancel only dismisses.
	 */
	public void showConfirmDialog(String pTitle, final long[] pIDs,
			final boolean pSingleTrack, final long pTrackID) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this,
				AlertDialog.THEME_DEVICE_DEFAULT_DARK);
		dialogBuilder.setTitle(getString(R.string.confirm_delete_title));
		dialogBuilder.setMessage(pTitle);
		dialogBuilder.setNegativeButton(getString(R.string.cancel), new DismissDialogListener(this));
		dialogBuilder.setPositiveButton(getString(R.string.delete_confirm),
				new DeleteConfirmListener(this, pSingleTrack, pTrackID,
						pIDs));
		AlertDialog dialog = dialogBuilder.create();
		dialog.show();
	}

	/**
	 * Pops one level of the browser stack: -2 removes previousBrowserView and goes to -1, and -1
	 * removes browserView, shows the search button again and goes to 0. It returns false at depth
	 * 0 so the caller can handle back another way.
	 */
	public boolean closeSubView() {
		switch (panelState) {
		case -2:
			Animation fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_right);
			previousBrowserView.setAnimation(fadeOutAnim);
			contentFrame.removeView(previousBrowserView);
			panelState = -1;
			return true;

		case -1:
			Animation slideOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_right);
			browserView.setAnimation(slideOutAnim);
			contentFrame.removeView(browserView);
			panelState = 0;
			if (searchButton.getVisibility() == View.GONE) {
				searchButton.setVisibility(View.VISIBLE);
			}
			return true;
		}
		return false;
	}

	/**
	 * Must run after setContentView, since every field is looked up by id in the current layout.
	 */
	public void bindViews() {
		miniPlayerView = findViewById(R.id.slideview);
		miniPlayerArt = ((ImageView) findViewById(R.id.slideview_albumart));
		miniPlayerTitle = ((TextView) findViewById(R.id.slideview_title));
		searchButton = ((ImageView) findViewById(R.id.search_button));
		searchLabel = ((TextView) findViewById(R.id.searchbhint));
		artworkView = ((ImageView) findViewById(R.id.albumartView));
		contentFrame = ((FrameLayout) findViewById(R.id.listframe));
		overlayFrame = ((FrameLayout) findViewById(R.id.nowplaying));
		rootView = findViewById(R.id.root);
		tracksTab = ((LinearLayout) findViewById(R.id.tracks));
		playlistsTab = ((LinearLayout) findViewById(R.id.playlists));
		artistsTab = ((LinearLayout) findViewById(R.id.artists));
		albumsTab = ((LinearLayout) findViewById(R.id.albums));
		foldersTab = ((LinearLayout) findViewById(R.id.folders));
		videosTab = ((LinearLayout) findViewById(R.id.videos));
		visualizerButton = ((ImageView) findViewById(R.id.vis_refresh));
		slidingPanel = ((SlidingUpPanelLayout) findViewById(R.id.sliding_layout));
		dragView = ((LinearLayout) findViewById(R.id.nowplaying_header));
		// The header is the drag handle, and touches on it also reach its own child views.
		slidingPanel.setShadowDrawable(getResources().getDrawable(R.drawable.slider_nobg));
		slidingPanel.setEnableDragViewTouchEvents(true);
		slidingPanel.setDragView(dragView);
		drawerLayout = ((DrawerLayout) findViewById(R.id.drawer_layout));
		noSongHint = ((TextView) findViewById(R.id.notrackhint));
		favoriteButton = ((ImageView) findViewById(R.id.np_like));
		panelToggle = findViewById(R.id.np_panel_open);
		titleView = ((TextView) findViewById(R.id.title));
		artistView = ((TextView) findViewById(R.id.artistname));
		panelButton = ((ImageView) findViewById(R.id.np_panel_open_pop));
		equalizerView = ((EqualizerView) findViewById(R.id.visualizerView));
		visualizerIcon = findViewById(R.id.visview);
		trackIcon = ((ImageView) findViewById(R.id.eq_view));
		visualizer = ((VisualizerView) findViewById(R.id.visualizer));
		// The number on each preset label matches the case in updatePresetIndicator that
		// highlights it, not the order of the ids.
		presetLabel5 = ((TextView) findViewById(R.id.pop));
		presetLabel4 = ((TextView) findViewById(R.id.classical));
		presetLabel3 = ((TextView) findViewById(R.id.dance));
		presetLabel2 = ((TextView) findViewById(R.id.flat));
		presetLabel1 = ((TextView) findViewById(R.id.folk));
		presetLabel6 = ((TextView) findViewById(R.id.rock));
		bandLabel1 = ((TextView) findViewById(R.id.eq_title));
		bandLabel2 = ((TextView) findViewById(R.id.eq_seekbar_1));
		bandLabel3 = ((TextView) findViewById(R.id.eq_seekbar_2));
		bandLabel4 = ((TextView) findViewById(R.id.eq_seekbar_3));
		bandLabel5 = ((TextView) findViewById(R.id.eq_seekbar_4));
		bassSeekBar = ((SeekBar) findViewById(R.id.bassboost_seekbar));
		presetsButton = ((TextView) findViewById(R.id.preset_bar_btn));
		preampSliderView = ((MySeekBar) findViewById(R.id.preamp));
		bassSlider = ((MySeekBar) findViewById(R.id.bbseekbar));
		bandSlider1 = ((MySeekBar) findViewById(R.id.band1));
		bandSlider2 = ((MySeekBar) findViewById(R.id.band2));
		bandSlider3 = ((MySeekBar) findViewById(R.id.band3));
		bandSlider4 = ((MySeekBar) findViewById(R.id.band4));
		bandSlider5 = ((MySeekBar) findViewById(R.id.band5));
		virtualizerSlider = ((MySeekBar) findViewById(R.id.virtualizerseekbar));
		bassIcon = ((ImageView) findViewById(R.id.bbicon));
		progressBar = ((SeekBar) findViewById(R.id.progress_horizontal));
		elapsedTimeView = ((TextView) findViewById(R.id.nowplaying_time_elapsed));
		totalTimeView = ((TextView) findViewById(R.id.nowplaying_time_total));
		repeatButton = ((ImageView) findViewById(R.id.np_repeat));
		rewindButton = ((RepeatingImageView) findViewById(R.id.np_prev));
		playButton = ((ImageView) findViewById(R.id.np_play));
		forwardButton = ((RepeatingImageView) findViewById(R.id.np_next));
		shuffleButton = ((ImageView) findViewById(R.id.np_shuffle));
		drawerList = ((ListView) findViewById(R.id.left_drawer));
		promotionIcon = findViewById(R.id.promotion_icon);
		promotionIconLayout = findViewById(R.id.promotion_play_icon_layout);
		fullVisualizerButton = ((ImageView) findViewById(R.id.eq_refresh));
		// The full-screen button goes through onClick and onclickshowAd, which start
		// VisualizerActivity.
		fullVisualizerButton.setOnClickListener(this);
		findViewById(R.id.eq_pane_full).setOnClickListener(new CloseDrawerClickListener(this));
	}

	/**
	 * A non-null button advances the shared visualizer type through 0 to 3 and back to 0 (3 + 1
	 * gives 0). Null keeps the type and only applies its renderer again, for example after the
	 * visualizer view has been replaced.
	 */
	public void changeVisualizer(View pButton) {
		if (pButton != null) {
			MediaPlaybackService.visualizerType = (1 + MediaPlaybackService.visualizerType) % 4;
		}

		// The type is a static on the service class, so the choice carries over between the inline
		// and popup views. Each case clears the old renderers first; a value outside 0 to 3 leaves
		// them in place.
		switch (MediaPlaybackService.visualizerType) {
		case 0:
			visualizer.clearListeners();
			showLineVisualizer();
			break;
		case 1:
			visualizer.clearListeners();
			showGlowVisualizer();
			break;
		case 2:
			visualizer.clearListeners();
			showFlameVisualizer();
			break;
		case 3:
			visualizer.clearListeners();
			showWaveVisualizer();
			break;
		}
	}

	public void initNavigation() {
		playButton.requestFocus();
		// Starts in top-row jump mode, so letter keys seek by tenths until slash switches to the
		// grid.
		keyMode = 1;
		// Configuration.NAVIGATION_DPAD is 2, so scanning with left and right is enabled only on
		// devices with a d-pad.
		dpadNavigation = (getResources().getConfiguration().navigation == 2);
		// The bar's 0 to 1000 range is the per-mille scale refreshProgress writes.
		progressBar.setMax(1000);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent pKeyEvent) {
		boolean isActive = true;
		// A child activity that is marked active gets the event first, and its result is returned
		// without any handling here.
		if (childActivityActive) {
			isActive = getCurrentActivity().dispatchKeyEvent(pKeyEvent);
			return isActive;
		}
		// Back is handled on key-down only, in this order: expanded panel, open drawer, browser
		// stack, and finally leaving the app. Back key-up and all other keys reach super.
		if (pKeyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& pKeyEvent.getAction() == KeyEvent.ACTION_DOWN) {
			if (slidingPanel.isExpanded()) {
				// With the now-playing list open over the expanded panel, back removes that list
				// and gives the drag handle back to the header, leaving the panel expanded.
				if (nowPlayingOpen) {
					Animation pAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_right);
					nowPlayingView.setAnimation(pAnim);
					overlayFrame.removeView(nowPlayingView);
					panelButton.setImageResource(R.drawable.ic_np_media_collapse_normal);
					panelButton.setPadding(0, 0, 0, 0);
					nowPlayingOpen = false;
					slidingPanel.setDragView(dragView);
					return isActive;
				} else {
					slidingPanel.collapsePanel();
					return isActive;
				}
			}
			if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
				// the drawer is closed and the key stops there
				drawerLayout.closeDrawers();
				return isActive;
			} else if (childActivityActive) {
				sendBroadcast(new Intent(
						"ta.dalbemex.soundprosearchbox"));
				childActivityActive = false;
				return isActive;
			} else if (panelState == -2 || panelState == -1) {
				closeSubView();
				return isActive;
			} else if (panelState == 0) {
				try {
					// Pause is sent only when playback is not running. exitWithRate is then called
					// and the key is consumed.
					if ((playbackService != null)
							&& (!playbackService.isPlaying())) {
						playbackService.pause();
					}
					PromotionSDK.exitWithRate();
					return isActive;
				} catch (RemoteException localRemoteException) {
					localRemoteException.printStackTrace();
				}
				// Only a RemoteException from the service reaches this point; browserView is then
				// removed as closeSubView does at depth -1.
				Animation slideOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_right);
				browserView.setAnimation(slideOutAnim);
				contentFrame.removeView(browserView);
				panelState = 0;
				if (searchButton.getVisibility() == View.GONE) {
					searchButton.setVisibility(View.VISIBLE);
				}
				return isActive;
			}
		}
		// Keys not handled above get the default ActivityGroup handling.
		isActive = super.dispatchKeyEvent(pKeyEvent);
		return isActive;
	}

	public void setupListeners() {
		// Views are bound first, since every following line uses those fields.
		bindViews();
		searchLabel.setOnClickListener(new StepBackClickListener(this));
		searchButton.setOnClickListener(this);
		rootView.setOnClickListener(this);
		tracksTab.setOnClickListener(this);
		playlistsTab.setOnClickListener(this);
		artistsTab.setOnClickListener(this);
		albumsTab.setOnClickListener(this);
		foldersTab.setOnClickListener(this);
		videosTab.setOnClickListener(this);
		noSongHint.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);
		panelToggle.setOnClickListener(this);
		visualizerButton.setOnClickListener(this);
		// The rewind and forward buttons repeat their listener every 260 ms while held, in
		// addition to their single-click listeners.
		rewindButton.setRepeatListener(rewindRepeatListener, 260L);
		forwardButton.setRepeatListener(
				forwardRepeatListener, 260L);
		rewindButton.setOnClickListener(rewindClickListener);
		playButton.setOnClickListener(playClickListener);
		forwardButton.setOnClickListener(forwardClickListener);
		panelButton.setOnClickListener(panelClickListener);
		repeatButton.setOnClickListener(repeatClickListener);
		presetsButton.setOnClickListener(this);
		shuffleButton.setOnClickListener(shuffleClickListener);
		progressBar.setOnSeekBarChangeListener(progressSeekListener);
		visualizer.setOnClickListener(visualizerClickListener);
		visualizer.setOnTouchListener(visualizerTouchListener);
		slidingPanel
				.setPanelSlideListener(new SlidingPanelListener(this));
		presetLabel5.setOnClickListener(new PopPresetClickListener(this));
		presetLabel4.setOnClickListener(new ClassicalPresetClickListener(this));
		presetLabel3.setOnClickListener(new DancePresetClickListener(this));
		presetLabel2.setOnClickListener(new FlatPresetClickListener(this));
		presetLabel1.setOnClickListener(new FolkPresetClickListener(this));
		presetLabel6.setOnClickListener(new RockPresetClickListener(this));
		bassIcon.setOnClickListener(new EqualizerToggleListener(this));
		bassSeekBar.setOnSeekBarChangeListener(new BandSeekListener(this));
		MySeekBar[] mSeekBars = { bandSlider1, bandSlider2, bandSlider3,
				bandSlider4, bandSlider5 };
		// Each band slider gets a listener with its index 0 to 4, matching the slots of
		// bandLevels.
		for (int seekIndex = 0; seekIndex < 5; seekIndex++) {
			mSeekBars[seekIndex]
					.setOnSeekBarChangeListener(new EqualizerBandSeekListener(this, seekIndex));
		}
		preampSliderView.setOnSeekBarChangeListener(new SeekBarStrengthListener(this));
		bassSlider.setOnSeekBarChangeListener(new SeekBarLevelListener(this));
		virtualizerSlider.setOnSeekBarChangeListener(new VolumeSeekListener(this));
		visualizerIcon.setOnClickListener(new FullVisualizerClickListener(this));
		// The drawer starts with the current modes. Item clicks go to onItemClick, and drawer
		// events go to PromotionIconListener.
		List drawerItems = buildDrawerItems();
		SimpleAdapter adapter = new SimpleAdapter(this, drawerItems, R.layout.item_drawer_list, new String[] { "title", "img" }, new int[] { R.id.title, R.id.drawer_img });
		drawerList.setAdapter(adapter);
		drawerList.setOnItemClickListener(this);
		drawerLayout.setDrawerListener(new PromotionIconListener(this));
	}

	/**
	 * Builds a new presets popup from the stored presets each time but does not show it;
	 * onclickshowAd sets the animation and shows it.
	 */
	public void showPresetPopup() {
		presetPopup = null;
		presets = presetRepository.getAll();
		View mInflatedPopupView = getLayoutInflater().inflate(R.layout.popup_preset, null);
		presetList = ((ListView) mInflatedPopupView
				.findViewById(R.id.preset_list));
		presetListSaveButton = ((ImageView) mInflatedPopupView
				.findViewById(R.id.preset_list_add_btn));
		// The add button is visible and enabled only while presetEditable is true.
		if (presetEditable) {
			presetListSaveButton.setVisibility(View.VISIBLE);
			presetListSaveButton.setEnabled(true);
		} else {
			presetListSaveButton.setVisibility(View.GONE);
			presetListSaveButton.setEnabled(false);
		}
		MusicPresetAdapter adapter = new MusicPresetAdapter(this, presets);
		presetList.setAdapter(adapter);
		mInflatedPopupView.findViewById(R.id.preset_bar).setOnClickListener(
				new ClosePresetPopupListener(this));
		presetListSaveButton
				.setOnClickListener(new AddPresetListener(this));
		presetList.setOnItemClickListener(new PresetItemClickListener(this,adapter));
		presetList.setOnItemLongClickListener(new PresetItemLongClickListener(this));
		presetPopup = new PopupWindow(mInflatedPopupView, -1, -1);
		presetPopup.setOutsideTouchable(true);
		presetPopup.setBackgroundDrawable(new BitmapDrawable());
		presetPopup.setFocusable(true);
	}

	/**
	 * Removes a pending auto-hide; scheduleAutoHide posts a new one.
	 */
	public void cancelAutoHide() {
		autoHideHandler.removeMessages(1);
	}

	public void scheduleAutoHide() {
		autoHideHandler.sendEmptyMessageDelayed(1, 3000L);
	}

	public void menuOnClick(View pButton) {
	}

	@Override
	protected void onActivityResult(int pReqCode, int pResCode, Intent pIntent) {
		// 101 is the request code used when starting VisualizerActivity. After it returns,
		// VisualizerSetupRunnable runs 1.5 s later on autoHideHandler.
		if (pReqCode == 101) {
			try {
				autoHideHandler.postDelayed(new VisualizerSetupRunnable(this),
						1500L);
			} catch (Exception e) {
			}
		} else if (pReqCode == 4 && pResCode == RESULT_OK && pIntent != null && pIntent.getData() != null) {
			// The playlist made from the options menu gets the current track.
			MusicUtils.addToPlaylist(this, new long[] { MusicUtils.getCurrentAudioId() },
					ContentUris.parseId(pIntent.getData()));
		}
	}

	@Override
	public void onAppInfoLoaded(ArrayList list) {
		// Receives the app list that PromotionSDK.startAppInfoLoadTask loaded and passes it back
		// to the SDK.
		PromotionSDK.InitAppInfoList(list);
	}

	@Override
	public void onClick(View pButton) {
		if (pButton == searchButton) {
			// Search opens only when no browser is stacked (depth 0).
			if (panelState == 0) {
				onSearchRequested();
			}
		} else if (pButton == noSongHint) {
			// After playAll the hint is hidden only if the service then reports playing; otherwise
			// a toast says there is nothing to play.
			MusicUtils.playAll();
			try {
				if (playbackService != null && playbackService.isPlaying()) {
					noSongHint.setVisibility(View.GONE);
					updateRepeatIconAction();
				} else {
					Toast.makeText(this, "No song to play", Toast.LENGTH_SHORT)
							.show();
				}
			} catch (RemoteException localRemoteException) {
				localRemoteException.printStackTrace();
			}
		} else if (pButton != rootView) {
			if (pButton == favoriteButton) {
				try {
					// The favorite state is toggled first and then read back, so the icon and
					// toast show the state the service now has.
					playbackService.toggleFavorite();
					if (MusicUtils.getCurrentAudioId() != -1L) {
						if (playbackService.isFavorite(MusicUtils
								.getCurrentAudioId())) {
							favoriteButton
									.setImageResource(R.drawable.ic_total_liketodelete);
							Toast.makeText(
									this,
									getResources().getString(R.string.like_added),
									Toast.LENGTH_SHORT).show();
						} else {
							favoriteButton
									.setImageResource(R.drawable.ic_total_liketoadd);
							Toast.makeText(
									this,
									getResources().getString(R.string.added_to_dislike),
									Toast.LENGTH_SHORT).show();
						}
					}
				} catch (RemoteException localRemoteException1) {
					localRemoteException1.printStackTrace();
				}
			} else if (pButton == panelToggle) {
				if (slidingPanel.isExpanded()) {
					slidingPanel.collapsePanel();
				} else {
					slidingPanel.expandPanel();
				}
			} else {
				onclickshowAd(pButton);
			}
		}
	}

	@Override
	public void onDestroy() {
		// The album art worker is stopped and the visualizer released before the receivers are
		// unregistered.
		albumArtWorker.quit();
		if (visualizer != null) {
			visualizer.releaseVisualizer();
			visualizer = null;
		}
		unregisterReceiver(playbackReceiver);
		unregisterReceiver(actionReceiver);
		PromotionSDK.onDes();
		// The service reference is cleared before the token stored by setPlaybackToken is unbound.
		playbackService = null;
		MusicUtils.unbindFromService(playbackServiceToken);
		super.onDestroy();
	}

	public void onEqualizer(View pButton) {
	}

	@Override
	public void onItemClick(AdapterView pAdapter, View pView, int pPosition,
			long pID) {
		// Positions follow the entry order from buildDrawerItems: 0 party shuffle, 1 sleep timer,
		// 2 preferences, 3 rating.
		switch (pPosition) {
		case 0:
			sendBroadcast(new Intent("ta.dalbemex.soundpro.partyshuffle"));
			// If the no-song hint was up, it is hidden and the track info read again, since party
			// shuffle may have loaded a track.
			if (noSongHint.getVisibility() == View.VISIBLE) {
				noSongHint.setVisibility(View.GONE);
				refreshTrackInfoAction();
			}
			// The list is rebuilt without asking the service, which may not have applied the new
			// mode yet.
			List defaultDrawerItems = buildDefaultDrawerItems();
			SimpleAdapter localSimpleAdapter = new SimpleAdapter(this,
					defaultDrawerItems, R.layout.item_drawer_list, new String[] {
							"title", "img" }, new int[] {
							R.id.title, R.id.drawer_img });
			drawerList.setAdapter(localSimpleAdapter);
			drawerList.invalidate();
			break;
		case 1:
			sendBroadcast(new Intent("ta.dalbemex.soundpro.sleeptimer"));
			break;
		case 2:
			// A loaded interstitial is shown before the preferences screen opens.
			if ((interstitialAd != null) && (interstitialAd.isLoaded())) {
				interstitialAd.show();
			}
			startActivity(new Intent(this, PreferencesActivity.class));
			overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			break;
		case 3:
			Uri uri = Uri.parse("market://details?id="
					+ getApplication().getPackageName());
			try {
				// The store app is opened directly with the details URI for this app's package. If
				// it is not installed, the exception path opens the same URI with any app that can
				// view it.
				Intent pIntent = getPackageManager().getLaunchIntentForPackage(
						"com.android.vending");
				if (pIntent == null) {
					throw new Exception();
				}
				pIntent.setAction(Intent.ACTION_VIEW);
				pIntent.setData(uri);
				startActivity(pIntent);
			} catch (Exception e) {
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}
			break;
		case 4:
			// Same approach as position 3, with a fixed package id and the same fallback when the
			// store app is missing or the launch fails.
			try {
				Uri uri1 = Uri.parse("market://details?id=com.ralvoza.equalizerplayer");
				Intent intent1 = getPackageManager().getLaunchIntentForPackage(
						"com.android.vending");
				if (intent1 != null) {
					intent1.setAction(Intent.ACTION_VIEW);
					intent1.setData(uri1);
					startActivity(intent1);
				} else {
					Uri uri2 = Uri.parse("market://details?id=com.ralvoza.equalizerplayer");
					startActivity(new Intent(Intent.ACTION_VIEW, uri2));
				}
			} catch (Exception e) {
				Uri uri2 = Uri.parse("market://details?id=com.ralvoza.equalizerplayer");
				startActivity(new Intent(Intent.ACTION_VIEW, uri2));
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		boolean defaultResult = true;
		int repeatCount = pEvent.getRepeatCount();
		// Letter keys go first to the handler for the current keyMode; only keys it does not claim
		// reach the switch.
		if (keyMode == 0 ? !handleGridKey(pKeyCode) : !handleSeekKey(pKeyCode)) {
			switch (pKeyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if (isNavigationFocused()) {
					if (!rewindButton.hasFocus())
						rewindButton.requestFocus();
					// The repeat count is 0 on the first key-down. The time since key-down is
					// passed as the hold time that scales the scan.
					seekBackward(repeatCount,
							pEvent.getEventTime() - pEvent.getDownTime());
					return defaultResult;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if (isNavigationFocused()) {
					if (!forwardButton.hasFocus())
						forwardButton.requestFocus();
					// The repeat count and the time since key-down drive the forward scan as they
					// do the backward one.
					seekForward(repeatCount,
							pEvent.getEventTime() - pEvent.getDownTime());
					return defaultResult;
				}
				break;
			// Center and space toggle playback whatever has focus.
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_SPACE:
				togglePlayPauseAction();
				return defaultResult;
			case KeyEvent.KEYCODE_S:
				// The S key changes shuffle with a toast, since false does not suppress it.
				toggleShuffle(false);
				return defaultResult;
			case KeyEvent.KEYCODE_SLASH:
				// Flips keyMode between 1 (top-row jumps) and 0 (grid nudges).
				keyMode = 1 - keyMode;
				return defaultResult;

			}
			// Keys not listed, and left or right without a focused transport button, get the
			// default handling.
			defaultResult = super.onKeyDown(pKeyCode, pEvent);
		}
		return defaultResult;

	}

	@Override
	public boolean onKeyUp(int pKeyCode, KeyEvent pEvent) {
		boolean defaultResult = true;
		try {
			switch (pKeyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if (isNavigationFocused()) {
					if (playbackService != null) {
						// A key-up after a scan, or after a finished scan left the start at -1,
						// finishes the scan with repeat count -1. This forces the last seek and clears
						// the pending position.
						if ((seeking) || (seekStartPosition < 0L)) {
							seekBackward(-1, pEvent.getEventTime()
									- pEvent.getDownTime());
							playButton.requestFocus();
							seekStartPosition = -1L;
						} else {
							playButton.requestFocus();
							// A short press near the start of the track (under 1000 ms) calls
							// previousTrack(). Later in the track it seeks back to 0 instead.
							if (seekStartPosition < 1000L) {
								playbackService.previousTrack();
							} else {
								playbackService.seekTo(0L);
							}
						}
					}
					seeking = false;
					pendingSeekPosition = -1L;
					return defaultResult;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if (isNavigationFocused()) {
					if (playbackService != null) {
						if ((seeking) || (seekStartPosition < 0L)) {
							seekForward(-1, pEvent.getEventTime()
									- pEvent.getDownTime());
							playButton.requestFocus();
							seekStartPosition = -1L;
						} else {
							// A short press on the forward key calls nextTrack(), the same call made
							// when a forward scan passes the end.
							playButton.requestFocus();
							playbackService.nextTrack();
						}
					}
					seeking = false;
					pendingSeekPosition = -1L;
					return defaultResult;
				}
				break;
			// Menu opens or closes the drawer, except while the panel is expanded, where the key
			// is consumed and nothing happens.
			case KeyEvent.KEYCODE_MENU:
				if (slidingPanel.isExpanded())
					return defaultResult;
				if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
					drawerLayout.closeDrawers();
					return defaultResult;
				}
				drawerLayout.openDrawer(Gravity.LEFT);
				return defaultResult;
			}
		} catch (RemoteException localRemoteException) {
		}
		// Reached by keys not handled above, and also after a RemoteException in the service
		// calls.
		defaultResult = super.onKeyUp(pKeyCode, pEvent);
		return defaultResult;
	}

	@Override
	public void onNewIntent(Intent intent) {
		// The new intent is stored so startPlaybackFromIntentAction reads its URI rather than the
		// one from the first launch.
		setIntent(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem pItem) {
		boolean defaultReturn = true;
		try {
			switch (pItem.getItemId()) {
			// Item ids match onCreateOptionsMenu; items with id 3 come from the playlist sub-menu
			// that onPrepareOptionsMenu fills.
			case 2:
				if (playbackService != null) {
					MusicUtils.setRingtone(this, playbackService.getAudioId());
				}
				return defaultReturn;
			case 3:
				// The target playlist id comes from the "playlist" extra that the menu item's
				// intent carries, with 0 when it is missing.
				MusicUtils.addToPlaylist(this,
						new long[] { MusicUtils.getCurrentAudioId() },
						pItem.getIntent().getLongExtra("playlist", 0L));
				return defaultReturn;
			case 4:
				Intent intent = new Intent();
				intent.setClass(this, CreatePlaylist.class);
				// Request code 4 brings the new playlist's URI back to onActivityResult, which
				// adds the current track to it.
				startActivityForResult(intent, 4);
				return defaultReturn;
			case 10:
				if (playbackService != null) {
					long[] list = new long[] { MusicUtils.getCurrentAudioId() };
					Bundle mBundle = new Bundle();
					// The description wording depends on whether external storage is removable.
					mBundle.putString("description",
							Environment.isExternalStorageRemovable()
									? getString(R.string.delete_song_desc, playbackService.getTrackName())
									: getString(R.string.delete_song_desc2, playbackService.getTrackName()));
					mBundle.putLongArray("items", list);
					Intent mIntent = new Intent();
					mIntent.setClass(this, DeleteItems.class);
					mIntent.putExtras(mBundle);
					// A negative request code starts the activity without expecting a result, so
					// onActivityResult is not called for deletes.
					startActivityForResult(mIntent, -1);
				}
				return defaultReturn;
			}
		} catch (RemoteException localRemoteException1) {
		}

		defaultReturn = super.onOptionsItemSelected(pItem);

		return defaultReturn;

	}

	@Override
	public void onPause() {
		super.onPause();
		StatsTracker.onPause(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu pMenu) {
		// Group 1 acts on the current track; onPrepareOptionsMenu fills sub-menu 1 with items 3 and 4.
		pMenu.addSubMenu(1, 1, 0, R.string.add_to_playlist);
		pMenu.add(1, 2, 0, R.string.ringtone_menu);
		pMenu.add(1, 10, 0, R.string.delete_item);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu pMenu) {
		// Returning false while there is no service keeps the menu from being shown.
		boolean defaultResult = false;
		if (playbackService != null) {
			MenuItem mItem = pMenu.findItem(1);
			if (mItem != null) {
				SubMenu mSubMenu = mItem.getSubMenu();
				MusicUtils.makePlaylistMenu(this, mSubMenu);
			}
			KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
			// The track actions are hidden while the keyguard restricts input.
			pMenu.setGroupVisible(1, !km.inKeyguardRestrictedInputMode());
			defaultResult = true;
		}
		return defaultResult;
	}

	@Override
	public void onResume() {
		super.onResume();
		StatsTracker.onResume(this);
		// The virtualizer row and its icon follow the preference each time the screen resumes; the
		// preference defaults to shown.
		if (prefs.getBoolean("enable_Virtualizer", true)) {
			findViewById(R.id.virtualizer_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.vbicon).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.virtualizer_layout).setVisibility(View.GONE);
			findViewById(R.id.vbicon).setVisibility(View.GONE);
		}
		paused = false;
		if (!paused) {
			// The progress loop is restarted here after onStop removed it.
			refreshTrackInfoAction();
			scheduleUpdate(refreshProgress());
			refreshTrackInfoAction();
		}
		updatePlaybackViewsAction();
		if ((visualizer != null)) {
			// When the preference is true (its default), a hidden visualizer is made visible and
			// started on the service's audio session and its renderer is applied again. Otherwise
			// a visible one is released and hidden.
			if (prefs.getBoolean("disable_visualizer", true)) {
				if (visualizer.getVisibility() == View.GONE) {
					visualizer.setVisibility(View.VISIBLE);
					try {
						visualizer
								.startCapture(playbackService.getAudioSessionId());
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				changeVisualizer(null);
			} else {
				if (visualizer.getVisibility() == View.VISIBLE) {
					visualizer.releaseVisualizer();
					visualizer.setVisibility(View.GONE);
				}

			}
		}
		// The broadcast is sent on the application context every time the player resumes.
		Intent exitLock = new Intent("ta.dalbemex.soundpro.exitlockscreen");
		getApplicationContext().sendBroadcast(exitLock);

	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// Only these two keys are followed live; showTips is read once in onCreate and changed
		// only by onclickshowAd.
		if ("slide_right_to_back".equals(key)) {
			slideRightToBack = prefs.getBoolean("slide_right_to_back", true);
		} else if ("enable_Vibration".equals(key)) {
			vibrationEnabled = prefs.getBoolean("enable_Vibration", true);
		}
	}

	/**
	 * Same toggle as the panel toggle button in onClick: collapse when expanded, otherwise expand.
	 */
	public void onSlidingHeadClick(View pView) {
		if (slidingPanel.isExpanded()) {
			slidingPanel.collapsePanel();
		} else {
			slidingPanel.expandPanel();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		// Stops the progress loop: queued updates are removed and scheduleUpdate refuses new ones
		// until onResume clears the flag.
		paused = true;
		timeHandler.removeMessages(1);
		super.onStop();
	}

	public void onclickshowAd(View pButton) {
		int mAudioSessionId = 0;
		// A loaded interstitial is shown on each click that reaches here, before the clicked item
		// is handled.
		if ((interstitialAd != null) && (interstitialAd.isLoaded())) {
			interstitialAd.show();
		}
		if (pButton == foldersTab) {
			// The swipe hint is shown once. The preference is written at once, so it stays off in
			// later runs.
			if (showTips) {
				showTips = false;
				Toast.makeText(this, getResources().getString(R.string.swipe_hint),
						Toast.LENGTH_LONG).show();
				SharedPreferences.Editor mEditor = prefs.edit();
				mEditor.putBoolean("isShowtip", false);
				mEditor.commit();
			}

			// Each tab starts its browser activity in the local activity manager under a fixed id,
			// with FLAG_ACTIVITY_CLEAR_TOP (67108864), and stacks its decor view over the content
			// frame at depth -1.
			browserView = getLocalActivityManager()
					.startActivity("FolderBrowserActivity",
							new Intent(this, FolderBrowserActivity.class)
									.addFlags(67108864))
					.getDecorView();
			contentFrame.addView(browserView);
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.slide_in_from_right);
			browserView.setAnimation(animation);
			panelState = -1;
			currentTabIndex = 4;
			// Only the folders tab hides the search button; closeSubView shows it again.
			searchButton.setVisibility(View.GONE);

		}
		else if (pButton == videosTab) {

			if (showTips) {
				showTips = false;
				Toast.makeText(this, getResources().getString(R.string.swipe_hint),
						Toast.LENGTH_LONG).show();
				SharedPreferences.Editor localEditor = prefs.edit();
				localEditor.putBoolean("isShowtip", false);
				localEditor.commit();
			}

			browserView = getLocalActivityManager()
					.startActivity("VideoLibraryActivity",
							new Intent(this, VideoLibraryActivity.class)
									.addFlags(67108864))
					.getDecorView();
			contentFrame.addView(browserView);
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.slide_in_from_right);
			browserView.setAnimation(animation);
			panelState = -1;
			currentTabIndex = 5;

		}

		else if (pButton == albumsTab) {
			if (showTips) {
				showTips = false;
				Toast.makeText(this, getResources().getString(R.string.swipe_hint),
						Toast.LENGTH_LONG).show();
				SharedPreferences.Editor localEditor = prefs.edit();
				localEditor.putBoolean("isShowtip", false);
				localEditor.commit();
			}
			browserView = getLocalActivityManager()
					.startActivity("AlbumBrowserActivity",
							new Intent(this, AlbumBrowserActivity.class)
									.addFlags(67108864))
					.getDecorView();
			contentFrame.addView(browserView);
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.slide_in_from_right);
			browserView.setAnimation(animation);
			panelState = -1;
			currentTabIndex = 3;
			// The tracks, albums and artists browsers publish their own bar view, which
			// updatePlaybackViewsAction then animates with the play state.
			miniEqualizerView = AlbumBrowserActivity.equalizerView;
		} else if (pButton == playlistsTab) {
			if (showTips) {
				showTips = false;
				Toast.makeText(this, getResources().getString(R.string.swipe_hint),
						Toast.LENGTH_LONG).show();
				SharedPreferences.Editor localEditor = prefs.edit();
				localEditor.putBoolean("isShowtip", false);
				localEditor.commit();
			}
			browserView = getLocalActivityManager()
					.startActivity("PlaylistBrowserActivity",
							new Intent(this, PlaylistBrowserActivity.class)
									.addFlags(67108864))
					.getDecorView();
			contentFrame.addView(browserView);
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.slide_in_from_right);
			browserView.setAnimation(animation);
			panelState = -1;
			currentTabIndex = 1;
		} else if (pButton == artistsTab) {
			if (showTips) {
				showTips = false;
				Toast.makeText(this, getResources().getString(R.string.swipe_hint),
						Toast.LENGTH_LONG).show();
				SharedPreferences.Editor localEditor = prefs.edit();
				localEditor.putBoolean("isShowtip", false);
				localEditor.commit();
			}
			browserView = getLocalActivityManager()
					.startActivity("ArtistAlbumBrowserActivity",
							new Intent(this, ArtistAlbumBrowserActivity.class)
									.addFlags(67108864))
					.getDecorView();
			contentFrame.addView(browserView);
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.slide_in_from_right);
			browserView.setAnimation(animation);
			panelState = -1;
			currentTabIndex = 2;
			miniEqualizerView = ArtistAlbumBrowserActivity.equalizerView;
		} else if (pButton == tracksTab) {
			if (showTips) {
				showTips = false;
				Toast.makeText(this, getResources().getString(R.string.swipe_hint),
						Toast.LENGTH_LONG).show();
				SharedPreferences.Editor localEditor = prefs.edit();
				localEditor.putBoolean("isShowtip", false);
				localEditor.commit();
			}
			browserView = getLocalActivityManager()
					.startActivity("TrackBrowserActivity",
							new Intent(this, TrackBrowserActivity.class)
									.addFlags(67108864))
					.getDecorView();
			contentFrame.addView(browserView);
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.slide_in_from_right);
			browserView.setAnimation(animation);
			panelState = -1;
			currentTabIndex = 0;
			miniEqualizerView = TrackBrowserActivity.equalizerView;
		} else if (pButton == presetsButton) {
			// showPresetPopup builds a new popup on every call, and it is shown at the top-left of
			// the root view with a left-to-right animation.
			showPresetPopup();
			presetPopup.setAnimationStyle(R.style.left_to_right);
			if (presetPopup.isShowing()) {
				presetPopup.dismiss();
			} else
		        {
		          presetPopup.showAtLocation(rootView, Gravity.LEFT | Gravity.TOP, 0, 0);
		        }
		}
		else if (pButton == fullVisualizerButton) {
	        // The inline visualizer is released before the full-screen activity starts.
	        if (visualizer != null){
	          visualizer.releaseVisualizer();
	          visualizer = null;
	        }
	        Intent mIntent = new Intent(this, VisualizerActivity.class);
			try {
				if (playbackService != null) {
					// The value read from getAudioSessionId is passed as the audio session id. It
					// stays 0 if there is no service or the call fails.
					mAudioSessionId = playbackService.getAudioSessionId();
				}
			} catch (RemoteException e) {

			}
			// The audio session id stays 0 when there is no service or the call fails.
			mIntent.putExtra("AUDIOSESSION_ID",
					mAudioSessionId);
			try {
				if (playbackService != null) {
					mIntent.putExtra("TITLE_STR", playbackService.getTrackName());
					mIntent.putExtra("ARTIST", playbackService.getArtistName());
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
	        // Request code 101 makes onActivityResult schedule VisualizerSetupRunnable when the
	        // activity returns.
	        startActivityForResult(mIntent, 101);}
	        
	        else if (pButton == visualizerButton){
	        	 // From API 21 the system bars turn black while the visualizer popup is up.
	        	 if (Build.VERSION.SDK_INT >= 21)
	    			{
	    				SystemUtil.RedoSystemBar(this);
	    				Window localWindow = getWindow();
	    				localWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

	    				localWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
	    				localWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	    				localWindow.setStatusBarColor(Color.BLACK);
	    				localWindow.setNavigationBarColor(Color.BLACK);
	    				
	    			}
	        	showVisualizerPopup();
	        	visualizerPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
	        	// The renderer is applied again after the popup is shown. The line renderer built
	        	// inside showVisualizerPopup saw the popup as not showing; this call builds it
	        	// with the popup flag set.
	        	changeVisualizer(null);
	    }
		
	}
}
