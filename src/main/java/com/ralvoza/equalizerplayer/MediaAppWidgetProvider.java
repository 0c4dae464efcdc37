/*
 * Builds the home-screen widget's RemoteViews on two paths. onUpdate, driven by the system, shows
 * placeholder text and then asks a running service to fill in its track. performUpdate, called by
 * the playback service, shows the title, the artist and the play/pause icon. Both paths wire the
 * same click targets through linkButtons and publish through pushUpdate, which turns null ids into
 * every widget of this provider.
 */
package com.ralvoza.equalizerplayer;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

/**
 * The home-screen widget: the current track with previous, play/pause and next buttons that send
 * the service's commands.
 */
public class MediaAppWidgetProvider extends AppWidgetProvider {

	private static MediaAppWidgetProvider instance;

	/**
	 * Synchronized, so concurrent first calls still create a single shared instance, the one the
	 * service holds for performUpdate.
	 */
	public static synchronized MediaAppWidgetProvider getInstance() {
		if (instance == null)
			instance = new MediaAppWidgetProvider();
		return instance;
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.album_appwidget);
		views.setTextViewText(R.id.title, context.getText(R.string.widget_initial_text));
		linkButtons(context, views);
		pushUpdate(context, appWidgetIds, views);
		// a running service fills in its track
		Intent update = new Intent(MediaPlaybackService.SERVICECMD);
		update.putExtra("command", "appwidgetupdate");
		update.putExtra("appWidgetIds", appWidgetIds);
		// Only dynamically registered receivers get this broadcast, so it reaches a running
		// service and starts nothing; without one, the placeholder text stays.
		update.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
		context.sendBroadcast(update);
	}

	/**
	 * Shows the service's track on the given widgets, or on all of them when the ids are null (the
	 * service's track and play-state changes).
	 */
	public void performUpdate(MediaPlaybackService service, int[] appWidgetIds) {
		RemoteViews views = new RemoteViews(service.getPackageName(), R.layout.album_appwidget);
		CharSequence title = service.getTrackName();
		String artist = service.getArtistName();
		// With no title, the path is shown, or else the placeholder; with both title and artist,
		// the string resource combines them.
		if (title == null)
			title = service.getPath() != null ? service.getPath() : service.getText(R.string.widget_initial_text);
		else if (artist != null)
			title = service.getString(R.string.notification_artist_album, title, artist);
		views.setTextViewText(R.id.title, title);
		// Shows pause while playing and play otherwise.
		views.setImageViewResource(R.id.control_play,
				service.isPlaying() ? R.drawable.ic_media_pause : R.drawable.ic_media_play);
		linkButtons(service, views);
		pushUpdate(service, appWidgetIds, views);
	}

	private void pushUpdate(Context context, int[] appWidgetIds, RemoteViews views) {
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		// Null ids mean every widget bound to this provider class.
		if (appWidgetIds == null)
			appWidgetIds = manager.getAppWidgetIds(new ComponentName(context, getClass()));
		manager.updateAppWidget(appWidgetIds, views);
	}

	private void linkButtons(Context context, RemoteViews views) {
		// Tapping the title opens EqualizerPlayer; the three buttons send service commands.
		views.setOnClickPendingIntent(R.id.title,
				PendingIntent.getActivity(context, 0, new Intent(context, EqualizerPlayer.class), 0));
		views.setOnClickPendingIntent(R.id.control_prev, MediaPlaybackService.commandIntent(context, "previous"));
		views.setOnClickPendingIntent(R.id.control_play, MediaPlaybackService.commandIntent(context, "togglepause"));
		views.setOnClickPendingIntent(R.id.control_next, MediaPlaybackService.commandIntent(context, "next"));
	}
}
