// Replacement for the SlidingMenu library's SlidingActivityBase (com.slidingmenu.lib.app),
// written from its callers: the fragments open and close the menu through toggle().
package com.slidingmenu.lib.app;

import com.slidingmenu.lib.SlidingMenu;

/**
 * Declares fewer methods than the library's interface, which also has showMenu and showContent.
 */
public interface SlidingActivityBase {

	void setBehindContentView(int layoutResID);

	SlidingMenu getSlidingMenu();

	void toggle();
}
