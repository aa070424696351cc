/*
 * Shows a form for entering or editing a travel attendance record and sends it from a background
 * thread. initData reads AppState.isAddingClocking and AppState.clockingInfo to choose a layout.
 * It shows either the editable add layout or the read-only delete layout filled from the stored
 * record. All clicks go through onClick. The date rows open a picker dialog, and its
 * DateSelectListener writes the chosen date back into the text views and into the numeric start
 * and end fields. The submit buttons check input and start DeleteTravelThread or
 * UpdateTravelThread behind a LoadingDialog.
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

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.R;
import com.mitara.signinsteward.domain.ClockingGetInfo;
import com.mitara.signinsteward.util.LoadingDialog;
import com.mitara.signinsteward.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddClockingInTabTravelFragment extends
		BaseFragment implements View.OnClickListener {

	@Override
	public String getLogTag() {
		return "AddClockingInTabTravelFragment";
	}

	/**
	 * Two sibling layouts; each path through initData makes one of them visible and hides the
	 * other.
	 */
	private RelativeLayout addLayout, deleteLayout;
	EditText addLocation;
	TextView addStartTime;
	private RelativeLayout startTimeLayout;
	TextView addEndTime;
	private RelativeLayout endTimeLayout;
	EditText addRemark;
	private Button addSubmitButton;

	/**
	 * Read-only views of the delete layout, filled only when an existing record of type 3 is
	 * loaded.
	 */
	private TextView deleteLocation, deletePhone, deleteName, deleteTime,
			deleteStartTime, deleteEndTime, deleteRemark;
	private Button deleteSubmitButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_add_clockingin_tab_travel,
				container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// initViews must run first, because initData sets visibility and listeners on the views it
		// looks up.
		this.initViews(view);
		this.initData();
	}

	private void initViews(View view) {
		addLayout = (RelativeLayout) view.findViewById(R.id.rl_add_travel);
		deleteLayout = (RelativeLayout) view
				.findViewById(R.id.rl_delete_travel);

		addLocation = (EditText) view.findViewById(R.id.et_add_location);
		addStartTime = (TextView) view.findViewById(R.id.tv_add_stime);
        startTimeLayout = (RelativeLayout)view.findViewById(R.id.rl_add_stime);
		addEndTime = (TextView) view.findViewById(R.id.tv_add_etime);
        endTimeLayout = (RelativeLayout)view.findViewById(R.id.rl_add_etime);
		addRemark = (EditText) view.findViewById(R.id.et_add_remark);
		addSubmitButton = (Button) view.findViewById(R.id.but_add_submit);

		deleteLocation = (TextView) view
				.findViewById(R.id.tv_delete_location);
		deletePhone = (TextView) view
				.findViewById(R.id.tv_delete_phone);
		deleteName = (TextView) view
				.findViewById(R.id.tv_delete_name);
		deleteTime = (TextView) view
				.findViewById(R.id.tv_delete_time);
		deleteStartTime = (TextView) view
				.findViewById(R.id.tv_delete_stime);
		deleteEndTime = (TextView) view
				.findViewById(R.id.tv_delete_etime);
		deleteRemark = (TextView) view
				.findViewById(R.id.tv_delete_remark);
		deleteSubmitButton = (Button) view
				.findViewById(R.id.but_delete_submit);
	}

	/**
	 * Set from getActivity() in onCreate, which runs before onViewCreated, and used as the owner
	 * of the loading and date dialogs.
	 */
	private Context context = null;

	/*
	 * 初始化数据
	 */
	private void initData() {
		// Edit mode needs both a false adding flag and a stored record; any other combination
		// opens the empty add form.
		if (!AppState.isAddingClocking && AppState.clockingInfo != null) {
			// 进来是修改

			clockingInfo = AppState.clockingInfo;

			// A missing type maps to -1, which falls into the add-layout branch; a non-numeric
			// type makes Integer.valueOf throw NumberFormatException.
			int type = clockingInfo.getType() != null ? Integer
					.valueOf(clockingInfo.getType()) : -1;// 考勤类型
			// Type 3 is the same code this form submits in updateClocking; such a record is shown
			// read-only with the delete button.
			if (type == 3) {
				addLayout.setVisibility(View.GONE);
				deleteLayout.setVisibility(View.VISIBLE);

				// 地址
				if (clockingInfo.getTAddress() != null) {
					deleteLocation.setText(clockingInfo.getTAddress());
				} else {
					deleteLocation.setText("");
				}
				// 电话
				if (clockingInfo.getPhone() != null) {
					deletePhone.setText(clockingInfo.getPhone());
				} else {
					deletePhone.setText("");
				}
				// 员工
				deleteName.setText(AppState.userInfo.getName());
				// 记录时间
				if (clockingInfo.getCtime() != null) {
					// Keeps the first 10 characters; a non-null string shorter than that makes
					// substring throw StringIndexOutOfBoundsException.
					deleteTime.setText(clockingInfo.getCtime().substring(0, 10));
				} else {
					deleteTime.setText("");
				}
				// 开始时间和结束时间
				if (clockingInfo.getVtime() != null) {
					deleteStartTime
							.setText(clockingInfo.getVtime().substring(0, 10));
					deleteEndTime
							.setText(clockingInfo.getVtime().substring(0, 10));
				} else {
					deleteStartTime.setText("");
					deleteEndTime.setText("");
				}
				// 备注
				if (clockingInfo.getRemarks() != null) {
					deleteRemark.setText(clockingInfo.getRemarks());
				} else {
					deleteRemark.setText("");
				}

			} else {
				// Records of any other type open in the editable form, and clockingInfo stays set,
				// so submitting sends that record's id.
				addLayout.setVisibility(View.VISIBLE);
				deleteLayout.setVisibility(View.GONE);
			}

		} else {
			// 新增进来
			addLayout.setVisibility(View.VISIBLE);
			deleteLayout.setVisibility(View.GONE);
		}

		// AddressLengthWatcher reads addLocation through this fragment reference rather than
		// through the text it is given.
		addLocation.addTextChangedListener(new AddressLengthWatcher(this));
		addRemark.addTextChangedListener(new TravelRemarkWatcher(this));

		// Both date fields start from AppState.selectedDate, not from the record. A non-empty
		// seed passes the empty checks in onClick without the picker being used. The start and end
		// year fields stay 0, so the picker's ordering checks do not see the seed.
		addStartTime.setText(AppState.selectedDate);
        addEndTime.setText(AppState.selectedDate);

		// All four click targets share onClick, which switches on the view id.
		startTimeLayout.setOnClickListener(this);
		endTimeLayout.setOnClickListener(this);
		addSubmitButton.setOnClickListener(this);
		deleteSubmitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_delete_submit:
			// clockingInfo is set in the type 3 branch of initData, which is the only branch that
			// makes the delete layout and its button visible.
			deleteClocking(AppState.userInfo.getSessionId(), clockingInfo.getId());
			break;
		case R.id.but_add_submit:
            // Values are kept in fields as well as passed on; each is trimmed, so input made only
            // of spaces counts as empty.
            location = addLocation.getText().toString().trim();
            startTime = addStartTime.getText().toString().trim();
            endTime = addEndTime.getText().toString().trim();
            remark = addRemark.getText().toString().trim();

            // Checks run in form order; the first empty field shows its toast and leaves the
            // switch without submitting.
            if(location.length() == 0) {
                ToastUtil.showToast("地址不能为空！");
                break;
            }
            if(startTime.length() == 0) {
                ToastUtil.showToast("开始时间不能为空！");
                break;
            }
            if(endTime.length() == 0) {
                ToastUtil.showToast("结束时间不能为空！");
                break;
            }
            if(remark.length() == 0) {
                ToastUtil.showToast("备注不能为空！");
                break;
            }

            // A new record sends a null id and an existing one sends its own id, so one call
            // covers both create and edit.
            String clockingId = null;
            if(clockingInfo != null) {
                clockingId = clockingInfo. getId();
            }
			updateClocking(AppState.userInfo.getSessionId(), clockingId, "3", location, startTime, endTime, remark);
			break;

        case R.id.rl_add_stime:
            showDateDialog(true);
            break;
        case R.id.rl_add_etime:
            showDateDialog(false);
            break;

		default:
			break;
		}
	}

    // 月份从1开始，Calendar的月份从0开始
    final int compareWithToday(int year, int month, int day) {
        // Returns the sign of Calendar.compareTo between the picked day and a reference day taken
        // from AppState.lastUpdateTime rather than the device clock. That time is formatted into
        // year, month and day and parsed back; for example, an "MM" of 03 gives cMonth 3, which is
        // set as Calendar month 2. set() leaves the time of day from getInstance in both
        // calendars. DateSelectListener accepts only a positive result.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(year, month - 1, day);

        Calendar currentDate = Calendar.getInstance();
        Date date = new Date(AppState.lastUpdateTime);
        int cYear = Integer.parseInt((new SimpleDateFormat("yyyy").format(date)));
        int cMonth = Integer.parseInt((new SimpleDateFormat("MM").format(date)));
        int cDay = Integer.parseInt((new SimpleDateFormat("dd").format(date)));
        currentDate.set(cYear, cMonth - 1, cDay);

        return selectedDate.compareTo(currentDate);
    }

    /**
     * Stays null in add mode; read by both submit branches of onClick.
     */
    private ClockingGetInfo clockingInfo;// 考勤信息，新增没有数据，修改有数据

    private String location;// 地址
    private String startTime;// 开始时间
    private String endTime;// 结束时间
    private String remark;// 备注

	/*
	 * 删除考勤
	 */
	private void deleteClocking(String sessionId, String clockingId) {
		// Shows the wait dialog, owned by context, before the worker thread starts.
		LoadingDialog.showWaitDialog(context, "正在删除考勤信息，请稍等...");
		new DeleteTravelThread(this, sessionId, clockingId).start();
	}

	/*
	 * 修改考勤
	 */
	private void updateClocking(String sessionId, String clockingId,
								String type, String location, String startTime, String endTime, String remark) {
		LoadingDialog.showWaitDialog(context, "正在修改考勤信息，请稍等...");
		new UpdateTravelThread(this, sessionId, clockingId, type, location, startTime,
				endTime, remark).start();
	}

	/*
	 * 修改考勤的时候处理信息结果
	 */
	Handler resultHandler = new TravelResultHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this.getActivity();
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


	/**
	 * Numeric copies of the last dates accepted by DateSelectListener. A year of 0 means that side
	 * has not been picked through the dialog, which turns off the ordering check for the other
	 * side.
	 */
	int startYear = 0, startMonth = 0, startDay = 0;
    int endYear = 0, endMonth = 0, endDay = 0;

	/**
	 * Holds only the most recently built date dialog; DateSelectListener and DismissDialogListener
	 * close whatever it refers to when they fire.
	 */
	AlertDialog dialog;
	/**
	 * 显示对话框
	 */
	private void showDateDialog(boolean isStart) {
		// A new dialog is built on every tap, shown, and then has its window content replaced with
		// the date layout.
		dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		Window window = dialog.getWindow();
		// 设置窗口的内容页面
		window.setContentView(R.layout.dialog_select_date);

		// This picker instance is handed to the tv_enter listener, which reads it when that view
		// is tapped.
		DatePicker datePicker = (DatePicker) window
				.findViewById(R.id.date_picker);

		window.findViewById(R.id.tv_back).setOnClickListener(
				new DismissDialogListener(this));

		window.findViewById(R.id.tv_enter).setOnClickListener(
				new DateSelectListener(this, datePicker, isStart));
	}

}
