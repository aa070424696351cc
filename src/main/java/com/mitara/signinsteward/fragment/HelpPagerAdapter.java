/*
 * Supplies three help pages to HelpFragment's ViewPager and highlights the matching one of three
 * indicator dots whenever a page is selected.
 */
package com.mitara.signinsteward.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.mitara.signinsteward.R;

class HelpPagerAdapter extends android.support.v4.app.FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

	final HelpFragment fragment;

	public HelpPagerAdapter(HelpFragment helpFragment, android.support.v4.app.FragmentManager fm) {
		super(fm);
		fragment = helpFragment;
		// Registers itself as the page listener, so fragment.viewPager must already be set when
		// this adapter is built.
		fragment.viewPager.setOnPageChangeListener(this);
	}

	@Override
	public Fragment getItem(int position) {
		// Pages are created by class name through Fragment.instantiate; any position other than 0
		// or 1 yields the third page.
		if (position == 0) {
			return Fragment.instantiate(fragment.context,
					HelpFirstPageFragment.class.getName());
		} else if (position == 1) {
			return Fragment.instantiate(fragment.context,
					HelpSecondPageFragment.class.getName());
		} else {
			return Fragment.instantiate(fragment.context,
					HelpThirdPageFragment.class.getName());
		}
	}

	@Override
	public int getCount() {
		// Must agree with the pages built in getItem(int) and the three indicator dots.
		return 3;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Exactly one dot gets dot_pre and the other two get dot_def; positions above 2 leave the
		// dots unchanged.
		switch (position) {
		case 0:
			fragment.indicatorOne.setBackgroundResource(R.drawable.dot_pre);
			fragment.indicatorTwo.setBackgroundResource(R.drawable.dot_def);
			fragment.indicatorThree.setBackgroundResource(R.drawable.dot_def);
			break;
		case 1:
			fragment.indicatorOne.setBackgroundResource(R.drawable.dot_def);
			fragment.indicatorTwo.setBackgroundResource(R.drawable.dot_pre);
			fragment.indicatorThree.setBackgroundResource(R.drawable.dot_def);
			break;
		case 2:
			fragment.indicatorOne.setBackgroundResource(R.drawable.dot_def);
			fragment.indicatorTwo.setBackgroundResource(R.drawable.dot_def);
			fragment.indicatorThree.setBackgroundResource(R.drawable.dot_pre);
			break;
		default:
			break;
		}

	}
}
