/*
 * Covers the Videos tab and VideoPlayerActivity. setUp registers three 600000 ms videos, and
 * openTab launches EqualizerPlayer and opens the tab as a child activity. play() taps a row and
 * then builds the player from the intent the tab recorded. The player is driven by clicks, raw
 * touch events, dialog buttons and direct listener calls, and results are read from its VideoView,
 * its shared preferences and its static accessors. idle() and Host.settle advance the main looper
 * so playback time passes without real waiting.
 */
package com.ralvoza.equalizerplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvoza.equalizerplayer.view.ArcProgressBar;
import com.ralvoza.equalizerplayer.view.VideoView;
import com.ralvoza.equalizervideoplayer.VideoLibraryActivity;
import com.ralvoza.equalizervideoplayer.VideoPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import unnamed.EqualizerPreset;
import unnamed.PresetStore;

/** The Videos tab of EqualizerPlayer, the video player it starts, and the player's own equalizer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoTest {
	/**
	 * Registered in the order B, A, C, but the tab lists them as Alpha, Bravo, Charlie, so row 0
	 * plays A, row 1 plays B and row 2 plays C.
	 */
	private static final String A = "/sdcard/Movies/a.mp4", B = "/sdcard/Movies/b.mp4", C = "/sdcard/Movies/c.mp4";
	/**
	 * Kept so the home screen can be paused and resumed around a delete.
	 */
	private ActivityController<EqualizerPlayer> home;
	private EqualizerPlayer main;
	private VideoLibraryActivity library;
	/**
	 * Controller of the current video player, used to take it through pause, stop and destroy.
	 */
	private ActivityController<VideoPlayerActivity> controller;
	private VideoPlayerActivity player;
	private VideoView video;

	@Before
	public void setUp() {
		Host.media();
		Host.video(B, "Bravo", 600000);
		Host.video(A, "Alpha", 600000);
		Host.video(C, "Charlie", 600000);
	}

	@After
	public void tearDown() {
		Host.service.destroy();
	}

	private void openTab() {
		// Launches the home screen only once, so openTab can follow a test's own start().
		if (main == null)
			start();
		assertTrue(main.findViewById(R.id.videos).performClick());
		// The tab is a child activity of the home screen under this local id.
		library = (VideoLibraryActivity) main.getLocalActivityManager().getActivity("VideoLibraryActivity");
		Host.settle(main);
	}

	private void start() {
		home = Host.startPlayer(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		main = home.get();
	}

	private ListView list() {
		return (ListView) library.findViewById(R.id.video_library_listview);
	}

	/** Taps row i of the Videos tab and opens the player with the intent the tab sent. */
	private void play(int row) {
		ListView list = list();
		// The item id passed is just the row index.
		assertTrue(list.performItemClick(list.getChildAt(row), row, row));
		startPlayer();
	}

	private void startPlayer() {
		// The tab's start request is recorded on the application's shadow; this takes the next
		// one.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
		// setup() takes the player through create, start and resume before the test acts.
		controller = Robolectric.buildActivity(VideoPlayerActivity.class, started).setup();
		player = controller.get();
		video = (VideoView) player.findViewById(R.id.videoView);
		Host.settle(player);
	}

	private static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	private void click(int id) {
		assertTrue(player.findViewById(id).performClick());
		Host.settle(player);
	}

	private SharedPreferences prefs() {
		// Preferences where the player keeps historyPath and historySeek, the last video and its
		// position.
		return player.getSharedPreferences("video_player", Context.MODE_PRIVATE);
	}

	private String path() {
		// The uri string equals the plain file path, so it compares directly with A, B and C.
		return video.getVideoURI().toString();
	}

	/** Drags a finger on the player from (x0, y0) to (x1, y1) in steps; returns before lifting. */
	private long drag(float x0, float y0, float x1, float y1) {
		long down = SystemClock.uptimeMillis();
		// DOWN, then four MOVE steps 20 ms apart, each a quarter of the way; from (240, 400) to
		// (240, 200) the y values go 350, 300, 250, 200.
		player.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 4; i++)
			player.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE,
					x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
		// Returned so lift can end the same gesture.
		return down;
	}

	private void lift(long down, float x, float y) {
		// UP 100 ms after DOWN, at the drag's end point.
		player.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x, y, 0));
		idle(0);
	}

	private static void press(AlertDialog dialog, int button) {
		assertTrue(dialog.getButton(button).performClick());
		idle(0);
	}

	private void tap() {
		long down = SystemClock.uptimeMillis();
		// A short press in one spot, too brief and too still for a long press or a drag.
		player.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 160, 240, 0));
		player.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 160, 240, 0));
		// Idles 400 ms so work the tap posts with a short delay has run before the checks.
		idle(400);
	}

	@Test
	public void tabListsVideosAndTapPlays() {
		openTab();
		assertEquals(3, list().getCount());
		View row = list().getChildAt(0);
		assertEquals("Alpha", ((TextView) row.findViewById(R.id.media_cell_title)).getText().toString());
		// The list shows 600000 ms with hours, as 00:10:00, while the player shows 10:00.
		assertEquals("00:10:00", ((TextView) row.findViewById(R.id.time)).getText().toString());
		assertNotNull(((android.widget.ImageView) row.findViewById(R.id.media_cell_icon)).getDrawable());
		play(1);
		assertEquals(B, path());
		assertTrue(video.isPlaying());
		// The seek bar's max is the duration in ms.
		assertEquals(600000, VideoPlayerActivity.getSeekBar(player).getMax());
		assertEquals("10:00", VideoPlayerActivity.getTimeText(player).getText().toString());
		idle(5000);
		assertEquals("00:05", VideoPlayerActivity.getSubtitleText(player).getText().toString());
		// After 5000 ms of looper time the elapsed text reads 00:05 and the bar is within 1000 of
		// 5000.
		assertEquals(5000, VideoPlayerActivity.getSeekBar(player).getProgress(), 1000);
	}

	@Test
	public void rowMenuPlaysOrDeletes() {
		openTab();
		View more = list().getChildAt(2).findViewById(R.id.more_info);
		assertTrue(more.performClick());
		android.widget.PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		assertNotNull(menu);
		// Item 5 plays the row's video; the item is delivered through the popup's click listener.
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(5));
		startPlayer();
		assertEquals(C, path());
		assertTrue(more.performClick());
		menu = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(10));
		// Item 10 starts DeleteItems with isVideo set and the row's video id.
		Intent delete = shadowOf(library).getNextStartedActivity();
		assertEquals(DeleteItems.class.getName(), delete.getComponent().getClassName());
		assertTrue(delete.getBooleanExtra("isVideo", false));
		assertEquals(VideoLibraryActivity.videos.get(2).getId(), delete.getLongExtra("itemsId", -1));
		// Pausing the home screen before the delete and resuming it after gives the tab a resume
		// once the video is gone, after which it lists two.
		home.pause();
		Robolectric.buildActivity(DeleteItems.class, delete).setup().get().findViewById(R.id.delete).performClick();
		idle(0);
		home.resume();
		Host.settle(main);
		assertEquals(2, list().getCount());
	}

	@Test
	public void playPauseAndSeekBar() {
		openTab();
		play(0);
		click(R.id.playPauseButton);
		assertFalse(video.isPlaying());
		click(R.id.playPauseButton);
		assertTrue(video.isPlaying());
		VideoPlayerActivity.getSeekBar(player).setProgress(300000);
		shadowOf(VideoPlayerActivity.getSeekBar(player)).getOnSeekBarChangeListener()
				.onStopTrackingTouch(VideoPlayerActivity.getSeekBar(player));
		idle(0);
		assertEquals(300000, video.getCurrentPosition(), 100);
	}

	@Test
	public void nextAndPreviousWrapAround() {
		openTab();
		play(1);
		click(R.id.nextButton);
		// From B, next gives C and then wraps to A; previous from A wraps back to C.
		assertEquals(C, path());
		click(R.id.nextButton);
		assertEquals(A, path());
		click(R.id.prevButton);
		assertEquals(C, path());
		assertTrue(video.isPlaying());
	}

	@Test
	public void completionAdvancesAndFinishesAfterLast() {
		openTab();
		play(1);
		// 600500 ms is the 600000 ms length plus 500 ms, enough for B to complete and C to start.
		idle(600500);
		assertEquals(C, path());
		assertTrue(video.isPlaying());
		idle(600500);
		// After the last video completes the player finishes and C is saved as the last path.
		assertTrue(player.isFinishing());
		assertEquals(C, prefs().getString("historyPath", ""));
	}

	@Test
	public void resumesLastVideoAtSavedPosition() {
		openTab();
		play(1);
		idle(42000);
		// Back after 42 s finishes the player; once it is torn down the preferences hold B and
		// about 42000 ms.
		player.onBackPressed();
		assertTrue(player.isFinishing());
		controller.pause().stop().destroy();
		assertEquals(B, prefs().getString("historyPath", ""));
		long saved = prefs().getLong("historySeek", 0);
		assertEquals(42000, saved, 1000);
		play(1);
		// Playing the saved video again starts within 1500 ms of the saved position.
		assertEquals(saved, video.getCurrentPosition(), 1500);
		play(0);
		// A different video starts from the beginning, since the saved position belongs to B.
		assertTrue(video.getCurrentPosition() < 1000);
	}

	@Test
	public void tapShowsAndHidesControls() {
		openTab();
		play(0);
		View bar = player.findViewById(R.id.controlBar), seek = player.findViewById(R.id.seekPanel);
		// The first tap shows both the control bar and the seek panel.
		tap();
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(View.VISIBLE, seek.getVisibility());
		tap();
		// A second tap hides the seek panel.
		assertEquals(View.GONE, seek.getVisibility());
		tap();
		// Shown again, the controls hide on their own within 3100 ms.
		idle(3100);
		assertEquals(View.GONE, seek.getVisibility());
		assertFalse(VideoPlayerActivity.isControlsVisible(player));
	}

	@Test
	public void swipesChangeVolumeBrightnessAndPosition() {
		openTab();
		play(0);
		AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
		// Starts at volume 2 so a rise is visible.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
		View overlay = player.findViewById(R.id.gestureOverlay);
		// An upward drag on the right side raises the volume; the gesture overlay shows only while
		// the finger is down.
		long down = drag(240, 400, 240, 200);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		lift(down, 240, 200);
		assertEquals(View.GONE, overlay.getVisibility());
		assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 2);
		// The same drag on the left side raises the window brightness above half.
		down = drag(80, 400, 80, 200);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		lift(down, 80, 200);
		assertTrue(player.getWindow().getAttributes().screenBrightness > 0.5f);
		int before = video.getCurrentPosition();
		// A 240 px rightward drag pauses playback while the finger moves and seeks 75000 ms
		// forward on lift, within 2000 ms, after which playback resumes.
		down = drag(40, 240, 280, 240);
		assertEquals(View.VISIBLE, player.findViewById(R.id.seekOverlay).getVisibility());
		assertFalse(video.isPlaying());
		lift(down, 280, 240);
		assertEquals(before + 75000, video.getCurrentPosition(), 2000);
		assertTrue(video.isPlaying());
	}

	@Test
	public void lockDisablesSeekAndGestures() {
		openTab();
		play(0);
		// The menu button toggles the lock.
		click(R.id.menuButton);
		assertTrue(VideoPlayerActivity.isLocked(player));
		assertFalse(VideoPlayerActivity.getSeekBar(player).isEnabled());
		AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
		// A volume swipe while locked leaves the volume at 2.
		lift(drag(240, 400, 240, 200), 240, 200);
		assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Back does not close the player while locked.
		player.onBackPressed();
		assertFalse(player.isFinishing());
		click(R.id.menuButton);
		assertFalse(VideoPlayerActivity.isLocked(player));
		assertTrue(VideoPlayerActivity.getSeekBar(player).isEnabled());
	}

	@Test
	public void scaleButtonCyclesModes() {
		openTab();
		play(0);
		// Four clicks from mode 0 step through 1, 2, 3 and back to 0, each mode with its own icon.
		int[] modes = { 1, 2, 3, 0 };
		int[] icons = { R.drawable.ic_media_scale_stretch, R.drawable.ic_media_scale_original,
				R.drawable.ic_media_scale_crop, R.drawable.ic_media_scale_fill };
		for (int i = 0; i < modes.length; i++) {
			click(R.id.scaleButton);
			assertEquals(modes[i], VideoPlayerActivity.getScaleMode(player));
			assertEquals(icons[i], shadowOf(((android.widget.ImageView) player.findViewById(R.id.scaleButton))
					.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void reloadKeepsPosition() {
		openTab();
		play(0);
		idle(20000);
		int before = video.getCurrentPosition();
		// This button reloads the current video: the path stays A and the position stays within
		// 1000 ms of before.
		click(R.id.extraControlsButton);
		assertEquals(A, path());
		assertTrue(video.isPlaying());
		assertEquals(before, video.getCurrentPosition(), 1000);
	}

	@Test
	public void mediaErrorShowsDialogAndCloses() {
		// 600000 ms long, no preparation delay, with an unknown-type error scheduled 2000 ms into
		// playback.
		ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(600000, 0);
		info.scheduleErrorAtOffset(2000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(A), info);
		openTab();
		play(0);
		// 2500 ms passes the scheduled error.
		idle(2500);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertNotNull(dialog);
		assertFalse(video.isPlaying());
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		// Confirming the error dialog closes the player.
		assertTrue(player.isFinishing());
	}

	@Test
	public void openingPlayerPausesMusic() {
		Host.track("/sdcard/Music/a.mp3", "Song", "Ann", "First", 600000);
		start();
		// Music starts through the no-track hint before the Videos tab opens.
		assertTrue(main.findViewById(R.id.notrackhint).performClick());
		idle(0);
		MediaPlaybackService service = Host.service.get();
		assertTrue(service.isPlaying());
		openTab();
		play(0);
		// Starting a video pauses the music service.
		assertFalse(service.isPlaying());
	}

	@Test
	public void eqPanelSetsTheVideosEffectsAndKeepsThem() {
		openTab();
		play(0);
		click(R.id.effectsButton);
		assertEquals(View.VISIBLE, VideoPlayerActivity.getEqPanel(player).getVisibility());
		int min = video.get_minEQLevel();
		// Band progress counts up from the lowest EQ level, so 2000 gives min + 2000; eqBand3 sets
		// band index 2.
		player.eqBand3.setProgress(2000);
		assertEquals(min + 2000, video.getBandLevel(2));
		// A manual band change switches the preset label to the custom text.
		assertEquals(player.getString(R.string.custom_preset), VideoPlayerActivity.getPresetText(player).getText().toString());
		long t = SystemClock.uptimeMillis();
		player.eqBand1.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// A cancelled touch must not leave the band pressed.
		player.eqBand1.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_CANCEL, 5, 5, 0));
		assertFalse(player.eqBand1.isPressed());
		ArcProgressBar arc = VideoPlayerActivity.getBassArc(player);
		float cx = arc.getWidth() / 2f, cy = arc.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		// The touch starts far below the centre and moves far to the left, a quarter turn from
		// bottom to left; the arc then reports about 90 degrees and the bass about 250.
		arc.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, cx, cy + 1000, 0));
		arc.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, cx - 1000, cy, 0));
		arc.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, cx - 1000, cy, 0));
		Host.settle(player);
		assertEquals(250, video.getBassLevel(), 30);
		assertEquals(90, arc.getDegree(), 10);
		// the swept quarter, between bottom and left, shows the arc's colour through the base image
		Bitmap drawn = Bitmap.createBitmap(arc.getWidth(), arc.getHeight(), Bitmap.Config.ARGB_8888);
		arc.draw(new Canvas(drawn));
		// r is the arc's width less 100 px, scaled by 46/120; 130 degrees with y pointing down
		// lies between the bottom at 90 and the left at 180. For a 220 px arc, r would be 46 px.
		double r = (arc.getWidth() - 100) * 46 / 120.0, a = Math.toRadians(130);
		assertEquals(Color.parseColor("#0099ff"), drawn.getPixel((int) (cx + r * Math.cos(a)), (int) (cy + r * Math.sin(a))));
		player.volumeSlider.setProgress(40);
		VideoPlayerActivity.getPanSeekBar(player).setProgress(20);
		// Volume and pan go straight through to the VideoView.
		assertEquals(40, video.getVolume());
		assertEquals(20, video.getPan());
		assertTrue(VideoPlayerActivity.getReverbText(player).performClick());
		// Item 3 of the reverb dialog sets reverb level 3.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		assertEquals(3, video.getReverbLevel());
		assertTrue(VideoPlayerActivity.getEffectToggleButton(player).performClick());
		// Turning effects off also disables the band controls.
		assertFalse(video.get_effect_on());
		assertFalse(player.eqBand1.isEnabled());
		assertTrue(VideoPlayerActivity.getEffectToggleButton(player).performClick());
		assertTrue(video.get_effect_on());
		int bass = video.getBassLevel();
		// Changing video keeps every effect setting: band, bass, volume, pan and reverb.
		click(R.id.nextButton);
		assertEquals(B, path());
		assertEquals(min + 2000, video.getBandLevel(2));
		assertEquals(bass, video.getBassLevel());
		assertEquals(40, video.getVolume());
		assertEquals(20, video.getPan());
		assertEquals(3, video.getReverbLevel());
	}

	private ListView presets() {
		// Tapping the preset label opens the preset popup.
		assertTrue(VideoPlayerActivity.getPresetText(player).performClick());
		Host.settle(player);
		assertTrue(VideoPlayerActivity.getOptionsPopup(player).isShowing());
		return VideoPlayerActivity.getPopupListView(player);
	}

	private int row(String name) {
		for (int i = 0; i < VideoPlayerActivity.getPresets(player).size(); i++)
			if (VideoPlayerActivity.getPresets(player).get(i).getName().equals(name))
				return i;
		// -1 when no preset has this name.
		return -1;
	}

	private EqualizerPreset stored(String name) {
		for (EqualizerPreset preset : new PresetStore(player).getAll())
			if (preset.getName().equals(name))
				return preset;
		// Reads storage directly, so it checks what was saved rather than what the popup shows;
		// null when absent.
		return null;
	}

	private AlertDialog dialogWithName(String name) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		return dialog;
	}

	@Test
	public void presetPopupAppliesSavesRenamesAndDeletes() {
		openTab();
		play(0);
		click(R.id.effectsButton);
		ListView list = presets();
		EqualizerPreset first = VideoPlayerActivity.getPresets(player).get(1);
		// Picking row 1 copies its bands into the video, band1 to index 0 through band5 to index
		// 4, and shows its name.
		list.performItemClick(null, 1, 1);
		assertEquals(first.getBand1(), video.getBandLevel(0));
		assertEquals(first.getBand5(), video.getBandLevel(4));
		assertEquals(first.getName(), VideoPlayerActivity.getPresetText(player).getText().toString());
		player.eqBand2.setProgress(2500);
		presets();
		// After a manual band change the popup shows a header for saving the current bands.
		assertEquals(View.VISIBLE, VideoPlayerActivity.getPopupHeaderText(player).getVisibility());
		assertTrue(VideoPlayerActivity.getPopupHeaderText(player).performClick());
		press(dialogWithName("Mine"), AlertDialog.BUTTON_POSITIVE);
		// The saved preset holds band2 at min + 2500.
		assertEquals(video.get_minEQLevel() + 2500, stored("Mine").getBand2());
		list = presets();
		// A long press opens the rename dialog for that preset.
		list.getOnItemLongClickListener().onItemLongClick(list, null, row("Mine"), 0);
		press(dialogWithName("Ours"), AlertDialog.BUTTON_POSITIVE);
		// Renaming replaces the stored preset under the new name, and the label follows.
		assertEquals(null, stored("Mine"));
		assertNotNull(stored("Ours"));
		assertEquals("Ours", VideoPlayerActivity.getPresetText(player).getText().toString());
		list = presets();
		list.getOnItemLongClickListener().onItemLongClick(list, null, row("Ours"), 0);
		// Renaming to an existing preset's name is refused: Ours stays stored and shown.
		press(dialogWithName(first.getName()), AlertDialog.BUTTON_POSITIVE);
		assertNotNull(stored("Ours"));
		assertEquals("Ours", VideoPlayerActivity.getPresetText(player).getText().toString());
		list = presets();
		list.getOnItemLongClickListener().onItemLongClick(list, null, row("Ours"), 0);
		// The neutral button of the same dialog deletes the preset.
		press((AlertDialog) ShadowAlertDialog.getLatestDialog(), AlertDialog.BUTTON_NEUTRAL);
		assertEquals(null, stored("Ours"));
	}
}
