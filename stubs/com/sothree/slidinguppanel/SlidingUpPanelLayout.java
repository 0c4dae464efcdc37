package com.sothree.slidinguppanel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import unnamed.PanelDragCallback;
import unnamed.PanelSlideCallback;
import unnamed.SlidingLayoutParams;

/**
 * Stands in for the SlidingUpPanelLayout library: a layout of two children, the main content and
 * the panel. Collapsed, only the panel's top (its header, PANEL_HEIGHT_DP high) shows at the
 * bottom; expanded, the panel covers the content. The panel is dragged by its drag view through
 * PanelDragCallback, or moved by expandPanel/collapsePanel. The slide offset runs from 0
 * (expanded) to 1 (collapsed).
 */
public class SlidingUpPanelLayout extends ViewGroup {

	/** Height of the panel part that shows while collapsed. */
	private static final int PANEL_HEIGHT_DP = 68;
	/** Height of the shadow drawn above the panel. */
	private static final int SHADOW_HEIGHT_DP = 4;

	private final int panelHeight;
	private final int shadowHeight;
	private final ViewDragHelper dragHelper;

	private Drawable shadowDrawable;
	private View dragView;
	private View slideableView;
	private PanelSlideCallback panelSlideListener;

	/** 0 expanded, 1 collapsed. */
	private float slideOffset = 1.0F;
	/** Distance in px between the expanded and the collapsed top. */
	private int slideRange;
	/** True while no child may be captured (the touch began outside the drag view). */
	private boolean unableToDrag;
	/** The state the panel last settled in: true expanded (or anchored), false collapsed. */
	private boolean expandedState;
	private boolean firstLayout = true;


