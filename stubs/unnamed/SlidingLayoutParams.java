package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Stands in for the sliding panel library's layout params: slideable marks the child that slides
 * (the panel).
 */
public class SlidingLayoutParams extends ViewGroup.LayoutParams {

	/** True for the panel child, which alone can be dragged. */
	public boolean slideable;

	public SlidingLayoutParams(int width, int height) {
		super(width, height);
	}

	public SlidingLayoutParams(ViewGroup.LayoutParams source) {
		super(source);
	}

	public SlidingLayoutParams(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
