/*
 * Serves as the home screen: it lists entries from Data.getmainlist() and opens a matching screen
 * when one is tapped. It also seeds a private preferences file named "defaultvalue" with
 * string-resource defaults for five calculator groups. Each time the activity is created it runs
 * UpateVersion's updateVersion(0) before building the list. A tap is routed by the row's visible
 * text, so list labels and the literals here must stay identical. The back key is intercepted so
 * the app closes only on a second press within two seconds.
 */
package com.gardevex.opampcalculator;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.gardevex.opampcalculator.adapter.ListViewAdapter;
import com.gardevex.opampcalculator.base.SuperclassActivity;
import com.gardevex.opampcalculator.base.UpateVersion;
import com.gardevex.opampcalculator.data.Data;
import com.gardevex.opampcalculator.fragment.Act1;
import com.gardevex.opampcalculator.fragment.Act2;
import com.gardevex.opampcalculator.fragment.Act3;
import com.gardevex.opampcalculator.fragment.Act4;
import com.gardevex.opampcalculator.fragment.Act5;

public class HomeActivity extends SuperclassActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener {
	Button action_more_bt;
	ListView main_list;
	ListViewAdapter adapter;
	/**
	 * Time in milliseconds of the last back press that showed the exit toast; it stays at 0 until
	 * the first press.
	 */
	private long exitTime = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// Runs on every onCreate, including re-creation after a configuration change, and before
		// the views are looked up.
		new UpateVersion(this).updateVersion(0);
		init();
	}


	private void init() {
		action_more_bt = (Button) findViewById(R.id.action_more_bt);
		main_list=(ListView) findViewById(R.id.main_list);
		setAdapter();
		// Runs on every creation but writes only on the first launch, since it returns early once
		// the sentinel key exists.
		setDefaultValue();
		action_more_bt.setOnClickListener(this);
	}
	private void setAdapter(){
		adapter=new ListViewAdapter(HomeActivity.this,Data.getmainlist());
		main_list.setAdapter(adapter);
		main_list.setOnItemClickListener(this);
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Relies on the adapter having stored a ListViewAdapter.ViewHolder as each row's tag; a
		// row without one would fail here.
		ListViewAdapter.ViewHolder holder=(ListViewAdapter.ViewHolder)view.getTag();
		String name=holder.main_list_txt.getText().toString();
		// Routing compares the displayed label, so renaming an entry in the list data without
		// updating this literal leaves the tap doing nothing except the animation call below.
		if (name.equals("同相放大器")) {
			Intent intent = new Intent(this, Act1.class);
			startActivity(intent);
		}else if (name.equals("反相放大器")) {
			Intent intent = new Intent(this, Act2.class);
			startActivity(intent);
		}else if (name.equals("差分放大器")) {
			Intent intent = new Intent(this, Act3.class);
			startActivity(intent);
		}else if (name.equals("加法器")) {
			Intent intent = new Intent(this, Act4.class);
			startActivity(intent);
		}else if (name.equals("反相加法器")) {
			Intent intent = new Intent(this, Act5.class);
			startActivity(intent);
		}else if (name.equals("更多")) {
			Intent intent = new Intent(this, ToolsActivity.class);
			startActivity(intent);
		}
		// Runs for every tap, even when no label matched and no activity was started.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	/*修改默认值*/
	private void setDefaultValue(){
		// MODE_PRIVATE keeps the file readable only by this app; the same file name must be used
		// wherever these defaults are read.
		SharedPreferences sp = getSharedPreferences("defaultvalue", MODE_PRIVATE);  
       // Only act1_edit_vccp is checked as the first-run marker, so a key added to this block
       // later is not written on devices where that marker already exists.
       if (sp.getString("act1_edit_vccp", null)==null) {
    	// One editor batches all puts so they are stored together by the single commit below.
    	SharedPreferences.Editor editor = sp.edit();
 		/*同相放大器*/
       	editor.putString("act1_edit_vccp", getString(R.string.act1_edit_vccp));
       	editor.putString("act1_edit_vccs", getString(R.string.act1_edit_vccs));
       	editor.putString("act1_edit_vin", getString(R.string.act1_edit_vin));
       	editor.putString("act1_edit_vout", getString(R.string.act1_edit_vout));
       	editor.putString("act1_edit_rg", getString(R.string.act1_edit_rg));
       	editor.putString("act1_edit_rf", getString(R.string.act1_edit_rf));
       	editor.putString("act1_content_sp_vin", getString(R.string.act1_content_sp_vin));
       	editor.putString("act1_content_sp_vout", getString(R.string.act1_content_sp_vout));
       	editor.putString("act1_content_sp_rf", getString(R.string.act1_content_sp_rf));
       	editor.putString("act1_content_sp_rg", getString(R.string.act1_content_sp_rg));
       	/*设定默认的放大倍数*/
       	editor.putString("act1_edit_gain", getString(R.string.act1_edit_gain));
       	
       	/*反向放大器*/
       	editor.putString("act2_edit_vccp", getString(R.string.act2_edit_vccp));
       	editor.putString("act2_edit_vccs", getString(R.string.act2_edit_vccs));
       	editor.putString("act2_edit_vin", getString(R.string.act2_edit_vin));
       	editor.putString("act2_edit_vout", getString(R.string.act2_edit_vout));
       	editor.putString("act2_edit_rg", getString(R.string.act2_edit_rg));
       	editor.putString("act2_edit_rf", getString(R.string.act2_edit_rf));
       	editor.putString("act2_content_sp_vin", getString(R.string.act2_content_sp_vin));
       	editor.putString("act2_content_sp_vout", getString(R.string.act2_content_sp_vout));
       	editor.putString("act2_content_sp_rf", getString(R.string.act2_content_sp_rf));
       	editor.putString("act2_content_sp_rg", getString(R.string.act2_content_sp_rg));
       	/*设定默认的放大倍数*/
       	editor.putString("act2_edit_gain", getString(R.string.act2_edit_gain));

       	/*差分放大器*/
       	editor.putString("act3_edit_vccp", getString(R.string.act3_edit_vccp));
       	editor.putString("act3_edit_vccs", getString(R.string.act3_edit_vccs));
       	editor.putString("act3_edit_v1", getString(R.string.act3_edit_v1));
       	editor.putString("act3_edit_v2", getString(R.string.act3_edit_v2));
       	editor.putString("act3_edit_r1", getString(R.string.act3_edit_r1));
       	editor.putString("act3_edit_r2", getString(R.string.act3_edit_r2));
       	editor.putString("act3_edit_rg", getString(R.string.act3_edit_rg));
       	editor.putString("act3_edit_rf", getString(R.string.act3_edit_rf));
       	editor.putString("act3_content_sp_v1", getString(R.string.act3_content_sp_v1));
       	editor.putString("act3_content_sp_v2", getString(R.string.act3_content_sp_v2));
       	editor.putString("act3_content_sp_r1", getString(R.string.act3_content_sp_r1));
       	editor.putString("act3_content_sp_r2", getString(R.string.act3_content_sp_r2));
       	editor.putString("act3_content_sp_rg", getString(R.string.act3_content_sp_rg));
       	editor.putString("act3_content_sp_rf", getString(R.string.act3_content_sp_rf));
       	/*加法器*/
       	editor.putString("act4_edit_vccp", getString(R.string.act4_edit_vccp));
       	editor.putString("act4_edit_vccs", getString(R.string.act4_edit_vccs));
       	editor.putString("act4_edit_v1", getString(R.string.act4_edit_v1));
       	editor.putString("act4_edit_v2", getString(R.string.act4_edit_v2));
       	editor.putString("act4_edit_v3", getString(R.string.act4_edit_v3));
       	editor.putString("act4_edit_v4", getString(R.string.act4_edit_v4));
       	editor.putString("act4_edit_r1", getString(R.string.act4_edit_r1));
       	editor.putString("act4_edit_r2", getString(R.string.act4_edit_r2));
       	editor.putString("act4_edit_r3", getString(R.string.act4_edit_r3));
       	editor.putString("act4_edit_r4", getString(R.string.act4_edit_r4));
       	editor.putString("act4_edit_rg", getString(R.string.act4_edit_rg));
       	editor.putString("act4_edit_rf", getString(R.string.act4_edit_rf));
       	editor.putString("act4_content_sp_v1", getString(R.string.act4_content_sp_v1));
       	editor.putString("act4_content_sp_v2", getString(R.string.act4_content_sp_v2));
       	editor.putString("act4_content_sp_v3", getString(R.string.act4_content_sp_v3));
       	editor.putString("act4_content_sp_v4", getString(R.string.act4_content_sp_v4));
       	editor.putString("act4_content_sp_r1", getString(R.string.act4_content_sp_r1));
       	editor.putString("act4_content_sp_r2", getString(R.string.act4_content_sp_r2));
       	editor.putString("act4_content_sp_r3", getString(R.string.act4_content_sp_r3));
       	editor.putString("act4_content_sp_r4", getString(R.string.act4_content_sp_r4));
       	editor.putString("act4_content_sp_rg", getString(R.string.act4_content_sp_rg));
       	editor.putString("act4_content_sp_rf", getString(R.string.act4_content_sp_rf));
       	/*反相加法器*/
       	editor.putString("act5_edit_vccp", getString(R.string.act5_edit_vccp));
       	editor.putString("act5_edit_vccs", getString(R.string.act5_edit_vccs));
       	editor.putString("act5_edit_v1", getString(R.string.act5_edit_v1));
       	editor.putString("act5_edit_v2", getString(R.string.act5_edit_v2));
       	editor.putString("act5_edit_v3", getString(R.string.act5_edit_v3));
       	editor.putString("act5_edit_v4", getString(R.string.act5_edit_v4));
       	editor.putString("act5_edit_r1", getString(R.string.act5_edit_r1));
       	editor.putString("act5_edit_r2", getString(R.string.act5_edit_r2));
       	editor.putString("act5_edit_r3", getString(R.string.act5_edit_r3));
       	editor.putString("act5_edit_r4", getString(R.string.act5_edit_r4));
       	editor.putString("act5_edit_rf", getString(R.string.act5_edit_rf));
       	editor.putString("act5_content_sp_v1", getString(R.string.act5_content_sp_v1));
       	editor.putString("act5_content_sp_v2", getString(R.string.act5_content_sp_v2));
       	editor.putString("act5_content_sp_v3", getString(R.string.act5_content_sp_v3));
       	editor.putString("act5_content_sp_v4", getString(R.string.act5_content_sp_v4));
       	editor.putString("act5_content_sp_r1", getString(R.string.act5_content_sp_r1));
       	editor.putString("act5_content_sp_r2", getString(R.string.act5_content_sp_r2));
       	editor.putString("act5_content_sp_r3", getString(R.string.act5_content_sp_r3));
       	editor.putString("act5_content_sp_r4", getString(R.string.act5_content_sp_r4));
       	editor.putString("act5_content_sp_rf", getString(R.string.act5_content_sp_rf));
       	// commit() writes to disk synchronously on the UI thread and its boolean result is
       	// ignored.
       	editor.commit();  
       	System.out.println("commit");
		}
	}
	/**
	 * 监听点击返回键,如果连续点击2次并且时间间隔不大于2s则退出应用程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super.onKeyDown keeps the default back handling from
		// closing the screen, so exitApp alone decides whether to quit.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			exitApp();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	private void exitApp() {
		// For example, a first press at 10000 ms shows the toast and sets exitTime to 10000; a
		// press at 11500 (difference 1500) exits, while one at 12500 (difference 2500) shows the
		// toast again and resets the time. A difference of exactly 2000 exits.
		if ((System.currentTimeMillis() - exitTime) > 2000) { // System.currentTimeMillis()无论何时调用，肯定大于2000
			Toast.makeText(HomeActivity.this, R.string.exit,
					Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			finish();
			// finish() alone would only close this activity; System.exit(0) then ends the whole
			// process, including any other activities still open.
			System.exit(0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the same tools screen as the "更多" list row, with the same slide-left animation.
		case R.id.action_more_bt:
			Intent intent = new Intent(this, ToolsActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		default:
			break;
		}
	}
}
