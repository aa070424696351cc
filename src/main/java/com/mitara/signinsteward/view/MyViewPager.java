/*
 * ViewPager subclass that gates touch paging on a flag and defers setAdapter while the pager is
 * attached to a window.
 */
package com.mitara.signinsteward.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping by touch can be turned off, so the map page can be dragged.
 */
public class MyViewPager extends ViewPager {
	//是否可以手势滑动
	private boolean canScroll = false;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	/**
	 * The support library's ViewPager (r7) fills its pages at once when it is already on screen,
	 * which for CatFragment, added on a tab click, happens inside the fragment transaction and
	 * throws; later versions leave it to the next layout, as this does.
	 */
	@Override
	public void setAdapter(final PagerAdapter adapter) {
		// A null window token means the pager is not attached yet, so the adapter is set at once;
		// once attached, post delays the call to a later turn of the UI thread's message queue.
		if (getWindowToken() == null) {
			super.setAdapter(adapter);
		} else {
			post(new Runnable() {
				@Override
				public void run() {
					MyViewPager.super.setAdapter(adapter);
				}
			});
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While canScroll is false, both touch methods return false, so touches go to the page's
		// children and swipes never change pages; the flag starts false.
		return canScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return canScroll && super.onTouchEvent(ev);
	}
}
