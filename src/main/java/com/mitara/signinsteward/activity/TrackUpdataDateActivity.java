/*
 * Screen for choosing the daily time window and the weekdays for track upload. bindViews loads the
 * start and end times, the repeat flag and the stored weekdays from the "repeat_week" preferences,
 * falling back to 08:30 and 18:30, and copies the stored days into selectedWeeks. The time pickers
 * and the week dialog change only the in-memory fields. Enter writes everything back, passes the
 * window, weekdays and user flags to LocationService, and then signals the static updateHandler,
 * which setUpdateHandler must have set beforehand.
 */
package com.mitara.signinsteward.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.mitara.locationservice.service.LocationService;
import com.mitara.signinsteward.R;
import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * 轨迹上传时间设置Activity
 * 
 */
public class TrackUpdataDateActivity extends Activity implements
		View.OnClickListener {

	public static Handler updateHandler;

	final static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm",
			Locale.getDefault());

	/**
	 * Seven weekday labels, Monday first.
	 */
	final static String[] weekDayNames = { "每周一", "每周二", "每周三", "每周四", "每周五",
			"每周六", "每周日" };

	/** 返回布局 */
	private RelativeLayout backLayout;

	/** 重复布局 */
	private RelativeLayout repeatLayout;

	/** 重复开关选项 */
	CheckBox repeatCheckBox;

	/** 开始时间布局 */
	private RelativeLayout startTimeLayout;

	/** 结束时间布局 */
	private RelativeLayout endTimeLayout;

	/** 取消按钮 */
	private Button cancelButton;

	/** 确定按钮 */
	private Button enterButton;

	/** 开始时间文本 */
	TextView startTimeView;

	/** 结束时间文本 */
	TextView endTimeView;

	/** SP工具类 */
	SharedPreferences prefs;

	/** 星期列表 */
	private ListView weekListView;

	/** 适配器 */
	private WeekAdapter weekAdapter = null;

	/** 选择的星期 */
	public HashMap selectedWeeks = new HashMap<String, Boolean>();

	/** 重复的星期 */
	public HashMap repeatWeeks = new HashMap<String, Boolean>();

	/** 开始时间选择器对话框 */
	AlertDialog startTimePickerDialog;

	/** 结束时间选择器对话框 */
	AlertDialog endTimePickerDialog;

	/** 开始时间long */
	long startTimeMillis;

	/** 结束时间long */
	long endTimeMillis;

	/** 开始时间string */
	String startTimeStr;

	/** 结束时间string */
	String endTimeStr;

	/** 显示选择星期period对话框 */
	AlertDialog weekDialog;

	/**
	 * TimerPicker初始化事件
	 */
	private void setPickerTime(long time, TimePicker timePicker) {
		// Reads the hour and minute back in the default time zone, the same zone bindViews used to
		// build the defaults, so a stored 08:30 value shows as 8 and 30 whatever its date part.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);

		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(min);
	}

	public static void setUpdateHandler(Handler handler) {
		updateHandler = handler;
	}

	/**
	 * 绑定控件
	 */
	private void bindViews() {
		backLayout = (RelativeLayout) findViewById(R.id.rl_title_back);

		startTimeLayout = (RelativeLayout) findViewById(R.id.rl_start_time);
		endTimeLayout = (RelativeLayout) findViewById(R.id.rl_end_time);
		cancelButton = (Button) findViewById(R.id.but_cancel);
		enterButton = (Button) findViewById(R.id.but_enter);
		repeatLayout = (RelativeLayout) findViewById(R.id.relativeLayout_3);
		repeatCheckBox = (CheckBox) findViewById(R.id.cb_repeat);
		startTimeView = (TextView) findViewById(R.id.start_time);
		endTimeView = (TextView) findViewById(R.id.end_time);

		weekAdapter = new WeekAdapter(this, this);
		prefs = getSharedPreferences("repeat_week", Context.MODE_PRIVATE);
		// 如果没有数据
		Calendar calendar = Calendar.getInstance();
		// Starting from epoch zero fixes the date part so that only the time of day varies. In a
		// UTC zone the 08:30 default is 8×3,600,000 + 30×60,000 = 30,600,000 ms.
		calendar.setTimeInMillis(0);
		calendar.set(Calendar.HOUR_OF_DAY, 8);
		calendar.set(Calendar.MINUTE, 30);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		startTimeMillis = prefs.getLong("startTimeLong", calendar.getTimeInMillis());
		startTimeStr = prefs.getString("startTimeStr", "08:30");

		// Only the hour changes, so the minute stays at 30 and the end default is 18:30, which is
		// 66,600,000 ms in UTC. Stored values take precedence when present.
		calendar.set(Calendar.HOUR_OF_DAY, 18);
		endTimeMillis = prefs.getLong("endTimeLong", calendar.getTimeInMillis());
		endTimeStr = prefs.getString("endTimeStr", "18:30");

		startTimeView.setText(startTimeStr);
		endTimeView.setText(endTimeStr);

		// repeat_flag reads as false when it was never saved.
		if (prefs.getBoolean("repeat_flag", false)) {
			repeatCheckBox.setChecked(true);
		} else {
			repeatCheckBox.setChecked(false);
		}
		repeatCheckBox.setOnClickListener(new TrackDateCheckListener(this));
		loadRepeatWeeks();
		// The stored days stay chosen until the week dialog saves others.
		selectedWeeks.putAll(repeatWeeks);
	}

	/**
	 * 绑定监听事件
	 */
	private void bindListeners() {
		backLayout.setOnClickListener(this);
		repeatLayout.setOnClickListener(this);
		startTimeLayout.setOnClickListener(this);
		endTimeLayout.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		enterButton.setOnClickListener(this);
	}

	/** 显示星期期限选择对话框 */
	final void showWeekDialog() {
		weekDialog = new AlertDialog.Builder(this).create();
		weekDialog.show();
		Window window = weekDialog.getWindow();
		window.setContentView(R.layout.dialog_week_selector);
		weekListView = (ListView) window.findViewById(R.id.week_listview);
		weekListView.setAdapter(weekAdapter);

		window.findViewById(R.id.txt_cancel).setOnClickListener(
				new WeekSelectCancelListener(this));
		window.findViewById(R.id.txt_save).setOnClickListener(
				new WeekSelectSaveListener(this));
	}

	/** 加载重复的星期 */
	final void loadRepeatWeeks() {
		// A new map replaces the old one on each call, and keys "1" to "7" are added only when
		// stored as true, so unset days are absent rather than false.
		repeatWeeks = new HashMap<String, Boolean>();
		for (int i = 1; i <= 7; i++) {
			if (prefs.getBoolean(String.valueOf(i), false)) {
				repeatWeeks.put(String.valueOf(i), true);
			}
		}
	}

	/** 显示开始时间选择器对话框 */
	private void showStartTimePicker() {
		final TimePicker timePicker;
		TextView cancel;
		TextView enter;
		// The dialog is built once and reused, so the picker is seeded from startTimeMillis only
		// on the first open and afterwards keeps whatever the user last left in it.
		if (startTimePickerDialog == null) {
			View pickerView = getLayoutInflater().inflate(R.layout.dialog_select_time, null);
			timePicker = (TimePicker) pickerView.findViewById(R.id.time_picker);
			timePicker.setIs24HourView(true);
			setPickerTime(startTimeMillis, timePicker);
			AlertDialog.Builder startTimeBuilder = new AlertDialog.Builder(this);
			startTimeBuilder.setView(pickerView);
			cancel = (TextView) pickerView.findViewById(R.id.tv_back);
			enter = (TextView) pickerView.findViewById(R.id.tv_enter);
			cancel.setOnClickListener(new StartTimeCancelListener(this));
			enter.setOnClickListener(new StartTimePickListener(this, timePicker));
			startTimePickerDialog = startTimeBuilder.create();
		}
		// Skips show when the dialog is already up, so a second tap does not stack it.
		if (!startTimePickerDialog.isShowing()) {
			startTimePickerDialog.show();
		}
	}

	/** 显示结束时间选择器对话框 */
	private void showEndTimePicker() {
		final TimePicker timePicker;
		TextView cancel;
		TextView enter;
		// Built lazily like the start picker, and seeded once from endTimeMillis.
		if (endTimePickerDialog == null) {
			View pickerView = getLayoutInflater().inflate(R.layout.dialog_select_time, null);
			timePicker = (TimePicker) pickerView.findViewById(R.id.time_picker);
			timePicker.setIs24HourView(true);
			setPickerTime(endTimeMillis, timePicker);
			AlertDialog.Builder endTimeBuilder = new AlertDialog.Builder(this);
			endTimeBuilder.setView(pickerView);
			cancel = (TextView) pickerView.findViewById(R.id.tv_back);
			enter = (TextView) pickerView.findViewById(R.id.tv_enter);
			cancel.setOnClickListener(new EndTimeCancelListener(this));
			enter.setOnClickListener(new EndTimePickListener(this, timePicker));
			endTimePickerDialog = endTimeBuilder.create();
		}
		if (!endTimePickerDialog.isShowing()) {
			endTimePickerDialog.show();
		}
	}

	/** 发送轨迹上传时间设置 */
	private void notifyUpdate() {
		updateHandler.sendEmptyMessage(11);
	}

	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.rl_title_back:
			finish();
			break;
		// 结束时间
		case R.id.rl_end_time:
			showEndTimePicker();
			break;
		// 开始时间
		case R.id.rl_start_time:
			showStartTimePicker();
			break;
		// 确定
		case R.id.but_enter:
			// Each value goes through its own editor and commit, so each write reaches storage
			// before the next one starts.
			prefs.edit().putLong("startTimeLong", startTimeMillis).commit();
			prefs.edit().putString("startTimeStr", startTimeStr).commit();
			prefs.edit().putLong("endTimeLong", endTimeMillis).commit();
			prefs.edit().putString("endTimeStr", endTimeStr).commit();
			boolean isRepeat = repeatCheckBox.isChecked();
			prefs.edit().putBoolean("repeat_flag", isRepeat).commit();
			ArrayList<String> weeks = new ArrayList<String>();
			for (int i = 1; i <= 7; i++) {
				// A day counts as chosen when its key is present, whatever its value. Chosen days
				// are stored as true and collected, and the others are removed from storage. With
				// keys "1" and "5" selected, weeks becomes ["1", "5"].
				if (selectedWeeks.get(String.valueOf(i)) != null) {
					prefs.edit().putBoolean(String.valueOf(i), true).commit();
					weeks.add(String.valueOf(i));
				} else {
					prefs.edit().remove(String.valueOf(i)).commit();
				}
			}
			// Hands the millis held in the fields and the chosen day keys to LocationService
			// through static calls.
			LocationService.setActiveTime(startTimeMillis, endTimeMillis, weeks);
			// Upload is on unless userInfo's upload value equals "0". The rate string is parsed
			// with Integer.valueOf, which throws NumberFormatException on non-numeric text.
			LocationService.setFlags(!AppState.userInfo.getUpload().equals("0"),
					isRepeat, Integer.valueOf(AppState.userInfo.getRate()));
			// Sends the notice after all saves and service updates, just before the screen closes.
			notifyUpdate();
			finish();
			break;
		// 取消
		case R.id.but_cancel:
			finish();
			break;
		// 重复
		case R.id.relativeLayout_3:
			// The week dialog opens only while repeat is checked. When it is unchecked, a tap on
			// the row does nothing.
			if (repeatCheckBox.isChecked()) {
				showWeekDialog();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_track_updata);

		bindViews();
		bindListeners();
	}

}
