/*
 * Loads video thumbnails for list rows off the UI thread and binds them to image views. A request
 * first tries the per-path icon cache. On a miss the view joins the pending map, and message 1
 * starts or wakes a ThumbnailThread, which fills the holders and answers with message 2. Message 2
 * retries each pending view from the cache, drops the bound ones and reschedules while any remain.
 * pause stops retries and scheduling until resume.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import com.ralvoza.equalizerplayer.R;

@SuppressLint("NewApi")
public class ThumbnailLoader implements Handler.Callback{

    /**
     * Maps each path to its ImageHolder; the loader thread reads and fills it alongside the UI
     * thread.
     */
    static final ConcurrentHashMap iconCache = new ConcurrentHashMap();
    /**
     * Maps each path to its cropped bitmap, held strongly under its own lock; reset does not clear
     * it.
     */
    private static final HashMap thumbnailCache = new HashMap();
    /**
     * Static, so the context from the latest constructor call serves getThumbnail for every
     * instance.
     */
    private static Context appContext;
    /**
     * Set while a message 1 is queued, so repeated scheduling posts only one until it is handled.
     */
    private boolean messagePending = false;
    final Handler handler = new Handler(this);
    /**
     * Maps each ImageView to its latest request; a recycled view replaces its earlier entry, so
     * only its newest path loads.
     */
    final ConcurrentHashMap pending = new ConcurrentHashMap();
    private boolean paused;
    ThumbnailThread loader; 

    public ThumbnailLoader(Context context) {
        super();
        appContext = context;
    }
    
    public static Bitmap getThumbnail(String path, long videoId) {
        Bitmap bitmap;
        synchronized (thumbnailCache) {
            bitmap = (Bitmap) thumbnailCache.get(path);
        }
        // On a miss it asks the media store for the micro thumbnail of videoId.
        if (bitmap == null) {
        	 ContentResolver resolver = appContext.getContentResolver();
             BitmapFactory.Options options = new BitmapFactory.Options();
             options.inSampleSize = 1;
             bitmap = MediaStore.Video.Thumbnails.getThumbnail(resolver, videoId, MediaStore.Video.Thumbnails.MICRO_KIND, options);
             // Falls back to the default art when MediaStore has no thumbnail; crops to 160x120 dp.
             bitmap = ThumbnailUtils.extractThumbnail(bitmap == null ? BitmapFactory.decodeResource(appContext.getResources(), R.drawable.default_video_art) : bitmap, DensityUtils.dpToPx(appContext, 160), DensityUtils.dpToPx(appContext, 120), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
             // Only a non-null result is cached, so a failed lookup is tried again on the next
             // call.
             if (bitmap != null) {
                 synchronized (thumbnailCache) {
                     thumbnailCache.put(path, bitmap);
                 }
             }
        }
        return bitmap;
    }
    
    private void clearImage(ImageView imageView) {
        imageView.setImageBitmap(null);
    }
    
    /**
     * Returns true when the view now shows the cached result, including a loaded empty one left
     * blank. Otherwise it clears the view, marks the holder state 0 to be loaded, and returns
     * false.
     */
    private boolean loadCachedIcon(ImageView imageView, String path) {
        ImageHolder holder = (ImageHolder) iconCache.get(path);
        // A first request registers a fresh holder so the loader thread finds an entry to fill.
        if (holder == null) {
            holder = ImageHolder.create();
            if (holder == null)
                return false;
            iconCache.put(path, holder);
        } else if (holder.state == 2) {
            if (holder.isEmpty()) {
                clearImage(imageView);
                return true;
            } else if (holder.applyTo(imageView))
                return true;
            else
                holder.setValue(null);
        }
        clearImage(imageView);
        holder.state = 0;
        return false;
    }
    
    private void scheduleProcessing() {
        if (!messagePending) {
            messagePending = true;
            handler.sendEmptyMessage(1);
        }
    }
    
    /**
     * Runs on the UI thread after the loader thread reports; each view that binds from the cache
     * leaves the queue.
     */
    private void processPending() {
        Iterator iterator = pending.keySet().iterator();
        while (iterator.hasNext()) {
            ImageView imageView = (ImageView) iterator.next();
            LoadRequest request = (LoadRequest) pending.get(imageView);
            if (loadCachedIcon(imageView, request.path))
                iterator.remove();
        }

        // Views still unbound, such as ones queued after the thread's pass, start another round.
        if (!pending.isEmpty())
            scheduleProcessing();
    }
    
    public void reset() {
        paused = false;
        iconCache.clear();
        pending.clear();
    }
    
    /**
     * Returns true when the icon came from the cache. Otherwise it queues the view, replacing any
     * earlier request for it, and schedules loading unless paused.
     */
    public boolean requestIcon(ImageView imageView, String path, long videoId) {
        boolean loadedIcon = loadCachedIcon(imageView, path);
        // A hit drops any stale queued request, so a later pass cannot put an old path's image on
        // this view.
        if (loadedIcon)
            pending.remove(imageView);
        else {
            pending.put(imageView, new LoadRequest(path, videoId));
            if (!paused)
                scheduleProcessing();
        }
        return loadedIcon;
    }
    
    public void resume() {
        paused = false;
        if (!pending.isEmpty())
            scheduleProcessing();
    }
    

    public void pause() {
        paused = true;
    }

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
	        case 1: // start the background loader
	            messagePending = false;
	            // The thread is created on the first load and reused afterwards.
	            if (loader == null) {
	                loader = new ThumbnailThread(this);
	                loader.start();
	            }
	            loader.requestLoad();
	            break;

	        case 2: // background loading finished
	            // While paused, results stay in the cache and resume schedules the next pass.
	            if (!paused)
	                processPending();
	            break;

	        default:
	            return false;
	    }
	    return true;
	}

}
