/*
 * Shows a purchase dialog with a title, description and buy and close buttons in a bundled bold
 * font. Only the close button finishes it, since back is swallowed; onResume checks network state
 * through isOnline.
 */
package com.rennenia.auguri.gui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rennenia.auguri.R;

public class ShopActivity extends Activity implements View.OnClickListener {

	private Button buyButton;
	private Button closeAppButton;
	private TextView title;
	private TextView descr;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_dialog_layout);
		initializeButtons();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buy_dialog_close:
			finish();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isOnline()) {
		}
	}

	/**
	 * Leaving out the super call keeps the back key from closing the dialog.
	 */
	@Override
	public void onBackPressed() {
		// do nothing
	}

	private void initializeButtons() {
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/vogue_bold.ttf");
		buyButton = (Button) findViewById(R.id.buy_dialog_buy);
		buyButton.setTypeface(tf);
		buyButton.setOnClickListener(this);

		// The close button gets no custom typeface, unlike the buy button and title.
		closeAppButton = (Button) findViewById(R.id.buy_dialog_close);
		closeAppButton.setOnClickListener(this);

		title = (TextView) findViewById(R.id.buy_dialog_title);
		descr = (TextView) findViewById(R.id.buy_dialog_description);

		title.setTypeface(tf);
	}

	private boolean isOnline() {
		// Returns false when there is no active network, since getActiveNetworkInfo then gives
		// null, and true while it is connected or still connecting.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
