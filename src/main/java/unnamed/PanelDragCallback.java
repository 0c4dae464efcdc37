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
		if (SlidingUpPanelLayout.getDragHelper(panel).getViewDragState() == ViewDragHelper.STATE_IDLE) {
			if (SlidingUpPanelLayout.getSlideOffset(panel) == 0.0F) {
				panel.updateObscuredViewVisibility();
				panel.dispatchOnPanelExpanded(SlidingUpPanelLayout.getSlideableView(panel));
				SlidingUpPanelLayout.setExpandedState(panel, true);
			} else if (panel.isAnchored()) {
				panel.updateObscuredViewVisibility();
				panel.dispatchOnPanelAnchored(SlidingUpPanelLayout.getSlideableView(panel));
				SlidingUpPanelLayout.setExpandedState(panel, true);
			} else {
				panel.dispatchOnPanelCollapsed(SlidingUpPanelLayout.getSlideableView(panel));
				SlidingUpPanelLayout.setExpandedState(panel, false);
			}
		}
	}

	@Override
	public void onViewReleased(View releasedChild, float xvel, float yvel) {

		// The child settles at the padding top unless a branch below moves it down.
		int top = panel.getPaddingTop();

		// Anchor based panning.
		if (SlidingUpPanelLayout.getAnchorPoint(panel) != 0.0F) {
			// Determine the anchor state based on the total panned distance.
			float anchorPoint = (float) ((int) (SlidingUpPanelLayout.getAnchorPoint(panel) * SlidingUpPanelLayout.getSlideRange(panel)))
					/ (float) SlidingUpPanelLayout.getSlideRange(panel);

			// A downward fling always goes the full range. With no velocity and anchorPoint 0.4, an
			// offset of 0.7 or more goes full, 0.2 up to 0.7 goes to the anchor, and below 0.2 stays at
			// the top. Any upward fling stays at the top.
			if (yvel > 0 || (yvel == 0 && SlidingUpPanelLayout.getSlideOffset(panel) >= (1f + anchorPoint) / 2f)) {
				top += SlidingUpPanelLayout.getSlideRange(panel);

			} else if (yvel == 0 && SlidingUpPanelLayout.getSlideOffset(panel) < (1f + anchorPoint) / 2f
					&& SlidingUpPanelLayout.getSlideOffset(panel) >= anchorPoint / 2f) {
				// Anchor state.
				top = (int) (top + SlidingUpPanelLayout.getSlideRange(panel) * SlidingUpPanelLayout.getAnchorPoint(panel));
			}

			// No anchor.
		} else if (yvel > 0 || (yvel == 0 && SlidingUpPanelLayout.getSlideOffset(panel) > 0.5f)) {
			// With no anchor, a downward fling or an offset above 0.5 goes the full range.
			top += SlidingUpPanelLayout.getSlideRange(panel);
		}

		// Horizontal position is kept; only top changes.
		SlidingUpPanelLayout.getDragHelper(panel).settleCapturedViewAt(releasedChild.getLeft(), top);
		panel.invalidate();
	}


	@Override
	public void onViewCaptured(View capturedChild, int activePointerId) {
		panel.setAllChildrenVisible();
	}

	@Override
	public void onViewPositionChanged(View changedView, int left, int top,
									  int dx, int dy) {

		// The new top is passed on at every move, and the panel redraws.
		SlidingUpPanelLayout.onPanelDragged(panel, top);
		panel.invalidate();
	}

	@Override
	public boolean tryCaptureView(View child, int pointerId) {
		// While the panel is unable to drag, no child can be dragged. Otherwise only children whose layout
		// params are slideable can be dragged.
		if (SlidingUpPanelLayout.isUnableToDrag(panel)) {
			return false;
		}

		return ((SlidingLayoutParams) child.getLayoutParams()).slideable;
	}


	@Override
	public int getViewVerticalDragRange(View child) {
		// The same slide range is the full distance used for snapping and clamping.
		return SlidingUpPanelLayout.getSlideRange(panel);
	}


	@Override
	public int clampViewPositionVertical(View child, int top, int dy) {
		final int collapsedTop = panel.getPaddingTop();
		final int expandedTop = SlidingUpPanelLayout.getSlideRange(panel) + collapsedTop;

		// Top is kept between the padding top and the padding top plus the range. With padding 10
		// and range 300, that is 10 to 310.
		return Math.min(Math.max(top, collapsedTop), expandedTop);
	}

}
