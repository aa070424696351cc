/*
 * Hosts the sign-in screen: once its view exists it starts an update check, binds the title, date
 * and record-count views, and attaches a two-page pager whose adapter builds the simple and
 * detailed sign-in pages. The record-count label is computed from AppState.signInInfos here and
 * recomputed by SignInHandler whenever signInNotifier delivers a message to the handler registered
 * in initContent. Page analytics start in onResume and end in onPause, and tapping the title's
 * left area toggles the sliding menu.
 */
package com.mitara.signinsteward.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.manager.BaiduDownLoadManager;
import com.baidu.mobstat.StatService;
import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SignInFragment extends BaseFragment implements View.OnClickListener {

	TextView signNumberView;
	private TextView timeView;
	ViewPager viewPager;
	Context context;
	/**
	 * Set by initContent from the record count and read by SignInHandler, which reuses this
	 * wording choice without checking the threshold again.
	 */
	boolean hasManySignRecords = false;
	BaiduDownLoadManager updateManager;
	private RelativeLayout titleLeftBg;
	private SignPagerAdapter pagerAdapter;
	/**
	 * The handler is created with the fragment. initContent registers it with
	 * signInNotifier, which is how SignInHandler gets to refresh the count.
	 */
	private Handler handler = new SignInHandler(this);

	@Override
	public String getLogTag() {
		return "SignInFragment";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_sign_in, container, false);
	}

	private void bindViews(View view) {
		titleLeftBg = ((RelativeLayout) view.findViewById(R.id.rl_title_left_bg));
		timeView = ((TextView) view.findViewById(R.id.tv_time));
		signNumberView = ((TextView) view.findViewById(R.id.tv_sign_number));
		viewPager = (ViewPager) view.findViewById(R.id.view_pager);
	}

	private void initContent() {
		AppState.signInNotifier.addSignInHandler(handler);
		titleLeftBg.setOnClickListener(this);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		String date = sdf.format(new Date());
		timeView.setText(date);
		// Null or empty records both show a zero count. Below 10 records the label gives the
		// total, e.g. 7 gives the 7-record wording; at 10 or more, e.g. 15, it switches to the
		// "most recent N" wording and sets hasManySignRecords.
		if ((AppState.signInInfos != null) && (AppState.signInInfos.size() > 0)) {
			if (AppState.signInInfos.size() < 10) {
				signNumberView.setText("我的签到记录" + AppState.signInInfos.size() + "条");
				hasManySignRecords = false;
			} else {
				signNumberView.setText("我的最近" + AppState.signInInfos.size() + "条签到记录");
				hasManySignRecords = true;
			}
		} else {
			signNumberView.setText("我的签到记录0条");
			hasManySignRecords = false;
		}
		// The adapter constructor registers itself as the pager's page-change listener, so
		// viewPager must be bound before this line.
		pagerAdapter = new SignPagerAdapter(this, getFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.invalidate();
		pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		updateManager = new BaiduDownLoadManager(getActivity());
		updateManager.checkUpdates(true);
		// bindViews must run before initContent, which dereferences every view it assigns.
		bindViews(view);
		initContent();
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
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), "SignInFragment-签到");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), "SignInFragment-签到");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View view) {
		AppState.slidingMenuCallback.toggle();
	}

}
