package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Sends an empty message to the list handler whenever the observed media rows change, so a list
 * reloads after tracks are deleted from anywhere in the app.
 */
public class MediaChangeObserver extends ContentObserver {

	final Handler handler;

	public MediaChangeObserver(Handler handler) {
		super(handler);
		this.handler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		handler.sendEmptyMessage(0);
	}
}
