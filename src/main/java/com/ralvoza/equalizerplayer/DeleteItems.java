package com.ralvoza.equalizerplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import unnamed.CancelDeleteListener;
import unnamed.ConfirmDeleteListener;

/**
 * Confirms a delete: the tracks of "items" (long[]), or the video "itemsId" when "isVideo" is set.
 * "description" is the prompt. No caller asks for a playlist (the playlist menu deletes at once).
 */
public class DeleteItems extends Activity {

	private long[] trackIds;
	private boolean isVideo;
	private boolean isPlaylist;
	private long playlistId;

	public static boolean isPlaylist(DeleteItems activity) {
		return activity.isPlaylist;
	}

	public static long getPlaylistId(DeleteItems activity) {
		return activity.playlistId;
	}

	public static long[] getTrackIds(DeleteItems activity) {
		return activity.trackIds;
	}

	public static boolean isVideo(DeleteItems activity) {
		return activity.isVideo;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_delete);
		Intent intent = getIntent();
		((TextView) findViewById(R.id.prompt)).setText(intent.getStringExtra("description"));
		trackIds = intent.hasExtra("items") ? intent.getLongArrayExtra("items")
				: new long[] { intent.getLongExtra("itemsId", -1L) };
		isVideo = intent.getBooleanExtra("isVideo", false);
		findViewById(R.id.delete).setOnClickListener(new ConfirmDeleteListener(this));
		findViewById(R.id.cancel).setOnClickListener(new CancelDeleteListener(this));
	}
}
