/*
 * Shows a month calendar of clocking records inside a ViewFlipper and handles the arrows, the
 * title bar and the add button. Month navigation works in two phases: an arrow click starts
 * MonthListThread for the target month. Only when ClockingInHandler gets the success message do
 * showPreviousMonth or showNextMonth move monthOffset, build a new CalendarAdapter and GridView,
 * and swap them in. Today's date is taken from AppState.lastUpdateTime, not the device clock, and
 * returning from any started activity refetches the shown month.
 */
package com.mitara.signinsteward.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.mitara.signinsteward.R;
import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.activity.AddClockingInActivity;
import com.mitara.signinsteward.util.LoadingDialog;
import com.mitara.signinsteward.view.CalendarAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ClockingInFragment extends BaseFragment implements
		GestureDetector.OnGestureListener, View.OnClickListener {

	/**
	 * Set in onCreate; createGridView and the wait dialogs read it, so it is only valid from
	 * onCreate on.
	 */
	Context context;

	private ViewFlipper flipper = null;
	private TextView yearMonthText;
	private ImageView leftArrow;
	private ImageView rightArrow;
	private RelativeLayout titleBar;
	CalendarAdapter calendarAdapter = null;
	private TextView addClockingText;
	/**
	 * Receives the results of MonthListThread and ClockingInfoThread; it is created with the
	 * fragment, so it is bound to the looper of the thread that constructs the fragment.
	 */
	Handler handler = new ClockingInHandler(this);

	private GridView gridView = null;

	/**
	 * Static, so it survives recreation of the fragment and is shared by all instances; it counts
	 * months away from currentMonth and changes only after a month fetch succeeds.
	 */
	private static int monthOffset = 0; // 表示当前月份的偏移量
	/**
	 * Passed unchanged to every CalendarAdapter built here.
	 */
	private static int yearOffset = 0; // 表明当前年份的偏移量
	private int currentYear = 0;
	private int currentMonth = 0;
	private int currentDay = 0;
	private String dateString = "";

	@Override
	public String getLogTag() {
		return "ClockingInFragment";
	}

	/**
	 * The "yyyy-M-d" pattern gives three dash-separated parts with unpadded month and day, for
	 * example month 3 and day 7, which are parsed into the current fields once.
	 */
	public ClockingInFragment() {
		// 获取当前时间
		Date nowDate = new Date(AppState.lastUpdateTime);
		/** 日期格式化 */
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
		dateString = dateFormat.format(nowDate);
		currentYear = Integer.parseInt(dateString.split("-")[0]);
		currentMonth = Integer.parseInt(dateString.split("-")[1]);
		currentDay = Integer.parseInt(dateString.split("-")[2]);
	}

	/**
	 * 将日期参数转换为Calendar对象，并与当前日期进行比较
	 * 
	 * @param year
	 * @param month
	 * @param day
	 */
	final int compareDate(int year, int month, int day) {
		Calendar selectedDate = Calendar.getInstance();
		// Calendar months are zero-based, hence the -1 here and in the second set call below.
		selectedDate.set(year, month - 1, day);
		// The clone keeps the same time of day, so after setting only year, month and day on both,
		// compareTo orders them by day alone: negative for an earlier day, 0 for the same day,
		// positive for a later one.
		Calendar currentDate = (Calendar) selectedDate.clone();
		Date nowDate = new Date(AppState.lastUpdateTime);
		currentDate.set(Integer.parseInt(new SimpleDateFormat("yyyy").format(nowDate)),
				Integer.parseInt(new SimpleDateFormat("MM").format(nowDate)) - 1,
				Integer.parseInt(new SimpleDateFormat("dd").format(nowDate)));
		return selectedDate.compareTo(currentDate);
	}

	/**
	 * 开启线程获取该考勤信息详情
	 * 
	 * @param clockingId
	 *            考勤信息id
	 */
	void loadClockingDetail(int clockingId) {
		// The dialog stays up until ClockingInHandler dismisses it when the thread's result
		// message arrives.
		LoadingDialog.showWaitDialog(context, "正在获取考勤信息，请稍候！");
		new ClockingInfoThread(this, clockingId).start();
	}

	/**
	 * 初始化views
	 * 
	 * @param clockingIn
	 */
	private void bindViews(View clockingIn) {
		flipper = (ViewFlipper) clockingIn.findViewById(R.id.flipper);
		yearMonthText = (TextView) clockingIn
				.findViewById(R.id.tv_year_month_day);
		// 左右按钮
		leftArrow = (ImageView) clockingIn
				.findViewById(R.id.iv_front_change_calendar_left);
		rightArrow = (ImageView) clockingIn
				.findViewById(R.id.iv_queen_change_calendar_right);
		titleBar = (RelativeLayout) clockingIn
				.findViewById(R.id.rl_title_left_bg);
		addClockingText = (TextView) clockingIn
				.findViewById(R.id.tv_add_clocking);
	}

	/**
	 * 获取指定月份的月初信息，格式为'yyyy-M-d'
	 * 
	 * @param add加or减
	 * @return formatMonthStart
	 */
	private String formatMonthStart(int add) {
		// offset counts the target month with January of currentYear as 1, so 0 means December of
		// the year before.
		int offset = currentMonth + monthOffset + add;
		int year;
		int month;
		if (offset > 0) {
			// A positive multiple of 12 is a December: offset 12 gives currentYear and month 12,
			// while offset 24 gives currentYear+1.
			if (offset % 12 == 0) {
				year = currentYear + (offset / 12) - 1;
				month = 12;
			} else {
				year = currentYear + (offset / 12);
				month = offset % 12;
			}
		} else {
			// Java division rounds toward zero. So offset 0 gives currentYear-1 and month 12,
			// offset -11 gives currentYear-1 and month 1, and offset -12 gives currentYear-2 and
			// month 12.
			year = currentYear - 1 + (offset / 12);
			month = 12 + offset % 12;
		}
		return new StringBuilder().append(year).append("-").append(month)
				.append("-").append("1").toString();
	}

	/**
	 * 刷新月视图
	 */
	private void refreshCalendar() {
		// Builds the first grid for the current monthOffset; onViewCreated calls this after
		// bindViews, which must have set flipper and the arrows.
		flipper.removeAllViews();
		// 创建当前月日历视图
		calendarAdapter = new CalendarAdapter(getActivity(), getResources(),
				monthOffset, yearOffset, currentYear, currentMonth, currentDay);
		// Must run before setAdapter, because it replaces the gridView field with a fresh grid.
		createGridView();
		// 调整GridView的适配器
		gridView.setAdapter(calendarAdapter);
		// 将这个GridView添加进ViewFilpper
		flipper.addView(gridView, 0);
		flipper.setDisplayedChild(0);
		// 更新标题栏
		updateTitle(yearMonthText);
		// 给控制日历月份的左右按钮设置点击事件监听器
		leftArrow.setOnClickListener(this);
		rightArrow.setOnClickListener(this);
		titleBar.setOnClickListener(this);
		addClockingText.setOnClickListener(this);
	}

	/**
	 * 创建GridView视图
	 */
	private void createGridView() {
		LinearLayout.LayoutParams hParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		@SuppressWarnings("deprecation")
		int screenWidth = display.getWidth();
		@SuppressWarnings("deprecation")
		int screenHeight = display.getHeight();
		gridView = new GridView(context);
		gridView.setNumColumns(7);
		// The column width is 46, raised to 69 only for a display that reports exactly 480 by 800.
		gridView.setColumnWidth(46);
		if (screenWidth == 480 && screenHeight == 800) {
			gridView.setColumnWidth(69);
		}
		gridView.setGravity(Gravity.CENTER_VERTICAL);
		// 不设置GridView默认有一个按压效果
		gridView.setSelector(new ColorDrawable(context.getResources().getColor(R.color.clockingin_context)));
		gridView.setBackgroundColor(Color.WHITE);
		// 为GridView设置监听器
		gridView.setOnItemClickListener(new CalendarItemClickListener(this));
		gridView.setLayoutParams(hParams);
	}

	/**
	 * 查看上个月
	 * 
	 * @param viewIndex
	 */
	final void showPreviousMonth(int viewIndex) {
		createGridView();
		// The month moves here, after the records arrived, and not on the click, so a failed fetch
		// leaves the shown month unchanged.
		monthOffset--;
		// 调整日历的适配器
		calendarAdapter = new CalendarAdapter(getActivity(), getResources(),
				monthOffset, yearOffset, currentYear, currentMonth, currentDay);
		// 调整GridView的适配器
		gridView.setAdapter(calendarAdapter);
		// 更新标题栏
		updateTitle(yearMonthText);
		// 添加此GridView
		flipper.addView(gridView, viewIndex + 1);
		flipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(),
				R.anim.push_right_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(),
				R.anim.push_right_out));
		// ClockingInHandler passes 0, so the new grid sits at index 1. With two children shown at
		// index 0, showPrevious wraps to index 1, and removing index 0 leaves the new grid alone
		// at index 0, ready for the next swap.
		flipper.showPrevious();
		flipper.removeViewAt(0);
	}

	/**
	 * 查看下个月
	 * 
	 * @param viewIndex
	 */
	final void showNextMonth(int viewIndex) {
		createGridView();
		monthOffset++;
		// 调整日历的适配器
		calendarAdapter = new CalendarAdapter(getActivity(), getResources(),
				monthOffset, yearOffset, currentYear, currentMonth, currentDay);
		// 调整GridView的适配器
		gridView.setAdapter(calendarAdapter);
		// 更新标题栏
		updateTitle(yearMonthText);
		// 添加此GridView
		flipper.addView(gridView, viewIndex + 1);
		flipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(),
				R.anim.push_left_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(),
				R.anim.push_left_out));
		// Same swap as in showPreviousMonth, moving forward with showNext and the left-push
		// animations.
		flipper.showNext();
		flipper.removeViewAt(0);
	}

	/**
	 * Redraws the current grid in place after the shown month's records were refetched; viewIndex
	 * is not read.
	 */
	final void notifyDataChanged(int viewIndex) {
		calendarAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	/**
	 * 更新日期标题栏
	 * 
	 * @param title
	 */
	public void updateTitle(TextView title) {
		// Reads the year and month from the adapter, so calendarAdapter has to be rebuilt before
		// this is called.
		String year = calendarAdapter.getShowYear();
		String month = calendarAdapter.getShowMonth();
		StringBuffer textDate = new StringBuffer();
		textDate.append(year).append("年").append(month).append("月").append("\t");
		title.setText(textDate);
		title.setTextColor(Color.BLACK);
		title.setTypeface(Typeface.DEFAULT_BOLD);
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
		refreshCalendar();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request and result codes are not checked: any return refetches the shown month with add
		// 0 and no tag, so ClockingInHandler only redraws the grid instead of flipping it.
		new MonthListThread(this,
				AppState.userInfo.getSessionId(), formatMonthStart(0)).start();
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
		case R.id.iv_front_change_calendar_left:
			LoadingDialog.showWaitDialog(context, "正在获取考勤信息，请稍候！");
			// The target month is computed before monthOffset moves; the "left" tag tells
			// ClockingInHandler to flip back once the records arrive.
			new MonthListThread(this,
					AppState.userInfo.getSessionId(), formatMonthStart(-1),
					"left").start();
			break;
		case R.id.iv_queen_change_calendar_right:
			LoadingDialog.showWaitDialog(context, "正在获取考勤信息，请稍候！");
			new MonthListThread(this,
					AppState.userInfo.getSessionId(), formatMonthStart(1), "right").start();
			break;
		case R.id.tv_add_clocking:
			if (AppState.clockingInfo != null) {
				// 判断当前的request是否包含了详情的Info，如果是，则清空，
				// 否则不需要处理
				AppState.clockingInfo = null;
			}
			Intent intent = new Intent(context, AddClockingInActivity.class);
			// Flags a new entry that is not pending, the same flags CalendarItemClickListener sets
			// for a day later than the last update day.
			AppState.isAddingClocking = true;
			AppState.isClockingPending = false;
			startActivityForResult(intent, 9);
			break;
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActivity() is available here because onAttach runs before onCreate.
		context = this.getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_clocking_in, container,
				false);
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
