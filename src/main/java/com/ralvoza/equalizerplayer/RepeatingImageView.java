package com.ralvoza.equalizerplayer;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

import unnamed.RepeatListener;

/**
 * An ImageView that, once long-pressed, calls its repeat listener every interval for as long as
 * it is held, and once more with a count of -1 when it is let go. A short tap stays a click.
 */
public class RepeatingImageView extends ImageView implements Runnable {
	private RepeatListener listener;
	private long interval = 500L;
	private long startTime;
	private int repeatCount;

	public RepeatingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		setLongClickable(true);
	}

	public void setRepeatListener(RepeatListener l, long intervalMs) {
		listener = l;
		interval = intervalMs;
	}

	@Override
	public boolean performLongClick() {
		// The hold starts here; the long click is consumed, so no click follows on release.
		startTime = SystemClock.elapsedRealtime();
		repeatCount = 0;
		doRepeat(false);
		postDelayed(this, interval);
		return true;
	}

	/** One repeat step while the button is held. */
	@Override
	public void run() {
		if (isPressed()) {
			doRepeat(false);
			postDelayed(this, interval);
		} else {
			endRepeat();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			endRepeat();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
			endRepeat();
		}
		return super.onKeyUp(keyCode, event);
	}

	private void endRepeat() {
		removeCallbacks(this);
		if (startTime != 0L) {
			doRepeat(true);
			startTime = 0L;
		}
	}

	private void doRepeat(boolean last) {
		if (listener != null) {
			listener.onRepeat(this, SystemClock.elapsedRealtime() - startTime,
					last ? -1 : repeatCount++);
		}
	}
}
