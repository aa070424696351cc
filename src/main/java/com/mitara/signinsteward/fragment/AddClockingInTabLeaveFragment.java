/*
 * Shows a leave form that submits a leave record, or, when AppState holds an existing record of
 * type 2, shows that record read-only with a delete button. The fragment holds the package-private
 * views, date fields and dialog that its helper classes in this package read and write.
 * DateEnterListener checks picked dates and writes them into the start and end fields.
 * UpdateLeaveThread or DeleteLeaveThread then make the request on a new thread and post a result
 * code to LeaveResultHandler. Views are bound in onViewCreated and context is taken in onCreate,
 * so both run before any click handler uses them.
 */
package com.mitara.signinsteward.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitara.signinsteward.R;
import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.domain.ClockingGetInfo;
import com.mitara.signinsteward.util.LoadingDialog;
import com.mitara.signinsteward.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddClockingInTabLeaveFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Taken from getActivity() in onCreate and used to build the wait dialog and the date dialog,
	 * so it is null before onCreate runs.
	 */
	private Context context;

	private RelativeLayout addLeaveLayout;

	private RelativeLayout deleteLeaveLayout;

	/**
	 * Package-private so TypeLengthWatcher can read its text.
	 */
	EditText typeEdit;

	/**
	 * Package-private so DateEnterListener can write the formatted start date; its trimmed text is
	 * what submit sends as the start time.
	 */
	TextView startTimeView;

	private RelativeLayout startTimeLayout;

	/**
	 * Written by DateEnterListener like the start view; its trimmed text is sent as the end time.
	 */
	TextView endTimeView;

	private RelativeLayout endTimeLayout;

	EditText remarkEdit;

	private Button submitButton;

	private TextView deleteTypeView;

	private TextView deletePhoneView;

	private TextView deleteNameView;

	private TextView deleteTimeView;

	private TextView deleteStartView;

	private TextView deleteEndView;

	private TextView deleteRemarkView;

	private Button deleteButton;

	/** 考勤数据对象 */
	private ClockingGetInfo clockingInfo;

	/**
	 * Trimmed form values, copied in onClick just before the empty checks; they keep the last
	 * submitted input.
	 */
	private String leaveType;

	private String startTime;

	private String endTime;

	private String remark;

	/**
	 * The date dialog now shown; each showDatePicker call replaces it, and both dialog listeners
	 * dismiss whatever it holds when they are clicked.
	 */
	AlertDialog dialog;
	/**
	 * Last accepted start date, with the month stored 0-based; a year of 0 means no start has been
	 * picked, which DateEnterListener treats as no lower bound for the end date.
	 */
	int startYear = 0;
	int startMonth = 0;
	int startDay = 0;

	/**
	 * Last accepted end date, in the same encoding; year 0 means no upper bound for the start
	 * date.
	 */
	int endYear = 0;
	int endMonth = 0;
	int endDay = 0;

	/**
	 * Only dates after the day of AppState.lastUpdateTime give a positive result. m is 1-12; both
	 * calendars keep the current time of day, so only their order is used.
	 */
	final int compareWithCurrentDate(int y, int m, int d) {
		Calendar cal = Calendar.getInstance();
		// Calendar months are 0-based, hence m - 1; for example m = 3 sets March.
		cal.set(y, m - 1, d);

		Calendar currentDate = Calendar.getInstance();
		Date date = new Date(AppState.lastUpdateTime);
		// The reference day comes from AppState.lastUpdateTime in the default time zone, not from
		// the device clock; each field is formatted and parsed back, with MM shifted to 0-based.
		currentDate.set(Integer.parseInt(new SimpleDateFormat("yyyy").format(date)), Integer.parseInt(new SimpleDateFormat("MM").format(date)) - 1,
				Integer.parseInt(new SimpleDateFormat("dd").format(date)));
		// cal is created before currentDate, so on the reference day its time of day is no later
		// and the result stays at or below 0.
		return cal.compareTo(currentDate);
	}

	@Override
	public String getLogTag() {
		return "AddClockingInTabLeaveFragment";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_add_clockingin_tab_leave, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views must be bound before initData, which sets their visibility and listeners.
		bindViews(view);
		initData();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void bindViews(View view) {
		addLeaveLayout = (RelativeLayout) view.findViewById(R.id.rl_add_leave);

		deleteLeaveLayout = (RelativeLayout) view.findViewById(R.id.rl_delete_leave);

		typeEdit = (EditText) view.findViewById(R.id.et_add_type);

		startTimeView = (TextView) view.findViewById(R.id.tv_add_stime);

		startTimeLayout = (RelativeLayout) view.findViewById(R.id.rl_add_stime);

		endTimeView = (TextView) view.findViewById(R.id.tv_add_etime);

		endTimeLayout = (RelativeLayout) view.findViewById(R.id.rl_add_etime);

		remarkEdit = (EditText) view.findViewById(R.id.et_add_remark);

		submitButton = (Button) view.findViewById(R.id.but_add_submit);

		deleteTypeView = (TextView) view.findViewById(R.id.tv_delete_type);

		deletePhoneView = (TextView) view.findViewById(R.id.tv_delete_phone);

		deleteNameView = (TextView) view.findViewById(R.id.tv_delete_name);

		deleteTimeView = (TextView) view.findViewById(R.id.tv_delete_time);

		deleteStartView = (TextView) view.findViewById(R.id.tv_delete_stime);

		deleteEndView = (TextView) view.findViewById(R.id.tv_delete_etime);

		deleteRemarkView = (TextView) view.findViewById(R.id.tv_delete_remark);

		deleteButton = (Button) view.findViewById(R.id.but_delete_submit);

	}

	/**
	 * 删除请假考勤信息
	 * 
	 * @param clockingId
	 */
	private void deleteLeave(String sessionId, String clockingId) {
		// The thread posts code 12 or 13 to handler, whose handleMessage dismisses this wait
		// dialog.
		LoadingDialog.showWaitDialog(context, "正在删除考勤信息，请稍等...");
		new DeleteLeaveThread(this, sessionId, clockingId).start();
	}

	/**
	 * Built with Handler's no-argument constructor on the thread that creates the fragment, so
	 * messages posted by the worker threads are handled there; the threads reach this field
	 * through owner.
	 */
	Handler handler = new LeaveResultHandler(this);

	/**
	 * 修改请假考勤信息
	 */
	private void updateLeave(String sessionId, String clockingId, String type, String leaveType, String startTime, String endTime, String remark) {
		// Same flow as deleteLeave but with codes 10 for success and 11 for failure; a null
		// clockingId is passed on as it is.
		LoadingDialog.showWaitDialog(context, "正在修改考勤信息，请稍等...");
		new UpdateLeaveThread(this, sessionId, clockingId, type, leaveType, startTime, endTime, remark).start();
	}

	/**
	 * 显示日期选择框
	 */
	private void showDatePicker(final boolean isStartPick) {
		dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Window window = dialog.getWindow();
		// Content is set after show() so that the AlertDialog's own layout, installed when it is
		// first shown, does not replace it.
		window.setContentView(R.layout.dialog_select_date);
		DatePicker picker = (DatePicker) window.findViewById(R.id.date_picker);
		// Back and confirm both act through the dialog field, so they close this dialog as long as
		// no newer one has been opened.
		window.findViewById(R.id.tv_back).setOnClickListener(new BackClickListener(this));
		window.findViewById(R.id.tv_enter).setOnClickListener(new DateEnterListener(this, picker, isStartPick));
	}

	private void initData() {

		// The add form is used when adding or when no record is held; otherwise the record's type
		// decides.
		if (AppState.isAddingClocking || AppState.clockingInfo == null) {
			addLeaveLayout.setVisibility(View.VISIBLE);
			deleteLeaveLayout.setVisibility(View.GONE);
		} else {
			clockingInfo = AppState.clockingInfo;

			String clockingType = clockingInfo.getType();
			// A null type stays -1 and leads to the add form; a non-numeric type makes
			// Integer.valueOf throw NumberFormatException.
			int type = -1;

			if (clockingType != null) {
				type = Integer.valueOf(clockingType);
			}
			// 2 is the same type code onClick sends for a leave, so only leave records get the
			// read-only delete panel.
			if (type == 2) {
				addLeaveLayout.setVisibility(View.GONE);
				deleteLeaveLayout.setVisibility(View.VISIBLE);

				if (clockingInfo.getTAddress() != null) {
					deleteTypeView.setText(clockingInfo.getTAddress());
				} else {
					deleteTypeView.setText("");
				}

				if (clockingInfo.getPhone() != null) {
					deletePhoneView.setText(clockingInfo.getPhone());
				} else {
					deletePhoneView.setText("");
				}

				deleteNameView.setText(AppState.userInfo.getName());

				if (clockingInfo.getCtime() != null) {
					// Keeps only the first ten characters, for example just the date of a value
					// starting with yyyy-MM-dd; a string shorter than ten throws
					// StringIndexOutOfBoundsException.
					deleteTimeView.setText(clockingInfo.getCtime().substring(0, 10));
				} else {
					deleteTimeView.setText("");
				}

				if (clockingInfo.getVtime() != null) {
					deleteStartView.setText(clockingInfo.getVtime().substring(0, 10));
					deleteEndView.setText(clockingInfo.getVtime().substring(0, 10));
				} else {
					deleteStartView.setText("");
					deleteEndView.setText("");
				}

				if (clockingInfo.getRemarks() != null) {
					deleteRemarkView.setText(clockingInfo.getRemarks());
				} else {
					deleteRemarkView.setText("");
				}
			} else {
				addLeaveLayout.setVisibility(View.VISIBLE);
				deleteLeaveLayout.setVisibility(View.GONE);
			}
		}

		// 监听类型文字变化
		typeEdit.addTextChangedListener(new TypeLengthWatcher(this));

		// 监听请假备注文字变化数
		remarkEdit.addTextChangedListener(new LeaveRemarkWatcher(this));

		// Both dates start out as AppState.selectedDate. If that text is not blank, submit passes
		// the empty checks without a date being picked.
		startTimeView.setText(AppState.selectedDate);
		endTimeView.setText(AppState.selectedDate);

		// 打开日期选择框
		startTimeLayout.setOnClickListener(this);

		// 打开日期选择框
		endTimeLayout.setOnClickListener(this);

		// 提交请假申请
		submitButton.setOnClickListener(this);

		// 提交删除请假备注信息
		deleteButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.but_add_submit:
			// Values are trimmed, so whitespace-only input counts as empty; checks run in the
			// order type, start, end, remark and stop at the first empty one.
			leaveType = typeEdit.getText().toString().trim();
			startTime = startTimeView.getText().toString().trim();
			endTime = endTimeView.getText().toString().trim();
			remark = remarkEdit.getText().toString().trim();

			if (leaveType.length() == 0) {
				ToastUtil.showToast("类别不能为空！");
				return;
			}
			if (startTime.length() == 0) {
				ToastUtil.showToast("开始时间不能为空！");
				return;
			}
			if (endTime.length() == 0) {
				ToastUtil.showToast("结束时间不能为空！");
				return;
			}
			if (remark.length() == 0) {
				ToastUtil.showToast("备注不能为空！");
				return;
			}
			// clockingInfo is set only in initData's record branch, so adding a leave sends a null
			// id.
			String clockingId = null;
			if (clockingInfo != null) {
				clockingId = clockingInfo.getId();
			}
			// Submission happens only when AppState.isHoliday is false. Otherwise only the holiday
			// toast is shown.
			if (!AppState.isHoliday) {
				updateLeave(AppState.userInfo.getSessionId(), clockingId, "2", leaveType, startTime, endTime, remark);
			} else {
				ToastUtil.showToast("节假日不允许添加请假！");
			}

			break;
		case R.id.rl_add_stime:
			showDatePicker(true);
			break;
		case R.id.rl_add_etime:
			showDatePicker(false);
			break;
		case R.id.but_delete_submit:
			// clockingInfo is set here because the delete button sits in the panel that initData
			// makes visible only in the type 2 branch.
			deleteLeave(AppState.userInfo.getSessionId(), clockingInfo.getId());
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Everything that needs context runs later, from onViewCreated or from click handlers.
		context = getActivity();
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
