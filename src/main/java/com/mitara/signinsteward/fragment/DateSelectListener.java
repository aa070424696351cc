/*
 * Handles a tap on the date dialog's tv_enter view. It reads the DatePicker and rejects any day
 * that is not after the reference day from compareWithToday. An accepted date is written into the
 * fragment's start or end text view and its numeric fields. A start date is accepted when no end
 * date has been picked or when it falls on or before the picked end, and an end date is checked
 * the same way against the start.
 */
package com.mitara.signinsteward.fragment;

import android.view.View;
import android.widget.DatePicker;

import com.mitara.signinsteward.util.ToastUtil;

class DateSelectListener implements View.OnClickListener {
    final AddClockingInTabTravelFragment fragment;
	private final DatePicker picker;
	private final boolean isStartDate;

	DateSelectListener(AddClockingInTabTravelFragment fragment, DatePicker picker,
							  boolean isStart) {
        this.fragment = fragment;
		this.picker = picker;
		this.isStartDate = isStart;
	}

	@Override
	public void onClick(View v) {
		int day = picker.getDayOfMonth();
		// DatePicker months are 0-based; adding 1 gives the 1-based month that compareWithToday
		// and the text expect.
		int month = picker.getMonth() + 1;
		int year = picker.getYear();
		int compare = fragment.compareWithToday(year, month, day);
		if (compare > 0) {
			// Builds a zero-padded year-month-day string; month 7 and day 4 append "-07-" and
			// "04".
			StringBuilder sb = new StringBuilder();
			sb.append(year);
			if (month < 10) {
				sb.append("-0" + month + "-");
			} else {
				sb.append("-" + month + "-");
			}
			if (day < 10) {
				sb.append("0" + day);
			} else {
				sb.append(day);
			}
			if (isStartDate) {
				// endYear stays 0 until an end date is accepted here, so the first start pick
				// skips the ordering check.
				if(fragment.endYear == 0) {
                    fragment.startYear = year;
                    fragment.startMonth = month;
                    fragment.startDay = day;
					fragment.addStartTime.setText(sb.toString());
				}
				else {
					// Compares year, then month, then day, and accepts equal days, so start may
					// equal end. For example, a start month of 6 against an end month of 5 in the
					// same year reaches the toast and leaves the start unchanged.
					if (fragment.endYear > year) {
                        fragment.startYear = year;
                        fragment.startMonth = month;
                        fragment.startDay = day;
						fragment.addStartTime.setText(sb.toString());
					} else if (fragment.endYear == year) {
						if (fragment.endMonth > month) {
                            fragment.startYear = year;
                            fragment.startMonth = month;
                            fragment.startDay = day;
							fragment.addStartTime.setText(sb.toString());
						} else if (fragment.endMonth == month) {
							if (fragment.endDay > day) {
                                fragment.startYear = year;
                                fragment.startMonth = month;
                                fragment.startDay = day;
								fragment.addStartTime.setText(sb.toString());
							} else if(fragment.endDay == day) {
                                fragment.startYear = year;
                                fragment.startMonth = month;
                                fragment.startDay = day;
								fragment.addStartTime.setText(sb.toString());
							}
							else {
								ToastUtil.showToast("开始时间必须小于等于结束时间");
							}
						} else {
							ToastUtil.showToast("开始时间必须小于等于结束时间");
						}
					} else {
						ToastUtil.showToast("开始时间必须小于等于结束时间");
					}
				}
			} else {
				// Mirrors the start branch against the stored start date, with the comparisons
				// reversed.
				if (fragment.startYear == 0) {
                    fragment.endYear = year;
                    fragment.endMonth = month;
                    fragment.endDay = day;
                    fragment.addEndTime.setText(sb.toString());
				} else {
					if (fragment.startYear < year) {
                        fragment.endYear = year;
                        fragment.endMonth = month;
                        fragment.endDay = day;
                        fragment.addEndTime.setText(sb.toString());
					} else if (fragment.startYear == year) {
						if (fragment.startMonth < month) {
                            fragment.endYear = year;
                            fragment.endMonth = month;
                            fragment.endDay = day;
                            fragment.addEndTime.setText(sb.toString());
						} else if (fragment.startMonth == month) {
							if (fragment.startDay < day) {
                                fragment.endYear = year;
                                fragment.endMonth = month;
                                fragment.endDay = day;
                                fragment.addEndTime.setText(sb.toString());
							} else if(fragment.startDay == day) {
                                fragment.endYear = year;
                                fragment.endMonth = month;
                                fragment.endDay = day;
                                fragment.addEndTime.setText(sb.toString());
                            }
							else {
								ToastUtil.showToast("结束时间必须大于等于开始时间");
							}
						} else {
							ToastUtil.showToast("结束时间必须大于等于开始时间");
						}
					} else {
						ToastUtil.showToast("结束时间必须大于等于开始时间");
					}
				}
			}
            // Runs for every day after the reference day, including when the ordering check only
            // showed a toast, so the dialog then closes with nothing changed.
            fragment.dialog.dismiss();
		} else {
			// A day not after the reference day leaves the dialog open for another choice.
			ToastUtil.showToast("开始或结束时间必须在今天之后！");
		}
	}
}
