package unnamed;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Drag callback for a SlidingUpPanelLayout. It limits and snaps the dragged child vertically.
 */
public class PanelDragCallback extends ViewDragHelper.Callback {

	/*** views ***/
	final SlidingUpPanelLayout panel;

	/*** constructor ***/
	public PanelDragCallback(SlidingUpPanelLayout panel) {
		this.panel = panel;
	}

	/*** ViewDragHelper.Callback ***/

	@Override
	public void onViewDragStateChanged(int state) {
		// Only react once the drag helper is idle
		if (SlidingUpPanelLayout.b(panel).getViewDragState() == ViewDragHelper.STATE_IDLE) {
			if (SlidingUpPanelLayout.c(panel) == 0.0F) {
				panel.a();
				panel.b(SlidingUpPanelLayout.d(panel));
				SlidingUpPanelLayout.a(panel, true);
			} else if (panel.f()) {
				panel.a();
				panel.d(SlidingUpPanelLayout.d(panel));
				SlidingUpPanelLayout.a(panel, true);
			} else {
				panel.c(SlidingUpPanelLayout.d(panel));
				SlidingUpPanelLayout.a(panel, false);
			}
		}
	}

	@Override
	public void onViewReleased(View releasedChild, float xvel, float yvel) {

		// The child settles at the padding top unless a branch below moves it down.
		int top = panel.getPaddingTop();

		// Anchor based panning.
		if (SlidingUpPanelLayout.e(panel) != 0.0F) {
			// Determine the anchor state based on the total panned distance.
			float anchorPoint = (float) ((int) (SlidingUpPanelLayout.e(panel) * SlidingUpPanelLayout.f(panel)))
					/ (float) SlidingUpPanelLayout.f(panel);

			// A downward fling always goes the full range. With no velocity and anchorPoint 0.4, c
			// of 0.7 or more goes full, 0.2 up to 0.7 goes to the anchor, and below 0.2 stays at
			// the top. Any upward fling stays at the top.
			if (yvel > 0 || (yvel == 0 && SlidingUpPanelLayout.c(panel) >= (1f + anchorPoint) / 2f)) {
				top += SlidingUpPanelLayout.f(panel);

			} else if (yvel == 0 && SlidingUpPanelLayout.c(panel) < (1f + anchorPoint) / 2f
					&& SlidingUpPanelLayout.c(panel) >= anchorPoint / 2f) {
				// Anchor state.
				top = (int) (top + SlidingUpPanelLayout.f(panel) * SlidingUpPanelLayout.e(panel));
			}

			// No anchor.
		} else if (yvel > 0 || (yvel == 0 && SlidingUpPanelLayout.c(panel) > 0.5f)) {
			// With no anchor, a downward fling or c above 0.5 goes the full range.
			top += SlidingUpPanelLayout.f(panel);
		}

		// Horizontal position is kept; only top changes.
		SlidingUpPanelLayout.b(panel).settleCapturedViewAt(releasedChild.getLeft(), top);
		panel.invalidate();
	}


	@Override
	public void onViewCaptured(View capturedChild, int activePointerId) {
		panel.b();
	}

	@Override
	public void onViewPositionChanged(View changedView, int left, int top,
									  int dx, int dy) {

		// The new top is passed on at every move, and the panel redraws.
		SlidingUpPanelLayout.a(panel, top);
		panel.invalidate();
	}

	@Override
	public boolean tryCaptureView(View child, int pointerId) {
		// When a(panel) is true, no child can be dragged. Otherwise only children whose layout
		// params are slideable can be dragged.
		if (SlidingUpPanelLayout.a(panel)) {
			return false;
		}

		return ((SlidingLayoutParams) child.getLayoutParams()).slideable;
	}


	@Override
	public int getViewVerticalDragRange(View child) {
		// The same f(panel) value is the full distance used for snapping and clamping.
		return SlidingUpPanelLayout.f(panel);
	}


	@Override
	public int clampViewPositionVertical(View child, int top, int dy) {
		final int collapsedTop = panel.getPaddingTop();
		final int expandedTop = SlidingUpPanelLayout.f(panel) + collapsedTop;

		// Top is kept between the padding top and the padding top plus the range. With padding 10
		// and range 300, that is 10 to 310.
		return Math.min(Math.max(top, collapsedTop), expandedTop);
	}

}
