/*
 * Robolectric tests that launch AudioPreview with a VIEW intent for an audio/mpeg URI and drive it
 * through its views, the shadowed MediaPlayer and the main looper. Host prepares media store rows
 * or playable files first. idle advances the looper clock so that progress updates, completion and
 * scheduled errors run. The tests check the title lines, seeking by dragging, the play/pause
 * image, the hand-off to EqualizerPlayer, audio focus changes, and the toast and finish on
 * failure.
 */
package com.ralvoza.equalizerplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

/** AudioPreview opened by another app with a VIEW intent for an audio file. */
@RunWith(RobolectricTestRunner.class)
public class AudioPreviewTest {

	private static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	private static AudioPreview open(Uri uri) {
		Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "audio/mpeg");
		AudioPreview preview = Robolectric.buildActivity(AudioPreview.class, view).setup().get();
		// Runs the tasks that the launch steps left on the main looper, without moving the clock
		// forward.
		idle(0);
		return preview;
	}

	private static boolean playing(AudioPreview preview) {
		return AudioPreview.getPlayer(preview).isPlaying();
	}

	private static int image(AudioPreview preview) {
		// Reads the resource the play/pause drawable was created from, which tells the play and
		// pause icons apart.
		return shadowOf(((ImageView) preview.findViewById(R.id.playpause)).getDrawable()).getCreatedFromResId();
	}

	private static void touch(SeekBar bar, int action, float fraction) {
		// Maps a fraction of the bar's track to an x coordinate inside the padding. For example,
		// 0.5 lands in the middle, which for a max of 40000 means about 20000.
		float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, bar.getHeight() / 2f, 0);
		bar.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void showsTitlePlaysAndSeeks() {
		Host.media();
		long id = Host.track("/sdcard/Music/song.mp3", "Song Title", "Ann", "First", 40000);
		AudioPreview preview = open(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id));
		assertEquals("Song Title", ((TextView) preview.findViewById(R.id.line1)).getText().toString());
		assertEquals("Ann", ((TextView) preview.findViewById(R.id.line2)).getText().toString());
		assertTrue(playing(preview));
		assertEquals(R.drawable.ic_media_pause, image(preview));
		SeekBar bar = (SeekBar) preview.findViewById(R.id.progress);
		// The max equals the track's 40000 ms duration, so progress counts milliseconds.
		assertEquals(40000, bar.getMax());

		idle(1000);
		// After one simulated second the bar has followed the player to about 1000, within 200.
		assertEquals(1000, bar.getProgress(), 200);

		// dragging the bar to its middle seeks there
		touch(bar, MotionEvent.ACTION_DOWN, 0.25f);
		touch(bar, MotionEvent.ACTION_MOVE, 0.5f);
		// After the drag ends in the middle, the player is near 20000 (0.5 of 40000). 400 ms later
		// the bar reads about 20400.
		touch(bar, MotionEvent.ACTION_UP, 0.5f);
		idle(0);
		assertEquals(20000, AudioPreview.getPlayer(preview).getCurrentPosition(), 500);
		idle(400);
		assertEquals(20400, bar.getProgress(), 300);

		assertTrue(preview.findViewById(R.id.playpause).performClick());
		assertFalse(playing(preview));
		assertEquals(R.drawable.ic_media_play, image(preview));
		assertTrue(preview.findViewById(R.id.playpause).performClick());
		assertTrue(playing(preview));
	}

	@Test
	public void openInPlayerStopsPreviewAndStartsPlayer() {
		Host.playable("file:///sdcard/Download/tune.mp3", 30000);
		AudioPreview preview = open(Uri.parse("file:///sdcard/Download/tune.mp3"));
		assertTrue(playing(preview));
		assertTrue(preview.findViewById(R.id.go).performClick());
		// Opening in the player drops the preview's player, starts EqualizerPlayer and finishes
		// the preview.
		assertNull(AudioPreview.getPlayer(preview));
		Intent started = shadowOf(preview).getNextStartedActivity();
		assertEquals(EqualizerPlayer.class.getName(), started.getComponent().getClassName());
		assertTrue(preview.isFinishing());
	}

	@Test
	public void focusLossPausesGainResumesAndCompletionStops() {
		Host.playable("file:///sdcard/Download/tune.mp3", 30000);
		AudioPreview preview = open(Uri.parse("file:///sdcard/Download/tune.mp3"));
		assertEquals("tune.mp3", ((TextView) preview.findViewById(R.id.line1)).getText().toString());
		AudioManager audio = preview.getSystemService(AudioManager.class);
		// The listener is taken from the last focus request, so the test can send focus changes to
		// it directly.
		AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;

		// A transient loss pauses playback and shows the play icon. The later gain resumes and
		// shows pause again.
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		assertFalse(playing(preview));
		assertEquals(R.drawable.ic_media_play, image(preview));
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertTrue(playing(preview));
		assertEquals(R.drawable.ic_media_pause, image(preview));

		// paused by the user, it stays paused when the focus comes back
		assertTrue(preview.findViewById(R.id.playpause).performClick());
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertFalse(playing(preview));

		assertTrue(preview.findViewById(R.id.playpause).performClick());
		// Idling 31 seconds runs past the 30000 ms end. Completion leaves playback stopped, the
		// play icon shown and the bar at the full 30000.
		idle(31000);
		assertFalse(playing(preview));
		assertEquals(R.drawable.ic_media_play, image(preview));
		assertEquals(30000, ((SeekBar) preview.findViewById(R.id.progress)).getProgress());
	}

	@Test
	public void unplayableFileShowsErrorAndFinishes() {
		// No media info is registered for this URI, so playback fails with the playback_failed
		// toast and the activity finishes.
		AudioPreview preview = open(Uri.parse("file:///sdcard/Download/unknown.xyz"));
		assertEquals(preview.getString(R.string.playback_failed), ShadowToast.getTextOfLatestToast());
		assertTrue(preview.isFinishing());

		// a file that fails while it plays
		ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(30000, 0);
		// The error is set 1000 ms into playback with the codes 1 and -1004. Idling 1500 ms
		// reaches it, and the preview finishes.
		broken.scheduleErrorAtOffset(1000, 1, -1004);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file:///sdcard/Download/broken.mp3"), broken);
		preview = open(Uri.parse("file:///sdcard/Download/broken.mp3"));
		assertTrue(playing(preview));
		idle(1500);
		assertTrue(preview.isFinishing());
	}
}
