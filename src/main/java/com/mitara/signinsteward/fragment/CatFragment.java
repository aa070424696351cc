/*
 * Hosts a two-page ViewPager driven by a top indicator, with swiping locked except while an
 * indicator selection moves the pager. setupPager must follow initViews, because CatPagerAdapter
 * registers itself on viewPager in its constructor. Picking a tab calls onTopIndicatorSelected,
 * which unlocks scrolling and moves the pager; the adapter locks it again once the page settles.
 * The title's left area toggles the sliding menu held in AppState.
 */
package com.mitara.signinsteward.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.R;
import com.mitara.signinsteward.view.CatTopIndicator;
import com.mitara.signinsteward.view.MyViewPager;
import com.mitara.signinsteward.view.TopIndicatorListener;

public class CatFragment extends BaseFragment implements View.OnClickListener, TopIndicatorListener {

	@Override
	public String getLogTag() {
		return "CatFragment";
	}

	private RelativeLayout titleLeftLayout;
    private CatPagerAdapter adapter;
	MyViewPager viewPager;
	private CatTopIndicator topIndicator;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_cat, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

        this.initViews(view);

        this.setupPager();
	}

    private void initViews(View view) {
        titleLeftLayout = (RelativeLayout)view.findViewById(R.id.rl_title_left_bg);

        viewPager = (MyViewPager)view.findViewById(R.id.cat_view_pager);

        topIndicator = (CatTopIndicator)view.findViewById(R.id.top_indicator);
		topIndicator.setOnTopIndicatorListener(this);
    }

    private void setupPager() {
		titleLeftLayout.setOnClickListener(this);

        adapter = new CatPagerAdapter(this, getFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.invalidate();
        adapter.notifyDataSetChanged();
    }

	/**
	 * Set in onCreate; read by CatPagerAdapter when it instantiates pages and passed to the
	 * indicator when a tab is selected.
	 */
	Context context = null;

	@Override
	public void onClick(View v) {
		 // Only the title's left layout registers this listener, so any click here toggles the
		 // menu.
		 AppState.slidingMenuCallback.toggle();
	}

	/**
	 * Starts at -1 so the first selection of any index goes through; repeated taps on the current
	 * tab do nothing.
	 */
	private int currentPage = -1;

	@Override
	public void onTopIndicatorSelected(int index) {
		if(this.currentPage != index) {
			// Scrolling is enabled before the page changes. The adapter turns it off once the
			// pager settles.
			this.viewPager.setCanScroll(true);
			this.topIndicator.selectTab(context, index);
			this.viewPager.setCurrentItem(index);
			this.currentPage = index;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.context = this.getActivity();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
