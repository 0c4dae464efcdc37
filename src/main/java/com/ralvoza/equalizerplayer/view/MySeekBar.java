/*
 * A SeekBar shown vertically: measuring and sizing hand the superclass swapped width and height,
 * and drawing rotates the canvas so its horizontal bar runs from bottom to top. Touches map the
 * finger's y position to progress, with the bottom padding edge at 0 and the top at the maximum.
 * Inside a scrolling container, a press only records its y position, and dragging starts after the
 * finger moves more than the touch slop. A tap with no drag sets progress at release.
 */
package com.ralvoza.equalizerplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.SeekBar;

public class MySeekBar extends SeekBar{

	private boolean dragging;
	
	private boolean inScrollingContainer = false;
	
	private float downY;
	
	/**
	 * Added to the progress only for touches inside the padded track.
	 */
	float progressOffset;
	
	private int touchSlop;
	
	public MySeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Minimum vertical movement before a press in a scrolling container becomes a drag.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}
	
	public MySeekBar(Context context){
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}
	
	public MySeekBar(Context context, AttributeSet attrs){
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}
	
	public boolean isInScrollingContainer(){
		return inScrollingContainer;
	}
	
	public void setInScrollingContainer(boolean inScrollContainer){
		this.inScrollingContainer = inScrollContainer;
	}
	
	void startDragging(){
		dragging = true;
	}
	
	void stopDragging(){
		dragging = false;
	}
	
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		// Together these map the superclass's x = 0 to the bottom of the view and x = height to
		// the top.
		canvas.rotate(-90);
		canvas.translate(-getHeight(), 0);
		super.onDraw(canvas);
	}
	
	@Override
	protected synchronized void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		// Measures as a horizontal bar with the specs swapped, then swaps the result back.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Gives the superclass the swapped size so its track is laid out along the view's height.
		super.onSizeChanged(h, w, oldh, oldw);
	}
	
	private void setProgressFromTouch(MotionEvent event){
		int paddingBottom, paddingTop, height;
		float scale, progress = 0;
		height = getHeight();
		paddingTop = getPaddingTop();
		paddingBottom = getPaddingBottom();
		int available = height - paddingTop - paddingBottom;
		// Does nothing unless dragging; the tap path in ACTION_UP turns dragging on briefly to use
		// this.
		if(dragging){
			int y = (int) event.getY();
			if(y > height - paddingBottom){
				scale = 0;
			}else if(y < paddingTop){
				scale = 1;
			}else{
				// Example: height 200, padding 10 and 10, available 180, y = 100 gives (180 - 100
				// + 10) / 180 = 0.5, so half the maximum plus progressOffset.
				scale = (float)(available - y + paddingTop)/available;
				progress = progressOffset;
			}		
			progress = progress + scale * getMax();
			setProgress((int)progress);
		}
	}
	
	private void requestParentNoIntercept(){
		ViewParent parent;
		parent = getParent();
		if(parent != null){
			// Stops the parent from taking the rest of this gesture, so a scrolling container no
			// longer scrolls while the bar is dragged.
			parent.requestDisallowInterceptTouchEvent(true);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(!isEnabled())
			return false;
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			// Defers the drag so a scrolling parent can still take a vertical scroll that starts
			// on the bar.
			if(isInScrollingContainer()){
				downY = event.getY();
			}else{
				setPressed(true);
				invalidate();
				startDragging();
				setProgressFromTouch(event);
				requestParentNoIntercept();
				// Re-runs size handling with the current size so the superclass places the thumb
				// for the new progress.
				onSizeChanged(getWidth(), getHeight(), 0, 0);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if(dragging){
				setProgressFromTouch(event);
			}else{
				// Uses the absolute vertical distance from the press, so up or down movement both
				// start a drag.
				if(Math.abs((event.getY() - downY)) > touchSlop){
					setPressed(true);
					invalidate();
					startDragging();
					setProgressFromTouch(event);
					requestParentNoIntercept();
				}
			}
			onSizeChanged(getWidth(), getHeight(), 0, 0);
			break;
		case MotionEvent.ACTION_UP:
			if(dragging){
				setProgressFromTouch(event);
				stopDragging();
				setPressed(false);
			}else{
				// A tap with no drag still sets the progress at the release point.
				startDragging();
				setProgressFromTouch(event);
				stopDragging();
			}
			onSizeChanged(getWidth(), getHeight(), 0, 0);
			invalidate();
			break;
			case MotionEvent.ACTION_CANCEL:
			// Progress already set during the drag is kept.
			stopDragging();
			setPressed(false);
			invalidate();
			break;
		}
		return true;
	}
	
	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		// Runs for every progress change, including ones set from code, so the rotated thumb
		// follows.
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}
}
