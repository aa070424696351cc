/*
 * Month-grid arithmetic: a month's first weekday, its day count and a leap-year test; the two int
 * fields only keep each method's last result.
 */
package com.mitara.signinsteward.calendar;

import java.util.Calendar;

public class CalendarHelper {

	private int daysInMonth = 0; // 一个月有多少天
	private int firstWeekday = 0; // 一个月中第一天是星期几

	public int getFirstWeekday(int year, int month) {
		Calendar calendar = Calendar.getInstance();

		// Calendar months are 0-based, hence month - 1; DAY_OF_WEEK runs Sunday=1 to Saturday=7,
		// so the result is 0 for Sunday up to 6 for Saturday.
		calendar.set(year, month - 1, 1);

		firstWeekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		return firstWeekday;
	}

	public int getDaysInMonth(boolean isLeap, int month) {

		// A month outside 1 to 12 matches no case and returns the previous call's value.
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			daysInMonth = 31;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			daysInMonth = 30;
			break;
		case 2:
			if (isLeap)
				daysInMonth = 29;
			else
				daysInMonth = 28;
			break;
		}
		return daysInMonth;
	}

	public boolean isLeapYear(int year) {
		// A century year is leap only when it also divides by 400; any other year is leap when it
		// divides by 4.
		return (((year % 100) == 0) && ((year % 400) == 0))
				|| (((year % 100) != 0) && ((year % 4) == 0));
	}

}
