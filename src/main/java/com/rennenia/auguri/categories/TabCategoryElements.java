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
import android.widget.TabHost;

import com.rennenia.auguri.R;
import com.rennenia.auguri.dbmapping.DatabaseOperations;
import com.rennenia.auguri.elements.CategoryElementsActivity;

import java.util.ArrayList;

/**
 * Three tabs: the categories, the favourites and the search.
 */
public class TabCategoryElements extends FragmentActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener
{
	private ArrayList<Category> categories = new ArrayList<Category>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_category_elements);
		if (savedInstanceState == null)
		{
			getSupportFragmentManager().beginTransaction()
					.add(R.id.favourities_tab, new FavouritiesPagerFragment())
					.add(R.id.search_results, new FindItemPagerFragment())
					.commit();
		}

		TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		addTab(tabHost, R.string.tab_categories, R.id.categories_list);
		addTab(tabHost, R.string.tab_favourities, R.id.favourities_tab);
		addTab(tabHost, R.string.tab_search, R.id.search_tab);

		ArrayList<String> names = new ArrayList<String>();
		DatabaseOperations databaseOperations = new DatabaseOperations(this, "database", null, 1);
		databaseOperations.openDataBase();
		Cursor cursor = databaseOperations.getCategories();
		while (cursor.moveToNext())
		{
			Category category = new Category(cursor.getInt(cursor.getColumnIndex("_id")),
					cursor.getString(cursor.getColumnIndex("name")));
			categories.add(category);
			names.add(category.getName());
		}
		cursor.close();
		databaseOperations.close();

		ListView list = (ListView) findViewById(R.id.categories_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(this);

		findViewById(R.id.search_button).setOnClickListener(this);
	}

	private void addTab(TabHost tabHost, int label, int contentId)
	{
		String text = getString(label);
		tabHost.addTab(tabHost.newTabSpec(text).setIndicator(text).setContent(contentId));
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
		String text = ((EditText) findViewById(R.id.search_text)).getText().toString();
		((FindItemPagerFragment) getSupportFragmentManager().findFragmentById(R.id.search_results))
				.search(text);
	}
}
