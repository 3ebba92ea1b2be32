/*
 * Holds one wish row filled through setters; only data_id and the text value have getters, so the
 * other fields are stored but never read within this class. Lists, adapters and the switcher pass
 * Part objects around, and value is the text they show.
 */
package com.rennenia.auguri.switcher;

/**
 * One row of the PARTS table: the text of a wish in one language.
 */
public class Part {

	private int id;
	private int categoryId;
	private int data_id;
	private int graphicId;
	private int languageId;
	private int positionNumber;
	private String value;

	public void setId(int id) {
		this.id = id;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public int getData_id() {
		return data_id;
	}

	public void setData_id(int data_id) {
		this.data_id = data_id;
	}

	public void setGraphicId(int graphicId) {
		this.graphicId = graphicId;
	}

	public void setLanguageId(int languageId) {
		this.languageId = languageId;
	}

	public void setPositionNumber(int positionNumber) {
		this.positionNumber = positionNumber;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
