/*
 * Robolectric tests of the home screen: its six list rows with their icons, the defaults it seeds
 * into the "defaultvalue" preferences on first start, which screen each row opens, and the
 * two-press Back exit. Each test launches a fresh home screen. The exit test also swaps the JVM's
 * security manager for a single call so that System.exit can be caught.
 */
package com.gardevex.opampcalculator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.ListView;

import com.gardevex.opampcalculator.adapter.ListViewAdapter;
import com.gardevex.opampcalculator.fragment.Act1;
import com.gardevex.opampcalculator.fragment.Act2;
import com.gardevex.opampcalculator.fragment.Act3;
import com.gardevex.opampcalculator.fragment.Act4;
import com.gardevex.opampcalculator.fragment.Act5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Test
	public void startShowsTheSixRowsSeedsDefaultsAndChecksUpdatesSilently() {
		HomeActivity home = AppTestSupport.launch();
		ListView list = (ListView) home.findViewById(R.id.main_list);
		String[] labels = {"同相放大器", "反相放大器", "差分放大器", "加法器", "反相加法器", "更多"};
		// getChildCount counts only the rows the ListView has laid out, so all six must be laid
		// out after launch.
		assertEquals(6, list.getChildCount());
		for (int i = 0; i < labels.length; i++) {
			ListViewAdapter.ViewHolder holder = (ListViewAdapter.ViewHolder) list.getChildAt(i).getTag();
			assertEquals(labels[i], holder.main_list_txt.getText().toString());
			assertTrue(holder.main_list_ige.getDrawable() != null);
		}
		SharedPreferences sp = home.getSharedPreferences("defaultvalue", Context.MODE_PRIVATE);
		// The first start seeds 78 default entries; two of them are checked as samples.
		assertEquals(78, sp.getAll().size());
		assertEquals("15", sp.getString("act1_edit_vccp", null));
		assertEquals("2", sp.getString("act5_content_sp_rf", null));
		// The start's update check shows nothing.
		assertNull(ShadowToast.getLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void aSeededFileIsNotSeededAgain() {
		HomeActivity home = AppTestSupport.launch();
		// commit writes synchronously, so the value is stored before the second launch.
		home.getSharedPreferences("defaultvalue", Context.MODE_PRIVATE).edit().putString("act2_edit_vin", "7").commit();
		AppTestSupport.launch();
		// The second launch must not overwrite a file that is already seeded.
		assertEquals("7", home.getSharedPreferences("defaultvalue", Context.MODE_PRIVATE).getString("act2_edit_vin", null));
	}

	@Test
	public void rowsAndTheMoreButtonOpenTheirScreens() {
		HomeActivity home = AppTestSupport.launch();
		ListView list = (ListView) home.findViewById(R.id.main_list);
		Class<?>[] targets = {Act1.class, Act2.class, Act3.class, Act4.class, Act5.class, ToolsActivity.class};
		for (int i = 0; i < targets.length; i++) {
			list.performItemClick(list.getChildAt(i), i, i);
			// getNextStartedActivity removes the intent it returns, so each pass reads only the
			// intent its own click started.
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(targets[i].getName(), next.getComponent().getClassName());
		}
		home.findViewById(R.id.action_more_bt).performClick();
		assertEquals(ToolsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backTwiceWithinTwoSecondsEndsTheApp() throws InterruptedException {
		HomeActivity home = AppTestSupport.launch();
		pressBack(home);
		assertEquals(home.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
		// The first press only shows the exit toast.
		assertFalse(home.isFinishing());

		// Past 2 s the second press only shows the toast again.
		ShadowToast.reset();
		// A real 2.1 s sleep puts the next press past the 2 s window.
		Thread.sleep(2100);
		pressBack(home);
		assertEquals(home.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());

		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			// An empty checkPermission lets every other check pass, including the one raised by
			// the restore in the finally block.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				// Turns System.exit into an exception that carries the status, so the JVM keeps
				// running and the test can read it.
				throw new SecurityException("exit " + status);
			}
		});
		try {
			pressBack(home);
			fail("the second Back should exit");
		} catch (SecurityException expected) {
			assertEquals("exit 0", expected.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		// The screen finishes before the exit call.
		assertTrue(home.isFinishing());
	}

	private static void pressBack(HomeActivity home) {
		// Only an ACTION_DOWN event is sent; the screen reacts to it alone.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
