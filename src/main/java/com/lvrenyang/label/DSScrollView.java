/*
 * Lets the user drag a single page child in both directions. The scroll is clamped so the page,
 * with its padding, never moves past its edges, and the parent is asked to redraw after every
 * scroll.
 */
package com.lvrenyang.label;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the page, which may be larger than this view, inside its padding, and scrolls it both
 * ways by dragging. The parent is redrawn on every scroll so that its rulers follow.
 */
public class DSScrollView extends FrameLayout {

	private float lastX, lastY;

	protected DSScrollView(Context context) {
		super(context);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && getChildCount() > 0) {
			View page = getChildAt(0);
			// Furthest scroll: a page 1000 wide with padding 20 on each side in a view 500 wide
			// gives 540; a page smaller than the view gives 0.
			int maxX = Math.max(0, page.getWidth() + getPaddingLeft() + getPaddingRight() - getWidth());
			int maxY = Math.max(0, page.getHeight() + getPaddingTop() + getPaddingBottom() - getHeight());
			// Dragging left makes x smaller, so the scroll grows and the content follows the
			// finger.
			int x = getScrollX() + (int) (lastX - event.getX());
			int y = getScrollY() + (int) (lastY - event.getY());
			scrollTo(Math.max(0, Math.min(maxX, x)), Math.max(0, Math.min(maxY, y)));
		}
		// Stored on every event, including the down event, so the first move is measured from the
		// touch point.
		lastX = event.getX();
		lastY = event.getY();
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		((View) getParent()).invalidate();
	}
}
