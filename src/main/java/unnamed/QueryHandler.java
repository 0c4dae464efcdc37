/*
 * Receives the result of an asynchronous query and hands the cursor to the owner's adapter; token
 * and cookie are ignored.
 */
package unnamed;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

class QueryHandler extends AsyncQueryHandler {
	final TrackBrowser owner;
	
	QueryHandler(TrackBrowser owner, ContentResolver resolver) {
		super(resolver);
		this.owner = owner;
	}
	
	@Override
	protected void onQueryComplete(
			int token,
			Object cookie,
			Cursor cursor
			) {
		owner.cursorAdapter.changeCursor(cursor);
	}
}
