/*
 * Holds one feast day filled through setters; only the day, month and name have getters, and
 * MainScreenTest reads them to check that the Easter entry falls on a Sunday.
 */
package com.rennenia.auguri.dbmapping;

/**
 * A feast day from CONST_VENUES (same date every year) or VAR_VENUES (a date for each year).
 */
public class Venue {

	private int venueId;
	private int categoryId;
	private int venueDay;
	/**
	 * A month number starting at 1: the test turns it into a Calendar month by taking one away.
	 */
	private int venueMonthID;
	private int venueYear;
	private String venueName;

	public void setVenueId(int venueId) {
		this.venueId = venueId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public int getVenueDay() {
		return venueDay;
	}

	public void setVenueDay(int venueDay) {
		this.venueDay = venueDay;
	}

	public int getVenueMonthID() {
		return venueMonthID;
	}

	public void setVenueMonthID(int venueMonthID) {
		this.venueMonthID = venueMonthID;
	}

	public void setVenueYear(int venueYear) {
		this.venueYear = venueYear;
	}

	public String getVenueName() {
		return venueName;
	}

	public void setVenueName(String venueName) {
		this.venueName = venueName;
	}
}
