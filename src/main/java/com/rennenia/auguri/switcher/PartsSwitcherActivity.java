package com.rennenia.auguri.switcher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.rennenia.auguri.MainActivity;
import com.rennenia.auguri.R;
import com.rennenia.auguri.dbmapping.DatabaseOperations;

import java.util.ArrayList;

/**
 * Pages through the list of wishes that its caller showed (a category, the favourites or the
 * search results), one PartsSwitcherElement each, opening at the wish at POSITION.
 */
public class PartsSwitcherActivity extends FragmentActivity implements View.OnClickListener {

	/** Values of the _COLLECTION extra: the list the caller showed. */
	public static final int CATEGORY_COLLECTION = 10;
	public static final int FAVOURITIES_COLLECTION = 11;
	public static final int SEARCH_COLLECTION = 12;

	/** Shows "n/size" for the wish on screen. */
	public static TextView currentPartNumber;
	/** Adds the wish on screen to the favourites, or removes it. */
	public static Button favButton;
	/** Text of the wish on screen, which the share button sends. */
	public static String shareText;

	private ArrayList<Part> parts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parts_switcher_layout);

		currentPartNumber = (TextView) findViewById(R.id.current_joke_number);
		favButton = (Button) findViewById(R.id.fav_button);
		favButton.setOnClickListener(this);
		findViewById(R.id.share_button).setOnClickListener(this);

		parts = loadParts(getIntent());

		ViewPager pager = (ViewPager) findViewById(R.id.parts_pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				PartsSwitcherElement element = new PartsSwitcherElement();
				Bundle args = new Bundle();
				// Page numbers passed to each page are 1-based, as in the search pager.
				args.putInt(PartsSwitcherElement.ARG_OBJECT, position + 1);
				element.setArguments(args);
				element.setPartsArray(parts);
				return element;
			}

			@Override
			public int getCount() {
				return parts.size();
			}
		});
		pager.setCurrentItem(getIntent().getIntExtra("POSITION", 0));
	}

	/** Builds the same list that the caller showed. */
	private ArrayList<Part> loadParts(Intent intent) {
		DatabaseOperations databaseOperations = new DatabaseOperations(this, "database", null, 1);
		databaseOperations.openDataBase();
		ArrayList<Part> list;
		switch (intent.getIntExtra("_COLLECTION", CATEGORY_COLLECTION)) {
		case SEARCH_COLLECTION:
			list = databaseOperations.findItems(intent.getStringExtra("SEARCH_STRING"));
			break;
		case FAVOURITIES_COLLECTION:
			list = databaseOperations.getFavourities();
			break;
		default:
			list = databaseOperations.getCategoryParts(
					databaseOperations.getLanguageId(MainActivity.language),
					intent.getIntExtra("CATEGORY_ID", 0));
		}
		databaseOperations.close();
		return list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fav_button:
			PartsSwitcherElement.addToFavourities(new DatabaseOperations(this, "database", null, 1), this);
			Toast.makeText(this, PartsSwitcherElement.addToFavState, Toast.LENGTH_SHORT).show();
			break;
		case R.id.share_button:
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_TEXT, shareText);
			startActivity(Intent.createChooser(share, getString(R.string.share_label)));
			break;
		}
	}
}
