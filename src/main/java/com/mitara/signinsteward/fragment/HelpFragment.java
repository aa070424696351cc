/*
 * Shows help pages in a ViewPager driven by a HelpPagerAdapter that receives this fragment and the
 * fragment manager. Once the view exists, initViews looks up the pager and three indicator images,
 * and setupPager attaches the adapter on the first page. onAttach, onActivityCreated, onDestroy
 * and onSaveInstanceState only call super.
 */
package com.mitara.signinsteward.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mitara.signinsteward.R;

public class HelpFragment extends BaseFragment {
	/**
	 * Taken from the hosting activity in onCreate, before any view is built.
	 */
	Context context;
	ViewPager viewPager;
	ImageView indicatorOne;
	ImageView indicatorTwo;
	ImageView indicatorThree;
	private HelpPagerAdapter pagerAdapter;

	@Override
	public String getLogTag() {
		return "HelpFragment";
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
		return inflater.inflate(R.layout.fragment_help, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		// setupPager reads viewPager, so initViews has to run first.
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
		pagerAdapter = new HelpPagerAdapter(this, getFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.invalidate();
		viewPager.setCurrentItem(0);
		// Asks the pager to recheck the adapter's pages after the first page has been selected.
		pagerAdapter.notifyDataSetChanged();
	}

	private void initViews(View view) {
		viewPager = (ViewPager) view.findViewById(R.id.view_pager);
		indicatorOne = (ImageView) view.findViewById(R.id.iv_one);
		indicatorTwo = (ImageView) view.findViewById(R.id.iv_two);
		indicatorThree = (ImageView) view.findViewById(R.id.iv_three);
	}
}
