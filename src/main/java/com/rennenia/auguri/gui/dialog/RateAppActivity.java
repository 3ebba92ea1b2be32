/*
 * Asks the user to rate the app, records the answer in the private PrefFile preferences under
 * "state" and "noClicked", and closes with result 2. Rate stores state 3 and opens the app's store
 * page; later stores 2 unless state is already 3; no stores 1 and sets noClicked. Back is ignored,
 * so the buttons are the only way out. fitView scales a view by the screen width measured when the
 * buttons are set up.
 */
package com.rennenia.auguri.gui.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.rennenia.auguri.R;

public class RateAppActivity extends Activity implements View.OnClickListener {

	private Button yesButton;
	private Button noButton;
	private Button laterButton;
	private TextView title;
	private TextView question;
	private int screenWidth;
	private int screenHeight;
	private SharedPreferences preferences;
	private String publisher = "Sample+Publisher";
	/**
	 * Request code for the store page; onActivityResult matches on it to close the dialog after a
	 * cancelled return.
	 */
	private static final int CLOSE_APP_CODE = 0;

	/**
	 * Public name of the preferences file that holds "state" and "noClicked".
	 */
	public static final String PREF_FILE_NAME = "PrefFile";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rate_dialog_layout);
		initializeButtons();
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void onClick(View v) {
		// The preferences are fetched on every click, so the field is set before any branch reads
		// it.
		preferences = getSharedPreferences(PREF_FILE_NAME, Activity.MODE_PRIVATE);
		switch (v.getId()) {
		case R.id.rate_dialog_rate:

			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("state", 3);
			editor.commit();

			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse("market://details?id=com.rennenia.auguri"));
			// Without a store app the link opens nothing and the dialog stays.
			try {
				startActivityForResult(i, CLOSE_APP_CODE);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			break;
		case R.id.rate_dialog_later:

			int state = preferences.getInt("state", -1);

			// 1-nie
			// 2-pozniej
			// 3-tak
			if (state != 3) {
				SharedPreferences.Editor editor2 = preferences.edit();
				editor2.putBoolean("noClicked", false);
				editor2.putInt("state", 2);
				editor2.commit();
			}
			setResult(2);
			finish();
			break;
		case R.id.rate_dialog_no:

			preferences = getSharedPreferences(PREF_FILE_NAME, Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor2 = preferences.edit();
			editor2.putBoolean("noClicked", true);
			editor2.commit();

			SharedPreferences.Editor editor3 = preferences.edit();
			editor3.putInt("state", 1);
			editor3.commit();

			setResult(2);
			finish();
			break;
		}
	}

	private void initializeButtons() {

		// Must run before any fitView call, since fitView scales by screenWidth.
		getDisplaySize();

		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/vogue_bold.ttf");

		title = (TextView) findViewById(R.id.rate_dialog_title);
		title.setTypeface(tf);

		yesButton = (Button) findViewById(R.id.rate_dialog_rate);
		yesButton.setTypeface(tf);

		noButton = (Button) findViewById(R.id.rate_dialog_no);
		noButton.setTypeface(tf);

		laterButton = (Button) findViewById(R.id.rate_dialog_later);
		laterButton.setTypeface(tf);

		yesButton.setOnClickListener(this);
		noButton.setOnClickListener(this);
		laterButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A RESULT_CANCELED return from the store ends the dialog with 2, the same result as later
		// and no.
		if (requestCode == CLOSE_APP_CODE && resultCode == RESULT_CANCELED) {
			setResult(2);// 2->no
			finish();
		}
	}

	// Scales the view to a fraction of the screen width, based on the bounds of the given drawable
	public void fitView(View view, double ptg, int id, boolean heightOnly,
			boolean originalSize) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// With inJustDecodeBounds only the drawable's pixel size is read into outWidth and
		// outHeight; no bitmap is allocated.
		opt.inJustDecodeBounds = true;

		BitmapFactory.decodeResource(getResources(), id, opt);
		int width = opt.outWidth;
		int height = opt.outHeight;

		// Example: screen width 1080, ptg 0.5 and a 200x100 drawable give a scale of 2.7, height
		// 270 and width 540; with heightOnly the width is the full 1080 instead.
		double constScalePtg = screenWidth * ptg / width;
		height = (int) (height * constScalePtg);

		if (!heightOnly) {
			width = (int) (screenWidth * ptg);
		} else {
			width = screenWidth;
		}

		// With originalSize set, a drawable narrower than the computed width keeps its own size:
		// the 200x100 example stays 200x100 rather than 540x270.
		if (opt.outWidth < width && originalSize) {
			params.height = opt.outHeight;
			params.width = opt.outWidth;
		} else {
			params.height = height;
			params.width = width;
		}
		view.setLayoutParams(params);
	}

	private void getDisplaySize() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		this.screenWidth = displaymetrics.widthPixels;
		this.screenHeight = displaymetrics.heightPixels;
	}
}
