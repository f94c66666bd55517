/*
 * Supplies spinner drop-down rows that show each item's text and mark the currently selected item
 * with an icon, while the closed spinner keeps the ArrayAdapter's default view built from the
 * given layout resource.
 */
package com.gardevex.opampcalculator.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.gardevex.opampcalculator.R;

public class AdapterSpinner extends ArrayAdapter<CharSequence> {

	Spinner sp;
	Activity act;
	public AdapterSpinner(Context context, int resource, CharSequence[] objects, Spinner sp, Activity act) {
		super(context, resource, objects);
		this.act = act;
		this.sp = sp;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call instead of reusing convertView, so the selection
		// icon set below never lingers on a row that is not selected.
		View view = act.getLayoutInflater().inflate(R.layout.spinner_item, parent, false);

		view.setBackgroundResource(R.drawable.spinner_list);

		TextView label = (TextView) view.findViewById(R.id.spinner_text);
		ImageView spinner_icon = (ImageView) view.findViewById(R.id.spinner_icon);


		label.setText(getItem(position));

		if (sp.getSelectedItemPosition() == position) {
			spinner_icon.setImageResource(R.drawable.spinner_lithis_down);
		}
		return view;
	}
	
	
	
}
