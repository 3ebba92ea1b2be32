/*
 * Reads the category from the intent, loads its wishes in the app's language from the database and
 * lists them. A tap sends the switcher the same category id, the list's size and the tapped
 * position, so the switcher can rebuild the same list and open on that wish.
 */
package com.rennenia.auguri.elements;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.rennenia.auguri.MainActivity;
import com.rennenia.auguri.R;
import com.rennenia.auguri.dbmapping.DatabaseOperations;
import com.rennenia.auguri.switcher.Part;
import com.rennenia.auguri.switcher.PartsSwitcherActivity;

import java.util.ArrayList;

/**
 * Lists the wishes of the category given by CATEGORY_ID and CATEGORY_NAME, in the app's
 * language; a tap opens the switcher at that wish.
 */
public class CategoryElementsActivity extends Activity implements AdapterView.OnItemClickListener {

	private int categoryId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_elements_layout);

		// Kept in a field so onItemClick can pass it on; it is 0 when the extra is missing.
		categoryId = getIntent().getIntExtra("CATEGORY_ID", 0);
		((TextView) findViewById(R.id.category_name)).setText(getIntent().getStringExtra("CATEGORY_NAME"));

		DatabaseOperations databaseOperations = new DatabaseOperations(this, "database", null, 1);
		databaseOperations.openDataBase();
		// The language id is looked up from MainActivity.language on the same open connection
		// before the parts query, and the connection is closed right after both.
		ArrayList<Part> parts = databaseOperations.getCategoryParts(
				databaseOperations.getLanguageId(MainActivity.language), categoryId);
		databaseOperations.close();

		ListView list = (ListView) findViewById(R.id.category_elements_list);
		list.setAdapter(new PartAdapter(this, R.layout.abstract_layout, parts));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent nextIntent = new Intent(this, PartsSwitcherActivity.class);
		nextIntent.putExtra("_COLLECTION", PartsSwitcherActivity.CATEGORY_COLLECTION);
		nextIntent.putExtra("CATEGORY_ID", categoryId);
		// COUNT is taken from the adapter, so it matches the number of wishes shown here.
		nextIntent.putExtra("COUNT", parent.getCount());
		// The position in this list is also the wish's index in the list the switcher rebuilds,
		// because both come from the same getCategoryParts query.
		nextIntent.putExtra("POSITION", position);
		startActivity(nextIntent);
	}
}
