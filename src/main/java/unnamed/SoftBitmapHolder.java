/*
 * Keeps a bitmap only through a soft reference, so memory pressure may clear it. A null value
 * stores no reference and counts as empty.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

class SoftBitmapHolder extends ImageHolder {

    SoftReference ref;

    public void setValue(Object obj) {
        ref = obj != null ? new SoftReference((Bitmap) obj) : null;
    }

    public boolean isEmpty() {
        return ref == null;
    }

    public boolean applyTo(ImageView imageView) {
        // A collected bitmap returns false, and loadCachedIcon then empties the holder and queues
        // a reload.
        if (ref.get() == null) {
            return false;
        } else {
            imageView.setImageBitmap((Bitmap) ref.get());
            return true;
        }
    }

    SoftBitmapHolder() {
    }
}
