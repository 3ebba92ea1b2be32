/*
 * Holds one month's id, day count and name; only the day count can be read back, while the id and
 * name are only set.
 */
package com.rennenia.auguri.dbmapping;

/**
 * One row of the MONTHS table.
 */
public class Month {

	private int monthId;
	private int monthDays;
	private String monthName;

	public void setMonthId(int monthId) {
		this.monthId = monthId;
	}

	public int getMonthDays() {
		return monthDays;
	}

	public void setMonthDays(int monthDays) {
		this.monthDays = monthDays;
	}

	public void setMonthName(String monthName) {
		this.monthName = monthName;
	}
}
