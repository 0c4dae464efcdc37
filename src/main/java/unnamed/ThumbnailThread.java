/*
 * Background looper thread that, on each request, walks the owner's pending requests and fills
 * their cache holders with thumbnails, then posts message 2 to the owner's handler.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.Iterator;

class ThumbnailThread extends HandlerThread implements Handler.Callback{

    final ThumbnailLoader owner;

    private Handler handler;


    public ThumbnailThread(ThumbnailLoader owner) {
        super("FileIconLoader");
        this.owner = owner;
    }
    
    public void requestLoad() {
        // The handler is built lazily because getLooper needs the thread started, so requestLoad
        // must follow start.
        if (handler == null)
            handler = new Handler(getLooper(), this);
        handler.sendEmptyMessage(0);
    }

	@Override
	public boolean handleMessage(Message msg) {
		for (Iterator iterator = owner.pending.values().iterator(); iterator.hasNext();) {
            LoadRequest request = (LoadRequest) iterator.next();
            ImageHolder holder = (ImageHolder) ThumbnailLoader.iconCache.get(request.path);
            // Paths removed from the cache by reset are skipped.
            if (holder == null)
                continue;
            // Only holders waiting at state 0 fetch a thumbnail; every holder reached leaves
            // marked loaded.
            if (holder.state == 0) {
                holder.state = 1;
                holder.setValue(ThumbnailLoader.getThumbnail(request.path, request.mediaId));
            }
            holder.state = 2;
            ThumbnailLoader.iconCache.put(request.path, holder);
        }
        owner.handler.sendEmptyMessage(2);
        return true;
	}

}
