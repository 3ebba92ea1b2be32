/*
 * Offers links to a publisher's store search and two store app pages, and reports a result code to
 * the activity that started it. Tapping no returns 2, back returns 5, and a cancelled return from
 * any store screen also returns 2 and closes the dialog; other store returns leave it open.
 */
package com.rennenia.auguri.gui.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.rennenia.auguri.R;

public class OtherAppsActivity extends Activity implements View.OnClickListener {

	private Button yesButton;
	private Button noButton;
	private Button jokesButton;
	private Button tieButton;
	/**
	 * Appended after "pub:" to form the store search query; Uri.parse does not encode it, so it
	 * must already be in query form.
	 */
	private String publisher = "Sample+Publisher";
	private boolean dontCall = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.apps_dialog_layout);
		initializeElements();
	}

	private void initializeElements() {
		yesButton = (Button) findViewById(R.id.apps_dialog_yes_button);
		yesButton.setOnClickListener(this);

		noButton = (Button) findViewById(R.id.apps_dialog_no_button);
		noButton.setOnClickListener(this);

		jokesButton = (Button) findViewById(R.id.apps_dialog_jokes_icon);
		jokesButton.setOnClickListener(this);

		tieButton = (Button) findViewById(R.id.apps_dialog_httat_icon);
		tieButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apps_dialog_yes_button:
			Intent webBrowserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://search?q=pub:" + publisher));
			// All three store intents share request code 0, so onActivityResult cannot tell them
			// apart. Without a store app the link opens nothing and the dialog stays.
			try {
				startActivityForResult(webBrowserIntent, 0);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			break;

		case R.id.apps_dialog_no_button:
			// The result is set before finish so the caller receives 2 rather than the default
			// RESULT_CANCELED.
			setResult(2);// 2->no
			dontCall = true;
			finish();
			break;

		case R.id.apps_dialog_jokes_icon:
			// Both app-detail intents set their URI after construction, which gives the same
			// intent as the two-argument form used for the search.
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse("market://details?id=com.rennenia.barzellette"));
			try {
				startActivityForResult(i, 0);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			break;

		case R.id.apps_dialog_httat_icon:
			Intent p = new Intent(Intent.ACTION_VIEW);
			p.setData(Uri.parse("market://details?id=com.rennenia.howtotieatie"));
			try {
				startActivityForResult(p, 0);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back gives result 5, distinct from the 2 of the no button, so the caller can tell the
		// two exits apart.
		setResult(5);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled store screen closes the dialog with 2, as if "no" had been pressed.
		if (requestCode == 0 && resultCode == RESULT_CANCELED) {
			setResult(2);// 2->no
			finish();
		}
	}
}
