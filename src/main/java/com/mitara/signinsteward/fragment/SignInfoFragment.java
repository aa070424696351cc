/*
 * Shows one day's sign-in records and lets the user pick and search another date, edit remarks and
 * open a record. On view creation it writes today's date, registers handler with
 * AppState.signInNotifier and starts a SearchThread. Results return to SearchHandler, which builds
 * a SignInfoAdapter over signInfos. The date dialog's DateConfirmListener writes into
 * searchTimeView, and the search button reads that text back. A detail activity returning result
 * 100 with an id removes that record from the list.
 */
package com.mitara.signinsteward.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.R;
import com.mitara.signinsteward.activity.SignInfoActivity;
import com.mitara.signinsteward.domain.SignInfo;
import com.mitara.signinsteward.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SignInfoFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
	SignInfoAdapter adapter;
	/**
	 * Raw list of SignInfo records from the last SearchThread run; null if that search failed.
	 */
	ArrayList signInfos;
	ListView listView;
	Context context;
	RelativeLayout titleLayout;
	TextView dateView;
	TextView countView;
	private RelativeLayout dateDialogLayout;
	TextView searchTimeView;
	private RelativeLayout searchButton;
	/**
	 * Today's date as yyyy-MM-dd, set once in initData.
	 */
	String searchDate;
	/**
	 * Date text of the last search started from initData or the search button. SearchHandler shows
	 * it and compares it with searchDate.
	 */
	String searchKeyword;
	AlertDialog dateDialog;
	/**
	 * Receives messages 3 and 4 from SearchThread and message 8 from signInNotifier.
	 */
	Handler handler = new SearchHandler(this);

	@Override
	public String getLogTag() {
		return "SignInfoFragment";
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
		return inflater.inflate(R.layout.fragment_cat_tab_sign_info, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		// initData uses the views that initViews finds.
		initData();
	}

	private void initViews(View view) {
		dateDialogLayout = (RelativeLayout) view
				.findViewById(R.id.rl_show_selete_time_dialog);
		searchTimeView = (TextView) view.findViewById(R.id.tv_search_time);
		titleLayout = (RelativeLayout) view.findViewById(R.id.list_title);
		dateView = (TextView) view.findViewById(R.id.checkin_date);
		countView = (TextView) view.findViewById(R.id.checkin_count);
		listView = (ListView) view.findViewById(R.id.lv_sign_list);
		searchButton = (RelativeLayout) view.findViewById(R.id.search);
	}

	void searchSignIn(String date) {
		new SearchThread(this, date).start();
	}

	private void initData() {
		searchDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		searchKeyword = searchDate;
		searchTimeView.setText(searchDate);
		// Registering here lets signInNotifier send message 8, which re-runs today's search.
		AppState.signInNotifier.addSignInHandler(handler);
		dateDialogLayout.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		searchButton.setOnClickListener(this);

		// 检索当前签到列表
		searchSignIn(searchKeyword);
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent detailIntent = new Intent(context, SignInfoActivity.class);
		detailIntent.putExtra("position", position);
		startActivityForResult(detailIntent, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		// Result 100 carries the id of a record to drop. The record is found by id and removed,
		// then the list and count are refreshed.
		case 100:
			String id = (String) data.getExtras().get("id");
			int index = -1;
			for (int i = 0; i < signInfos.size(); i++) {
				SignInfo info = (SignInfo) signInfos.get(i);
				if (info.getId().equals(id)) {
					index = i;
					break;
				}
			}
			signInfos.remove(index);
			adapter.notifyDataSetChanged();
			countView.setText(signInfos.size() + "次");
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 展示日期选择的对话框
		case R.id.rl_show_selete_time_dialog:
			showDateDialog();
			break;
		case R.id.search:
			searchKeyword = searchTimeView.getText().toString();
			// If no date has been chosen, a toast asks for one and no search starts.
			if (searchKeyword == null || searchKeyword.length() == 0) {
				ToastUtil.showToast("请先选择日期");
				break;
			}
			searchSignIn(searchTimeView.getText().toString().trim());
			break;
		}
	}

	/** 显示选择日期的窗口 */
	private void showDateDialog() {
		dateDialog = new AlertDialog.Builder(context).create();
		dateDialog.setCanceledOnTouchOutside(true);
		// The custom layout is set on the window after show(), and the picker and the two buttons
		// are then looked up in that window.
		dateDialog.show();

		Window window = dateDialog.getWindow();
		window.setContentView(R.layout.dialog_select_date);
		DatePicker datePicker = (DatePicker) window
				.findViewById(R.id.date_picker);

		View backText = window.findViewById(R.id.tv_back);
		backText.setOnClickListener(new DateDialogDismissListener(this));

		View enterText = window.findViewById(R.id.tv_enter);
		// Confirm writes the picked date into searchTimeView and closes this dialog; it does not
		// start a search.
		enterText.setOnClickListener(new DateConfirmListener(this, datePicker));
	}
}
