/*
 * Abstract holder for one image value and its load state, with a factory that returns the
 * soft-reference implementation.
 */
package unnamed;

import android.widget.ImageView;

abstract class ImageHolder {
	
	// 0 = needs loading, 1 = loading, 2 = loaded
	int state;

    public static ImageHolder create() {
        return new SoftBitmapHolder();
    }

    public abstract void setValue(Object obj);

    public abstract boolean isEmpty();

    public abstract boolean applyTo(ImageView imageView);

}
