/*
 * Decides which clocking-in tabs the pager shows and keeps the top indicator following swipes.
 * getCount and getItem branch the same way: first on AppState.isClockingPending, then on
 * AppState.isAddingClocking, then on the owner's before flag and type. Each position below the
 * count therefore maps to one of the explain, leave or travel fragments. The constructor registers
 * the adapter as the owner's page-change listener, so the owner's viewPager must already have been
 * found.
 */
package com.mitara.signinsteward.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.mitara.signinsteward.AppState;

class ClockingInPagerAdapter extends android.support.v4.app.FragmentPagerAdapter implements
		OnPageChangeListener {

	/**
	 * The hosting fragment, whose type, before, context, viewPager and topIndicator fields are
	 * read directly.
	 */
	final AddClockingInFragment owner;

	public ClockingInPagerAdapter(AddClockingInFragment addClockingInFragment,
			FragmentManager fm) {
		super(fm);
		owner = addClockingInFragment;
		owner.viewPager.setOnPageChangeListener(this);
	}

	/**
	 * Tab count is 1 while a clocking is pending. While adding, it is 2 for type 5 and 3
	 * otherwise. In other cases it is 1 with before set, 2 for types 2 and 3, 1 for type 1, and 3
	 * for any other type, including -1.
	 */
	@Override
	public int getCount() {
		int cnt = 3;

		if (AppState.isClockingPending) {// 若正在确认，则只有一个tab
			cnt = 1;
		} else if (AppState.isAddingClocking) {// 若正在新增加班
			if (owner.type == 5) {
				cnt = 2;
			}
		} else if (owner.before) {// 只能有加班说明
			cnt = 1;
		} else if (owner.type == 2 || owner.type == 3) {
			cnt = 2;
		} else if (owner.type == 1) {
			cnt = 1;
		}

		return cnt;
	}

	/**
	 * Builds a new fragment for the position by class name. The full tab order is explain, leave,
	 * travel, and shorter layouts drop tabs from that order. For example, type 2 or 3 shows leave
	 * at 0 and travel at 1, and adding with type 5 shows explain at 0 and travel at 1.
	 */
	@Override
	public Fragment getItem(int position) {
		BaseFragment fragment = null;

		// While pending only one page exists, so the position is not checked.
		if (AppState.isClockingPending) {// 1.若正在确认中，则仅显示加班说明tab
			fragment = (AddClockingInTabExplainFragment) Fragment
					.instantiate(owner.context,
							AddClockingInTabExplainFragment.class.getName());
		} else if (AppState.isAddingClocking) {// 2.新增加班
			if (owner.type == 5) {
				if (position == 0) {
					fragment = (AddClockingInTabExplainFragment) Fragment
							.instantiate(owner.context,
									AddClockingInTabExplainFragment.class
											.getName());
				} else {
					fragment = (AddClockingInTabTravelFragment) Fragment
							.instantiate(owner.context,
									AddClockingInTabTravelFragment.class
											.getName());
				}
			} else {
				if (position == 0) {
					fragment = (AddClockingInTabExplainFragment) Fragment
							.instantiate(owner.context,
									AddClockingInTabExplainFragment.class
											.getName());
				} else if (position == 1) {
					fragment = (AddClockingInTabLeaveFragment) Fragment
							.instantiate(owner.context,
									AddClockingInTabLeaveFragment.class
											.getName());
				} else {
					fragment = (AddClockingInTabTravelFragment) Fragment
							.instantiate(owner.context,
									AddClockingInTabTravelFragment.class
											.getName());
				}
			}
		} else {
			if (owner.before) { // 只能有加班说明
				fragment = (AddClockingInTabExplainFragment) Fragment
						.instantiate(owner.context,
								AddClockingInTabExplainFragment.class.getName());
			} else {
				// Type 1 maps every position to the explain tab, matching the single page getCount
				// gives it.
				switch (owner.type) {
				case 1:
					fragment = (AddClockingInTabExplainFragment) Fragment
							.instantiate(
									owner.context,
									AddClockingInTabExplainFragment.class
											.getName());
					break;
				case 2:
					if (position == 0) {
						fragment = (AddClockingInTabLeaveFragment) Fragment
								.instantiate(owner.context,
										AddClockingInTabLeaveFragment.class
												.getName());
					} else {
						fragment = (AddClockingInTabTravelFragment) Fragment
								.instantiate(owner.context,
										AddClockingInTabTravelFragment.class
												.getName());
					}
					break;
				case 3:
					if (position == 0) {
						fragment = (AddClockingInTabLeaveFragment) Fragment
								.instantiate(owner.context,
										AddClockingInTabLeaveFragment.class
												.getName());
					} else {
						fragment = (AddClockingInTabTravelFragment) Fragment
								.instantiate(owner.context,
										AddClockingInTabTravelFragment.class
												.getName());
					}
					break;

				case 4:// 出差tab+请假tab+加班说明
				// Type 4, -1 and every unlisted type share the three-tab layout that getCount
				// counts as 3.
				default:
					if (position == 0) {
						fragment = (AddClockingInTabExplainFragment) Fragment
								.instantiate(
										owner.context,
										AddClockingInTabExplainFragment.class
												.getName());
					} else if (position == 1) {
						fragment = (AddClockingInTabLeaveFragment) Fragment
								.instantiate(owner.context,
										AddClockingInTabLeaveFragment.class
												.getName());
					} else {
						fragment = (AddClockingInTabTravelFragment) Fragment
								.instantiate(owner.context,
										AddClockingInTabTravelFragment.class
												.getName());
					}
					break;
				}
			}
		}

		return fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	/**
	 * Keeps the indicator on the page reached, whether by swipe or by selectPage.
	 */
	@Override
	public void onPageSelected(int position) {
		owner.topIndicator.selectTab(owner.context, position);
	}
}
