/*
 * Pager adapter for search results. It stores the result list, the search text and a page count
 * supplied by the host, and getItem builds a fresh FindItemFragment for each page with the page
 * number in its arguments.
 */
package com.rennenia.auguri.categories;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.rennenia.auguri.switcher.Part;

import java.util.ArrayList;

public class FindItemAdapter extends FragmentPagerAdapter
{
	private boolean allowed = false; 
	private int count;
	
	private ArrayList<Part> partsFound;
	private String searchText;
	
	public FindItemAdapter(Fragment frag)
	{
		// The child fragment manager is used because the pages live inside the host fragment, not
		// directly in the activity.
		super(frag.getChildFragmentManager());
		Log.d("DATABASE_STATE","FindItemAdapter()");
	}

	@Override
	public Fragment getItem(int position)
	{
		FindItemFragment fragment = new FindItemFragment();
		fragment.setItemsFound(partsFound);
		fragment.setSearchText(searchText);
		Bundle args = new Bundle();
		
		// The page number is 1-based; FindItemFragment subtracts one to get its offset.
		args.putInt(FindItemFragment.ARG_OBJECT, position + 1);
		fragment.setArguments(args);
		
		return fragment;
	}

	public void setAllowed(boolean allowed)
	{
		this.allowed = allowed;
	}

	/**
	 * This returns whatever setCount last stored, which is 0 until setCount is called.
	 */
	@Override
	public int getCount()
	{
		return count;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	public ArrayList<Part> getPartsFound()
	{
		return partsFound;
	}

	public void setPartsFound(ArrayList<Part> partsFound)
	{
		this.partsFound = partsFound;
		
		Log.d("DATABASE_STATE", "ADAPTER: setPartsFound()"+ partsFound.size());
	}

	public String getSearchText()
	{
		return searchText;
	}

	public void setSearchText(String searchText)
	{
		this.searchText = searchText;
	}
}
