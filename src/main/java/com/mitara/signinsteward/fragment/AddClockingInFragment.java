/*
 * Hosts the clocking-in tabs in a ViewPager and keeps a ClockingInTopIndicator in step with it.
 * Once the view is built, initViews finds both widgets and registers this fragment with the
 * indicator. setupPager then copies AppState.clockingInfo into type and before and attaches a
 * ClockingInPagerAdapter, which reads those fields to choose the tabs.
 */
package com.mitara.signinsteward.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.R;
import com.mitara.signinsteward.view.ClockingInTopIndicator;
import com.mitara.signinsteward.view.ClockingInTopIndicatorListener;

public class AddClockingInFragment extends BaseFragment implements
		ClockingInTopIndicatorListener {
	Context context;
	ViewPager viewPager;
	ClockingInTopIndicator topIndicator;
	private ClockingInPagerAdapter pagerAdapter;
	/**
	 * Stays -1 when there is no clocking info or its type is null; the adapter treats -1 like any
	 * unlisted type.
	 */
	int type = -1;
	boolean before = false;

	@Override
	public String getLogTag() {
		return "AddClockingInFragment";
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_add_clockingin, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		setupPager();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	private void setupPager() {
		int selectedIndex = 0;
		// type and before are set before the adapter exists because setAdapter asks it for its
		// count right away. For example, type "3" with before false opens page index 1, and every
		// other case starts at index 0.
		if (AppState.clockingInfo != null) {
			if (AppState.clockingInfo.getType() != null) {
				type = Integer.valueOf(AppState.clockingInfo.getType());
			}
			before = AppState.clockingInfo.isBefore();
			if (!before && type == 3) {
				selectedIndex = 1;
			}
		}
		pagerAdapter = new ClockingInPagerAdapter(this, getFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.invalidate();
		viewPager.setCurrentItem(selectedIndex);
		pagerAdapter.notifyDataSetChanged();
	}

	private void initViews(View view) {
		viewPager = (ViewPager) view.findViewById(R.id.view_pager);
		topIndicator = (ClockingInTopIndicator) view
				.findViewById(R.id.top_indicator);
		topIndicator.setOnTopIndicatorListener(this);
	}

	@Override
	public void selectPage(int index) {
		viewPager.setCurrentItem(index);
	}
}
