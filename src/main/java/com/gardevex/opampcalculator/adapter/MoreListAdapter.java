/*
 * Binds Electron entries to rows of a fixed icon and a caption, with the same row recycling,
 * 96%-width sizing and position-based backgrounds as the app list. Each row's icon is a drawable
 * resource id taken from the item, so binding needs no loader.
 */
package com.gardevex.opampcalculator.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardevex.opampcalculator.R;
import com.gardevex.opampcalculator.bean.Electron;

import java.util.List;

public class MoreListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Kept as passed; getCount and getView read it on every call, so any change to it must be
	 * followed by notifyDataSetChanged.
	 */
	private List<Electron> list;
	private DisplayMetrics dm;
	private int top;
	

	public MoreListAdapter(Context context, List<Electron> list, DisplayMetrics dm, int top) {
		super();
		this.context = context;
		this.list = list;
		this.dm = dm;
		this.top = top;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		// Only a missing convertView leads to an inflate. A recycled row gets its ViewHolder back
		// from the tag set here, so every row this adapter inflates must carry that tag.
		if(convertView==null){
			
			convertView=LayoutInflater.from(context).inflate(R.layout.morelist_items, null);
			
			holder = new ViewHolder();
			
			holder.relativeLayout1 = (RelativeLayout)convertView.findViewById(R.id.relativeLayout1);
			holder.main_list_ige = (ImageView)convertView.findViewById(R.id.main_list_ige);
			holder.main_list_txt = (TextView)convertView.findViewById(R.id.main_list_txt);
			
			convertView.setTag(holder);
		}else{
			
			holder = (ViewHolder)convertView.getTag();
	       
		}
		
		    Electron electron = list.get(position);
			
			LinearLayout.LayoutParams imagebtn_params = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// On a 720-pixel-wide screen the row is 720*96/100 = 691 pixels wide, because integer
			// division drops the .2.
			imagebtn_params.width=dm.widthPixels*96/100;
			holder.relativeLayout1.setLayoutParams(imagebtn_params);
		
		    // A single-item list takes the top background, since position 0 is checked first.
		    if(position==0){
			  holder.relativeLayout1.setBackgroundResource(R.drawable.listview_selector_top);
		    }else if(position == list.size()-1){
			  holder.relativeLayout1.setBackgroundResource(R.drawable.listview_selector_under);
		    }else{
			  holder.relativeLayout1.setBackgroundResource(R.drawable.listview_selector_middle);
		    }
			          
		    // getImage must return a drawable resource id, which is set again on each bind so
		    // recycled rows never keep an old icon.
		    holder.main_list_ige.setImageResource(electron.getImage());	  
	 
	        holder.main_list_txt.setText(electron.getText());

		return convertView;
	}

	public static class ViewHolder {

		public RelativeLayout relativeLayout1;
		public ImageView main_list_ige;
		public TextView main_list_txt;

	}

}
