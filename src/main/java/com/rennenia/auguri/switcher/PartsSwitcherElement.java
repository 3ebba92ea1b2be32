/*
 * A pager page that shows one entry from a list of parts, picked by the 1-based ARG_OBJECT
 * argument. The list must be handed in through setPartsArray before the page is shown; otherwise
 * each lookup throws and the exception is swallowed. When a page becomes visible, it writes its
 * part's data id and index into static fields, marks the part read in the database, and updates
 * the hosting activity's favourite button, page counter and share text. Because that state is
 * static, every page shares it, and the last page made visible wins. addToFavourities later acts
 * on that shared id.
 */
package com.rennenia.auguri.switcher;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennenia.auguri.R;
import com.rennenia.auguri.dbmapping.DatabaseOperations;

import java.util.ArrayList;
import java.util.HashMap;

public class PartsSwitcherElement extends Fragment {

	public static boolean flag = false;
	public static final String ARG_OBJECT = "object";
	public static final String DATA_ID = "DATA_ID";
	public static final String LANG_ID = "LANGUAGE_ID";

	private HashMap<String, String> featuresMap;
	private boolean allowMultiElementSwitching = false;
	public static boolean firstReached = false;
	public static boolean lastReached = false;

	private ArrayList<Part> partsArray;
	private View rootView;

	/**
	 * Static, so it holds the id of whichever page was made visible last, across all instances.
	 */
	private static int dataId;
	private Context appContext;
	/**
	 * Label string chosen by addToFavourities from the database call's result.
	 */
	public static String addToFavState = "";
	private DatabaseOperations dbOperations;
	private boolean isVisibleToUser = false;
	/**
	 * Zero-based index of the last visible page, i.e. ARG_OBJECT minus one.
	 */
	public static int position;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Log.d("DATABASE_STATE", "onCreateView");

		rootView = inflater.inflate(R.layout.fragment_layout, container, false);

		return rootView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

		super.setUserVisibleHint(isVisibleToUser);
		Bundle args = getArguments();
		// Kept for onActivityCreated, which runs again when the pager makes a hidden page's view.
		this.isVisibleToUser = isVisibleToUser;

		// Only a visible page updates the shared state; hiding a page changes nothing else.
		if (isVisibleToUser) {
			try {
				// ARG_OBJECT counts from 1, so page 3 reads index 2. On a null list, missing
				// arguments or an out-of-range index, the exception is swallowed and dataId keeps
				// the previous page's value.
				dataId = partsArray.get(args.getInt(ARG_OBJECT) - 1)
						.getData_id();
			} catch (Exception exc) {
			}
			// Does nothing while appContext is still null, which is why onActivityCreated repeats
			// this call.
			try {
				setIsRead(partsArray.get(args.getInt(ARG_OBJECT) - 1)
						.getData_id());
			} catch (Exception exc) {
			}
			try {
				position = args.getInt(ARG_OBJECT) - 1;
				// Shows the 1-based page over the list size, e.g. page 3 of 10 gives "3/10".
				PartsSwitcherActivity.currentPartNumber.setText(args
						.getInt(ARG_OBJECT) + "/" + partsArray.size());
				PartsSwitcherActivity.shareText = partsArray.get(args
						.getInt(ARG_OBJECT) - 1).getValue();
			} catch (Exception exc) {
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		Bundle args = getArguments();

		Log.d("DATABASE_STATE", "onActivityCreated");
		// This context is what lets setIsRead reach the database from now on.
		appContext = getView().getContext();
		dbOperations = new DatabaseOperations(appContext, "database", null, 1);

		if (isVisibleToUser) {
			try {
				setIsRead(partsArray.get(args.getInt(ARG_OBJECT) - 1)
						.getData_id());
			} catch (Exception exc) {
			}
		}

		// Both branches set the body text; only the second also fills the middle title with
		// "dataId: " and the id.
		if (allowMultiElementSwitching) {
			try {
				((TextView) rootView.findViewById(R.id.fragment_textview))
						.setText(partsArray.get(args.getInt(ARG_OBJECT) - 1)
								.getValue());
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			try {
				((TextView) rootView.findViewById(R.id.fragment_textview))
						.setText(partsArray.get(args.getInt(ARG_OBJECT) - 1)
								.getValue());
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				((TextView) rootView.findViewById(R.id.fragment_middle_title))
						.setText("dataId: "
								+ partsArray.get(args.getInt(ARG_OBJECT) - 1)
										.getData_id());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Opens its own DatabaseOperations on each call rather than using the field, so it works only
	 * once appContext is set.
	 */
	private void setIsRead(int dataId) {

		if (appContext != null) {
			DatabaseOperations dbOperations = new DatabaseOperations(
					appContext, "database", null, 1);
			dbOperations.setIsRead(dataId);

			// update fav button state
			if (dbOperations.isFavourite(dataId)) {
				PartsSwitcherActivity.favButton
						.setBackgroundResource(R.drawable.rem_from_fav_selector);
			} else {
				PartsSwitcherActivity.favButton
						.setBackgroundResource(R.drawable.add_to_fav_selector);

			}

			Log.d("DATABASE_STATE", "fragment set as read, dataId:" + dataId);
		}

	}

	/**
	 * Static, so it works on the shared dataId from the page made visible last, not on any one
	 * instance. The boolean returned by the database call picks both the button background and the
	 * stored label.
	 */
	public static void addToFavourities(DatabaseOperations dbOperations,
			Context appContext) {

		Log.d("DATABASE_STATE", "" + dataId);
		if (dbOperations.addToFavourities(dataId)) {
			PartsSwitcherActivity.favButton
					.setBackgroundResource(R.drawable.rem_from_fav_selector);
			addToFavState = appContext.getString(R.string.add_to_fav_label);
		} else {
			PartsSwitcherActivity.favButton
					.setBackgroundResource(R.drawable.add_to_fav_selector);
			addToFavState = appContext.getString(R.string.rem_from_fav_label);
		}
	}

	public HashMap<String, String> getFeaturesMap() {
		return featuresMap;
	}

	public void setFeaturesMap(HashMap<String, String> featuresMap) {
		this.featuresMap = featuresMap;
	}

	public boolean isAllowMultiElementSwitching() {
		return allowMultiElementSwitching;
	}

	public void setAllowMultiElementSwitching(
			boolean allowMultiElementSwitching) {
		this.allowMultiElementSwitching = allowMultiElementSwitching;
	}

	public ArrayList<Part> getPartsArray() {
		return partsArray;
	}

	public void setPartsArray(ArrayList<Part> partsArray) {
		this.partsArray = partsArray;
	}

	public Context getAppContext() {
		return appContext;
	}

	public void setAppContext(Context appContext) {
		this.appContext = appContext;
	}

}
