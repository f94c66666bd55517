/*
 * Stand-in for Umeng's feedback SDK (com.umeng.fb), which no package registry serves.
 * Its feedback screen is a plain dialog; a sent message is kept in the stand-in's own
 * preferences file "umeng_fb_standin" instead of going to a server.
 */
package com.umeng.fb;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

public class FeedbackAgent {
	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void startFeedbackActivity() {
		final EditText input = new EditText(context);
		new AlertDialog.Builder(context)
				.setTitle("意见反馈")
				.setView(input)
				.setPositiveButton("发送", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.getSharedPreferences("umeng_fb_standin", Context.MODE_PRIVATE).edit()
								.putString("message_" + System.currentTimeMillis(), input.getText().toString())
								.commit();
						Toast.makeText(context, "已发送", Toast.LENGTH_SHORT).show();
					}
				})
				.show();
	}
}
