/*
 * Builds the "more" screen from two lists, settings rows from Data.getmorelist and recommended
 * apps from Data.getapplist. Both lists share one item listener that tells them apart by the
 * parent view. A settings row is routed by its visible label to feedback, an update check or the
 * about screen. An app row opens that app's download url.
 */
package com.gardevex.opampcalculator;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.gardevex.opampcalculator.adapter.AppListAdapter;
import com.gardevex.opampcalculator.adapter.MoreListAdapter;
import com.gardevex.opampcalculator.base.SuperclassActivity;
import com.gardevex.opampcalculator.base.UpateVersion;
import com.gardevex.opampcalculator.bean.RecomdApp;
import com.gardevex.opampcalculator.data.Data;
import com.umeng.fb.FeedbackAgent;

/**
 * The more screen: feedback, update check and about, then the recommended apps.
 */
public class ToolsActivity extends SuperclassActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	Button return_bt;
	TextView twotitle_tv;
	ListView more_set_lv;
	ListView tools_list_lv;
	private DisplayMetrics dm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tools);
		init();
	}

	private void init() {
		return_bt = (Button) findViewById(R.id.return_bt);
		twotitle_tv = (TextView) findViewById(R.id.twotitle_tv);
		more_set_lv = (ListView) findViewById(R.id.more_set_lv);
		tools_list_lv = (ListView) findViewById(R.id.tools_list_lv);
		twotitle_tv.setText("更多");
		// The display metrics are read before the adapters are built, because both adapters take
		// them in their constructors, and MoreListAdapter also gets the status bar height.
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		more_set_lv.setAdapter(new MoreListAdapter(this, Data.getmorelist(), dm, getStatusHeight(this)));
		tools_list_lv.setAdapter(new AppListAdapter(this, Data.getapplist(), dm));
		more_set_lv.setOnItemClickListener(this);
		tools_list_lv.setOnItemClickListener(this);
		return_bt.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The parent is compared by identity, so a tap on any row outside tools_list_lv is treated
		// as a settings row.
		if (parent == tools_list_lv) {
			RecomdApp app = (RecomdApp) parent.getItemAtPosition(position);
			// ACTION_VIEW on the parsed url hands the link to whichever app on the device handles
			// it.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getDownUrl())));
			return;
		}
		// Routing goes by the row label, as on the home screen.
		MoreListAdapter.ViewHolder holder = (MoreListAdapter.ViewHolder) view.getTag();
		String name = holder.main_list_txt.getText().toString();
		// The labels are compared exactly, so a row whose text matches none of the three does
		// nothing.
		if (name.equals("意见反馈")) {
			new FeedbackAgent(this).startFeedbackActivity();
		} else if (name.equals("检查更新")) {
			new UpateVersion(this).updateVersion(1);
		} else if (name.equals("关于我们")) {
			Intent intent = new Intent(this, AboutUsActivity.class);
			// The tapped row's label goes to AboutUsActivity under the "name" key.
			intent.putExtra("name", name);
			startActivity(intent);
			// The screen slides in from the left, the opposite of the right slide used by the
			// return buttons.
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_bt:
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		default:
			break;
		}
	}
}
