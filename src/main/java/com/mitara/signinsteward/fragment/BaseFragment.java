/*
 * Logs each support Fragment lifecycle callback under a tag that every subclass supplies through
 * getLogTag. Each override calls the superclass and then logs, except onCreateView, which logs
 * first and returns whatever super returns. Subclasses that override these callbacks must call
 * super to keep both the platform behaviour and the log line.
 */
package com.mitara.signinsteward.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitara.signinsteward.util.LogUtils;

public abstract class BaseFragment extends Fragment {

	/**
	 * Used as the tag of every log line, starting from onAttach, so it must not depend on state
	 * set later in the lifecycle.
	 */
	public abstract String getLogTag();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogUtils.info(getLogTag(), " onActivityCreated()");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		LogUtils.info(getLogTag(), " onAttach()");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.info(getLogTag(), " onCreate()");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtils.info(getLogTag(), " onCreateView()");
		// Subclasses that inflate their own layout without calling this skip the onCreateView log
		// line.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.info(getLogTag(), " onDestroy()");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtils.info(getLogTag(), " onDestroyView()");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		LogUtils.info(getLogTag(), " onDetach()");
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtils.info(getLogTag(), " onPause()");
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtils.info(getLogTag(), " onResume()");
	}

	@Override
	public void onStart() {
		super.onStart();
		LogUtils.info(getLogTag(), " onStart()");
	}

	@Override
	public void onStop() {
		super.onStop();
		LogUtils.info(getLogTag(), " onStop()");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		LogUtils.info(getLogTag(), " onViewCreated()");
	}

}
