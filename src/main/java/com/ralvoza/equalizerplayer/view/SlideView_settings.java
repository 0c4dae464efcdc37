package com.ralvoza.equalizerplayer.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Same drag handling as SlideView; only the broadcast action differs.
 */
public class SlideView_settings extends FrameLayout
{
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;
    private static final int SCROLL_STATE_SETTLING = 2;

    private float lastX, lastY;
    private int activePointerId = -1;
    private boolean isSliding, childCanScroll;
    private int touchSlop;
    private int scrollState = SCROLL_STATE_IDLE;

    public SlideView_settings( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        init();
    }

    private void handlePointerUp( MotionEvent ev )
    {
        // Index of the pointer going up; the hand-off picks index 0, or index 1 when index 0 is
        // the one lifting.
        final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
        final int pointerId = ev.getPointerId( pointerIndex );
        // Only lastX follows the new pointer; lastY keeps the previous pointer's value.
        if ( pointerId == activePointerId )
        {
            final int newPointerIndex;
            if ( pointerIndex == 0 )
                newPointerIndex = 1;
            else
                newPointerIndex = 0;
            lastX = ev.getX( newPointerIndex );
            activePointerId = ev.getPointerId( newPointerIndex );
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
    protected static boolean canScroll( View v, boolean checkV, int dx, int x, int y )
    {
        if ( v instanceof ViewGroup )
        {
            final ViewGroup group = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            final int count = group.getChildCount();

            // Topmost child first; the point is translated into the child's coordinates with this
            // group's scroll added. Only ViewGroups recurse, so leaf views end the walk with
            // false.
            for ( int i = count - 1; i >= 0; i-- )
            {
                final View child = group.getChildAt( i );
                if ( x + scrollX >= child.getLeft() && x + scrollX < child.getRight() && y + scrollY >= child.getTop() && y + scrollY < child.getBottom() && canScroll( child, true, dx, x + scrollX - child.getLeft(), y + scrollY - child.getTop() ) )
                {
                    return true;
                }
            }
        }

        return false;
    }

    private void setScrollState( int newState )
    {
        if ( scrollState == newState )
            return;

        scrollState = newState;
    }

    void init()
    {
        setWillNotDraw( false );
        setDescendantFocusability( FOCUS_AFTER_DESCENDANTS );
        setFocusable( true );
        touchSlop = ViewConfiguration.get( getContext() ).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent( MotionEvent ev )
    {
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;

        if ( action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP )
        {
            // Release the drag.
            isSliding = false;
            // Clearing all gesture state lets the next down start fresh; returning false passes
            // the event on to the child.
            childCanScroll = false;
            activePointerId = -1;
            return false;
        }

        // After a decision the rest of the gesture is fixed: a slide keeps intercepting, and a set
        // child-scroll flag keeps passing events down.
        if ( action != MotionEvent.ACTION_DOWN )
        {
            if ( isSliding )
            {
                return true;
            }
            else if ( childCanScroll )
            {
                return false;
            }
        }

        switch ( action & MotionEvent.ACTION_MASK )
        {
            case MotionEvent.ACTION_DOWN:
                /*
                 * Remember location of down touch. ACTION_DOWN always refers
                 * to pointer index 0.
                 */
                lastX = ev.getX();
                lastY = ev.getY();
                activePointerId = ev.getPointerId( 0 );

                // A down during settling counts as an immediate drag, skipping touch slop.
                if ( scrollState == SCROLL_STATE_SETTLING )
                {
                    isSliding = true;
                    childCanScroll = false;
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                else
                {
                    setScrollState(SCROLL_STATE_IDLE);
                    isSliding = false;
                    childCanScroll = false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                /*
                 * isSliding is false and onInterceptTouchEvent is called which
                 * means we have not started sliding yet.
                 */
                final int activePointerId = this.activePointerId;
                if ( activePointerId == -1 )
                {
                    // If we don't have a valid id, the touch down wasn't on
                    // us.
                    break;
                }

                /*
                 * Sequentially the strategy of determining whether we
                 * should start dragging is:
                 * 1. determine the delta of the movement and get the direction.
                 * 2. if we can scroll, we won't slide
                 * 3. if we can't scroll, then judge whether we should slide
                 */
                final int pointerIndex = ev.findPointerIndex( activePointerId );
                final float x = ev.getX( pointerIndex );
                // dx keeps its sign while dy is absolute, so a leftward drag never starts a slide.
                final float dx = x - lastX;
                final float y = ev.getY(pointerIndex);
                final float dy = Math.abs( y - lastY );
                if ( canScroll( this, false, (int) dx, (int) x, (int) y ) )
                {
                    // Advancing both here measures slop from the latest point while a child can
                    // scroll.
                    lastX = x;
                    lastY = y;
                    return false;
                }

                // if it didn't canscroll, then determine whether it should slide
                if ( dx > touchSlop && dx > dy )
                {
                    // Start sliding
                    isSliding = true;
                    lastX = x;
                    // Sent once per gesture: later moves return true at the isSliding check before
                    // reaching this.
                    getContext().sendBroadcast( new Intent( "ta.dalbemex.soundpro.gotoback_settings" ) );
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                handlePointerUp( ev );
                break;
        }

        return isSliding;
    }

    @Override
    public boolean onTouchEvent( MotionEvent ev )
    {
        // Reject down events that start on an edge
        if ( ev.getAction() == MotionEvent.ACTION_DOWN && ev.getEdgeFlags() != 0 )
        {
            return false;
        }

        switch ( ev.getAction() & MotionEvent.ACTION_MASK )
        {
            case MotionEvent.ACTION_DOWN:
                // A down handled here also resets the state to idle and re-bases lastX.
                setScrollState(SCROLL_STATE_IDLE);
                lastX = ev.getX();
                activePointerId = ev.getPointerId( 0 );
                break;
            case MotionEvent.ACTION_MOVE:
                if ( !isSliding )
                {
                    final int pointerIndex = ev.findPointerIndex( activePointerId );
                    final float x = ev.getX( pointerIndex );
                    final float xDiff = Math.abs( x - lastX );
                    final float y = ev.getY(pointerIndex);
                    // lastY comes only from onInterceptTouchEvent; this handler never updates it.
                    final float yDiff = Math.abs( y - lastY );
                    if ( xDiff > touchSlop && xDiff > yDiff )
                    {
                        isSliding = true;
                        lastX = x;
                        setScrollState(SCROLL_STATE_DRAGGING);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                {
                    // A new finger becomes the active pointer and lastX is re-based to it, so the
                    // slide follows the latest finger.
                    final int index = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
                    lastX = ev.getX( index );
                    activePointerId = ev.getPointerId( index );
                    break;
                }

            case MotionEvent.ACTION_POINTER_UP:
                handlePointerUp( ev );
                // After the hand-off, lastX is re-read from the pointer now active.
                final int pointerIndex = ev.findPointerIndex( activePointerId );
                lastX = ev.getX( pointerIndex );
                break;
        }

        return true;
    }
}
