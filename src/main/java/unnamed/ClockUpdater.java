/*
 * Runnable that redraws the lock screen clock: it stores a fresh Calendar on the activity, formats
 * the time and date from it into the activity's views, calls refreshViews, and schedules the
 * activity's clock runnable again on the activity's handler. LockScreenServiceConnection first
 * posts that runnable 100 ms after the service connects.
 */
package unnamed;

import com.ralvoza.equalizerplayer.LockScreenActivity;

import java.util.Calendar;

public class ClockUpdater implements Runnable {
    public ClockUpdater(LockScreenActivity activity)
    {
        this.activity = activity;
    }

    final LockScreenActivity activity;

    public void run()
    {
        // Both text lines below read this stored calendar back, so the time and date always show
        // the same instant.
        LockScreenActivity.setCalendar(activity,Calendar.getInstance());
        if (activity.is24HourFormat)
            LockScreenActivity.getTimeView(activity).setText(activity.timeFormat.format(LockScreenActivity.getCalendar(activity).getTime()));
        else
            LockScreenActivity.getTimeView(activity).setText(activity.timeFormat.format(LockScreenActivity.getCalendar(activity).getTime()));
        LockScreenActivity.getDateView(activity).setText(activity.dateFormat.format(LockScreenActivity.getCalendar(activity).getTime()) + " " + LockScreenActivity.getDayFormat(activity).format(LockScreenActivity.getCalendar(activity).getTime()));
        activity.refreshViews();
        // re-post itself every second so the clock keeps updating
        LockScreenActivity.getHandler(activity).postDelayed(LockScreenActivity.getClockRunnable(activity), 1000L);
    }
}
