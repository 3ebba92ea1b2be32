/*
 * Shows one page of at most 50 search results in a ListView and opens PartsSwitcherActivity for a
 * tapped row. The page is cut from the static FindItemPagerFragment.partsFound using the 1-based
 * page number in the arguments, so that list must be filled before this fragment is created. The
 * click handler maps the row position back to an index in the full list.
 */
package com.rennenia.auguri.categories;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennenia.auguri.R;
import com.rennenia.auguri.dbmapping.DatabaseOperations;
import com.rennenia.auguri.elements.PartAdapter;
import com.rennenia.auguri.switcher.Part;
import com.rennenia.auguri.switcher.PartsSwitcherActivity;

import java.util.ArrayList;
import java.util.List;

public class FindItemFragment extends Fragment
{
	/**
	 * Argument key for the 1-based page number.
	 */
	public static final String ARG_OBJECT = "object";	
	
	private View rootView;
	private DatabaseOperations databaseOperations;
	private PartAdapter adapter = null;
	
	private boolean isOpen = false;
	private ArrayList<Part> foundItems;	
	private AdapterView.OnItemClickListener itemClickListener;
	private boolean firstLoad = true;
	
	private String searchText;

	public FindItemFragment()
	{

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Log.d("DATABASE_STATE","FindItemFragment.onCreateView()");
		
		rootView = inflater.inflate(R.layout.find_item_fragment_layout, container, false);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{		
		super.onActivityCreated(savedInstanceState);
				
		Log.d("DATABASE_STATE","FindItemFragment.onActivityCreated()");

		List<Part> temp = new ArrayList<Part>();
		ArrayList<Part> subPartsFound = new ArrayList<Part>();
		int limit;
		int minLimit;
		
		Bundle args = getArguments();
		
		// each page shows up to 50 results
		limit = ((args.getInt(ARG_OBJECT) - 1) * 50) + 50;
		// For example, page 3 gives minLimit 100 and limit 150; with 120 results, limit is clamped
		// to 120 below, so the page shows 20 items.
		minLimit = ((args.getInt(ARG_OBJECT) - 1) * 50);

		if (limit > FindItemPagerFragment.partsFound.size())
		{
			limit = FindItemPagerFragment.partsFound.size();
		}
		
		// minLimit is negative only when the page number is below 1.
		if (minLimit < 0)
		{
			minLimit = 0;
		}
		
		// A subList is a view backed by the shared list, and search() clears that list in place,
		// so the elements are copied into a separate ArrayList for the adapter.
		temp = FindItemPagerFragment.partsFound.subList(minLimit,limit);
		
		for (int i = 0; i < temp.size(); i++)
		{
			subPartsFound.add(temp.get(i));
		}

		// If the list already has a non-empty adapter, it is cleared before a new one replaces it.
		adapter = (PartAdapter) ((ListView) rootView.findViewById(R.id.found_items_list)).getAdapter();
		
		if (adapter != null)
		{
			if (!adapter.isEmpty())
			{
				Log.d("DATABASE_STATE","FRAGMENT: temp.clear()");
				adapter.clear();
				adapter = null;
			}
		}
		
		Log.d("DATABASE_STATE","FRAGMENT: foundItems SIZE:" + subPartsFound.size());
		
		adapter = new PartAdapter(rootView.getContext(), R.layout.abstract_layout, subPartsFound);
		((ListView) rootView.findViewById(R.id.found_items_list)).setAdapter(adapter);
		
		Log.d("DATABASE_STATE","setAdapter()");
		
		((ListView) rootView.findViewById(R.id.found_items_list)).invalidate();
		
		Log.d("DATABASE_STATE","invalidate()");
		
		// initListener only builds the listener object, so it must run before
		// setOnItemClickListener; otherwise null would be registered.
		initListener();
		
		Log.d("DATABASE_STATE","initListener()");
		
		((ListView) rootView.findViewById(R.id.found_items_list)).setOnItemClickListener(itemClickListener);
		
		Log.d("DATABASE_STATE","setListener()");
	}
	
	private ArrayList<Part> findItems(String searchedText)
	{		
		ArrayList<Part> foundItems = new ArrayList<Part>();
		
		databaseOperations = new DatabaseOperations(getView().getContext(), "database", null, 1);
		databaseOperations.openDataBase();
		
		foundItems = databaseOperations.findItems(searchedText);
		
		databaseOperations.close();
		
		return foundItems;
	}
	
	private void initListener()
	{
		itemClickListener = new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id)
			{
				// The row view is cast to a RelativeLayout whose first child is a TextView; a
				// different row layout would throw ClassCastException here.
				Log.d("DATABASE_STATE",""
						+ ((TextView) ((RelativeLayout) view).getChildAt(0)).getText().toString() + " selected.");
						
						Bundle args = getArguments(); 
										
						Intent nextIntent = new Intent(FindItemFragment.this.getView().getContext(), PartsSwitcherActivity.class);	
						// The row position is relative to this page, so the page offset is added:
						// page 2, row 5 gives 5 + 50 = 55 in the full list.
						int currentPosition = position + ((args.getInt(ARG_OBJECT) - 1) * 50);
						
						// The activity receives the collection tag, the shared search text, the
						// chosen part's id, the total result count and the absolute position.
						nextIntent.putExtra("_COLLECTION", PartsSwitcherActivity.SEARCH_COLLECTION);
						nextIntent.putExtra("SEARCH_STRING", FindItemPagerFragment.searchedText);
						nextIntent.putExtra("DATA_ID",FindItemPagerFragment.partsFound.get(currentPosition).getData_id());
						nextIntent.putExtra("COUNT", FindItemPagerFragment.partsFound.size());
						nextIntent.putExtra("POSITION", currentPosition);
						
						Log.d("DATABASE_STATE","position = " + currentPosition);
						
						startActivity(nextIntent);
			}
		};
	}

	public void setSearchText(String searchText)
	{
		this.searchText = searchText;
	}
	
	public void setItemsFound(ArrayList<Part> foundItems)
	{
		this.foundItems = foundItems;
		
		Log.d("DATABASE_STATE", "FRAGMENT: setPartsFound()" + foundItems.size());
	}
}
