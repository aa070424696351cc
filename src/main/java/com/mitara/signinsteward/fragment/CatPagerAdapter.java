/*
 * Supplies the two pages of CatFragment's pager and locks swiping again once the pager comes to
 * rest.
 */
package com.mitara.signinsteward.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

class CatPagerAdapter extends android.support.v4.app.FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
	final CatFragment fragment;

	public CatPagerAdapter(CatFragment fragment, FragmentManager fm) {
		super(fm);
		this.fragment = fragment;

		// Needs fragment.viewPager to be set already, which CatFragment ensures by calling
		// initViews before setupPager.
		fragment.viewPager.setOnPageChangeListener(this);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;

		// Position 0 is CheckinMapFragment; with getCount fixed at 2, the only other position, 1,
		// is SignInfoFragment.
		if(position == 0) {
			fragment = Fragment.instantiate(
					this.fragment.context, CheckinMapFragment.class.getName());
		} else {
			fragment = Fragment.instantiate(
					this.fragment.context, SignInfoFragment.class.getName());
		}

		return fragment;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// A pixel offset of 0 means the pager rests on a page. Scrolling is turned off until the
		// next indicator selection.
		if (positionOffsetPixels == 0) {
			this.fragment.viewPager.setCanScroll(false);
		}
	}

	@Override
	public void onPageSelected(int position) {

	}
}
