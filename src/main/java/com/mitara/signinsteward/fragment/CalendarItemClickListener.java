/*
 * Handles a tap on a day cell of ClockingInFragment's month grid, and ignores cells outside the
 * adapter's start and end positions. A tap inside the shown month stores the chosen date and some
 * flags in AppState. If no record exists for that day, it opens AddClockingInActivity directly;
 * otherwise it asks the fragment to load the record's detail, and the arrival of that detail later
 * opens the same activity.
 */
package com.mitara.signinsteward.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.activity.AddClockingInActivity;
import com.mitara.signinsteward.domain.ClockingGetInfo;
import com.mitara.signinsteward.util.ToastUtil;

class CalendarItemClickListener implements AdapterView.OnItemClickListener {
	final ClockingInFragment fragment;

	CalendarItemClickListener(ClockingInFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
		int startPosition = fragment.calendarAdapter.getStartPosition();
		int endPosition = fragment.calendarAdapter.getEndPosition();
		// 如果点击是当前月份的日期,则判断用户点击的是哪一天
		if (startPosition <= position && endPosition >= position) {
			String scheduleDay = fragment.calendarAdapter.getDateByPosition(position);
			String tempDay = scheduleDay.split("\\.")[0];
			String scheduleYear = fragment.calendarAdapter.getShowYear();
			String scheduleMonth = fragment.calendarAdapter.getShowMonth();
			if (scheduleYear != null && scheduleMonth != null
					&& tempDay != null) {
				AppState.selectedDate = scheduleYear + "-" + scheduleMonth
						+ "-" + tempDay;
				// Columns 0 and 6 of the seven-column grid count as holidays; for example,
				// position 13 gives 13 % 7 = 6.
				if (position % 7 == 6 || position % 7 == 0) {
					AppState.isHoliday = true;
				} else {
					AppState.isHoliday = false;
				}
				int clockingIdValue = 0;
				int clockingInType = -1;
				// Keeps the last record whose getMonth() text equals the day text; with no match,
				// the id stays 0 and the type stays -1.
				for (int i = 0; i < AppState.clockingRecords.size(); i++) {
					if (AppState.clockingRecords.get(i).getMonth()
							.equals(tempDay)) {
						clockingIdValue = AppState.clockingRecords.get(i)
								.getId();
						clockingInType = AppState.clockingRecords.get(i)
								.getType();
					}
				}
				// An id of 0 opens the add screen: a day on or before the lastUpdateTime day is
				// flagged pending, and a later day is flagged as a new add.
				if (clockingIdValue == 0) {
					if (fragment.compareDate(Integer.parseInt(scheduleYear),
							Integer.parseInt(scheduleMonth),
							Integer.parseInt(tempDay)) <= 0) {
						AppState.isAddingClocking = false;
						AppState.isClockingPending = true;
					} else {
						AppState.isAddingClocking = true;
						AppState.isClockingPending = false;
					}
					// Type 5 can be reached here only when the last matching record had id 0; the
					// prefilled info then carries a zero-padded date, so month 3 and day 7 give
					// "-03-07" after the year.
					if (clockingInType == 5) {
						ClockingGetInfo clockingInfo = new ClockingGetInfo();
						clockingInfo.setType("5");
						StringBuilder time = new StringBuilder();
						time.append(scheduleYear);
						int temp = Integer.parseInt(scheduleMonth);
						if (temp < 10) {
							time.append("-0" + temp + "-");
						} else {
							time.append("-" + temp + "-");
						}
						temp = Integer.parseInt(tempDay);
						if (temp < 10) {
							time.append("0" + temp);
						} else {
							time.append(temp);
						}
						clockingInfo.setVtime(time.toString());
						AppState.clockingInfo = clockingInfo;
					}
					Intent intent = new Intent(fragment.context,
							AddClockingInActivity.class);
					fragment.startActivityForResult(intent, 9);
				} else {
					// Uses the same pending rule, but the entry is never flagged as an add; the
					// detail is fetched by id, and ClockingInHandler opens the activity once it
					// arrives.
					if (fragment.compareDate(Integer.parseInt(scheduleYear),
							Integer.parseInt(scheduleMonth),
							Integer.parseInt(tempDay)) <= 0) {
						AppState.isClockingPending = true;
					} else {
						AppState.isClockingPending = false;
					}
					AppState.isAddingClocking = false;
					fragment.loadClockingDetail(clockingIdValue);
				}
			} else {
				if (scheduleYear == null) {
					ToastUtil.showToast("获取年失败");
				} else if (scheduleMonth == null) {
					ToastUtil.showToast("获取月失败");
				} else if (tempDay == null) {
					ToastUtil.showToast("获取天失败");
				}
				return;
			}
		}
	}
}
