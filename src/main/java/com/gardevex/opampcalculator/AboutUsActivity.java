/*
 * Shows an about screen titled by the String extra "name" from the launching Intent. On creation
 * it bolds a second title and pushes the logo and the layout down by fractions of the usable
 * screen height. That height is the display height minus the status-bar height from the
 * superclass's getStatusHeight. The return button closes the screen with a slide-right animation.
 */
package com.gardevex.opampcalculator;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardevex.opampcalculator.base.SuperclassActivity;

public class AboutUsActivity extends SuperclassActivity implements
		View.OnClickListener {

	private RelativeLayout us_about_lay;
	private Button return_bt;
	private TextView twotitle_tv;
	private ImageView au_logo_iv;
	private DisplayMetrics dm;
	Intent intent;
	String title;
	private TextView text_title;
	int top;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		init();
	}
	private void init() {
		return_bt = (Button) findViewById(R.id.return_bt);
		twotitle_tv = (TextView) findViewById(R.id.twotitle_tv);
		text_title=(TextView)findViewById(R.id.text_title);
		au_logo_iv=(ImageView)findViewById(R.id.au_logo_iv);
		us_about_lay=(RelativeLayout)findViewById(R.id.us_about_lay);
		
		intent=getIntent();
		// The launching Intent must carry extras with a String under "name"; getExtras() is
		// dereferenced directly and any other type fails the cast.
		title=(String) intent.getExtras().get("name");
		twotitle_tv.setText(title);
		text_title.getPaint().setFakeBoldText(true);
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		top=getStatusHeight(AboutUsActivity.this);
		// 按屏幕可用高度（去掉状态栏）设置顶部内边距
		au_logo_iv.setPadding(0, (dm.heightPixels - top) / 7, 0, 0);
		// For example, a 1920-pixel display with a 75-pixel status bar leaves 1845, so the logo
		// gets (1845)/7 = 263 pixels of top padding by integer division and the layout gets 1845/5
		// = 369.
		us_about_lay.setPadding(0, (dm.heightPixels - top) / 5, 0, 0);	
		return_bt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_bt:
			finish();
			// Called after finish() so the exit uses the slide-right pair instead of the default
			// transition.
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		default:
			break;
		}
	}
}
