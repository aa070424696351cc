/*
 * Pager adapter for SignInFragment with two fixed pages, simple sign-in first and detailed sign-in
 * second, which also listens for page changes and switches shared AppState flags between them.
 */
package com.mitara.signinsteward.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.mitara.signinsteward.AppState;

class SignPagerAdapter extends android.support.v4.app.FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
	final SignInFragment fragment;

	public SignPagerAdapter(SignInFragment fragment, FragmentManager fragmentManager) {
		super(fragmentManager);
		this.fragment = fragment;
		// Registering in the constructor means the host's viewPager must already be bound when the
		// adapter is built.
		fragment.viewPager.setOnPageChangeListener(this);
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		// Position 0 yields the simple page; every other position, which with a count of 2 is only
		// 1, yields the detailed page.
		switch (position) {
		case 0:
			fragment = SimpleSignInFragment.instantiate(this.fragment.context,
					SimpleSignInFragment.class.getName());
			break;
		default:
			fragment = SignInParticularFragment.instantiate(this.fragment.context,
					SignInParticularFragment.class.getName());
			break;
		}
		return fragment;
	}

	@Override
	public void onPageScrollStateChanged(int position) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Auto sign stays on only while the first page is shown; the sliding menu's touch mode is
		// 1 there and 2 on the other page.
		switch (position) {
		case 0:
			AppState.isAutoSignEnabled = true;
			AppState.slidingMenu.setTouchModeAbove(1);
			break;
		default:
			AppState.isAutoSignEnabled = false;
			AppState.slidingMenu.setTouchModeAbove(2);
			break;
		}
	}

}
