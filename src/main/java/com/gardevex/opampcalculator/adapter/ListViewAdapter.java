/*
 * Binds each Electron in the list to a home screen row, with its icon resource and its label. Rows
 * are recycled. The first time a row view is made, its ViewHolder is created and stored as the
 * view's tag, and later calls rebind through that tag.
 */
package com.gardevex.opampcalculator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardevex.opampcalculator.R;
import com.gardevex.opampcalculator.bean.Electron;

import java.util.List;

/**
 * List adapter for the home screen. Each row's tag is its ViewHolder, whose label HomeActivity reads
 * to route the click.
 */
public class ListViewAdapter extends BaseAdapter {

	private Context context;
	private List<Electron> list;

	public ListViewAdapter(Context context, List<Electron> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the row id, so ids change when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A view is inflated only when there is no recycled one to reuse. A recycled view already
		// carries its holder, which saves repeating the findViewById lookups.
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.listview_item, null);
			holder = new ViewHolder();
			holder.main_list_ige = (ImageView)convertView.findViewById(R.id.main_list_ige);
			holder.main_list_txt = (TextView)convertView.findViewById(R.id.main_list_txt);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// Both fields are set on every call, because a recycled row still shows the item it was
		// last bound to.
		Electron electron = list.get(position);
		holder.main_list_ige.setImageResource(electron.getImage());
		holder.main_list_txt.setText(electron.getText());
		return convertView;
	}

	public static class ViewHolder {
		public ImageView main_list_ige;
		public TextView main_list_txt;
	}
}
