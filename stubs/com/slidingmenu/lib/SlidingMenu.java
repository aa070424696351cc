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

	// The look and touch settings are kept; the stand-in shows the menu without sliding, so they
	// change nothing on screen. Mode 0 is a left menu; touch mode 0 margin, 1 full screen, 2 none.
	private int mode;
	private int shadowWidth;
	private int shadowDrawable;
	private int secondaryShadowDrawable;
	private int behindOffset;
	private boolean fadeEnabled;
	private float fadeDegree;
	private float behindScrollScale;
	private int touchModeAbove;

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

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setShadowWidth(int width) {
		shadowWidth = width;
	}

	public void setShadowDrawable(int resId) {
		shadowDrawable = resId;
	}

	public void setSecondaryShadowDrawable(int resId) {
		secondaryShadowDrawable = resId;
	}

	public void setBehindOffset(int offset) {
		behindOffset = offset;
	}

	public void setFadeEnabled(boolean enabled) {
		fadeEnabled = enabled;
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setBehindScrollScale(float scale) {
		behindScrollScale = scale;
	}

	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}
}
