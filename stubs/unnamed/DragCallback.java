package unnamed;

import android.support.v4.widget.ViewDragHelper;

/**
 * Stands in for the sliding panel library's drag callback base: the support library's
 * ViewDragHelper.Callback, with the drag state change passed on as onStateChanged.
 */
public abstract class DragCallback extends ViewDragHelper.Callback {

	/** Called with the drag helper's new state (idle 0, dragging 1, settling 2). */
	public abstract void onStateChanged(int state);

	@Override
	public void onViewDragStateChanged(int state) {
		onStateChanged(state);
	}
}
