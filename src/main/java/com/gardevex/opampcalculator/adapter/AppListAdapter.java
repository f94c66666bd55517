/*
 * Binds RecomdApp entries to list rows that show an icon, a name and a download link. getView
 * inflates a row only when no recycled one is offered, keeping the child views in a ViewHolder on
 * the row's tag. It then sizes the row to 96% of the screen width and picks a top, middle or
 * bottom background from the row's position. Icons come through one AsyncBitmapLoader shared by
 * all rows, and its callback rebinds the list when an image arrives.
 */
package com.gardevex.opampcalculator.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.gardevex.opampcalculator.base.AsyncBitmapLoader;
import com.gardevex.opampcalculator.bean.RecomdApp;

import java.util.List;

public class AppListAdapter extends BaseAdapter{
	
	public Context context;
	public DisplayMetrics dm;
	/**
	 * appList is stored as passed, not copied, so changes the caller makes to it show after
	 * notifyDataSetChanged.
	 */
	public List<RecomdApp> appList;
	public AsyncBitmapLoader asyncBitmapLoader;
	
	
	public AppListAdapter(Context context, List<RecomdApp> appList, DisplayMetrics dm) {
		super();
		this.context = context;
		this.appList = appList;
		this.dm = dm;
		asyncBitmapLoader=new AsyncBitmapLoader();
	}

	@Override
	public int getCount() {
		return appList.size();
	}

	@Override
	public Object getItem(int position) {
		return appList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it does not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder=null;
		
		// Recycled rows already hold a ViewHolder in their tag, so findViewById runs only for
		// freshly inflated rows.
		if(convertView==null){
			
		    convertView=LayoutInflater.from(context).inflate(R.layout.tools_ilistview_tems, null);
		    
		    holder=new ViewHolder();
		    
		    holder.tool_relativelayout = (RelativeLayout)convertView.findViewById(R.id.tool_relativelayout); 
		    holder.tool_list_ige = (ImageView)convertView.findViewById(R.id.tool_list_ige);  
		    holder.tool_list_txt=(TextView)convertView.findViewById(R.id.tool_list_txt);
		    holder.tool_downurl=(TextView)convertView.findViewById(R.id.tool_downurl);

		    convertView.setTag(holder);
		    
		}else {
			
			holder=(ViewHolder)convertView.getTag();
			
		}

		if(appList.size()>0){
		
			RecomdApp app=appList.get(position);
			 
			  LinearLayout.LayoutParams imagebtn_params = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		      // Integer math: a 1080-pixel screen gives 1080*96/100 = 1036 pixels, with the
		      // fraction dropped.
		      imagebtn_params.width=dm.widthPixels*96/100;
			  holder.tool_relativelayout.setLayoutParams(imagebtn_params);
			  
			  // Position 0 is tested first, so a one-item list gets the top background.
			  if(position==0){
				  holder.tool_relativelayout.setBackgroundResource(R.drawable.listview_selector_top);
			  }else if(position == appList.size()-1){
				  holder.tool_relativelayout.setBackgroundResource(R.drawable.listview_selector_under);
			  }else{
				  holder.tool_relativelayout.setBackgroundResource(R.drawable.listview_selector_middle);
			  }
			  
	          Bitmap cachedImage = null;
	          
	          // A null or empty URL skips the loader, leaving cachedImage null so the fallback
	          // below applies.
	          if(app.getImgUrl()==null || app.getImgUrl().equals("")){
	          }else{
	        	  // A non-null result is shown at once. The callback sets the loaded bitmap on the
	        	  // ImageView it receives and calls notifyDataSetChanged so every visible row is
	        	  // bound again.
	        	  cachedImage=asyncBitmapLoader.loadBitmap(app.getId(),holder.tool_list_ige,app.getImgUrl(),new AsyncBitmapLoader.ImageCallBack() {
		                    @Override
		                    public void imageLoad(ImageView imageView, Bitmap bitmap) {
		                        imageView.setImageBitmap(bitmap);
		                        notifyDataSetChanged();
		                    }
	                });
	          }
	          
	          // Fallback icons exist only for the first two positions. Other rows drop the icon
	          // that a recycled row still shows.
	          if (cachedImage == null) {
	        	  if(position==0){
	        		  holder.tool_list_ige.setImageResource(R.drawable.dianyuan_logo);
	            	}else if(position==1){
	            		holder.tool_list_ige.setImageResource(R.drawable.dzyjsearch_logo);
	            	}else{
	            		holder.tool_list_ige.setImageDrawable(null);
	            	}

	          }else {
	        	holder.tool_list_ige.setImageBitmap(cachedImage);
	          }
			  
	          holder.tool_list_txt.setText(app.getName());
	          holder.tool_downurl.setText(app.getDownUrl());
		
		}
		
		return convertView;

	}

	public static class ViewHolder {
		
		public RelativeLayout tool_relativelayout;
		public ImageView tool_list_ige;
		public TextView tool_list_txt;
		public TextView tool_downurl;
	}
}
