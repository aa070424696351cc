/*
 * Callback that MyTabWidget tab clicks use to switch the shown fragment by index.
 */
package com.mitara.signinsteward.view;

public interface OnTabSelectedListener {
	void switchFragment(int index);
}
