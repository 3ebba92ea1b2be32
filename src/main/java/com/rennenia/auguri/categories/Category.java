/*
 * Holds a category's id and name, read by TabCategoryElements from the _id and name columns and
 * passed on when one is tapped.
 */
package com.rennenia.auguri.categories;

/**
 * One row of the CATEGORIES table.
 */
public class Category {

	private int id;
	private String name;

	public Category(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
