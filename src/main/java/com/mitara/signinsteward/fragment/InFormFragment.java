/*
 * Shows the notice list held in AppState.informList and handles reading, viewing and deleting
 * notices. Network work runs on LoadInformsThread, ReadInformThread and DeleteInformThread, each
 * started behind a wait dialog, and their results come back through InformListHandler, which is
 * also registered with AppState.signInNotifier. Taps on notices whose status is not "2" go through
 * ReadInformThread; other taps open InformDetailsActivity with request code 0, and a long press
 * asks for confirmation before deleting.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitara.signinsteward.R;
import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.activity.InformDetailsActivity;
import com.mitara.signinsteward.util.LoadingDialog;

public class InFormFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * Set in onCreate; the dialogs and intents below depend on it.
	 */
	Context context;
	private RelativeLayout titleBar;
	ListView informList;
	TextView emptyText;
	InformListAdapter adapter;
	AlertDialog deleteDialog;
	Handler handler = new InformListHandler(this);

	@Override
	public String getLogTag() {
		return "InFormFragment";
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 comes from InformDetailsActivity. This assumes informList is non-null by
		// then. The list and the empty text are shown as alternatives.
		if (requestCode == 0) {
			if (AppState.informList.size() == 0) {
				informList.setVisibility(View.GONE);
				emptyText.setVisibility(View.VISIBLE);
			} else {
				informList.setVisibility(View.VISIBLE);
				emptyText.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_title_left_bg:
			AppState.slidingMenuCallback.toggle();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_in_form, container,
				false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes AppState.informList directly, so the adapter's rows must follow that
		// list's order.
		if (!AppState.informList.get(position).getStatus().equals("2")) {
			readInform(position);
		} else {
			Intent intent = new Intent(context, InformDetailsActivity.class);
			// Request code 0 is the only one onActivityResult acts on.
			intent.putExtra("position", position);
			startActivityForResult(intent, 0);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View arg1,
			int position, long arg3) {
		// Returns true, so the long press is consumed and no item click follows it.
		showDeleteDialog(position);
		return true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// bindViews has to come first, because initView uses titleBar and informList.
		bindViews(view);
		initView();
	}

	private void bindViews(View view) {
		titleBar = (RelativeLayout) view.findViewById(R.id.rl_title_left_bg);
		emptyText = (TextView) view.findViewById(R.id.tv_not_inform);
		informList = (ListView) view.findViewById(R.id.lv_inform);
	}

	private void initView() {
		// The handler is registered before any load starts, so results from signInNotifier come
		// back to this fragment.
		AppState.signInNotifier.addCountHandler(handler);
		titleBar.setOnClickListener(this);
		informList.setOnItemClickListener(this);
		informList.setOnItemLongClickListener(this);
		informList.setDivider(null);
		adapter = new InformListAdapter(this);
		informList.setAdapter(adapter);
		// Loads from the server only when there is no cached list. Otherwise the adapter shows
		// AppState.informList as it is.
		if (AppState.informList == null || AppState.informList.size() == 0) {
			loadInformList();
		}
	}

	private void showDeleteDialog(final int position) {
		// show() runs before the layout is set, because an AlertDialog installs its own content
		// when it is first shown, and that would replace a layout set earlier.
		deleteDialog = new AlertDialog.Builder(context).create();
		deleteDialog.show();
		Window window = deleteDialog.getWindow();
		window.setContentView(R.layout.dialog_sign_delete);
		((TextView) window.findViewById(R.id.txt_delmsg)).setText("是否删除此条通知？");
		// The yes button gets a listener that carries the tapped position, and the no button gets
		// one built from this fragment; deleteDialog is package-visible, so those package classes
		// can reach it.
		window.findViewById(R.id.but_delete_yes).setOnClickListener(
				new PositionClickListener(this, position));
		window.findViewById(R.id.but_delete_no).setOnClickListener(
				new DeleteDialogDismissListener(this));
	}

	final void deleteInform(final int position) {
		LoadingDialog.showWaitDialog(context, "正在删除，请稍候！");
		new DeleteInformThread(this, position).start();
	}

	/** 从后台加载通知列表 */
	private void loadInformList() {
		LoadingDialog.showWaitDialog(context, "正在获取通知列表，请稍等...");
		new LoadInformsThread(this).start();
	}

	private void readInform(int position) {
		LoadingDialog.showWaitDialog(context, "正在读取通知，请稍等...");
		new ReadInformThread(this, position).start();
	}
}
