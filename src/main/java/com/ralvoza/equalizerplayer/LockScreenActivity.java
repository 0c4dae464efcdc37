/*
 * Runs a lock-screen player that binds to MediaPlaybackService and drives it through a
 * PlaybackService reference. service stays null until set through setService and is cleared in
 * onDestroy; while it is null, the transport buttons and refreshViews do nothing, and
 * handleServiceConnected refreshes the views. The clock runnable shares the handler and is removed
 * in onDestroy, and the time, date and day formats it can read through the accessors are built in
 * onCreate. Leaving through unlock or the album art may first show an interstitial, whose listener
 * reads adCloseAction to decide whether to open the player.
 */
package com.ralvoza.equalizerplayer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.ClockUpdater;
import unnamed.LockScreenAdListener;
import unnamed.LockScreenReceiver;
import unnamed.LockScreenServiceConnection;
import unnamed.PlaybackService;

/**
 * Shown over the keyguard when the screen turns off during playback: a clock, the date, the
 * current track and play/pause, next and previous buttons that act on the playback service.
 * The exitlockscreen broadcast closes it.
 */
public class LockScreenActivity extends Activity implements View.OnClickListener {
	/**
	 * Follows the system's 12- or 24-hour setting, read once in onCreate.
	 */
	public boolean is24HourFormat;
	public DateFormat timeFormat;
	public DateFormat dateFormat;
	private DateFormat dayFormat;
	private Calendar calendar;
	private PlaybackService service;
	private TextView timeView;
	private TextView dateView;
	private TextView titleView;
	private TextView artistView;
	private ImageView playPauseButton;
	private InterstitialAd interstitialAd;
	/**
	 * What closing the interstitial does: 0 only leaves, 1 also opens the player.
	 */
	private int adCloseAction = 0;
	private final Handler handler = new Handler();
	private final Runnable clockRunnable = new ClockUpdater(this);
	private final BroadcastReceiver lockReceiver = new LockScreenReceiver(this);
	private final ServiceConnection serviceConnection = new LockScreenServiceConnection(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shows this window above the keyguard and dismisses a keyguard that is not secure, so the
		// controls can be used at once.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		setContentView(R.layout.lockscreen);
		timeView = (TextView) findViewById(R.id.time);
		dateView = (TextView) findViewById(R.id.day);
		titleView = (TextView) findViewById(R.id.songtime);
		artistView = (TextView) findViewById(R.id.artist);
		playPauseButton = (ImageView) findViewById(R.id.play_btn);
		playPauseButton.setOnClickListener(this);
		findViewById(R.id.next_btn).setOnClickListener(this);
		findViewById(R.id.pre_btn).setOnClickListener(this);
		findViewById(R.id.unlock_btn).setOnClickListener(this);
		findViewById(R.id.album_img).setOnClickListener(this);

		is24HourFormat = android.text.format.DateFormat.is24HourFormat(this);
		// "h:mm" has no AM/PM marker, so 15:05 reads 3:05 in 12-hour mode.
		timeFormat = new SimpleDateFormat(is24HourFormat ? "HH:mm" : "h:mm");
		// "d MMMM" gives text such as 7 March, and "EEEE" the full weekday name, such as Friday.
		dateFormat = new SimpleDateFormat("d MMMM");
		dayFormat = new SimpleDateFormat("EEEE");

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		interstitialAd.setAdListener(new LockScreenAdListener(this));
		// Loading starts right away so an ad may be ready by the time unlock or the album art is
		// tapped.
		interstitialAd.loadAd(new AdRequest.Builder().build());

		IntentFilter filter = new IntentFilter();
		filter.addAction("ta.dalbemex.soundpro.exitlockscreen");
		filter.addAction("ta.dalbemex.soundpro.updateLockScreenButton");
		registerReceiver(lockReceiver, filter);
		// Flag 0 binds without creating the service, so the connection fires only while the
		// service is running.
		bindService(new Intent(this, MediaPlaybackService.class), serviceConnection, 0);
	}

	@Override
	protected void onDestroy() {
		// Stops the clock runnable so it does not keep running on the handler after the activity
		// is gone.
		handler.removeCallbacks(clockRunnable);
		unregisterReceiver(lockReceiver);
		unbindService(serviceConnection);
		// Cleared so that any later onClick or refreshViews call returns early.
		service = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Neither of these needs the service, so they are handled before the null check below.
		if (id == R.id.unlock_btn || id == R.id.album_img) {
			// The album art opens the player, unlock only leaves; a loaded ad is shown first and
			// its close does the same through LockScreenAdListener.
			adCloseAction = (id == R.id.album_img) ? 1 : 0;
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			} else {
				if (adCloseAction == 1) {
					startActivity(new Intent(this, EqualizerPlayer.class)
							.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
				}
				finish();
			}
			return;
		}
		// Taps on the transport buttons before the service connects are ignored.
		if (service == null) {
			return;
		}
		try {
			// As on the player's own buttons, nextTrack() goes to the next track and previousTrack() to
			// the previous one.
			if (id == R.id.play_btn) {
				if (service.isPlaying()) {
					service.pause();
				} else {
					service.play();
				}
			} else if (id == R.id.next_btn) {
				service.nextTrack();
			} else if (id == R.id.pre_btn) {
				service.previousTrack();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// Refreshed after each action so the title, artist and play/pause icon follow the new
		// state.
		refreshViews();
	}

	/**
	 * Shows the service's current track and its play state on the play/pause button.
	 */
	public void refreshViews() {
		if (service == null) {
			return;
		}
		try {
			titleView.setText(service.getTrackName());
			String artistName = service.getArtistName();
			// The service's "<unknown>" marker is replaced with the localized unknown-artist
			// label.
			if ("<unknown>".equals(artistName)) {
				artistName = getString(R.string.unknown_artist_name);
			}
			artistView.setText(artistName);
			playPauseButton.setBackgroundResource(service.isPlaying()
					? R.drawable.button_lock_pause : R.drawable.button_lock_play);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The static accessors let the connection, receiver, clock and ad listener classes use this
	 * activity's private state.
	 */
	public static PlaybackService getService(LockScreenActivity activity) {
		return activity.service;
	}

	public static void setService(LockScreenActivity activity, PlaybackService service) {
		activity.service = service;
	}

	public static View getPlayPauseButton(LockScreenActivity activity) {
		return activity.playPauseButton;
	}

	public static void handleServiceConnected(LockScreenActivity activity) {
		activity.refreshViews();
	}

	public static Handler getHandler(LockScreenActivity activity) {
		return activity.handler;
	}

	public static Runnable getClockRunnable(LockScreenActivity activity) {
		return activity.clockRunnable;
	}

	/**
	 * The ad listener reads this when the interstitial closes.
	 */
	public static int getAdCloseAction(LockScreenActivity activity) {
		return activity.adCloseAction;
	}

	public static void setCalendar(LockScreenActivity activity, Calendar calendar) {
		activity.calendar = calendar;
	}

	public static Calendar getCalendar(LockScreenActivity activity) {
		return activity.calendar;
	}

	public static TextView getTimeView(LockScreenActivity activity) {
		return activity.timeView;
	}

	public static TextView getDateView(LockScreenActivity activity) {
		return activity.dateView;
	}

	public static DateFormat getDayFormat(LockScreenActivity activity) {
		return activity.dayFormat;
	}
}
