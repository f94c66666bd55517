/*
 * Robolectric tests that drive the five op-amp calculator screens through their views. Each test
 * opens a screen by clicking its row on the home list, types into fields, picks spinner units,
 * presses buttons and reads the results back as text. The field act holds the screen in use, and
 * every small helper looks its view up there, so open(n) must run first and again whenever a test
 * moves to another screen. ROWS, SCREENS and IDS are parallel arrays indexed by calculator number
 * 0..4, so a loop over n pairs each row label with its screen class and its button and field ids.
 */
package com.gardevex.opampcalculator;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.gardevex.opampcalculator.base.SuperclassFragment;
import com.gardevex.opampcalculator.fragment.Act1;
import com.gardevex.opampcalculator.fragment.Act2;
import com.gardevex.opampcalculator.fragment.Act3;
import com.gardevex.opampcalculator.fragment.Act4;
import com.gardevex.opampcalculator.fragment.Act5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {

	/**
	 * open clicks rows by these labels, so they must match the home list's text exactly; the tests
	 * also reuse them as assertion messages and as the expected help title.
	 */
	private static final String[] ROWS = {"同相放大器", "反相放大器", "差分放大器", "加法器", "反相加法器"};
	private static final Class<?>[] SCREENS = {Act1.class, Act2.class, Act3.class, Act4.class, Act5.class};
	/** Per calculator: its return, help and menu buttons, the first voltage field and its unit. */
	private static final int[][] IDS = {
			{R.id.act1_content_action_title_return, R.id.act1_content_action_title_help, R.id.act1_content_action_title_menu, R.id.act1_edit_vin, R.id.act1_content_sp_vin},
			{R.id.act2_content_action_title_return, R.id.act2_content_action_title_help, R.id.act2_content_action_title_menu, R.id.act2_edit_vin, R.id.act2_content_sp_vin},
			{R.id.act3_content_action_title_return, R.id.act3_content_action_title_help, R.id.act3_content_action_title_menu, R.id.act3_edit_v1, R.id.act3_content_sp_v1},
			{R.id.return_bt, R.id.title_help, R.id.title_menu, R.id.act4_edit_v1, R.id.act4_content_sp_v1},
			{R.id.return_bt, R.id.title_help, R.id.title_menu, R.id.act5_edit_v1, R.id.act5_content_sp_v1}};

	private Activity act;

	/** Opens calculator n (0..4) from its home row. */
	@SuppressWarnings("unchecked")
	private void open(int n) {
		HomeActivity home = AppTestSupport.launch();
		AppTestSupport.clickRow((ListView) home.findViewById(R.id.main_list), ROWS[n]);
		// SCREENS holds Class<?>, hence the unchecked cast that the method's annotation silences.
		act = AppTestSupport.follow(home, (Class<Activity>) SCREENS[n]);
	}

	private void set(int id, String text) {
		((EditText) act.findViewById(id)).setText(text);
	}

	private void unit(int id, int position) {
		((Spinner) act.findViewById(id)).setSelection(position);
	}

	private void click(int id) {
		act.findViewById(id).performClick();
	}

	private String text(int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/**
	 * A field that does not hold a number throws NumberFormatException here and fails the test;
	 * callers compare with a 1e-9 tolerance because division can leave rounding.
	 */
	private double number(int id) {
		return Double.parseDouble(text(id));
	}

	private int unitOf(int id) {
		return ((Spinner) act.findViewById(id)).getSelectedItemPosition();
	}

	@Test
	public void nonInvertingAmplifierSolvesEachTarget() {
		open(0);
		set(R.id.act1_edit_vin, "1");
		set(R.id.act1_edit_rg, "1");
		set(R.id.act1_edit_rf, "9");
		set(R.id.act1_edit_vout, "");
		click(R.id.act1_content_calculate);
		// Vout = Vin·(1 + Rf/Rg) = 1·(1 + 9/1) = 10, and the gain field shows the same ratio, 10.
		assertEquals("10.0", text(R.id.act1_edit_vout));
		assertEquals("10.0", text(R.id.act1_edit_gain));

		// Each block clicks the icon beside one field, clears that field and recalculates, then
		// checks that the field is filled back from the other three. Here Vin = Vout/(1 + Rf/Rg) =
		// 10/10 = 1.0.
		click(R.id.act1_content_iv_vin);
		set(R.id.act1_edit_vin, "");
		click(R.id.act1_content_calculate);
		assertEquals("1.0", text(R.id.act1_edit_vin));
		assertEquals(1, unitOf(R.id.act1_content_sp_vin));

		click(R.id.act1_content_iv_rg);
		set(R.id.act1_edit_rg, "");
		click(R.id.act1_content_calculate);
		// Rg = Rf/(Vout/Vin − 1) = 9/(10 − 1) = 1.0.
		assertEquals("1.0", text(R.id.act1_edit_rg));
		assertEquals(2, unitOf(R.id.act1_content_sp_rg));

		click(R.id.act1_content_iv_rf);
		set(R.id.act1_edit_rf, "");
		click(R.id.act1_content_calculate);
		// Rf = Rg·(Vout/Vin − 1) = 1·(10 − 1) = 9.0.
		assertEquals("9.0", text(R.id.act1_edit_rf));
		assertEquals(2, unitOf(R.id.act1_content_sp_rf));

		// Rg and Rf need Vin and Vout of one sign.
		set(R.id.act1_edit_vout, "-10");
		set(R.id.act1_edit_rf, "");
		click(R.id.act1_content_calculate);
		assertEquals("vin与vout不能符号相反", ShadowToast.getTextOfLatestToast());
		// When the sign check refuses, no result is written and Rf stays empty.
		assertEquals("", text(R.id.act1_edit_rf));

		// Vout below Vin asks for a negative Rf, which is shown as it is.
		set(R.id.act1_edit_vin, "2");
		set(R.id.act1_edit_vout, "1");
		click(R.id.act1_content_calculate);
		// Rf = Rg·(Vout/Vin − 1) = 1·(1/2 − 1) = −0.5 at Rg's unit position 2, which the screen
		// shows as -500.0 at unit position 1.
		assertEquals("-500.0", text(R.id.act1_edit_rf));
		assertEquals(1, unitOf(R.id.act1_content_sp_rf));
	}

	@Test
	public void invertingAmplifierSolvesEachTarget() {
		open(1);
		set(R.id.act2_edit_rg, "1");
		set(R.id.act2_edit_rf, "10");
		set(R.id.act2_edit_vout, "-10");
		click(R.id.act2_content_iv_vin);
		set(R.id.act2_edit_vin, "");
		click(R.id.act2_content_calculate);
		// Vin = −Vout·Rg/Rf = 10·1/10 = 1.0, and the gain −Rf/Rg is −10.
		assertEquals("1.0", text(R.id.act2_edit_vin));
		assertEquals("-10.0", text(R.id.act2_edit_gain));

		click(R.id.act2_content_iv_vout);
		set(R.id.act2_edit_vout, "");
		click(R.id.act2_content_calculate);
		// Vout = −Vin·Rf/Rg = −1·10/1 = −10.
		assertEquals("-10.0", text(R.id.act2_edit_vout));

		click(R.id.act2_content_iv_rg);
		set(R.id.act2_edit_rg, "");
		click(R.id.act2_content_calculate);
		// Rg = −Rf·Vin/Vout = −10·1/(−10) = 1.0.
		assertEquals("1.0", text(R.id.act2_edit_rg));
		assertEquals(2, unitOf(R.id.act2_content_sp_rg));

		click(R.id.act2_content_iv_rf);
		set(R.id.act2_edit_rf, "");
		click(R.id.act2_content_calculate);
		// Rf = −Rg·Vout/Vin = −1·(−10)/1 = 10.0.
		assertEquals("10.0", text(R.id.act2_edit_rf));
		assertEquals(2, unitOf(R.id.act2_content_sp_rf));

		// Rg and Rf need Vin and Vout of opposite signs.
		set(R.id.act2_edit_vout, "10");
		set(R.id.act2_edit_rf, "");
		click(R.id.act2_content_calculate);
		assertEquals("vin与vout不能符号相同", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(R.id.act2_edit_rf));
	}

	@Test
	public void differentialAmplifierFillsVoutAndGains() {
		open(2);
		set(R.id.act3_edit_v1, "500");
		// Only V1 is moved to unit position 0; V2 keeps the screen's default unit.
		unit(R.id.act3_content_sp_v1, 0);
		set(R.id.act3_edit_v2, "1");
		set(R.id.act3_edit_r1, "10");
		set(R.id.act3_edit_r2, "10");
		set(R.id.act3_edit_rf, "100");
		set(R.id.act3_edit_rg, "100");
		click(R.id.act3_content_calculate);
		// With the ratios matched (Rf/R1 = Rg/R2 = 10), Vout = 10·(V2 − V1). A result of 5 means
		// V2 − V1 = 0.5, so the 500 entered at unit position 0 counts as 0.5 against V2's 1.
		assertEquals(5.0, number(R.id.act3_edit_vout), 1e-9);
		assertEquals(-10.0, number(R.id.act3_edit_gain1), 1e-9);
		// gain2 = Rg/(R2 + Rg)·(1 + Rf/R1) = 100/110·11 = 10, and gain1 = −Rf/R1 = −10.
		assertEquals(10.0, number(R.id.act3_edit_gain2), 1e-9);
		assertEquals(10.0, number(R.id.act3_edit_gaind), 1e-9);
	}

	@Test
	public void summingAmplifierFillsVout() {
		open(3);
		int[] v = {R.id.act4_edit_v1, R.id.act4_edit_v2, R.id.act4_edit_v3, R.id.act4_edit_v4};
		for (int i = 0; i < 4; i++) {
			set(v[i], String.valueOf(i + 1));
		}
		set(R.id.act4_edit_r1, "10");
		set(R.id.act4_edit_r2, "10");
		set(R.id.act4_edit_r3, "10");
		set(R.id.act4_edit_r4, "10");
		set(R.id.act4_edit_rf, "10");
		set(R.id.act4_edit_rg, "10");
		click(R.id.act4_content_calculate);
		// With equal input resistors the inputs average to (1+2+3+4)/4 = 2.5, and scaling by 1 +
		// Rf/Rg = 2 gives 5.0.
		assertEquals(5.0, number(R.id.act4_edit_vout), 1e-9);
		// Rf = 3Rg with unequal input resistors still weighs each input.
		set(R.id.act4_edit_r2, "20");
		set(R.id.act4_edit_rf, "30");
		click(R.id.act4_content_calculate);
		// Inputs are weighted by 1/Ri: (1/10 + 2/20 + 3/10 + 4/10)/(1/10 + 1/20 + 1/10 + 1/10) =
		// 0.9/0.35 = 18/7. Times 1 + 30/10 = 4, that gives 72/7.
		assertEquals(72.0 / 7, number(R.id.act4_edit_vout), 1e-9);
	}

	@Test
	public void invertingSummingAmplifierFillsVout() {
		open(4);
		int[] v = {R.id.act5_edit_v1, R.id.act5_edit_v2, R.id.act5_edit_v3, R.id.act5_edit_v4};
		for (int i = 0; i < 4; i++) {
			set(v[i], String.valueOf(i + 1));
		}
		set(R.id.act5_edit_r1, "10");
		set(R.id.act5_edit_r2, "10");
		set(R.id.act5_edit_r3, "10");
		set(R.id.act5_edit_r4, "10");
		set(R.id.act5_edit_rf, "10");
		click(R.id.act5_content_calculate);
		// Vout = −Rf·ΣVi/Ri = −10·(1+2+3+4)/10 = −10.
		assertEquals(-10.0, number(R.id.act5_edit_vout), 1e-9);
	}

	@Test
	public void anEmptyOrMalformedFieldGivesItsToast() {
		open(0);
		set(R.id.act1_edit_vout, "7");
		set(R.id.act1_edit_vin, " ");
		click(R.id.act1_content_calculate);
		// A field holding only a space counts as empty, not as malformed.
		assertEquals("请输入:Vin", ShadowToast.getTextOfLatestToast());
		set(R.id.act1_edit_vin, "1a");
		click(R.id.act1_content_calculate);
		assertEquals("Vin 请输入正确的数据格式！", ShadowToast.getTextOfLatestToast());
		set(R.id.act1_edit_vin, "1..");
		click(R.id.act1_content_calculate);
		// Both a letter suffix and a second decimal point give the format toast.
		assertEquals("Vin 请输入正确的数据格式！", ShadowToast.getTextOfLatestToast());
		// Refused input leaves the other fields as they were, so Vout still reads "7".
		assertEquals("7", text(R.id.act1_edit_vout));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void enteredInputsOutliveTheScreenBeingRecreated() {
		for (int n = 0; n < 5; n++) {
			HomeActivity home = AppTestSupport.launch();
			AppTestSupport.clickRow((ListView) home.findViewById(R.id.main_list), ROWS[n]);
			// The screen is built here directly from the intent that home started, rather than
			// through open(n), so that its ActivityController is kept for the recreate() call
			// below.
			ActivityController<Activity> screen = Robolectric.buildActivity((Class<Activity>) SCREENS[n],
					shadowOf(home).getNextStartedActivity()).setup();
			act = screen.get();
			set(IDS[n][3], "7");
			unit(IDS[n][4], 0);
			// recreate() replaces the activity instance, so act must be reassigned before views
			// are read again.
			act = screen.recreate().get();
			// ROWS[n] as the message names the calculator that failed.
			assertEquals(ROWS[n], "7", text(IDS[n][3]));
			assertEquals(ROWS[n], 0, unitOf(IDS[n][4]));
		}
	}

	@Test
	public void fadingOneViewOutAndAnotherInHidesOnlyTheFirst() {
		open(0);
		// The fragment is cast to SuperclassFragment to reach istono and notois.
		SuperclassFragment fragment = (SuperclassFragment) ((FragmentActivity) act).getSupportFragmentManager()
				.findFragmentById(R.id.act1_content_frame);
		View panel = act.findViewById(R.id.myLinearLayout);
		View gain = act.findViewById(R.id.act1_edit_gain);
		fragment.istono(gain);
		fragment.notois(panel);
		// settled idles the looper before reading the panel, and the gain field is read after that
		// same idle.
		assertEquals(View.VISIBLE, settled(panel));
		assertEquals(View.GONE, gain.getVisibility());
	}

	@Test
	public void menuSavesAndRestoresTheInputsOfEveryCalculator() {
		for (int n = 0; n < 5; n++) {
			open(n);
			View panel = act.findViewById(R.id.myLinearLayout);
			int field = IDS[n][3];
			assertEquals(View.GONE, panel.getVisibility());
			click(IDS[n][2]);
			// The panel shows at once with no idling, while hiding it waits on the fade that
			// settled lets run.
			assertEquals(View.VISIBLE, panel.getVisibility());
			set(field, "3");
			unit(IDS[n][4], 0);
			click(R.id.the_save_bt);
			assertEquals(View.GONE, settled(panel));
			set(field, "8");
			// The field and unit are changed after saving so that the restore below has something
			// to undo.
			unit(IDS[n][4], 1);
			click(IDS[n][2]);
			click(R.id.the_use_bt);
			assertEquals(View.GONE, settled(panel));
			assertEquals(ROWS[n], "3", text(field));
			assertEquals(ROWS[n], 0, unitOf(IDS[n][4]));
			// The saved value is the default the next time the calculator opens.
			open(n);
			assertEquals(ROWS[n], "3", text(field));
			assertEquals(ROWS[n], 0, unitOf(IDS[n][4]));
			// A tap on the shade closes the panel too.
			click(IDS[n][2]);
			click(R.id.ying_tv);
			// The view is looked up again because open(n) replaced act.
			assertEquals(View.GONE, settled(act.findViewById(R.id.myLinearLayout)));
		}
	}

	/** The panel's visibility once its fade has run. */
	private int settled(View panel) {
		// Advances the main looper clock 500 ms so that queued fade steps and their end callbacks
		// run before visibility is read.
		shadowOf(act.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
		return panel.getVisibility();
	}

	@Test
	public void helpShowsEachCalculatorsTitleAndItsReturnCloses() {
		for (int n = 0; n < 5; n++) {
			open(n);
			click(IDS[n][1]);
			// follow picks up the HelpActivity that the help button started.
			HelpActivity help = AppTestSupport.follow(act, HelpActivity.class);
			assertEquals(ROWS[n], ((TextView) help.findViewById(R.id.heat_help_title)).getText().toString());
			assertTrue(((TextView) help.findViewById(R.id.heat_help_context)).getText().length() > 0);
			help.findViewById(R.id.return_bt).performClick();
			// The help screen's return button finishes it.
			assertTrue(help.isFinishing());
		}
	}

	@Test
	public void returnClosesEachCalculatorWithTheRightSlide() {
		for (int n = 0; n < 5; n++) {
			open(n);
			click(IDS[n][0]);
			assertTrue(ROWS[n], act.isFinishing());
			// Each calculator's return must set push_right_in and push_right_out as its pending
			// transition.
			assertEquals(R.anim.push_right_in, shadowOf(act).getPendingTransitionEnterAnimationResourceId());
			assertEquals(R.anim.push_right_out, shadowOf(act).getPendingTransitionExitAnimationResourceId());
		}
	}
}
