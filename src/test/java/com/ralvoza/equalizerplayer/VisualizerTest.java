/*
 * Robolectric tests that start the player with a one-track queue and check its visualizers: the
 * inline view's capture object and drawing, style changes on tap, the timed popup and full-screen
 * buttons, the popup window, the full-screen activity intents, and the preference read on resume.
 * Each test leans on the shared helpers below: tap sends a real down/up pair and idles the looper,
 * draw renders frames into a bitmap, ink counts strong pixels, and wave and spectrum fill buffers
 * with known loud data.
 */
package com.ralvoza.equalizerplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.audiofx.Visualizer;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.ralvoza.equalizerplayer.visualizer.VisualizerView;

import net.coocent.tool.visualizer.VisualizerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import unnamed.PeakWaveRenderer;
import unnamed.WaveformData;

/** The inline, popup and full-screen visualizers of EqualizerPlayer with a track playing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisualizerTest {

	private ActivityController<EqualizerPlayer> controller;
	private EqualizerPlayer player;

	@Before
	public void playTrack() {
		// The style is a static field and so outlives a test; resetting it lets the cycling test
		// expect 0 first and then 1, 2, 3, 0.
		MediaPlaybackService.visualizerType = 0;
		Host.media();
		// This title and artist are what fullScreen later expects to find in the intent extras.
		long id = Host.track("/sdcard/Music/Glow.mp3", "Glow", "Night Owls", "After Dark", 200000);
		controller = Host.startPlayer(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		player = controller.get();
		Host.startService().setQueuePosition(new long[] { id }, 0);
		Host.settle(player);
	}

	/** The inline visualizer captures the playing audio and draws what it hears. */
	@Test
	public void inlineVisualizerDrawsThePlayingSession() {
		VisualizerView inline = player.findViewById(R.id.visualizer);
		assertEquals(View.VISIBLE, inline.getVisibility());
		Visualizer capture = capture(inline);
		assertTrue(capture.getEnabled());
		ShadowVisualizer device = Shadow.extract(capture);
		// The source fills whatever buffer the visualizer hands it, so a triggered capture
		// delivers the loud sine and spectrum below.
		device.setSource(new ShadowVisualizer.VisualizerSource() {
			@Override
			public int getWaveForm(byte[] bytes) {
				wave(bytes);
				return Visualizer.SUCCESS;
			}

			@Override
			public int getFft(byte[] bytes) {
				spectrum(bytes);
				return Visualizer.SUCCESS;
			}
		});
		// With no data captured yet, nothing is drawn above half alpha; after triggerDataCapture
		// the same view must draw something.
		assertEquals(0, ink(draw(inline, 1)));
		device.triggerDataCapture();
		assertTrue(ink(draw(inline, 1)) > 0);
	}

	/** A tap while the buttons show moves to the next style 0-1-2-3-0, and each style draws its own picture. */
	@Test
	public void tapWhileButtonsShowCyclesTheStyles() {
		VisualizerView inline = player.findViewById(R.id.visualizer);
		// Feeding data straight in skips capture, so the pictures differ only by style.
		inline.setWaveform(wave(new byte[1024]));
		inline.setFft(spectrum(new byte[1024]));
		// The last of 20 frames is compared, so each style is judged after repeated frames rather
		// than on its first.
		Bitmap before = draw(inline, 20);
		tap(inline);
		assertEquals("the first tap only shows the buttons", 0, MediaPlaybackService.visualizerType);
		// Ending on 0 shows that the style wraps after 3.
		for (int style : new int[] { 1, 2, 3, 0 }) {
			tap(inline);
			assertEquals(style, MediaPlaybackService.visualizerType);
			Bitmap after = draw(inline, 20);
			assertTrue("style " + style + " draws", ink(after) > 0);
			// Only adjacent styles are compared: each picture must differ from the one just before
			// it.
			assertFalse("style " + style + " draws its own picture", after.sameAs(before));
			before = after;
		}
	}

	/** A touch shows the popup and full-screen buttons, which hide 3 s after the last touch. */
	@Test
	public void touchShowsTheButtonsForThreeSeconds() {
		View popupButton = player.findViewById(R.id.vis_refresh);
		View fullButton = player.findViewById(R.id.eq_refresh);
		assertEquals(View.GONE, popupButton.getVisibility());
		tap(player.findViewById(R.id.visualizer));
		assertEquals(View.VISIBLE, popupButton.getVisibility());
		assertEquals(View.VISIBLE, fullButton.getVisibility());
		// Timeline: each tap idles 50 ms, so the second tap lands about 2050 ms after the first;
		// without the restart the buttons would already be gone 2000 ms later.
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		tap(player.findViewById(R.id.visualizer));
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		assertEquals("a touch restarts the 3 s", View.VISIBLE, popupButton.getVisibility());
		// The second tap was about 3150 ms ago, past the 3 s, so both buttons hide.
		ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
		assertEquals(View.GONE, popupButton.getVisibility());
		assertEquals(View.GONE, fullButton.getVisibility());
	}

	/** The popup visualizer fills the window with a close button; closing it brings back the inline one. */
	@Test
	public void popupOpensFullWindowAndClosingRestoresTheInlineVisualizer() {
		VisualizerView inline = player.findViewById(R.id.visualizer);
		tap(inline);
		player.findViewById(R.id.vis_refresh).performClick();
		ShadowLooper.idleMainLooper();
		PopupWindow popup = EqualizerPlayer.getVisualizerPopup(player);
		assertTrue(popup.isShowing());
		// -1 is MATCH_PARENT, so the popup fills the window in both directions.
		assertEquals(-1, popup.getWidth());
		assertEquals(-1, popup.getHeight());
		View close = popup.getContentView().findViewById(R.id.imgBtnClose);
		assertEquals(View.VISIBLE, close.getVisibility());
		// While the popup shows, the player points at a different visualizer view.
		assertNotSame(inline, EqualizerPlayer.getVisualizer(player));

		close.performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(popup.isShowing());
		assertSame(inline, EqualizerPlayer.getVisualizer(player));
		assertTrue(capture(inline).getEnabled());
		inline.setFft(spectrum(new byte[1024]));
		assertTrue(ink(draw(inline, 1)) > 0);
	}

	/** Both full-screen entries pass the session, title and artist; the inline visualizer restarts on return. */
	@Test
	public void fullScreenVisualizerShowsTheTrackAndTheInlineOneRestartsOnReturn() throws Exception {
		tap(player.findViewById(R.id.visualizer));
		// Both entry buttons run the same checks; the second runs after the first return has
		// restored the inline view.
		fullScreen(player.findViewById(R.id.eq_refresh));
		fullScreen(player.findViewById(R.id.visview));
	}

	private void fullScreen(View button) throws Exception {
		VisualizerView inline = player.findViewById(R.id.visualizer);
		button.performClick();
		// The activity is started for a result, which is why receiveResult below reaches the
		// player.
		Intent started = shadowOf(player).getNextStartedActivityForResult().intent;
		assertEquals(VisualizerActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(Host.startService().getAudioSessionId(), started.getIntExtra("AUDIOSESSION_ID", -1));
		assertEquals("Glow", started.getStringExtra("TITLE_STR"));
		assertEquals("Night Owls", started.getStringExtra("ARTIST"));

		shadowOf(player).receiveResult(started, Activity.RESULT_CANCELED, null);
		// Right after the result the player has no visualizer; only after 1500 ms of idling is the
		// same inline view back, so the restart is delayed.
		assertEquals(null, EqualizerPlayer.getVisualizer(player));
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		assertSame(inline, EqualizerPlayer.getVisualizer(player));
		assertTrue(capture(inline).getEnabled());
	}

	/** The flame style recolours its quiet trace at half strength, within the colour range. */
	@Test
	public void flameRecoloursItsQuietTraceAtHalfStrength() {
		Paint quiet = new Paint();
		new PeakWaveRenderer(quiet, new Paint(), true).draw(new Canvas(Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888)),
				new WaveformData(new byte[64]), new Rect(0, 0, 64, 32));
		// The first Paint's alpha ends at 128 of 255 after one draw of 64 zero bytes.
		assertEquals(128, Color.alpha(quiet.getColor()));
	}

	/** With disable_visualizer off the inline visualizer is hidden on resume, and shown again when it is on. */
	@Test
	public void disableVisualizerPreferenceHidesAndShowsItOnResume() {
		VisualizerView inline = player.findViewById(R.id.visualizer);
		Visualizer first = capture(inline);
		// As written, false makes the view GONE and true makes it VISIBLE.
		PreferenceManager.getDefaultSharedPreferences(player).edit().putBoolean("disable_visualizer", false).commit();
		// Pausing and resuming makes the player read the preference again.
		controller.pause().resume();
		assertEquals(View.GONE, inline.getVisibility());

		PreferenceManager.getDefaultSharedPreferences(player).edit().putBoolean("disable_visualizer", true).commit();
		controller.pause().resume();
		assertEquals(View.VISIBLE, inline.getVisibility());
		// Showing it again gives the view a new Visualizer rather than the first one.
		assertNotSame(first, capture(inline));
		assertTrue(capture(inline).getEnabled());
	}

	private static Visualizer capture(VisualizerView view) {
		// Reads the view's private field by name, so renaming that field breaks every test that
		// uses this.
		return ReflectionHelpers.getField(view, "visualizer");
	}

	/** A touch as the finger gives it: down, then up a moment later. */
	private static void tap(View view) {
		// Both events share one down time; the up comes 50 ms later at the same point (10, 10) in
		// view coordinates.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		// Idling lets work posted by the touch run, and it adds 50 ms to any timer, as traced in
		// the button test.
		ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
	}

	/** Draws the view the given number of frames and returns the last. */
	private static Bitmap draw(View view, int frames) {
		// The view must already be laid out: a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		for (int i = 0; i < frames; i++) {
			// Clearing to transparent before each frame leaves only the last frame in the bitmap.
			bitmap.eraseColor(0);
			view.draw(new Canvas(bitmap));
		}
		return bitmap;
	}

	/** Pixels drawn at more than half strength. */
	private static int ink(Bitmap bitmap) {
		int count = 0;
		for (int y = 0; y < bitmap.getHeight(); y++)
			for (int x = 0; x < bitmap.getWidth(); x++)
				if ((bitmap.getPixel(x, y) >>> 24) > 128)
					count++;
		return count;
	}

	/** A full-scale sine wave, unsigned 8-bit as the visualizer gives it. */
	private static byte[] wave(byte[] bytes) {
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) (128 + 120 * Math.sin(i * 2 * Math.PI * 8 / bytes.length));
		return bytes;
	}

	/** A loud spectrum: every bin near full scale. */
	private static byte[] spectrum(byte[] bytes) {
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) (i % 2 == 0 ? 120 : -100);
		return bytes;
	}

}
