/*
 * Builds the tab screen: a radio group switches which of three views is visible, the categories
 * list is filled once from the database in onCreate, and the search button hands the typed text to
 * the search pager fragment. The favourites and search pager fragments are added only on a fresh
 * start, because after a re-creation the fragment manager restores them itself. Tapping a category
 * starts CategoryElementsActivity with that category's name and id.
 */
package com.rennenia.auguri.categories;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.rennenia.auguri.R;
import com.rennenia.auguri.dbmapping.DatabaseOperations;
import com.rennenia.auguri.elements.CategoryElementsActivity;

import java.util.ArrayList;

/**
 * Three tabs: the categories, the favourites and the search.
 */
public class TabCategoryElements extends FragmentActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener
{
	/** The tab buttons and the views they show, in the same order. */
	private static final int[] TABS = { R.id.tab_categories, R.id.tab_favourities, R.id.tab_search };
	/**
	 * TAB_VIEWS[i] belongs to TABS[i], so both arrays must keep the same length and order, since
	 * onCheckedChanged walks them with one index.
	 */
	private static final int[] TAB_VIEWS = { R.id.categories_list, R.id.favourities_tab, R.id.search_tab };

	/**
	 * Filled in cursor order alongside the adapter's names, so a list position indexes both alike
	 * and onItemClick can look the tapped category up by position.
	 */
	private ArrayList<Category> categories = new ArrayList<Category>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_category_elements);
		// Without this check a re-created activity would add a second copy of each fragment on top
		// of the ones the manager restored.
		if (savedInstanceState == null)
		{
			getSupportFragmentManager().beginTransaction()
					.add(R.id.favourities_tab, new FavouritiesPagerFragment())
					.add(R.id.search_results, new FindItemPagerFragment())
					.commit();
		}

		((RadioGroup) findViewById(R.id.tabs)).setOnCheckedChangeListener(this);

		ArrayList<String> names = new ArrayList<String>();
		DatabaseOperations databaseOperations = new DatabaseOperations(this, "database", null, 1);
		databaseOperations.openDataBase();
		Cursor cursor = databaseOperations.getCategories();
		// The cursor starts before the first row, so this loop reads every row, and an empty table
		// leaves both lists empty.
		while (cursor.moveToNext())
		{
			Category category = new Category(cursor.getInt(cursor.getColumnIndex("_id")),
					cursor.getString(cursor.getColumnIndex("name")));
			categories.add(category);
			names.add(category.getName());
		}
		cursor.close();
		// Cursor and database are closed before the list is built; the rows live on only in
		// categories and names.
		databaseOperations.close();

		ListView list = (ListView) findViewById(R.id.categories_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(this);

		findViewById(R.id.search_button).setOnClickListener(this);
	}

	/** Shows the view of the checked tab and hides the others. */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		for (int i = 0; i < TABS.length; i++)
		{
			// GONE rather than INVISIBLE, so hidden tabs take no space; a checked id not in TABS
			// hides all three views.
			findViewById(TAB_VIEWS[i]).setVisibility(TABS[i] == checkedId ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Category category = categories.get(position);
		Intent nextIntent = new Intent(this, CategoryElementsActivity.class);
		nextIntent.putExtra("CATEGORY_NAME", category.getName());
		nextIntent.putExtra("CATEGORY_ID", category.getId());
		startActivity(nextIntent);
	}

	/** The search button: finds the wishes that contain the text. */
	@Override
	public void onClick(View v)
	{
		// The fragment in R.id.search_results is the FindItemPagerFragment added in onCreate, or
		// the one the manager restored after a re-creation.
		String text = ((EditText) findViewById(R.id.search_text)).getText().toString();
		((FindItemPagerFragment) getSupportFragmentManager().findFragmentById(R.id.search_results))
				.search(text);
	}
}