	public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		panelHeight = (int) (PANEL_HEIGHT_DP * density + 0.5F);
		shadowHeight = (int) (SHADOW_HEIGHT_DP * density + 0.5F);
		dragHelper = ViewDragHelper.create(this, 0.5F, new PanelDragCallback(this));
		setWillNotDraw(false);
	}

	/*** members the app calls ***/

	public void setShadowDrawable(Drawable drawable) {
		shadowDrawable = drawable;
		invalidate();
	}

	/** The app passes true: the drag view's own children always get their touches (clicks). */
	public void setEnableDragViewTouchEvents(boolean enabled) {
	}

	/** The view that drags the panel; null means the whole panel. */
	public void setDragView(View view) {
		dragView = view;
	}

	public void setPanelSlideListener(PanelSlideCallback listener) {
		panelSlideListener = listener;
	}

	public boolean isExpanded() {
		return slideOffset == 0.0F;
	}

	public void expandPanel() {
		slideTo(0.0F);
	}

	public void collapsePanel() {
		slideTo(1.0F);
	}

	private void slideTo(float offset) {
		if (firstLayout || slideableView == null) {
			// Not laid out yet: the first layout places the panel.
			slideOffset = offset;
			expandedState = offset == 0.0F;
			requestLayout();
			return;
		}
		setAllChildrenVisible();
		int top = getPaddingTop() + (int) (offset * slideRange);
		if (dragHelper.smoothSlideViewTo(slideableView, slideableView.getLeft(), top)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	/*** members PanelDragCallback calls ***/

	/** True while no child can be dragged. */
	public static boolean isUnableToDrag(SlidingUpPanelLayout panel) {
		return panel.unableToDrag;
	}

	/** Keeps the state the panel settled in. */
	public static void setExpandedState(SlidingUpPanelLayout panel, boolean expanded) {
		panel.expandedState = expanded;
	}

	/** The panel moved to top: updates the offset and tells the listener. */
	public static void onPanelDragged(SlidingUpPanelLayout panel, int top) {
		panel.slideOffset = panel.slideRange > 0
				? (float) (top - panel.getPaddingTop()) / (float) panel.slideRange : 0.0F;
		if (panel.panelSlideListener != null) {
			panel.panelSlideListener.onPanelSlide(panel.slideableView, panel.slideOffset);
		}
	}

	public static ViewDragHelper getDragHelper(SlidingUpPanelLayout panel) {
		return panel.dragHelper;
	}

	public static float getSlideOffset(SlidingUpPanelLayout panel) {
		return panel.slideOffset;
	}

	public static View getSlideableView(SlidingUpPanelLayout panel) {
		return panel.slideableView;
	}

	/** The anchor offset: 0, as no anchor is ever set. */
	public static float getAnchorPoint(SlidingUpPanelLayout panel) {
		return 0.0F;
	}

	public static int getSlideRange(SlidingUpPanelLayout panel) {
		return panel.slideRange;
	}

	/** Hides the content while an opaque panel covers it, and shows it otherwise. */
	public void updateObscuredViewVisibility() {
		View content = getContentView();
		if (content == null || slideableView == null) {
			return;
		}
		Drawable background = slideableView.getBackground();
		boolean covered = slideOffset == 0.0F && background != null
				&& background.getOpacity() == PixelFormat.OPAQUE;
		content.setVisibility(covered ? INVISIBLE : VISIBLE);
	}

	/** Shows every child again. */
	public void setAllChildrenVisible() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == INVISIBLE) {
				child.setVisibility(VISIBLE);
			}
		}
	}

	public void dispatchOnPanelExpanded(View panel) {
		if (panelSlideListener != null) {
			panelSlideListener.onPanelExpanded(panel);
		}
	}

	public void dispatchOnPanelCollapsed(View panel) {
		if (panelSlideListener != null) {
			panelSlideListener.onPanelCollapsed(panel);
		}
	}

	public void dispatchOnPanelAnchored(View panel) {
		if (panelSlideListener != null) {
			panelSlideListener.onPanelAnchored(panel);
		}
	}

	/** True when the panel rests at the anchor: never, as there is none. */
	public boolean isAnchored() {
		return false;
	}

	/*** layout ***/

	private View getContentView() {
		return getChildCount() > 1 ? getChildAt(0) : null;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		firstLayout = true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
		int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());

		slideableView = getChildCount() > 1 ? getChildAt(1) : null;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			SlidingLayoutParams lp = (SlidingLayoutParams) child.getLayoutParams();
			lp.slideable = child == slideableView;
			// The content leaves room for the collapsed panel; the panel is as high as the layout.
			int childHeight = lp.slideable ? innerHeight : Math.max(0, innerHeight - panelHeight);
			child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
		}
		slideRange = slideableView == null ? 0 : Math.max(0, slideableView.getMeasuredHeight() - panelHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (firstLayout) {
			slideOffset = expandedState ? 0.0F : 1.0F;
		}
		int left = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int top = getPaddingTop();
			if (child == slideableView) {
				top += (int) (slideOffset * slideRange);
			}
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
		if (firstLayout) {
			updateObscuredViewVisibility();
		}
		firstLayout = false;
	}

	@Override
	public void computeScroll() {
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (shadowDrawable != null && slideableView != null) {
			int bottom = slideableView.getTop();
			shadowDrawable.setBounds(slideableView.getLeft(), bottom - shadowHeight, slideableView.getRight(), bottom);
			shadowDrawable.draw(canvas);
		}
	}

	/*** touch ***/

	private boolean isDragViewHit(float x, float y) {
		View view = dragView != null ? dragView : slideableView;
		if (view == null || !view.isShown()) {
			return false;
		}
		int[] viewLocation = new int[2];
		int[] ownLocation = new int[2];
		view.getLocationOnScreen(viewLocation);
		getLocationOnScreen(ownLocation);
		int screenX = ownLocation[0] + (int) x;
		int screenY = ownLocation[1] + (int) y;
		return screenX >= viewLocation[0] && screenX < viewLocation[0] + view.getWidth()
				&& screenY >= viewLocation[1] && screenY < viewLocation[1] + view.getHeight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			dragHelper.cancel();
			return false;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			unableToDrag = !isDragViewHit(ev.getX(), ev.getY());
		}
		return dragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			unableToDrag = !isDragViewHit(ev.getX(), ev.getY());
			if (unableToDrag) {
				return false;
			}
		}
		dragHelper.processTouchEvent(ev);
		return true;
	}

	/*** layout params ***/

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new SlidingLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new SlidingLayoutParams(p);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new SlidingLayoutParams(getContext(), attrs);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof SlidingLayoutParams;
	}
}
