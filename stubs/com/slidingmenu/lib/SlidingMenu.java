// Replacement for the SlidingMenu library's SlidingMenu (com.slidingmenu.lib), written from its
// callers. The menu (behind view) and the content are stacked in one frame and swap visibility:
// the menu shows in place of the content, and showContent brings the content back.
package com.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	private View menu;
	private View content;
	private boolean menuShowing;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setContent(View view) {
		if (content != null) {
			removeView(content);
		}
		content = view;
		addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		showViews();
	}

	public void setMenu(View view) {
		if (menu != null) {
			removeView(menu);
		}
		menu = view;
		addView(view, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		showViews();
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void showMenu() {
		menuShowing = true;
		showViews();
	}

	public void showContent() {
		menuShowing = false;
		showViews();
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	private void showViews() {
		if (menu != null) {
			menu.setVisibility(menuShowing ? View.VISIBLE : View.GONE);
		}
		if (content != null) {
			content.setVisibility(menuShowing ? View.GONE : View.VISIBLE);
		}
	}

	// The look and touch settings change nothing: the stand-in shows the menu without sliding.
	public void setMode(int mode) {
	}

	public void setShadowWidth(int width) {
	}

	public void setShadowDrawable(int resId) {
	}

	public void setSecondaryShadowDrawable(int resId) {
	}

	/**
	 * The library leaves this many pixels of content showing beside the open menu; here the value
	 * is ignored and showMenu hides the content entirely.
	 */
	public void setBehindOffset(int offset) {
	}

	public void setFadeEnabled(boolean enabled) {
	}

	public void setFadeDegree(float degree) {
	}

	public void setBehindScrollScale(float scale) {
	}

	public void setTouchModeAbove(int touchMode) {
	}
}
