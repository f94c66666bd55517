/*
 * Starts an update check through the update agent and handles its result. A found update opens the
 * agent's own dialog, while no update, no Wi-Fi and a timeout give feedback only when showHints is
 * above zero. The agent is configured and the listener set before update() is called, so the
 * result reaches the listener instead of the agent popping up on its own.
 */
package com.gardevex.opampcalculator.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.gardevex.opampcalculator.R;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class UpateVersion {

	Dialog dialog;
	private Context context = null;
	
	public UpateVersion(Context _context) {
		this.context = _context;
	}

	public void updateVersion(final int showHints) {
		UmengUpdateAgent.setDownloadListener(null);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				switch (updateStatus) {
				case 0: // has update
					UmengUpdateAgent.showUpdateDialog(context, updateInfo);
					break;

				case 1: // has no update
					if (showHints > 0) {
						dialog = new AlertDialog.Builder(context).create();
						dialog.show();
						// The custom layout is set after show(), because an AlertDialog builds its
						// content when first shown and would replace a layout set earlier.
						dialog.getWindow().setContentView(R.layout.umeng_noupdate_dialog);
						Button noupdate = (Button) dialog.findViewById(R.id.umeng_noupdate_id_cancel);
						noupdate.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								dialog.dismiss();

							}

						});
					}
					break;

				case 2: // none wifi
					if (showHints > 0)
						Toast.makeText(context, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
					break;

				case 3: // time out
					if (showHints > 0)
						Toast.makeText(context, "网络连接超时", Toast.LENGTH_SHORT).show();
					break;
				}
				
				
			}
		});
		UmengUpdateAgent.update(context);
	}
}
