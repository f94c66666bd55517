/*
 * Pins the calculator formulas and the unit-handling helpers of SuperclassFragment to worked
 * values. The formula tests check each amplifier equation with small resistor and voltage figures.
 * The remaining tests use a bare fragment, a shared EditText and spinners backed by the app's unit
 * arrays. They check how input is scaled by unit, how a result chooses its display unit, and which
 * number strings are accepted.
 */
package com.gardevex.opampcalculator;

import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.gardevex.opampcalculator.base.SuperclassFragment;
import com.gardevex.opampcalculator.formula.Formula;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CalculatorRulesTest {

	/**
	 * This is an absolute tolerance for plain values. The unit loop scales it by the expected
	 * magnitude.
	 */
	private static final double E = 1e-9;

	@Test
	public void amplifierFormulasInvertEachOther() {
		// Non-inverting case: 1 V times (1 + 9000/1000) gives 10 V, and the three inverse calls
		// recover each input from the other values.
		assertEquals(10.0, Formula.Act1_OUT_Vout(1d, 1000d, 9000d), E);
		assertEquals(1.0, Formula.Act1_OUT_Vin(10d, 1000d, 9000d), E);
		assertEquals(1000.0, Formula.Act1_OUT_Rg(1d, 10d, 9000d), E);
		assertEquals(9000.0, Formula.Act1_OUT_Rf(1d, 10d, 1000d), E);
		// Inverting case: -1 V times 10000/1000 gives -10 V. The last assertion expects OUT_gain
		// to return 5 / -2.
		assertEquals(-10.0, Formula.Act2_OUT_Vout(1d, 10000d, 1000d), E);
		assertEquals(1.0, Formula.Act2_OUT_Vin(-10d, 10000d, 1000d), E);
		assertEquals(10000.0, Formula.Act2_OUT_Rf(-10d, 1d, 1000d), E);
		assertEquals(1000.0, Formula.Act2_OUT_Rin(-10d, 1d, 10000d), E);
		assertEquals(-2.5, Formula.OUT_gain(5d, -2d), E);
	}

	@Test
	public void differentialAmplifierWeighsBothInputs() {
		// Unequal ratios: V2's gain is R4/(R2+R4)*(1+R3/R1) = 0.5*3, V1's is -R3/R1 = -2.
		assertEquals(1.5 * 2 - 2 * 1, Formula.Act3_OUT_Vout(1000d, 1000d, 2000d, 1000d, 1d, 2d), E);
		assertEquals(-2.0, Formula.Act3_OUT_gain1(1000d, 2000d), E);
		assertEquals(1.5, Formula.Act3_OUT_gain2(1000d, 1000d, 2000d, 1000d), E);
		assertEquals(2.0, Formula.Act3_OUT_DiffGain(2000d, 1000d), E);
	}

	@Test
	public void summingAmplifierWeighsInputsByTheirResistors() {
		// Rpar = 1/(1/1k + 1/2k + 1/4k + 1/8k) = 8000/15; only V1 is on.
		assertEquals(2 * (8000.0 / 15) / 1000, Formula.Act4_OUT_Vout(1000d, 2000d, 4000d, 8000d, 1d, 0d, 0d, 0d, 1000d, 1000d), E);
		// With four equal resistors, each input is weighted by a quarter, and Rf = 3*Rg gives a
		// gain of 4, so the sum 1+2+3+4 comes out at 10 V.
		assertEquals(10.0, Formula.Act4_OUT_Vout(1000d, 1000d, 1000d, 1000d, 1d, 2d, 3d, 4d, 3000d, 1000d), E);
	}

	@Test
	public void invertingSummerClampsOnlyBelowMinus15() {
		// Each 1 V input times 10000/1000 gives a sum of -40 V, which is held at -15. All inputs
		// at -1 V give +40, which is not limited.
		assertEquals(-15.0, Formula.Act5_OUT_Vout(1000d, 1000d, 1000d, 1000d, 1d, 1d, 1d, 1d, 10000d), E);
		assertEquals(40.0, Formula.Act5_OUT_Vout(1000d, 1000d, 1000d, 1000d, -1d, -1d, -1d, -1d, 10000d), E);
		// 1 V through R1 = 1k and 2 V through R2 = 2k, each with Rf = 1k, give -(1 + 1).
		assertEquals(-1.0 - 1.0, Formula.Act5_OUT_Vout(1000d, 2000d, 1000d, 1000d, 1d, 2d, 0d, 0d, 1000d), E);
	}

	/**
	 * The fragment is never attached to an activity, and its helpers are called directly.
	 */
	private final SuperclassFragment fragment = new SuperclassFragment();
	private final EditText edit = new EditText(RuntimeEnvironment.getApplication());

	/**
	 * A plain ArrayAdapter over the same unit arrays keeps positions aligned with the app's
	 * spinners.
	 */
	private Spinner spinner(int units) {
		Spinner spinner = new Spinner(RuntimeEnvironment.getApplication());
		spinner.setAdapter(new ArrayAdapter<CharSequence>(RuntimeEnvironment.getApplication(),
				android.R.layout.simple_spinner_item, RuntimeEnvironment.getApplication().getResources()
						.getTextArray(units)));
		return spinner;
	}

	@Test
	public void inputsAreScaledByTheirUnit() {
		Spinner v = spinner(R.array.spinner_v);
		edit.setText("500");
		v.setSelection(0);
		// Voltage unit 0 divides the typed value by 1000, so 500 becomes 0.5, while unit 1 leaves
		// it as it is.
		assertEquals(0.5, fragment.MakeDouble2(edit, v), E);
		v.setSelection(1);
		assertEquals(500.0, fragment.MakeDouble2(edit, v), E);

		Spinner o = spinner(R.array.spinner_o);
		edit.setText("4.7");
		// Each step of the resistor unit multiplies by 1000, starting from a division by 1000 at
		// position 0.
		double[] expected = {0.0047, 4.7, 4700, 4.7e6, 4.7e9};
		for (int unit = 0; unit < expected.length; unit++) {
			o.setSelection(unit);
			assertEquals(expected[unit], fragment.MakeDouble4(edit, o), expected[unit] * E);
		}
	}

	@Test
	public void resultsTakeTheUnitWhoseRangeHoldsThem() {
		Spinner v = spinner(R.array.spinner_v);
		fragment.setResult2(0.25, edit, v);
		// 0.25 falls below 1, so it is shown as 250.0 in unit 0, and 1.0 moves to unit 1.
		assertEquals(0, v.getSelectedItemPosition());
		assertEquals("250.0", edit.getText().toString());
		fragment.setResult2(1.0, edit, v);
		assertEquals(1, v.getSelectedItemPosition());
		assertEquals("1.0", edit.getText().toString());

		Spinner o = spinner(R.array.spinner_o);
		double[] values = {0.5, 1, 999, 1000, 2500, 1e6, 1e9, 0, -500};
		// Each range includes its lower bound, so 1000 is shown as 1.0 in unit 2. Zero and
		// negative values stay in unit 1 unscaled.
		int[] units = {0, 1, 1, 2, 2, 3, 4, 1, 1};
		String[] shown = {"500.0", "1.0", "999.0", "1.0", "2.5", "1.0", "1.0", "0.0", "-500.0"};
		for (int i = 0; i < values.length; i++) {
			// The field is cleared first, so text left from the previous case cannot pass for a
			// missing write.
			edit.setText("");
			fragment.setResult4(values[i], edit, o);
			assertEquals("unit of " + values[i], units[i], o.getSelectedItemPosition());
			assertEquals(shown[i], edit.getText().toString());
		}
	}

	@Test
	public void numberFormatCheckAllowsOnlyASignedDecimal() {
		// Accepted strings hold an optional leading minus, digits and at most one point, which may
		// come first. A lone minus is rejected.
		assertTrue(fragment.getNumtype("12.5"));
		assertTrue(fragment.getNumtype("-3"));
		assertFalse(fragment.getNumtype("1a"));
		assertFalse(fragment.getNumtype("3-"));
		assertFalse(fragment.getNumtype("1.2.3"));
		assertTrue(fragment.getNumtype(".5"));
		assertFalse(fragment.getNumtype(".5."));
		assertFalse(fragment.getNumtype("-"));
	}
}
