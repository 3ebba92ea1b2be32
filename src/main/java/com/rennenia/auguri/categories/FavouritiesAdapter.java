package com.rennenia.auguri.categories;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rennenia.auguri.R;
import com.rennenia.auguri.elements.PartAdapter;
import com.rennenia.auguri.switcher.Part;
import com.rennenia.auguri.switcher.PartsSwitcherActivity;

import java.util.ArrayList;

/**
 * Pager adapter for the favourites, 50 to a page. The page count is not derived here and must be
 * set by the caller.
 */
public class FavouritiesAdapter extends FragmentPagerAdapter
{
	private int count;

	public FavouritiesAdapter(Fragment frag)
	{
		// Uses the child manager because the pages live inside another fragment.
		super(frag.getChildFragmentManager());
	}

	@Override
	public Fragment getItem(int position)
	{
		Fragment fragment = new FavouritiesPage();
		Bundle args = new Bundle();
		// Page numbers passed to each page are 1-based.
		args.putInt(FavouritiesPage.ARG_OBJECT, position + 1);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount()
	{
		return count;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	/**
	 * One page of up to 50 favourites from the static FavouritiesPagerFragment.favourities, listed
	 * anew on each resume so that changes made in the switcher show.
	 */
	public static class FavouritiesPage extends Fragment implements AdapterView.OnItemClickListener
	{
		public static final String ARG_OBJECT = "object";

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
			return inflater.inflate(R.layout.find_item_fragment_layout, container, false);
		}

		@Override
		public void onResume()
		{
			super.onResume();
			ArrayList<Part> favourities = FavouritiesPagerFragment.favourities;
			int last = Math.min(firstIndex() + 50, favourities.size());
			ArrayList<Part> page = new ArrayList<Part>(favourities.subList(Math.min(firstIndex(), last), last));

			ListView list = (ListView) getView().findViewById(R.id.found_items_list);
			list.setAdapter(new PartAdapter(getActivity(), R.layout.abstract_layout, page));
			list.setOnItemClickListener(this);
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			Intent nextIntent = new Intent(getActivity(), PartsSwitcherActivity.class);
			nextIntent.putExtra("_COLLECTION", PartsSwitcherActivity.FAVOURITIES_COLLECTION);
			nextIntent.putExtra("COUNT", FavouritiesPagerFragment.favourities.size());
			nextIntent.putExtra("POSITION", firstIndex() + position);
			startActivity(nextIntent);
		}

		/** Index in all the favourites of this page's first one. */
		private int firstIndex()
		{
			return (getArguments().getInt(ARG_OBJECT) - 1) * 50;
		}
	}
}
