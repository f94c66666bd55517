/*
 * Robolectric tests of the screen that the home screen's more button opens: its three option rows
 * and two app rows, the update check with and without a network, the about screen, an app row's
 * link, and the feedback dialog. Each test reaches the screen through openMore, so it always
 * starts from a freshly launched home screen.
 */
package com.gardevex.opampcalculator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gardevex.opampcalculator.adapter.AppListAdapter;
import com.gardevex.opampcalculator.adapter.MoreListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToolsActivityTest {

	/** The more screen as the home screen's 更多 button opens it. */
	private static ToolsActivity openMore() {
		HomeActivity home = AppTestSupport.launch();
		home.findViewById(R.id.action_more_bt).performClick();
		// follow returns the ToolsActivity that the click started.
		return AppTestSupport.follow(home, ToolsActivity.class);
	}

	private static ListView list(ToolsActivity more, int id) {
		return (ListView) more.findViewById(id);
	}

	@Test
	public void listsTheThreeRowsAndTheTwoAppsAndReturnCloses() {
		ToolsActivity more = openMore();
		assertEquals("更多", ((TextView) more.findViewById(R.id.twotitle_tv)).getText().toString());
		ListView rows = list(more, R.id.more_set_lv);
		String[] labels = {"意见反馈", "检查更新", "关于我们"};
		assertEquals(3, rows.getChildCount());
		for (int i = 0; i < labels.length; i++) {
			// The label is read through the ViewHolder kept in each row's tag.
			assertEquals(labels[i], ((MoreListAdapter.ViewHolder) rows.getChildAt(i).getTag()).main_list_txt.getText().toString());
		}
		ListView apps = list(more, R.id.tools_list_lv);
		assertEquals(2, apps.getChildCount());
		AppListAdapter.ViewHolder first = (AppListAdapter.ViewHolder) apps.getChildAt(0).getTag();
		assertEquals("ACME电源设计", first.tool_list_txt.getText().toString());
		// getCreatedFromResId checks which drawable resource the icon was loaded from.
		assertEquals(shadowOf(first.tool_list_ige.getDrawable()).getCreatedFromResId(), R.drawable.dianyuan_logo);

		more.findViewById(R.id.return_bt).performClick();
		assertTrue(more.isFinishing());
		// Return finishes the screen with push_right_out as its exit slide.
		assertEquals(R.anim.push_right_out, shadowOf(more).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void updateCheckTellsNoUpdateOrTimeOut() {
		ToolsActivity more = openMore();
		// Clearing toasts first keeps any toast from the home screen's start out of the check.
		ShadowToast.reset();
		AppTestSupport.clickRow(list(more, R.id.more_set_lv), "检查更新");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.umeng_noupdate_id_cancel).performClick();
		// With the default network, the check opens a dialog that its cancel button closes.
		assertFalse(dialog.isShowing());

		ConnectivityManager cm = (ConnectivityManager) more.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the update agent reports status 3, and the screen answers with a
		// toast.
		shadowOf(cm).setActiveNetworkInfo(null);
		// Clearing dialogs makes the null check below prove that no new dialog opened.
		ShadowDialog.reset();
		AppTestSupport.clickRow(list(more, R.id.more_set_lv), "检查更新");
		assertEquals("网络连接超时", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void aboutShowsItsTitleAndReturnCloses() {
		ToolsActivity more = openMore();
		AppTestSupport.clickRow(list(more, R.id.more_set_lv), "关于我们");
		AboutUsActivity about = AppTestSupport.follow(more, AboutUsActivity.class);
		assertEquals("关于我们", ((TextView) about.findViewById(R.id.twotitle_tv)).getText().toString());
		about.findViewById(R.id.return_bt).performClick();
		assertTrue(about.isFinishing());
		// The about screen's return sets push_right_in as its enter slide.
		assertEquals(R.anim.push_right_in, shadowOf(about).getPendingTransitionEnterAnimationResourceId());
	}

	@Test
	public void anAppRowOpensItsLink() {
		ToolsActivity more = openMore();
		AppTestSupport.clickRow(list(more, R.id.tools_list_lv), "ACME电子元件查询");
		Intent view = shadowOf(more).getNextStartedActivity();
		// The app row opens its address through an ACTION_VIEW intent.
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://haina.qq.com/android/appdetail.jsp?apkid=APK_ID_PLACEHOLDER_2", view.getDataString());
	}

	@Test
	public void feedbackTakesAMessageAndKeepsIt() {
		ToolsActivity more = openMore();
		AppTestSupport.clickRow(list(more, R.id.more_set_lv), "意见反馈");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// getView returns the EditText that the feedback agent passed to setView.
		EditText input = (EditText) shadowOf(dialog).getView();
		input.setText("增益显示位数太多");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs any posted work, so the sent toast is shown before it is read.
		shadowOf(more.getMainLooper()).idle();
		assertEquals("已发送", ShadowToast.getTextOfLatestToast());
		// The message is stored under a key that includes the current time, so the test searches
		// the stored values, not a key.
		assertTrue(more.getSharedPreferences("umeng_fb_standin", Context.MODE_PRIVATE).getAll()
				.containsValue("增益显示位数太多"));
	}
}
