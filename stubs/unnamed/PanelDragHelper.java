package unnamed;

import android.support.v4.widget.ViewDragHelper;

/**
 * Stands in for the sliding panel library's drag helper: the support library's ViewDragHelper
 * under the short names PanelDragCallback calls.
 */
public class PanelDragHelper {

	/** The helper that tracks the drag and settles the panel. */
	public final ViewDragHelper helper;

	public PanelDragHelper(ViewDragHelper helper) {
		this.helper = helper;
	}

	/** The drag state: 0 idle, 1 dragging, 2 settling. */
	public int a() {
		return helper.getViewDragState();
	}

	/** Settles the released view at left, top; true while it still has to move. */
	public boolean a(int left, int top) {
		return helper.settleCapturedViewAt(left, top);
	}
}
