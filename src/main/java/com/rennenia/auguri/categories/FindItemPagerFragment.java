/*
 * Hosts the search-result pager. search queries the database, stores the text and results in
 * public static fields that the page fragments read, sets the page count at 50 per page and
 * reattaches the adapter. onActivityCreated creates the adapter with one page and themes the
 * background, but the adapter reaches the ViewPager only inside search. search needs the view, the
 * adapter and the pager, so it must follow onActivityCreated.
 */
package com.rennenia.auguri.categories;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rennenia.auguri.MainActivity;
import com.rennenia.auguri.R;
import com.rennenia.auguri.dbmapping.DatabaseOperations;
import com.rennenia.auguri.switcher.Part;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class FindItemPagerFragment extends Fragment
{
	/**
	 * Read by FindItemFragment to slice its page and to fill the intent it starts.
	 */
	public static String searchedText;
	public static ArrayList<Part> partsFound;

	private FindItemAdapter finderAdapter;

	private ViewPager viewPager;
	private View rootView;
	private int bottomAdvertID;
	private AdView bottomAdvert;	
	private DatabaseOperations databaseOperations;

	private boolean ads_loaded;

	public FindItemPagerFragment()
	{

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.find_item_pager, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{		
		super.onActivityCreated(savedInstanceState);
		
		Log.d("DATABASE_STATE","PAGER: onActivityCreated");
		
		finderAdapter = new FindItemAdapter(this);
		// A placeholder count of one page until the first search sets the real count.
		finderAdapter.setCount(1);
		viewPager = (ViewPager) rootView.findViewById(R.id.finder_pager);	
						
		RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.item_finder_pager_parent);
	
		if (MainActivity.easter)
		{
			layout.setBackgroundColor(Color.parseColor("#deffb3"));
		}
		
		if (MainActivity.christmas)
		{
			layout.setBackgroundColor(Color.parseColor("#deffb3"));	
		}
		
		if (MainActivity.newyear)
		{
			layout.setBackgroundColor(Color.parseColor("#CECBEF"));	
		}
		
		if (MainActivity.def)
		{
			layout.setBackgroundColor(Color.parseColor("#ffdab3"));	
		}
		
		if (MainActivity.valentines)
		{
			ImageView img = (ImageView) rootView.findViewById(R.id.finder_bottom_flowers);
				img.setImageResource(R.drawable.flowers_bottom_val);	
			layout.setBackgroundColor(Color.parseColor("#ffc5b3"));	
		}
	}

	public void search(String searchedText)
	{
		FindItemPagerFragment.searchedText = searchedText;
		// The old list is emptied in place, so the adapter's reference to it also sees an empty
		// list until setPartsFound runs.
		if (partsFound != null)
		{
			if (!partsFound.isEmpty())
			{
				partsFound.clear();
				partsFound = null;
			}
		}
		
		try
		{
			// If this throws, the exception is only printed; partsFound is then null when the old
			// list was non-empty, or still the emptied list otherwise.
			partsFound = findItems(searchedText);
			
			Log.d("DATABASE_STATE","Pager: foundItems SIZE:" + partsFound.size());
			
			setPagesCount();
			
			finderAdapter.setPartsFound(partsFound);
			finderAdapter.setSearchText(searchedText);
			// The adapter is set again on every search so the ViewPager rebuilds its pages with
			// the new count.
			viewPager.setAdapter(finderAdapter);
		
			finderAdapter.notifyDataSetChanged();
		} catch (Exception exc)
		{
			exc.printStackTrace();
		}
	}
	
	private void setPagesCount()
	{		
		// Same ceiling division as for favourites: 0 results gives 0 pages, 50 gives 1 page and 51
		// gives 2 pages.
		int pagesInt = partsFound.size() / 50;
		int modulo = partsFound.size() % 50;
				
		if (modulo == 0)
		{
			Log.d("DATABASE_STATE","NON MODULO: PAGES COUNT: " + pagesInt);
			finderAdapter.setCount(pagesInt);
		} else
		{
			Log.d("DATABASE_STATE","MODULO: PAGES COUNT: " + (pagesInt + 1));
			finderAdapter.setCount(pagesInt + 1);
		}
	}

	private ArrayList<Part> findItems(String searchedText)
	{
		ArrayList<Part> foundItems = new ArrayList<Part>();

		// getView() is null before onCreateView returns, so this query only works once the view
		// exists.
		databaseOperations = new DatabaseOperations(getView().getContext(),"database", null, 1);
		databaseOperations.openDataBase();

		foundItems = databaseOperations.findItems(searchedText);

		databaseOperations.close();

		return foundItems;
	}
}
