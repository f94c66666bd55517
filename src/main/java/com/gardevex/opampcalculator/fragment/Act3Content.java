/*
 * Fragment that reads two input voltages, four resistances and two supply values from text fields
 * with unit spinners, converts them to numbers and shows the output voltage and three gains
 * computed by Formula. onActivityCreated looks up the views through the hosting activity, sends
 * every click to the one onClick handler and fills the fields from the "defaultvalue" preferences.
 * Calculation goes through checkGetNumber, which checks the fields and stores the converted values
 * in the d_ fields read right after. A panel in myLinearLayout, opened by the menu button and
 * tracked by flag, saves the current inputs or reloads them with resource defaults.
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.gardevex.opampcalculator.HelpActivity;
import com.gardevex.opampcalculator.R;
import com.gardevex.opampcalculator.base.AdapterSpinner;
import com.gardevex.opampcalculator.base.SuperclassFragment;
import com.gardevex.opampcalculator.formula.Formula;

public class Act3Content extends SuperclassFragment implements View.OnClickListener{
	EditText edit_vccp;
	EditText edit_vccs;
	EditText edit_v1,edit_v2;
	EditText edit_r1,edit_r2;
	EditText edit_rg,edit_rf;
	EditText edit_vout;
	EditText edit_gaind;
	EditText edit_gain1,edit_gain2;
	
	Spinner sp_v1,sp_v2;
	Spinner sp_r1,sp_r2;
	Spinner sp_rg,sp_rf;
	
	//返回键
	Button btn_return;
	//帮助键
	Button btn_help;
	//菜单
	Button btn_menu;
	// 计算按钮
	Button btn_calculate;
	
	Button the_save_bt;
	Button the_use_bt;
	TextView ying_tv;
	LinearLayout myLinearLayout;
	
	/**
	 * Converted inputs, set only when checkGetNumber succeeds and read by the calculate branch;
	 * they stay null until the first successful check.
	 */
	Double d_v1,d_v2;
	Double d_r1,d_r2;
	Double d_rg,d_rf;
	
	
	/**
	 * True while the panel has been opened with notois; each branch that hides it with istono
	 * resets it, so the next menu press opens the panel again.
	 */
	boolean flag = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so no layout parameters come from a container; the child views
		// are later found through the activity, not through this returned view.
		View view = inflater.inflate(R.layout.act3_content, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// findView must run before setdata, because setdata writes into the fields it assigns and
		// into spinners that need their adapters first.
		findView();
		setdata();
	}
	private void findView() {
		// 初始化各个控件
		btn_menu = (Button) getActivity().findViewById(
				R.id.act3_content_action_title_menu);
		btn_help = (Button) getActivity().findViewById(
				R.id.act3_content_action_title_help);
		btn_return = (Button) getActivity().findViewById(
				R.id.act3_content_action_title_return);
		btn_calculate = (Button) getActivity().findViewById(
				R.id.act3_content_calculate);
		myLinearLayout = (LinearLayout) getActivity().findViewById(
				R.id.myLinearLayout);
		the_save_bt = (Button) getActivity().findViewById(R.id.the_save_bt);
		the_use_bt = (Button) getActivity().findViewById(R.id.the_use_bt);
		ying_tv = (TextView) getActivity().findViewById(R.id.ying_tv);
		
		// All buttons and the ying_tv text share this fragment as listener; onClick tells them
		// apart by view id.
		btn_menu.setOnClickListener(this);
		btn_help.setOnClickListener(this);
		btn_return.setOnClickListener(this);
		btn_calculate.setOnClickListener(this);
		the_save_bt.setOnClickListener(this);
		the_use_bt.setOnClickListener(this);
		ying_tv.setOnClickListener(this);
		
		
		edit_vccp=(EditText)getActivity().findViewById(R.id.act3_edit_vccp);
		edit_vccs=(EditText)getActivity().findViewById(R.id.act3_edit_vccs);
		edit_v1=(EditText)getActivity().findViewById(R.id.act3_edit_v1);
		edit_v2=(EditText)getActivity().findViewById(R.id.act3_edit_v2);
		edit_r1=(EditText)getActivity().findViewById(R.id.act3_edit_r1);
		edit_r2=(EditText)getActivity().findViewById(R.id.act3_edit_r2);
		edit_rg=(EditText)getActivity().findViewById(R.id.act3_edit_rg);
		edit_rf=(EditText)getActivity().findViewById(R.id.act3_edit_rf);
		edit_vout=(EditText)getActivity().findViewById(R.id.act3_edit_vout);
		edit_gaind=(EditText)getActivity().findViewById(R.id.act3_edit_gaind);
		edit_gain1=(EditText)getActivity().findViewById(R.id.act3_edit_gain1);
		edit_gain2=(EditText)getActivity().findViewById(R.id.act3_edit_gain2);
		sp_v1 = (Spinner)getActivity().findViewById(R.id.act3_content_sp_v1);
		sp_v2 = (Spinner)getActivity().findViewById(R.id.act3_content_sp_v2);
		sp_r1 = (Spinner)getActivity().findViewById(R.id.act3_content_sp_r1);
		sp_r2 = (Spinner)getActivity().findViewById(R.id.act3_content_sp_r2);
		sp_rf = (Spinner)getActivity().findViewById(R.id.act3_content_sp_rf);
		sp_rg = (Spinner)getActivity().findViewById(R.id.act3_content_sp_rg);
		// Adapters are attached here so the setSelection calls in setdata and reSetValue have
		// items to select.
		initSpinner();//初始化下拉列表
		
	}
	
	/**
	 * Voltage spinners share the spinner_v list and resistance spinners the spinner_o list, but
	 * each spinner gets its own AdapterSpinner bound to it.
	 */
	private void initSpinner(){
		//电压的单位设置
		CharSequence[] platformV = getResources().getTextArray(R.array.spinner_v);
		AdapterSpinner aspv1 = new AdapterSpinner(getActivity(),android.R.layout.simple_spinner_item , platformV,sp_v1,getActivity());
		AdapterSpinner aspv2 = new AdapterSpinner(getActivity(),android.R.layout.simple_spinner_item , platformV,sp_v2,getActivity());		
		sp_v1.setAdapter(aspv1);
		sp_v2.setAdapter(aspv2);
		//阻抗的单位设置
		CharSequence[]  platformO = getResources().getTextArray(R.array.spinner_o);
		AdapterSpinner aspr1 = new AdapterSpinner(getActivity(),android.R.layout.simple_spinner_item , platformO,sp_r1,getActivity());
		AdapterSpinner aspr2 = new AdapterSpinner(getActivity(),android.R.layout.simple_spinner_item , platformO,sp_r2,getActivity());
		AdapterSpinner asprg = new AdapterSpinner(getActivity(),android.R.layout.simple_spinner_item , platformO,sp_rg,getActivity());
		AdapterSpinner asprf = new AdapterSpinner(getActivity(),android.R.layout.simple_spinner_item , platformO,sp_rf,getActivity());
		sp_r1.setAdapter(aspr1);
		sp_r2.setAdapter(aspr2);
		sp_rg.setAdapter(asprg);
		sp_rf.setAdapter(asprf);
		
	}
	private void setdata() {
		// This page's keys carry the act3_ prefix within the "defaultvalue" file.
		SharedPreferences sharedata = getActivity().getSharedPreferences(
				"defaultvalue", Context.MODE_PRIVATE);		
		edit_vccp.setText(sharedata.getString("act3_edit_vccp", ""));
		edit_vccs.setText(sharedata.getString("act3_edit_vccs", ""));
		edit_v1.setText(sharedata.getString("act3_edit_v1", ""));
		edit_v2.setText(sharedata.getString("act3_edit_v2", ""));
		edit_r1.setText(sharedata.getString("act3_edit_r1", ""));
		edit_r2.setText(sharedata.getString("act3_edit_r2", ""));
		edit_rg.setText(sharedata.getString("act3_edit_rg", ""));
		edit_rf.setText(sharedata.getString("act3_edit_rf", ""));
		// The stored spinner value is parsed with Integer.valueOf and used as a position, so each
		// spinner key must hold a whole number, as saveValue writes it.
		sp_v1.setSelection(Integer.valueOf(
				sharedata.getString("act3_content_sp_v1", "")));
		sp_v2.setSelection(Integer.valueOf(
				sharedata.getString("act3_content_sp_v2", "")));
		sp_r1.setSelection(Integer.valueOf(
				sharedata.getString("act3_content_sp_r1", "")));
		sp_r2.setSelection(Integer.valueOf(
				sharedata.getString("act3_content_sp_r2", "")));
		sp_rf.setSelection(Integer.valueOf(
				sharedata.getString("act3_content_sp_rf", "")));
		sp_rg.setSelection(Integer.valueOf(
				sharedata.getString("act3_content_sp_rg", "")));
	
	}
	
	
	/**
	 * Returns true only when every check passes; && stops at the first field that fails, so later
	 * fields are not checked and the d_ fields keep their earlier values.
	 */
	private boolean checkGetNumber(){
		// Local variable that hides the panel-state field of the same name; the menu state is not
		// touched here.
		boolean flag = false;
		if(checkEditText(edit_vccp,R.string.VccP)&&
			checkEditText(edit_vccs,R.string.VccS)&&
			checkEditText(edit_v1,R.string.V1)&&
			checkEditText(edit_v2,R.string.V2)&&
			checkEditText(edit_r1,R.string.R1)&&
			checkEditText(edit_r2,R.string.R2)&&
			checkEditText(edit_rg,R.string.Rg)&&
			checkEditText(edit_rf,R.string.Rf)){
			
			// Voltages go through MakeDouble2 with their unit spinner and resistances through
			// MakeDouble4; the two supply fields are checked but not converted or passed to the
			// formulas.
			d_v1=MakeDouble2(edit_v1,sp_v1);
			d_v2=MakeDouble2(edit_v2,sp_v2);
			d_rg=MakeDouble4(edit_rg,sp_rg);
			d_rf=MakeDouble4(edit_rf,sp_rf);
			d_r1=MakeDouble4(edit_r1,sp_r1);
			d_r2=MakeDouble4(edit_r2,sp_r2);
			
			flag=true;
		}
		return flag;
	}
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act3_content_action_title_menu:
			if(flag){
				istono(myLinearLayout);
				flag = false;
			}else{
				notois(myLinearLayout);
				flag = true;
			}
			break;
		case R.id.act3_content_action_title_help:
			// The panel is hidden before leaving, so it is closed when the user comes back from
			// the help screen.
			if(flag){
				istono(myLinearLayout);
				flag = false;
			}
			// Help text gives the steps (enter resistances and voltages, choose the resistor
			// values, press calculate) and then a legend of the input symbols.
			String help = "1 填入电阻值和电压值\n2 选择电阻的精确值或者电阻精度等级"
					+ "\n3 点击计算按钮，将计算出输出电压值和增益。"
					+ "\nV1 V2 输入电压" +
					"\nR1 R2 输入阻抗" +
					"\nRf 反馈电阻" +
					"\nRg 接地电阻";
			// HelpActivity receives the page title and the help text as the "title" and "content"
			// extras of one Bundle.
			Intent intent = new Intent();
			intent.setClass(getActivity(), HelpActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", "差分放大器");
			bundle.putString("content", help);
			intent.putExtras(bundle);
			startActivity(intent);
			// Called right after startActivity so the switch to the help screen uses these
			// animations instead of the default ones.
			getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			break;
		case R.id.act3_content_action_title_return:
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			break;
		case R.id.act3_content_calculate:
			// Results are written only when all inputs pass; for example, if edit_r2 fails,
			// edit_rg and edit_rf are never examined and all four result fields keep their
			// previous text.
			if (checkGetNumber()){
				edit_vout.setText(String.valueOf(Formula.Act3_OUT_Vout(d_r1,d_r2,d_rf,d_rg,d_v1,d_v2)));
				checkGetNumber();
				// gain1 uses only R1 and Rf, gain2 uses all four resistances and the difference
				// gain uses Rf and R1, so none of the gains depend on the voltages.
				edit_gain1.setText(String.valueOf(Formula.Act3_OUT_gain1(d_r1,d_rf)));
				edit_gain2.setText(String.valueOf(Formula.Act3_OUT_gain2(d_r1,d_r2,d_rf,d_rg)));
				edit_gaind.setText(String.valueOf(Formula.Act3_OUT_DiffGain(d_rf, d_r1)));			
			}
			
			break;
		// Save, use and the ying_tv text all hide the panel and clear flag, so the next menu press
		// opens it again.
		case R.id.the_save_bt:
			saveValue();
			istono(myLinearLayout);
			flag = false;
			break;
		case R.id.the_use_bt:
			reSetValue();
			istono(myLinearLayout);
			flag = false;
			break;
		case R.id.ying_tv:
			istono(myLinearLayout);
			flag = false;
			break;
		default:
			break;
		}
	}
	/**
	 * Writes the eight input fields and six spinner selections under the keys setdata and
	 * reSetValue read; the result fields are not saved, and commit writes synchronously before
	 * returning.
	 */
	public void saveValue() {
		SharedPreferences config = this.getActivity().getSharedPreferences(
				"defaultvalue", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = config.edit();
		editor.putString("act3_edit_vccp", edit_vccp.getText().toString());
		editor.putString("act3_edit_vccs", edit_vccs.getText().toString());
		editor.putString("act3_edit_v1", edit_v1.getText().toString());
		editor.putString("act3_edit_v2", edit_v2.getText().toString());
		editor.putString("act3_edit_r1", edit_r1.getText().toString());
		editor.putString("act3_edit_r2", edit_r2.getText().toString());
		editor.putString("act3_edit_rg", edit_rg.getText().toString());
		editor.putString("act3_edit_rf", edit_rf.getText().toString());
		// The selected item id is stored as a string and later parsed back and given to
		// setSelection as a position.
		editor.putString("act3_content_sp_v1", String.valueOf(sp_v1.getSelectedItemId()));
		editor.putString("act3_content_sp_v2", String.valueOf(sp_v2.getSelectedItemId()));
		editor.putString("act3_content_sp_r1", String.valueOf(sp_r1.getSelectedItemId()));
		editor.putString("act3_content_sp_r2", String.valueOf(sp_r2.getSelectedItemId()));
		editor.putString("act3_content_sp_rg", String.valueOf(sp_rg.getSelectedItemId()));
		editor.putString("act3_content_sp_rf", String.valueOf(sp_rf.getSelectedItemId()));
		editor.commit();
	}
	
	/**
	 * Reloads the saved inputs, using the act3_ string resources for any key never saved, then
	 * blanks the four result fields so no result stays shown for inputs that may have changed.
	 */
	public void reSetValue() {
		SharedPreferences preferences = getActivity().getSharedPreferences(
				"defaultvalue", Context.MODE_PRIVATE);
		edit_vccp.setText(preferences.getString("act3_edit_vccp",
				getString(R.string.act3_edit_vccp)));
		edit_vccs.setText(preferences.getString("act3_edit_vccs",
				getString(R.string.act3_edit_vccs)));
		edit_v1.setText(preferences.getString("act3_edit_v1",
				getString(R.string.act3_edit_v1)));
		edit_v2.setText(preferences.getString("act3_edit_v2",
				getString(R.string.act3_edit_v2)));
		edit_r1.setText(preferences.getString("act3_edit_r1",
				getString(R.string.act3_edit_r1)));
		
		edit_r2.setText(preferences.getString("act3_edit_r2",
				getString(R.string.act3_edit_r2)));
		edit_rg.setText(preferences.getString("act3_edit_rg",
				getString(R.string.act3_edit_rg)));
		edit_rf.setText(preferences.getString("act3_edit_rf",
				getString(R.string.act3_edit_rf)));
		// When no selection was saved, the resource default must also parse as an integer
		// position.
		sp_v1.setSelection(Integer.valueOf(
				preferences.getString("act3_content_sp_v1", getString(R.string.act3_content_sp_v1))));
		sp_v2.setSelection(Integer.valueOf(
				preferences.getString("act3_content_sp_v2", getString(R.string.act3_content_sp_v2))));
		sp_r1.setSelection(Integer.valueOf(
				preferences.getString("act3_content_sp_r1", getString(R.string.act3_content_sp_r1))));
		sp_r2.setSelection(Integer.valueOf(
				preferences.getString("act3_content_sp_r2", getString(R.string.act3_content_sp_r2))));
		sp_rg.setSelection(Integer.valueOf(
				preferences.getString("act3_content_sp_rg", getString(R.string.act3_content_sp_rg))));
		sp_rf.setSelection(Integer.valueOf(
				preferences.getString("act3_content_sp_rf", getString(R.string.act3_content_sp_rf))));
		edit_vout.setText("");
		edit_gain1.setText("");
		edit_gain2.setText("");
		edit_gaind.setText("");
		
	}
	
}
