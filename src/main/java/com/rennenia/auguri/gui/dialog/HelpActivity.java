/*
 * Shows the help layout and closes when its close button is tapped. On creation it first reads the
 * display size and resources, then finds the image and wires the close button to this listener.
 */
package com.rennenia.auguri.gui.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.rennenia.auguri.R;
import com.rennenia.auguri.operations.Lib;

public class HelpActivity extends Activity implements View.OnClickListener {

	private int screenWidth;
	private int screenHeight;
	private ImageView logo;
	private ImageView closeButton;
	private Resources res;
	private Lib lib;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_layout);
		initLib();
		initializeButtons();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.help_close_button:
			finish();
			break;
		}

	}

	private void initializeButtons() {
		logo = (ImageView) findViewById(R.id.help_image);

		closeButton = (ImageButton) findViewById(R.id.help_close_button);
		closeButton.setOnClickListener(this);

	}

	private void initLib() {

		lib = new Lib();
		// The returned array is read as width at index 0 and height at index 1; the fields are
		// still zero when passed in.
		int[] wh = lib.getDisplaySize(this, screenWidth, screenHeight);
		screenWidth = wh[0];
		screenHeight = wh[1];
		res = getResources();
	}
}
