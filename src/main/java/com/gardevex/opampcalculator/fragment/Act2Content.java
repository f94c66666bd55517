/*
 * Android fragment that solves for one of four circuit quantities (Vin, Vout, Rg, Rf) from the
 * other values, then derives the gain. onActivityCreated runs findView, which looks up the views,
 * registers this class as their click listener and fills the spinners. It then runs setdata, which
 * restores field text and spinner positions from the "defaultvalue" preferences. Tapping an image
 * view records the unknown in flag_witch_to_cal. Calculate validates the other inputs into the
 * shared d_* fields, passes them to a Formula method, writes the result back and then recomputes
 * the gain. saveValue and reSetValue write and read the same preference keys.
 */
package com.gardevex.opampcalculator.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.gardevex.opampcalculator.HelpActivity;
import com.gardevex.opampcalculator.R;
import com.gardevex.opampcalculator.base.AdapterSpinner;
import com.gardevex.opampcalculator.base.SuperclassFragment;
import com.gardevex.opampcalculator.formula.Formula;

public class Act2Content extends SuperclassFragment implements View.OnClickListener {
	EditText edit_vccp, edit_vccs, edit_vin, edit_vout, edit_rg, edit_rf,
			edit_gain;
	Spinner sp_vin, sp_vout, sp_rf, sp_rg;
	Button btn_menu, btn_help, btn_return, btn_calculate, the_save_bt,
			the_use_bt;
	TextView ying_tv;
	/**
	 * Unit-scaled inputs shared between the checkGetNumber* methods and the calculate branch of
	 * onClick; each check method fills only the fields its formula needs.
	 */
	Double d_vin, d_vout, d_rg, d_rf;
	Spinner sp_s;
	/**
	 * Selects the unknown to solve for: 1 Vin, 2 Vout, 3 Rg, 4 Rf. The code shown assigns only
	 * these four values, and onActivityCreated starts it at 2.
	 */
	int flag_witch_to_cal;
	ImageView iv_vin, iv_vout, iv_rg, iv_rf;
	LinearLayout myLinearLayout;
	/**
	 * True only between a menu press that called notois and the next istono call; save, use,
	 * ying_tv, help and a second menu press each set it back to false.
	 */
	boolean flag = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null root, the inflater does not apply the layout_* attributes of the XML root,
		// and the view is returned unattached for the fragment manager to add.
		View v = inflater.inflate(R.layout.act2_content, null);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// findView must come before setdata, because setdata writes into these views and calls
		// setSelection on spinners whose adapters initSpanner sets here.
		findView();
		setdata();
		flag_witch_to_cal = 2;
		// Marks Vout as the default unknown to match flag_witch_to_cal = 2; the other three image
		// views keep the image from the layout.
		iv_vout.setImageResource(R.drawable.this_down);
	}

	private void findView() {
		// Views are looked up through the activity rather than the fragment's own view. This works
		// because the fragment view is attached by onActivityCreated, and it relies on these ids
		// being unique in the activity.
		btn_menu = (Button) getActivity().findViewById(
				R.id.act2_content_action_title_menu);
		btn_help = (Button) getActivity().findViewById(
				R.id.act2_content_action_title_help);
		btn_return = (Button) getActivity().findViewById(
				R.id.act2_content_action_title_return);
		btn_calculate = (Button) getActivity().findViewById(
				R.id.act2_content_calculate);
		myLinearLayout = (LinearLayout) getActivity().findViewById(
				R.id.myLinearLayout);
		the_save_bt = (Button)getActivity().findViewById(R.id.the_save_bt);
		the_use_bt = (Button)getActivity().findViewById(R.id.the_use_bt);
		ying_tv = (TextView)getActivity().findViewById(R.id.ying_tv);

		btn_menu.setOnClickListener(this);
		btn_help.setOnClickListener(this);
		btn_return.setOnClickListener(this);
		btn_calculate.setOnClickListener(this);
		the_save_bt.setOnClickListener(this);
		the_use_bt.setOnClickListener(this);
		ying_tv.setOnClickListener(this);

		edit_vccp = (EditText) getActivity().findViewById(R.id.act2_edit_vccp);
		edit_vccs = (EditText) getActivity().findViewById(R.id.act2_edit_vccs);
		edit_vin = (EditText) getActivity().findViewById(R.id.act2_edit_vin);
		edit_vout = (EditText) getActivity().findViewById(R.id.act2_edit_vout);
		edit_rg = (EditText) getActivity().findViewById(R.id.act2_edit_rg);
		edit_rf = (EditText) getActivity().findViewById(R.id.act2_edit_rf);
		edit_gain = (EditText) getActivity().findViewById(R.id.act2_edit_gain);

		sp_vin = (Spinner) getActivity().findViewById(
				R.id.act2_content_sp_vin);
		sp_vout = (Spinner) getActivity().findViewById(
				R.id.act2_content_sp_vout);
		sp_rf = (Spinner) getActivity().findViewById(R.id.act2_content_sp_rf);
		sp_rg = (Spinner) getActivity().findViewById(R.id.act2_content_sp_rg);

		iv_vin = (ImageView) getActivity().findViewById(
				R.id.act2_content_iv_vin);
		iv_vout = (ImageView) getActivity().findViewById(
				R.id.act2_content_iv_vout);
		iv_rg = (ImageView) getActivity().findViewById(R.id.act2_content_iv_rg);
		iv_rf = (ImageView) getActivity().findViewById(R.id.act2_content_iv_rf);
		iv_vin.setOnClickListener(this);
		iv_vout.setOnClickListener(this);
		iv_rg.setOnClickListener(this);
		iv_rf.setOnClickListener(this);

		initSpanner();
	}

	private void setdata() {
		// The "defaultvalue" file and its keys are shared with saveValue and reSetValue.
		SharedPreferences shardPer = getActivity().getSharedPreferences(
				"defaultvalue", Context.MODE_PRIVATE);

		edit_vccp.setText(shardPer.getString("act2_edit_vccp", ""));
		edit_vccs.setText(shardPer.getString("act2_edit_vccs", ""));
		edit_vin.setText(shardPer.getString("act2_edit_vin", ""));
		edit_vout.setText(shardPer.getString("act2_edit_vout", ""));
		edit_rg.setText(shardPer.getString("act2_edit_rg", ""));
		edit_rf.setText(shardPer.getString("act2_edit_rf", ""));
		edit_gain.setText(shardPer.getString("act2_edit_gain", ""));
		// Spinner positions are stored as strings by saveValue and parsed back here; the parsed
		// number is used directly as the selection position.
		sp_vin.setSelection(Integer.valueOf(shardPer.getString(
				"act2_content_sp_vin", "")));
		sp_vout.setSelection(Integer.valueOf(shardPer.getString(
				"act2_content_sp_vout", "")));
		sp_rf.setSelection(Integer.valueOf(shardPer.getString(
				"act2_content_sp_rf", "")));
		sp_rg.setSelection(Integer.valueOf(shardPer.getString(
				"act2_content_sp_rg", "")));

	}

	private void initSpanner() {
		// Voltage spinners (vin, vout) share the spinner_v entries and resistor spinners (rg, rf)
		// share spinner_o. Each spinner gets its own adapter instance, which is also given that
		// spinner.
		final CharSequence[] platformV = getResources().getTextArray(
				R.array.spinner_v);
		final CharSequence[] platformO = getResources().getTextArray(
				R.array.spinner_o);

		AdapterSpinner aspvin = new AdapterSpinner(
				getActivity(), android.R.layout.simple_spinner_item, platformV,
				sp_vin ,getActivity());
		sp_vin.setAdapter(aspvin);

		AdapterSpinner aspvout = new AdapterSpinner(
				getActivity(), android.R.layout.simple_spinner_item, platformV,
				sp_vout ,getActivity());
		sp_vout.setAdapter(aspvout);

		AdapterSpinner asprg = new AdapterSpinner(
				getActivity(), android.R.layout.simple_spinner_item, platformO,
				sp_rg ,getActivity());

		AdapterSpinner asprf = new AdapterSpinner(
				getActivity(), android.R.layout.simple_spinner_item, platformO,
				sp_rf ,getActivity());

		sp_rg.setAdapter(asprg);
		sp_rf.setAdapter(asprf);

	}

	/**
	 * Checks all six inputs, including the two supply fields, and re-reads Vin, Vout, Rg and Rf
	 * together. The && chain stops at the first field that checkEditText rejects, so later fields
	 * are not checked and the d_* fields keep their previous values.
	 */
	private boolean checkGetNumber() {
		boolean b = true;
		if (!(checkEditText(edit_vccp, R.string.VccP)
				&& checkEditText(edit_vccs, R.string.VccS)
				&& checkEditText(edit_vin, R.string.Vin)
				&& checkEditText(edit_vout, R.string.Vout)
				&& checkEditText(edit_rg, R.string.Rg) && checkEditText(
					edit_rf, R.string.Rf))) {
			b = false;
		} else {
			d_vin = MakeDouble2(edit_vin, sp_vin);
			d_vout = MakeDouble2(edit_vout, sp_vout);

			d_rg = MakeDouble4(edit_rg, sp_rg);
			d_rf = MakeDouble4(edit_rf, sp_rf);
		}
		return b;
	}

	/**
	 * Same as checkGetNumber, but skips Rf because Rf is the unknown; d_rf is left as it was.
	 */
	private boolean checkGetNumber_rf() {
		boolean b = true;
		if (!(checkEditText(edit_vccp, R.string.VccP)
				&& checkEditText(edit_vccs, R.string.VccS)
				&& checkEditText(edit_vin, R.string.Vin)
				&& checkEditText(edit_vout, R.string.Vout) && checkEditText(
					edit_rg, R.string.Rg))) {
			b = false;
		} else {
			d_vin = MakeDouble2(edit_vin, sp_vin);
			d_vout = MakeDouble2(edit_vout, sp_vout);

			d_rg = MakeDouble4(edit_rg, sp_rg);
		}
		return b;
	}

	/**
	 * Skips Rg, the unknown; d_rg is not read.
	 */
	private boolean checkGetNumber_rg() {
		boolean b = true;
		if (!(checkEditText(edit_vccp, R.string.VccP)
				&& checkEditText(edit_vccs, R.string.VccS)
				&& checkEditText(edit_vin, R.string.Vin)
				&& checkEditText(edit_vout, R.string.Vout) && checkEditText(
					edit_rf, R.string.Rf))) {
			b = false;
		} else {
			d_vin = MakeDouble2(edit_vin, sp_vin);
			d_vout = MakeDouble2(edit_vout, sp_vout);

			d_rf = MakeDouble4(edit_rf, sp_rf);
		}
		return b;
	}

	/**
	 * Skips Vout, the unknown; Vout is produced by Formula.Act2_OUT_Vout from Vin, Rf and Rg.
	 */
	private boolean checkGetNumber_vout() {
		boolean b = true;
		if (!(checkEditText(edit_vccp, R.string.VccP)
				&& checkEditText(edit_vccs, R.string.VccS)
				&& checkEditText(edit_vin, R.string.Vin)
				&& checkEditText(edit_rg, R.string.Rg) && checkEditText(
					edit_rf, R.string.Rf))) {
			b = false;
		} else {
			d_vin = MakeDouble2(edit_vin, sp_vin);

			d_rg = MakeDouble4(edit_rg, sp_rg);
			d_rf = MakeDouble4(edit_rf, sp_rf);
		}
		return b;
	}

	/**
	 * Skips Vin, the unknown; d_vin is not read here, and only the checkGetNumber call after the
	 * formula sets it.
	 */
	private boolean checkGetNumber_vin() {
		boolean b = true;
		if (!(checkEditText(edit_vccp, R.string.VccP)
				&& checkEditText(edit_vccs, R.string.VccS)
				&& checkEditText(edit_vout, R.string.Vout)
				&& checkEditText(edit_rg, R.string.Rg) && checkEditText(
					edit_rf, R.string.Rf))) {
			b = false;
		} else {
			d_vout = MakeDouble2(edit_vout, sp_vout);

			d_rg = MakeDouble4(edit_rg, sp_rg);
			d_rf = MakeDouble4(edit_rf, sp_rf);
		}
		return b;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.the_save_bt:
			saveValue();
			// Saving and loading both call istono and clear flag, so the next menu press calls
			// notois again.
			istono(myLinearLayout);
			flag=false;
			break;

		case R.id.the_use_bt:
			reSetValue();
			istono(myLinearLayout);
			flag=false;
			break;
		
		case R.id.ying_tv:
			istono(myLinearLayout);
			flag=false;
			break;
		case R.id.act2_content_action_title_return:
			// overridePendingTransition has to follow finish directly for the right-push animation
			// to replace the default exit transition.
			getActivity().finish();
			getActivity().overridePendingTransition(
					R.anim.push_right_in, R.anim.push_right_out);

			break;
		case R.id.act2_content_action_title_help:
			// If the menu was opened with notois, it is closed before leaving for the help screen,
			// so flag is false on return.
			if(flag)
			{istono(myLinearLayout);
			flag=false;}
			String content = "1 \u586b\u5165\u7535\u963b\u503c\u548c\u7535\u538b\u503c\n"
					+ "2 \u9009\u62e9\u7535\u963b\u7684\u7cbe\u786e\u503c\u6216\u8005\u7535\u963b\u7cbe\u5ea6\u7b49\u7ea7\n"
					+ "3 \u70b9\u51fb\u8ba1\u7b97\u6309\u94ae\uff0c\u5c06\u8ba1\u7b97\u51fa\u8f93\u51fa\u7535\u538b\u503c\u548c\u589e\u76ca\u3002\n"
					+ "Vin \u8f93\u5165\u7535\u538b\n"
					+ "Rin \u8f93\u5165\u963b\u6297\n" + "Rf \u53cd\u9988\u7535\u963b";
			Intent intent = new Intent();
			intent.setClass(getActivity(), HelpActivity.class);

			// HelpActivity receives the text under the "title" and "content" keys of the extras
			// bundle.
			Bundle bundle = new Bundle();
			bundle.putString("title", "\u53cd\u76f8\u653e\u5927\u5668");
			bundle.putString("content", content);
			intent.putExtras(bundle);
			startActivity(intent);

			getActivity().overridePendingTransition(
					R.anim.push_left_in, R.anim.push_left_out);
			break;

		case R.id.act2_content_action_title_menu:
			// The menu button toggles: it calls notois and sets flag when flag is false, and
			// otherwise calls istono and clears it.
			if(flag)
			{istono(myLinearLayout);
			flag=false;}
			else
			{
				notois(myLinearLayout);
				flag=true;
			}
			break;
		case R.id.act2_content_iv_vin:
			// Each image-view case sets the unknown and marks only its own view with this_down, so
			// exactly one of the four is highlighted.
			flag_witch_to_cal = 1;
			iv_vin.setImageResource(R.drawable.this_down);
			iv_vout.setImageResource(R.drawable.this_nor);
			iv_rg.setImageResource(R.drawable.this_nor);
			iv_rf.setImageResource(R.drawable.this_nor);
			break;
		case R.id.act2_content_iv_vout:
			flag_witch_to_cal = 2;
			iv_vin.setImageResource(R.drawable.this_nor);
			iv_vout.setImageResource(R.drawable.this_down);
			iv_rg.setImageResource(R.drawable.this_nor);
			iv_rf.setImageResource(R.drawable.this_nor);
			break;
		case R.id.act2_content_iv_rg:
			flag_witch_to_cal = 3;
			iv_vin.setImageResource(R.drawable.this_nor);
			iv_vout.setImageResource(R.drawable.this_nor);
			iv_rg.setImageResource(R.drawable.this_down);
			iv_rf.setImageResource(R.drawable.this_nor);

			break;
		case R.id.act2_content_iv_rf:
			flag_witch_to_cal = 4;
			iv_vin.setImageResource(R.drawable.this_nor);
			iv_vout.setImageResource(R.drawable.this_nor);
			iv_rg.setImageResource(R.drawable.this_nor);
			iv_rf.setImageResource(R.drawable.this_down);

			break;
		case R.id.act2_content_calculate:
			// Each case returns early when validation fails or the sign check rejects the inputs,
			// which skips the gain update below. Only a successful solve falls through with break.
			switch (flag_witch_to_cal) {
			case 1:
				if (checkGetNumber_vin()) {
					setResult2(Formula.Act2_OUT_Vin(d_vout, d_rf, d_rg),
							edit_vin, sp_vin);
				} else
					return;
				break;
			case 2:
				if (checkGetNumber_vout()) {
					setResult2(Formula.Act2_OUT_Vout(d_vin, d_rf, d_rg),
							edit_vout, sp_vout);
				} else
					return;
				break;
			case 3:
				if (checkGetNumber_rg()) {
					// Resistor solutions need Vin and Vout of opposite sign. For example, vout =
					// -2 and vin = 1 give a product of -2, so checkSign is false and Rg is
					// computed. vout = 2 with vin = 1 gives 2, so the toast is shown and
					// calculation stops.
					if (!checkSign(d_vout, d_vin)) {
						setResult4(Formula.Act2_OUT_Rin(d_vout, d_vin, d_rf),
								edit_rg, sp_rg);
					} else {
						Toast.makeText(getActivity(), "vin\u4e0evout\u4e0d\u80fd\u7b26\u53f7\u76f8\u540c",
								Toast.LENGTH_SHORT).show();
						return;
					}
				} else
					return;
				break;
			case 4:
				if (checkGetNumber_rf()) {
					if (!checkSign(d_vout, d_vin)) {
						setResult4(Formula.Act2_OUT_Rf(d_vout, d_vin, d_rg),
								edit_rf, sp_rf);
					} else {
						Toast.makeText(getActivity(), "vin\u4e0evout\u4e0d\u80fd\u7b26\u53f7\u76f8\u540c",
								Toast.LENGTH_SHORT).show();
						return;
					}
				} else
					return;
				break;
			default:
				break;
			}
			// Re-reads all four values from the fields and spinners, so the gain uses whatever
			// setResult2 or setResult4 left in the solved field. The boolean result is ignored, so
			// if a field fails the check, d_vin and d_vout keep their earlier values.
			checkGetNumber();
			edit_gain.setText(String.valueOf(Formula.OUT_gain(d_vout, d_vin)));
		}
	}

	/**
	 * Returns true only when the product is strictly positive, meaning both values are nonzero
	 * with the same sign. A zero on either side gives false and lets the resistor calculation
	 * proceed.
	 */
	private boolean checkSign(Double vout, Double vin) {

		if (vout * vin > 0)
			return true;
		else
			return false;
	}
	
	//---save the project------------
	public void saveValue() {
		// Only the six input fields and four spinner positions are stored; the gain field is not
		// saved.
		SharedPreferences shardPer = getActivity().getSharedPreferences("defaultvalue",
				Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = shardPer.edit();

		editor.putString("act2_edit_vccp", edit_vccp.getText().toString());
		editor.putString("act2_edit_vccs", edit_vccs.getText().toString());
		editor.putString("act2_edit_vin", edit_vin.getText().toString());
		editor.putString("act2_edit_vout", edit_vout.getText().toString());
		editor.putString("act2_edit_rg", edit_rg.getText().toString());
		editor.putString("act2_edit_rf", edit_rf.getText().toString());

		// getSelectedItemId is stored as the position string that setdata and reSetValue later
		// parse back into setSelection.
		editor.putString("act2_content_sp_vin",
				String.valueOf(sp_vin.getSelectedItemId()));
		editor.putString("act2_content_sp_vout",
				String.valueOf(sp_vout.getSelectedItemId()));
		editor.putString("act2_content_sp_rg",
				String.valueOf(sp_rg.getSelectedItemId()));
		editor.putString("act2_content_sp_rf",
				String.valueOf(sp_rf.getSelectedItemId()));
		// commit writes synchronously on the calling thread, and its success flag is not checked.
		editor.commit();
	}
	
	
	//-------use the project----
	public void reSetValue() {
		// Unlike setdata, which falls back to "", missing keys here fall back to the string
		// resources with the same names as the keys.
		SharedPreferences shardPer = getActivity().getSharedPreferences(
				"defaultvalue", Context.MODE_PRIVATE);

		edit_vccp.setText(shardPer.getString("act2_edit_vccp",
				getString(R.string.act2_edit_vccp)));
		edit_vccs.setText(shardPer.getString("act2_edit_vccs",
				getString(R.string.act2_edit_vccs)));
		edit_vin.setText(shardPer.getString("act2_edit_vin",
				getString(R.string.act2_edit_vin)));
		edit_vout.setText(shardPer.getString("act2_edit_vout",
				getString(R.string.act2_edit_vout)));
		edit_rg.setText(shardPer.getString("act2_edit_rg",
				getString(R.string.act2_edit_rg)));
		edit_rf.setText(shardPer.getString("act2_edit_rf",
				getString(R.string.act2_edit_rf)));

		sp_vin.setSelection(Integer.valueOf(shardPer.getString(
				"act2_content_sp_vin", getString(R.string.act2_content_sp_vin))));
		sp_vout.setSelection(Integer.valueOf(shardPer.getString(
				"act2_content_sp_vout", getString(R.string.act2_content_sp_vout))));
		sp_rg.setSelection(Integer.valueOf(shardPer.getString(
				"act2_content_sp_rg", getString(R.string.act2_content_sp_rg))));
		sp_rf.setSelection(Integer.valueOf(shardPer.getString(
				"act2_content_sp_rf", getString(R.string.act2_content_sp_rf))));
		
		// Gain is cleared rather than restored, so it only reappears after the next successful
		// calculation.
		edit_gain.setText("");

	}


}
