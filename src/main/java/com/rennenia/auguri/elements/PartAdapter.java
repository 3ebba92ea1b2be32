/*
 * Renders each Part of a list as one row whose title TextView shows the part's value parsed as
 * HTML, cut to 25 characters plus "..." when longer. Row views are recycled through a holder kept
 * in the view tag, so findViewById runs only when a row is first inflated.
 */
package com.rennenia.auguri.elements;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rennenia.auguri.R;
import com.rennenia.auguri.switcher.Part;

import java.util.ArrayList;

public class PartAdapter extends ArrayAdapter<Part> {

	private Context context;
	private int layoutResourceId;
	private ArrayList<Part> data = null;

	public PartAdapter(Context context, int layoutResourceId,
			ArrayList<Part> data) {
		super(context, layoutResourceId, data);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.d("DATABASE_STATE", "pos: " + position);
		View row = convertView;
		PartHolder holder = null;

		if (row == null) {
			// The context given to the constructor must be an Activity, since the inflater is
			// taken from it by a cast.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new PartHolder();
			holder.title = (TextView) row.findViewById(R.id.abstract_title);
			row.setTag(holder);
		} else {
			holder = (PartHolder) row.getTag();
		}

		Part part = data.get(position);
		Log.d("DATABASE_STATE", "value length" + part.getValue().length());
		// Example: a 30-character value shows its first 25 characters followed by "..."; a value
		// of exactly 25 characters is shown whole.
		if (part.getValue().length() > 25) {
			holder.title.setText(Html.fromHtml(part.getValue().substring(0, 25)
					+ "..."));
		} else {
			holder.title.setText(Html.fromHtml(part.getValue()));
		}

		return row;
	}

	static class PartHolder {
		TextView title;
	}
}
