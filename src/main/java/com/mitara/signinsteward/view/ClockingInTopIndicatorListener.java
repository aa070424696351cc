/*
 * Callback for choosing a page by index from a ClockingInTopIndicator.
 */
package com.mitara.signinsteward.view;

public interface ClockingInTopIndicatorListener {
	void selectPage(int index);
}
