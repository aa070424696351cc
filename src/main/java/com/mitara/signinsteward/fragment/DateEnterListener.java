/*
 * Checks the date chosen in the dialog and, if accepted, stores it in the owner's start or end
 * fields and shows it as yyyy-MM-dd. The date must be after the reference day used by
 * compareWithCurrentDate and fall on Monday to Friday; otherwise a toast shows and the dialog
 * stays open. A start may not be later than a picked end, and an end may not be earlier than a
 * picked start; such a pick shows a toast and stores nothing, but still closes the dialog.
 */
package com.mitara.signinsteward.fragment;

import android.view.View;
import android.widget.DatePicker;

import com.mitara.signinsteward.util.ToastUtil;

import java.util.Calendar;

class DateEnterListener implements View.OnClickListener {
	private final AddClockingInTabLeaveFragment owner;
	private final DatePicker picker;
	private final boolean isStartPick;

	DateEnterListener(AddClockingInTabLeaveFragment owner, DatePicker picker, boolean isStartPick) {
		this.owner = owner;
		this.picker = picker;
		this.isStartPick = isStartPick;
	}

	@Override
	public void onClick(View v) {
		int day = picker.getDayOfMonth();
		// DatePicker months are 0-based; adding 1 gives 1-12 for compareWithCurrentDate and for
		// the text, while the owner fields store month - 1 again.
		int month = picker.getMonth() + 1;
		int year = picker.getYear();

		if (owner.compareWithCurrentDate(year, month, day) > 0) {
			StringBuilder sb = new StringBuilder();
			sb.append(year);
			// Zero-padding keeps the text a fixed width; for example month 2 and day 5 become -02-
			// and 05.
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

			Calendar cal = Calendar.getInstance();
			cal.set(year, month - 1, day);
			int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

			// Remaps Calendar's Sunday=1..Saturday=7 to Monday=1..Sunday=7: Sunday 1 becomes 7 and
			// Saturday 7 becomes 6, so anything above 5 is a weekend.
			if (dayOfWeek == 1) {
				dayOfWeek += 6;
			} else {
				dayOfWeek -= 1;
			}

			if (dayOfWeek > 5) {
				ToastUtil.showToast("当前选择时间为假日，禁止添加请假！");
			} else {
				if (isStartPick) {
					// endYear 0 means no end has been picked, so any valid start is taken;
					// otherwise year, then 0-based month, then day are compared, and a start equal
					// to the end is allowed.
					if (owner.endYear == 0) {
						owner.startYear = year;
						owner.startMonth = month - 1;
						owner.startDay = day;
						owner.startTimeView.setText(sb.toString());
					} else {
						if (owner.endYear > year) {
							owner.startYear = year;
							owner.startMonth = month - 1;
							owner.startDay = day;
							owner.startTimeView.setText(sb.toString());
						} else if (owner.endYear == year) {
							if (owner.endMonth > month - 1) {
								owner.startYear = year;
								owner.startMonth = month - 1;
								owner.startDay = day;
								owner.startTimeView.setText(sb.toString());
							} else if (owner.endMonth == month - 1) {
								if (owner.endDay >= day) {
									owner.startYear = year;
									owner.startMonth = month - 1;
									owner.startDay = day;
									owner.startTimeView.setText(sb.toString());
								} else {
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
					// Mirror of the start branch: with the start stored as month index 4, day 10,
					// a pick of month 5 (index 4), day 9 in the same year fails startDay <= day
					// and is refused.
					if (owner.startYear == 0) {
						owner.endYear = year;
						owner.endMonth = month - 1;
						owner.endDay = day;
						owner.endTimeView.setText(sb.toString());
					} else {
						if (owner.startYear < year) {
							owner.endYear = year;
							owner.endMonth = month - 1;
							owner.endDay = day;
							owner.endTimeView.setText(sb.toString());
						} else if (owner.startYear == year) {
							if (owner.startMonth < month - 1) {
								owner.endYear = year;
								owner.endMonth = month - 1;
								owner.endDay = day;
								owner.endTimeView.setText(sb.toString());
							} else if (owner.startMonth == month - 1) {
								if (owner.startDay <= day) {
									owner.endYear = year;
									owner.endMonth = month - 1;
									owner.endDay = day;
									owner.endTimeView.setText(sb.toString());
								} else {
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
				// Reached for accepted picks and for range errors alike, so only weekend picks and
				// picks not after the reference day leave the dialog open.
				owner.dialog.dismiss();
			}
		} else {
			ToastUtil.showToast("开始或结束时间必须在今天之后！");
		}
	}
}
