/*
 * Receives the index of a tab clicked in a CatTopIndicator.
 */
package com.mitara.signinsteward.view;

public interface TopIndicatorListener {
	void onTopIndicatorSelected(int index);
}
