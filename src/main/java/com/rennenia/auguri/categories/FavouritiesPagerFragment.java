/*
 * Loads the favourite parts from the database into a shared static list and shows them in a
 * ViewPager with one page per 50 items. onActivityCreated builds the adapter, loads the list, sets
 * the page count and attaches the adapter, then picks a background from the MainActivity flags.
 * onResume reloads the list and recounts the pages so the pager reflects changes made elsewhere.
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

public class FavouritiesPagerFragment extends Fragment
{
	private FavouritiesAdapter adapter;
	private ViewPager pager;
	private View rootView;
	/**
	 * Replaced by a new list on every load, so anyone holding the old reference keeps the stale
	 * list.
	 */
	public static ArrayList<Part> favourities;
	
	private DatabaseOperations databaseOperations;
	private AdView bottomAdvert;
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.favourities_pager,container, false); 
		
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);		
		// The adapter must exist before setPagesCount runs, because that method calls setCount on
		// it.
		adapter = new FavouritiesAdapter(this);		
		// getView() is only non-null after onCreateView has returned, so the database load cannot
		// happen any earlier than here.
		loadFavourities();	
		pager = (ViewPager) rootView.findViewById(R.id.favourities_pager);	
		setPagesCount();
		
		pager.setAdapter(adapter);
		
		RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.favourities_pager_parent);

		// The flags are checked one after another with no else, so if several are true the last
		// matching one sets the colour; valentines also swaps the bottom image.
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
			ImageView img = (ImageView) rootView.findViewById(R.id.favourities_bottom_flowers);
				img.setImageResource(R.drawable.flowers_bottom_val);	
			layout.setBackgroundColor(Color.parseColor("#ffc5b3"));	
		}		
	}
		
	private void loadFavourities()
	{
		// A new connection is opened for each load and closed as soon as the list is fetched.
		databaseOperations = new DatabaseOperations(getView().getContext(), "database", null, 1);
		databaseOperations.openDataBase();
		
		favourities = databaseOperations.getFavourities();
		
		databaseOperations.close();
		
		Log.d("DATABASE_STATE", "favourities size:" + favourities.size());
	}
		
	private void setPagesCount()
	{		
		// This is a ceiling division: 120 favourites gives 2 full pages plus a remainder of 20, so
		// 3 pages; 100 gives exactly 2 pages; 0 gives 0 pages.
		int pagesInt = favourities.size() / 50;
		int modulo = favourities.size() % 50;
				
		if (modulo == 0)
		{
			Log.d("DATABASE_STATE","NON MODULO: PAGES COUNT: " + pagesInt);
			adapter.setCount(pagesInt);
		} else
		{
			Log.d("DATABASE_STATE","MODULO: PAGES COUNT: " + (pagesInt + 1));
			adapter.setCount(pagesInt + 1);
		}
	}
	
	@Override
	public void onResume()
	{
		Log.d("DATABASE_STATE","FavPagerFrag: onResume()");
		
		// onResume also runs right after onActivityCreated on first display, so the database is
		// read twice then.
		loadFavourities();
		setPagesCount();
		// Without this call the ViewPager keeps the old page count and pages.
		adapter.notifyDataSetChanged();
		
		super.onResume();
	}
}
