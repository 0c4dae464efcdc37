/*
 * Sets a sleep timer from the minutes typed into a dialog. A non-empty entry is parsed and
 * multiplied by 60. A one-shot alarm at the current time plus that delay is set to send a
 * sleep-timer action to MediaPlaybackService, and the static sleepTimerActive flag is set. The
 * drawer list is rebuilt with a new adapter and a toast confirms. If a service is bound, its
 * startSleepTimer gets the delay times 1000. For any input, the keyboard is then hidden and the
 * dialog cancelled.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.ralvoza.equalizerplayer.EqualizerPlayer;
import com.ralvoza.equalizerplayer.MediaPlaybackService;

import java.util.Calendar;
import com.ralvoza.equalizerplayer.R;

class SleepTimerListener implements View.OnClickListener {
    final PlayerActionReceiver receiver;
    final EditText minuteInput;
    final AlarmManager alarmManager;
    final Dialog sleepDialog;

    SleepTimerListener(PlayerActionReceiver playerActionReceiver, EditText editText, AlarmManager alarmManager2, Dialog dialog) {
        receiver = playerActionReceiver;
        minuteInput = editText;
        alarmManager = alarmManager2;
        sleepDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (!minuteInput.getText().toString().equals("")) {
            try {
                // The parse runs before anything is scheduled, so a non-numeric entry throws into
                // the outer catch and sets nothing; an entry of 5 gives 300.
                int minuteDelay = (int)(Integer.parseInt(minuteInput.getText().toString())*60);
                Calendar oneShotCal = Calendar.getInstance();
                // The alarm time and the service timer below both come from this one minuteDelay
                // value.
                oneShotCal.add(13, minuteDelay);
                Intent timerIntent = new Intent(receiver.player, MediaPlaybackService.class);
                timerIntent.setAction("ta.dalbemex.soundpro.musicservicecommand.sleeptimer_exit");
                PendingIntent pendingIntent = PendingIntent.getService(receiver.player, 0, timerIntent, 0);
                alarmManager.set(0, oneShotCal.getTimeInMillis(), pendingIntent);
                MediaPlaybackService.sleepTimerActive = true;
                // The drawer rows are rebuilt after the flag is set, mapping each item's title and
                // img keys to the row's text and image views.
                SimpleAdapter simpleAdapter = new SimpleAdapter(receiver.player, EqualizerPlayer.buildDrawerItems(receiver.player), R.layout.drawer_list_item,
                        new String[]{"title", "img"}, new int[]{R.id.text1, R.id.img_drawer_item});
                EqualizerPlayer.getDrawerList(receiver.player).setAdapter(simpleAdapter);
                EqualizerPlayer.getDrawerList(receiver.player).invalidate();
                Toast.makeText(receiver.player, receiver.player.getResources().getString(R.string.sleeptimer_set), Toast.LENGTH_SHORT).show();
                try {
                    // With no service bound, only this call is skipped; the alarm and flag are
                    // already set.
                    if (EqualizerPlayer.getPlaybackService(receiver.player) != null) {
                        // For an entry of 5, this passes 300 * 1000 = 300000.
                        EqualizerPlayer.getPlaybackService(receiver.player).startSleepTimer(minuteDelay * 1000);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {

            }
        }
        // This runs for empty, invalid and valid input alike, so the dialog closes in each case.
        InputMethodManager imm = (InputMethodManager) receiver.player.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {

            imm.hideSoftInputFromWindow(minuteInput
                            .getWindowToken(),
                    0);
        }

        sleepDialog.cancel();
    }
}
