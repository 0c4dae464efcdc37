/*
 * Broadcast receiver that dispatches the player's own action strings. Three actions start an
 * embedded track browser through the local activity manager, slide its decor view into the content
 * frame and set the panel state to -2. The go-back action walks that state back from -2 to -1 to
 * 0, removing one view per step. Other actions expand the sliding panel, reset party shuffle, or
 * toggle the sleep timer, either cancelling the running alarm or opening a minutes dialog whose
 * buttons are handled by SleepTimerListener and DismissInputListener.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.RemoteException;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.ralvoza.equalizerplayer.EqualizerPlayer;
import com.ralvoza.equalizerplayer.MediaPlaybackService;
import com.ralvoza.equalizerplayer.R;
import com.ralvoza.equalizerplayer.TrackBrowserActivity;

public class PlayerActionReceiver extends BroadcastReceiver {
    final EqualizerPlayer player;
    public PlayerActionReceiver(EqualizerPlayer equalizerPlayer){
        player = equalizerPlayer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("ta.dalbemex.soundpro.GotoFolderTrack")) {
            // The incoming intent is reused and rewritten in place: its action and type select the
            // folder-track browser, and FLAG_ACTIVITY_CLEAR_TOP is added before it is started.
            intent.setAction("com.ralvoza.equalizerplayer.action.View").setDataAndType(Uri.EMPTY,
                    "ta.dalbemex.soundpro/foldertrack");
            // The started activity's decor view becomes the previous-browser view, which the
            // go-back branch later removes at state -2.
            EqualizerPlayer.setPreviousBrowserView(player, player.getLocalActivityManager().startActivity(
                    "FolderTrackBrowserActivity", intent.addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());

            Animation ani = AnimationUtils.loadAnimation(player,
                    R.anim.slidein);
            EqualizerPlayer.getPreviousBrowserView(player).setAnimation(ani);

            EqualizerPlayer.getContentFrame(player).addView(EqualizerPlayer.getPreviousBrowserView(player));
            // -2 marks that the previous-browser view is on top, so go-back removes it first and
            // moves to -1.
            EqualizerPlayer.setPanelState(player, -2);
        } else if (action.equals("ta.dalbemex.soundpro.GotoTrack")) {
            // Same steps as the folder branch, with the track type under the same view action.
            intent.setAction("com.ralvoza.equalizerplayer.action.View").setDataAndType(Uri.EMPTY,
                    "ta.dalbemex.soundpro/track");
            EqualizerPlayer.setPreviousBrowserView(player, player.getLocalActivityManager().startActivity(
                    "TrackBrowserActivity", intent.addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());

            Animation ani = AnimationUtils.loadAnimation(player,
                    R.anim.slidein);
            EqualizerPlayer.getPreviousBrowserView(player).setAnimation(ani);

            EqualizerPlayer.getContentFrame(player).addView(EqualizerPlayer.getPreviousBrowserView(player));
            EqualizerPlayer.setPanelState(player, -2);
            // Only this branch copies TrackBrowserActivity's static selected preset into the
            // player.
            EqualizerPlayer.setSelectedPreset(player, TrackBrowserActivity.selectedPreset);
        } else if (action.equals("ta.dalbemex.soundpro.GotoTrackEdit")) {
            // Same track type as the branch above, but the browser is started with ACTION_EDIT
            // instead of the view action.
            intent.setAction(Intent.ACTION_EDIT).setDataAndType(Uri.EMPTY,
                    "ta.dalbemex.soundpro/track");
            EqualizerPlayer.setPreviousBrowserView(player, player.getLocalActivityManager().startActivity(
                    "TrackBrowserActivity", intent.addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());

            final Animation ani = AnimationUtils.loadAnimation(player,
                    R.anim.slidein);
            EqualizerPlayer.getPreviousBrowserView(player).setAnimation(ani);

            EqualizerPlayer.getContentFrame(player).addView(EqualizerPlayer.getPreviousBrowserView(player));
            EqualizerPlayer.setPanelState(player, -2);
        } else if ("ta.dalbemex.soundpro.stop".equals(action)) {
            // nothing to do on stop
        } else if (action.equals("ta.dalbemex.soundpro.gotoback")) {
            // Going back happens only when slide-right-to-back is enabled and the sliding panel is
            // collapsed, and the switch leaves any state other than -2 or -1 untouched.
            if (EqualizerPlayer.isSlideRightToBack(player)
                    && !EqualizerPlayer.getSlidingPanel(player).isExpanded()) {
                switch (EqualizerPlayer.getPanelState(player)) {
                    case -2:
                        final Animation ani = AnimationUtils.loadAnimation(player,
                                R.anim.slideout);
                        EqualizerPlayer.getPreviousBrowserView(player).setAnimation(ani);
                        EqualizerPlayer.getContentFrame(player).removeView(
                                EqualizerPlayer.getPreviousBrowserView(player));
                        // Example: at -2 one go-back removes the previous-browser view and leaves
                        // -1, a second removes the browser view and leaves 0, and a third does
                        // nothing.
                        EqualizerPlayer.setPanelState(player, -1);
                        break;
                    case -1:
                        final Animation ani1 = AnimationUtils.loadAnimation(player,
                                R.anim.slideout);
                        EqualizerPlayer.getBrowserView(player).setAnimation(ani1);
                        EqualizerPlayer.getContentFrame(player).removeView(EqualizerPlayer.getBrowserView(player));
                        EqualizerPlayer.setPanelState(player, 0);
                        // Returning to state 0 brings the search button back if it was gone.
                        if (EqualizerPlayer.getSearchButton(player).getVisibility() == View.GONE)
                            EqualizerPlayer.getSearchButton(player).setVisibility(View.VISIBLE);
                        break;
                }
            }
        } else if ("ta.dalbemex.soundpro.OPEN_PLAYBACK_VIEWER".equals(action)) {
            EqualizerPlayer.getSlidingPanel(player).expandPanel();
        } else if (action.equals("ta.dalbemex.soundpro.partyshuffle")) {
            // Party shuffle is reset through MusicUtils, then the track info is refreshed.
            MusicUtils.resetPartyShuffle();
            EqualizerPlayer.refreshTrackInfo(player);
        } else if("ta.dalbemex.soundpro.sleeptimer".equals(action)){
            final AlarmManager sleepTimerManager = (AlarmManager) player
                    .getSystemService(Context.ALARM_SERVICE);
            // The static flag on MediaPlaybackService picks the branch: when set, the running
            // timer is cancelled; when clear, a new duration is asked for.
            if (MediaPlaybackService.sleepTimerActive) {
                // disable existing timer
                Intent i = new Intent(player,
                        MediaPlaybackService.class);
                i.setAction("ta.dalbemex.soundpro.musicservicecommand.sleeptimer_exit");
                // AlarmManager.cancel removes only alarms whose intent matches this one, so the
                // service class, action and request code 0 must equal those used when the timer
                // was scheduled.
                PendingIntent sleepIntent = PendingIntent.getService(
                        player, 0, i, 0);
                sleepTimerManager.cancel(sleepIntent);

                MediaPlaybackService.sleepTimerActive = false;
                // update Navigation Drawer list
                SimpleAdapter m_adapter = new SimpleAdapter(
                        player,
                        EqualizerPlayer.buildDrawerItems(player),
                        R.layout.navigation_drawer_item,
                        new String[] { "title", "img" },
                        new int[] { R.id.drawer_item_title,
                                R.id.drawer_item_icon });

                // A fresh adapter maps each drawer item's title and img entries onto the item
                // layout's title text and icon views, replacing the previous adapter.
                EqualizerPlayer.getDrawerList(player).setAdapter(m_adapter);
                EqualizerPlayer.getDrawerList(player).invalidate();
                Toast.makeText(
                        player,
                        player.getResources()
                                .getString(R.string.sleep_timer_disabled),
                        Toast.LENGTH_SHORT).show();
                // The stored time is reset to 0 and the service, if bound, cancels its own timer;
                // a remote failure is only printed.
                MediaPlaybackService.sleepTimerTime = 0L;
                try {
                    if (EqualizerPlayer.getPlaybackService(player) != null) {
                        EqualizerPlayer.getPlaybackService(player).cancelSleepTimer();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                EqualizerPlayer.refreshDrawerList(player);
            } else {
                // create input dialog
                Dialog input = new Dialog(context, R.style.CustomDialog);
                input.show();

                Window window = input.getWindow();
                // Color 0 is fully transparent, so only the dialog's own layout draws its
                // background.
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setContentView(R.layout.dialog_sleep_timer);
                final EditText minuteInput = (EditText) window
                        .findViewById(R.id.minutesEditText);
                minuteInput.requestFocus();

                // open soft keyboard
                InputMethodManager imm = (InputMethodManager) player
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is requested twice, first directly for the minutes field and then
                // by toggling soft input with SHOW_FORCED.
                imm.showSoftInput(minuteInput, InputMethodManager.SHOW_FORCED);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);

                // create dialog buttons
                Button buttonOK = (Button) window.findViewById(R.id.okDialogButton);
                Button buttonCancel = (Button) window.findViewById(R.id.cancelDialogButton);
                // Both button listeners get this receiver, the minutes field and the dialog, and
                // only the OK listener also receives the alarm manager.
                buttonOK.setOnClickListener(new SleepTimerListener(this,
                        minuteInput, sleepTimerManager, input));

                buttonCancel.setOnClickListener(new DismissInputListener(this,
                        minuteInput, input));
            }
        }
    }
}
