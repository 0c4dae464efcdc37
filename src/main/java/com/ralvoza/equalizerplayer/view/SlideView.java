/*
 * A frame layout that watches for a rightward horizontal swipe and, once one starts, takes over
 * the gesture and sends a broadcast with a fixed action. onInterceptTouchEvent checks moves before
 * the children get them; onTouchEvent makes the same check when no child handled the press. The
 * two methods share the reference point, active pointer and sliding flag. A move counts as a swipe
 * when its rightward distance exceeds the touch slop and also exceeds the vertical distance from
 * the reference point.
 */
package com.ralvoza.equalizerplayer.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlideView extends FrameLayout{
	
	private static final int SCROLL_STATE_IDLE = 0;
	private static final int SCROLL_STATE_DRAGGING = 1;
	private static final int SCROLL_STATE_SETTLING = 2;
	
	/**
	 * Reference point for movement; lastX follows whichever pointer becomes active, while lastY is
	 * only set in onInterceptTouchEvent.
	 */
	private float lastX, lastY;
	
	/**
	 * -1 means no gesture is being tracked.
	 */
	private int activePointerId = -1;
	
	private boolean isSliding,childCanScroll;
	
	private int touchSlop;
	
	private int scrollState = SCROLL_STATE_IDLE;

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void handlePointerUp(MotionEvent ev) {
		// The bits 0xFF00 of the action hold the pointer index. Example: action 0x0106, pointer 1
		// going up, gives index 1.
		final int pointerIndex = (ev.getAction() & 0xFF00) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
		final int pointerId = ev.getPointerId(pointerIndex);
		if(pointerId == activePointerId){
			int newPointerIndex = 0;
			// If the active pointer lifts, tracking moves to the other of the first two pointers.
			if(pointerIndex == 0)
				newPointerIndex = 1;
			lastX = ev.getX(newPointerIndex);
			activePointerId = ev.getPointerId(newPointerIndex);
		}
	}

	/**
	 * Walks down the child views of v that lie under the touch point.
	 * Views that are not ViewGroups never report scrollability, so this
	 * only returns false.
	 * 
	 * @param v
	 *            View whose children are walked
	 * @param checkV
	 *            Not evaluated
	 * @param dx
	 *            Delta scrolled in pixels
	 * @param x
	 *            X coordinate of the active touch point
	 * @param y
	 *            Y coordinate of the active touch point
	 */
	protected static boolean canScroll(View v, boolean checkV, int dx, int x,
			int y) {
		if (v instanceof ViewGroup) {
			final ViewGroup group = (ViewGroup) v;
			final int scrollX = v.getScrollX();
			final int scrollY = v.getScrollY();
			final int count = group.getChildCount();

			// Children are checked from last to first, so the topmost child is checked first.
			// Coordinates are shifted into each child's space, including the parent's scroll
			// offset.
			for (int i = count - 1; i >= 0; i--) {
				final View child = group.getChildAt(i);
				if (x + scrollX >= child.getLeft()
						&& x + scrollX < child.getRight()
						&& y + scrollY >= child.getTop()
						&& y + scrollY < child.getBottom()
						&& canScroll(child, true, dx, x + scrollX
								- child.getLeft(), y + scrollY - child.getTop())) {
					return true;
				}
			}
		}
		return false;
	}
	
	private void setScrollState(int newState){
		// Setting the state it already has does nothing.
		if(scrollState == newState)
			return;
		scrollState = newState;
	}

	void init() {
		// Lets this view draw and take focus only when none of its children want it.
		setWillNotDraw(false);
		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
		setFocusable(true);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Masking removes the pointer index bits, so pointer actions compare by type.
		final int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_CANCEL
				|| action == MotionEvent.ACTION_UP) {
			// The gesture has ended: tracking is cleared and the event goes on to the children.
			isSliding = false;
			childCanScroll = false;
			activePointerId = -1;
			return false;
		}
		
		if (action != MotionEvent.ACTION_DOWN) {
			// Once sliding, every later event is taken, so it goes to onTouchEvent.
			if (isSliding) {
				return true;
			} else if (childCanScroll) {
				return false;
			}
		}
		
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Records where the press starts; this returns isSliding, normally false, so the press
			// still reaches the children.
			lastX = ev.getX();
			lastY = ev.getY();
			activePointerId = ev.getPointerId(0);
			if (scrollState == SCROLL_STATE_SETTLING) {
				isSliding = true;
				childCanScroll = false;
				setScrollState(SCROLL_STATE_DRAGGING);
			} else {
				setScrollState(SCROLL_STATE_IDLE);
				isSliding = false;
				childCanScroll = false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			final int activePointerId = this.activePointerId;
			if (activePointerId == -1) {
				// If we don't have a valid id, the touch down wasn't on
				// us.
				break;
			}

			final int pointerIndex = ev.findPointerIndex(activePointerId);
			final float x = ev.getX(pointerIndex);
			// dx keeps its sign while dy is absolute, so only rightward movement can start a
			// slide. Example: slide with a slop of 16, dx = 20, dy = 5; dx = -20 does not.
			final float dx = x - lastX;
			final float y = ev.getY(pointerIndex);
			final float dy = Math.abs(y - lastY);
			// A scrollable child under the finger keeps the event, and the reference point moves
			// with the finger.
			if (canScroll(this, false, (int) dx, (int) x, (int) y)) {
				lastX = x;
				lastY = y;
				return false;
			}
			
			if (dx > touchSlop && dx > dy) {
				isSliding = true;
				lastX = x;
				// Sent once per gesture: later moves return at the isSliding check above without
				// reaching this code.
				getContext().sendBroadcast( new Intent( "ta.dalbemex.soundpro.gotoback" ) );
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			handlePointerUp(ev);
			break;
		}
		// Returning true takes the rest of the gesture away from the children.
		return isSliding;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A press that starts on an edge is refused, so this view gets no further events of that
		// gesture.
		if(ev.getAction() == MotionEvent.ACTION_DOWN && ev.getEdgeFlags() != 0){
			return false;
		}
		switch(ev.getAction() & MotionEvent.ACTION_MASK){
		case MotionEvent.ACTION_DOWN:
			// Reached only when no child handled the press.
			setScrollState(SCROLL_STATE_IDLE);
			lastX = ev.getX();
			activePointerId = ev.getPointerId(0);
			break;
		case MotionEvent.ACTION_MOVE:
			// Once sliding, moves are taken but do nothing more here.
			if(!isSliding){
				final int pointerIndex = ev.findPointerIndex(activePointerId);
				final float x = ev.getX(pointerIndex);
				// lastY is set only in onInterceptTouchEvent, so yDiff compares with the down
				// point recorded there.
				// Signed like the intercept check, so only a rightward drag slides.
				final float xDiff = x - lastX;
				final float yDiff = Math.abs(ev.getY(pointerIndex) - lastY);
				if(xDiff > touchSlop && xDiff > yDiff){
					isSliding = true;
					lastX = x;
					setScrollState(SCROLL_STATE_DRAGGING);
					// Sends the same broadcast as the intercept path, for gestures this view
					// handles itself.
					getContext().sendBroadcast( new Intent( "ta.dalbemex.soundpro.gotoback" ) );
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:{
			// A new finger becomes the active pointer, and its position becomes the reference.
			final int index = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
			lastX = ev.getX(index);
			activePointerId = ev.getPointerId(index);
			break;
		}
		case MotionEvent.ACTION_POINTER_UP:
			handlePointerUp(ev);
			// After handover, reads lastX again using the new active pointer's index in this
			// event.
			final int pointerIndex = ev.findPointerIndex(activePointerId);
			lastX = ev.getX(pointerIndex);
			break;
		}
		// Every event is taken, so the whole gesture stays with this view.
		return true;
	}
}
