/*
 * Shows a help page whose heading and body text come from the "title" and "content" extras of the
 * starting intent, as Act4Content sends them. The return button closes the screen with a slide to
 * the right.
 */
package com.gardevex.opampcalculator;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gardevex.opampcalculator.base.SuperclassActivity;

/**
 * Help screen. Shows the "title" and "content" extras that a calculator hands in and closes with a
 * right slide when the return button is tapped.
 */
public class HelpActivity extends SuperclassActivity implements
		View.OnClickListener {

	private Button return_bt;
	private TextView twotitle_tv;
	private TextView heat_help_title;
	private TextView heat_help_context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		init();
	}

	private void init() {
		return_bt = (Button) findViewById(R.id.return_bt);
		twotitle_tv = (TextView) findViewById(R.id.twotitle_tv);
		heat_help_title = (TextView) findViewById(R.id.heat_help_title);
		heat_help_context = (TextView) findViewById(R.id.heat_help_context);

		Bundle bundle = getIntent().getExtras();
		// The top bar always shows the fixed help label, while the caller's screen title goes into
		// heat_help_title below it.
		twotitle_tv.setText(R.string.help);
		heat_help_title.setText(bundle.getString("title"));
		heat_help_context.setText(bundle.getString("content"));
		return_bt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only return_bt is registered with this listener, so every other id falls through to the
		// default case.
		switch (v.getId()) {
		case R.id.return_bt:
			finish();
			// This is called right after finish, so it sets the animation for leaving this screen.
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		default:
			break;
		}
	}
}
