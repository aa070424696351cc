/*
 * Grid adapter for one month. The constructor works out the shown year and month from the current
 * date and the jump offsets, fills a 49-cell day table, and records where the month starts, where
 * it ends and where today is. getView reads those positions to grey out days of neighbouring
 * months, colour today and shade days that AppState.clockingRecords covers. getRecordType rescans
 * that shared list on every call, so a change to the list shows at the next redraw.
 */
package com.mitara.signinsteward.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.R;
import com.mitara.signinsteward.calendar.CalendarHelper;
import com.mitara.signinsteward.domain.ClockingInfo;

/**
 * 月视图日历: a row of week names, then six weeks of days; the shown month's days that have a
 * record in AppState.clockingRecords are marked.
 */
public class CalendarAdapter extends BaseAdapter {
	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };

	private final Context context;
	private final CalendarHelper helper = new CalendarHelper();
	// 每个格子的日期（前7个为星期标题）
	private final int[] dayNumber = new int[49];
	private String showYear = "";
	private String showMonth = "";
	private int startPosition;
	private int endPosition;
	private int todayPosition = -1;

	/**
	 * The month shown is month_c moved by jumpMonth (and the year by jumpYear), counted the same
	 * way as ClockingInFragment.formatMonthStart.
	 */
	public CalendarAdapter(Context context, Resources rs, int jumpMonth, int jumpYear,
			int year_c, int month_c, int day_c) {
		this.context = context;
		int stepMonth = month_c + jumpMonth;
		int year;
		int month;
		// stepMonth counts months relative to year_c: 13 gives January of the next year, 12 stays
		// December of year_c, 0 gives December and -1 November of the year before, and -12
		// December two years back.
		if (stepMonth > 0) {
			if (stepMonth % 12 == 0) {
				year = year_c + stepMonth / 12 - 1;
				month = 12;
			} else {
				year = year_c + stepMonth / 12;
				month = stepMonth % 12;
			}
		} else {
			year = year_c - 1 + stepMonth / 12;
			month = 12 + stepMonth % 12;
		}
		year += jumpYear;
		showYear = String.valueOf(year);
		showMonth = String.valueOf(month);

		int daysInMonth = helper.getDaysInMonth(helper.isLeapYear(year), month);
		int lastDaysInMonth = helper.getDaysInMonth(helper.isLeapYear(year), month == 1 ? 12 : month - 1);
		// Day 1 sits after the seven header cells, shifted by the weekday that
		// helper.getFirstWeekday returns.
		startPosition = 7 + helper.getFirstWeekday(year, month);
		endPosition = startPosition + daysInMonth - 1;
		for (int i = 7; i < dayNumber.length; i++) {
			// Example: with startPosition 10 and a 29-day previous month, cells 7 to 9 get 27, 28
			// and 29; after endPosition the count restarts at 1.
			if (i < startPosition) {
				dayNumber[i] = lastDaysInMonth - (startPosition - i) + 1;
			} else if (i <= endPosition) {
				dayNumber[i] = i - startPosition + 1;
			} else {
				dayNumber[i] = i - endPosition;
			}
		}
		// Otherwise todayPosition stays -1, so no cell is coloured as today.
		if (year == year_c && month == month_c) {
			todayPosition = startPosition + day_c - 1;
		}
	}

	/**
	 * 当天考勤记录的类型，没有记录时为-1
	 */
	private int getRecordType(int day) {
		int type = -1;
		if (AppState.clockingRecords != null) {
			for (ClockingInfo info : AppState.clockingRecords) {
				// Records match on the day number held in getMonth; when several match, the type
				// of the last one wins.
				if (String.valueOf(day).equals(info.getMonth())) {
					type = info.getType();
				}
			}
		}
		return type;
	}

	public int getStartPosition() {
		return startPosition;
	}

	public int getEndPosition() {
		return endPosition;
	}

	/**
	 * "day.type", for example "7.2"; the type is -1 when the day has no record.
	 */
	public String getDateByPosition(int position) {
		return dayNumber[position] + "." + getRecordType(dayNumber[position]);
	}

	public String getShowYear() {
		return showYear;
	}

	public String getShowMonth() {
		return showMonth;
	}

	@Override
	public int getCount() {
		return dayNumber.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.calendar_item, null);
		}
		TextView dayText = (TextView) convertView.findViewById(R.id.tv_calendar_day);
		// Reset first, because a recycled convertView may still carry the shading of a marked day.
		dayText.setBackgroundColor(Color.TRANSPARENT);
		if (position < 7) {
			dayText.setText(WEEK[position]);
			dayText.setTextColor(Color.rgb(56, 56, 56));
			return convertView;
		}
		dayText.setText(String.valueOf(dayNumber[position]));
		if (position < startPosition || position > endPosition) {
			// 非本月日期
			dayText.setTextColor(Color.rgb(170, 170, 170));
			return convertView;
		}
		dayText.setTextColor(position == todayPosition ? Color.rgb(54, 171, 224) : Color.BLACK);
		if (getRecordType(dayNumber[position]) != -1) {
			// 有考勤记录
			dayText.setBackgroundColor(Color.rgb(255, 221, 170));
		}
		return convertView;
	}
}
