/*
 * Runs one op-amp calculator screen. Four input fields (Vin, Vout, Rg, Rf) plus VccP and VccS feed
 * Formula, and the user taps an image to choose which value is solved for. onActivityCreated binds
 * the views through the host activity, attaches the spinner adapters, loads saved text and spinner
 * positions, and defaults the target to Vout. onClick handles the calculation, the help screen,
 * and a menu panel whose open state lives in flag. All values go through the "defaultvalue"
 * SharedPreferences file: saveValue writes them and setdata and reSetValue read them back.
 */
package com.gardevex.opampcalculator.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.gardevex.opampcalculator.HelpActivity;
import com.gardevex.opampcalculator.R;
import com.gardevex.opampcalculator.base.SuperclassFragment;
import com.gardevex.opampcalculator.formula.Formula;

/**
 * Listens for clicks on every button, image and text view wired in findView, so onClick tells them
 * apart by view id.
 */
public class Act1Content extends SuperclassFragment implements OnClickListener{


	Button btn_menu, btn_help, btn_return, btn_calculate;
	/**输入和输出值文本框**/
	EditText edit_vccp, edit_vccs, edit_vin, edit_vout, edit_rg, edit_rf, edit_gain;//同相输入放大器的文本框
	/**输入值单位的下拉框 **/
	Spinner sp_vin, sp_vout, sp_rf, sp_rg, sp_s;//输入值单位的下拉框
	/**需要计算的项的旁边的图片*/
	ImageView iv_vin, iv_vout, iv_rg, iv_rf;
	/**计算需要用到的值**/
	Double d_vin, d_vout, d_rg, d_rf;
	/**计算类型，1=vin、2=vout、3=rg、4=rf**/
	int flag_witch_to_cal;
	LinearLayout myLinearLayout;
	Button the_save_bt, the_use_bt;
	TextView ying_tv;
	/**
	 * Records whether notois (true) or istono (false) was applied to myLinearLayout last; the menu
	 * button switches between them, and every other panel action resets it to false.
	 */
	boolean flag = false;

	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {  

		// Passing a null parent means the layout's root layout parameters are ignored and the view
		// is not attached here; the fragment system attaches it after this returns.
		View view = inflater.inflate(R.layout.act1_content, null);

		return view;
	}  

	/**
	 * 当Activity完成onCreate()时调用。
	 */	
	@Override  
	public void onActivityCreated(Bundle savedInstanceState) {  
		super.onActivityCreated(savedInstanceState);

		// The order matters: findView fills the fields and attaches the spinner adapters before
		// setdata calls setSelection on those spinners.
		findView();
		setdata();
		// Vout is the default target, so its image starts in the selected state to match
		// flag_witch_to_cal = 2.
		flag_witch_to_cal = 2;
		iv_vout.setImageResource(R.drawable.this_down);
	}

	/**
	 * 按钮和文本框的findviewid,以及按钮的监听
	 */
	private void findView() {
		// Lookups go through the activity rather than the fragment's own view, so they only
		// succeed after the fragment view is attached, which is why this runs from
		// onActivityCreated.
		btn_menu = (Button)getActivity().findViewById(R.id.act1_content_action_title_menu);
		btn_help = (Button)getActivity().findViewById(R.id.act1_content_action_title_help);
		btn_return = (Button)getActivity().findViewById(R.id.act1_content_action_title_return);
		btn_calculate = (Button)getActivity().findViewById(R.id.act1_content_calculate);
		myLinearLayout = (LinearLayout) getActivity().findViewById(R.id.myLinearLayout);
		the_save_bt = (Button) getActivity().findViewById(R.id.the_save_bt);
		the_use_bt = (Button) getActivity().findViewById(R.id.the_use_bt);
		ying_tv = (TextView) getActivity().findViewById(R.id.ying_tv);
		btn_menu.setOnClickListener(this);
		btn_help.setOnClickListener(this);
		btn_return.setOnClickListener(this);
		btn_calculate.setOnClickListener(this);
		the_save_bt.setOnClickListener(this);
		the_use_bt.setOnClickListener(this);
		ying_tv.setOnClickListener(this);
		edit_vccp = (EditText)getActivity().findViewById(R.id.act1_edit_vccp);
		edit_vccs = (EditText)getActivity().findViewById(R.id.act1_edit_vccs);
		edit_vin = (EditText)getActivity().findViewById(R.id.act1_edit_vin);
		edit_vout = (EditText)getActivity().findViewById(R.id.act1_edit_vout);
		edit_rg = (EditText)getActivity().findViewById(R.id.act1_edit_rg);
		edit_rf = (EditText)getActivity().findViewById(R.id.act1_edit_rf);
		edit_gain = (EditText)getActivity().findViewById(R.id.act1_edit_gain);
		sp_vin = (Spinner)getActivity().findViewById(R.id.act1_content_sp_vin);
		sp_vout = (Spinner)getActivity().findViewById(R.id.act1_content_sp_vout);
		sp_rf = (Spinner)getActivity().findViewById(R.id.act1_content_sp_rf);
		sp_rg = (Spinner)getActivity().findViewById(R.id.act1_content_sp_rg);
		iv_vin = (ImageView)getActivity().findViewById(R.id.act1_content_iv_vin);
		iv_vout = (ImageView)getActivity().findViewById(R.id.act1_content_iv_vout);
		iv_rg = (ImageView)getActivity().findViewById(R.id.act1_content_iv_rg);
		iv_rf = (ImageView)getActivity().findViewById(R.id.act1_content_iv_rf);
		iv_vin.setOnClickListener(this);
		iv_vout.setOnClickListener(this);
		iv_rg.setOnClickListener(this);
		iv_rf.setOnClickListener(this);

		/**
		 * 下拉框适配器配置
		 */
		initSpanner();

	}

	/**
	 * 当启动Activity，文本控件默认值要做的工作，首先读取SharedPreferences 的值，成功读取就给控件赋值，接下就要做此初始化时下拉框要做的事。
	 */
	private void setdata() {
		//读取SharedPreferences 的值，成功读取就给控件赋值
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("defaultvalue", Context.MODE_PRIVATE); //私有数据
		edit_vccp.setText(sharedPreferences.getString("act1_edit_vccp", ""));
		edit_vccs.setText(sharedPreferences.getString("act1_edit_vccs", ""));
		edit_vin.setText(sharedPreferences.getString("act1_edit_vin", ""));
		edit_vout.setText(sharedPreferences.getString("act1_edit_vout", ""));
		edit_rg.setText(sharedPreferences.getString("act1_edit_rg", ""));
		edit_rf.setText(sharedPreferences.getString("act1_edit_rf", ""));
		edit_gain.setText(sharedPreferences.getString("act1_edit_gain", ""));
		// saveValue stores each spinner selection as a decimal string, and Integer.valueOf turns
		// it back into a position here.
		sp_vin.setSelection(Integer.valueOf(sharedPreferences.getString("act1_content_sp_vin", "")));
		sp_vout.setSelection(Integer.valueOf(sharedPreferences.getString("act1_content_sp_vout", "")));
		sp_rf.setSelection(Integer.valueOf(sharedPreferences.getString("act1_content_sp_rf", "")));
		sp_rg.setSelection(Integer.valueOf(sharedPreferences.getString("act1_content_sp_rg", "")));


	}

	/**
	 * Builds two adapters from string arrays: one shared by the two voltage spinners and one
	 * shared by the two resistor spinners.
	 */
	private void initSpanner() {
		//初始化vin、vout下拉框的数据
		CharSequence[] v_platformV = this.getResources().getTextArray(R.array.spinner_v);
		ArrayAdapter<CharSequence> myVAdapter = new ArrayAdapter<CharSequence>(getActivity(), 
				android.R.layout.simple_spinner_item, v_platformV)
		{
			// Inflates a fresh row for each drop-down item without reusing convertView. The row
			// gets the list background, the item text, and an icon only on the row whose position
			// equals sp_vin's current selection.
			@Override 
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				//每个下拉条目的样式
				View row=getActivity().getLayoutInflater().inflate(R.layout.spinner_item, parent, false); 

				row.setBackgroundResource(R.drawable.spinner_list);//设背景
				TextView label=(TextView)row.findViewById(R.id.spinner_text); 

				ImageView spinner_icon=(ImageView)row.findViewById(R.id.spinner_icon);
				label.setText(getItem(position)); 

				//选择状态的图片
				if (sp_vin.getSelectedItemPosition()==position) {
					spinner_icon.setImageResource(R.drawable.spinner_lithis_down);
				}
				return(row); 
			} 
		};
		// Both voltage spinners share one adapter instance, so they show the same item list.
		sp_vin.setAdapter(myVAdapter);
		sp_vout.setAdapter(myVAdapter);

		//初始化rf、rg下拉框的数据
		CharSequence[] o_platformO = this.getResources().getTextArray(R.array.spinner_o);
		// The resistor spinners use the spinner_o array instead, built with the same row styling
		// as the voltage adapter.
		ArrayAdapter<CharSequence> myOAdapter = new ArrayAdapter<CharSequence>(getActivity(), 
				android.R.layout.simple_spinner_item, o_platformO)
		{
			@Override 
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				//每个下拉条目的样式
				View row=getActivity().getLayoutInflater().inflate(R.layout.spinner_item, parent, false); 

				row.setBackgroundResource(R.drawable.spinner_list);//设背景
				TextView label=(TextView)row.findViewById(R.id.spinner_text); 

				ImageView spinner_icon=(ImageView)row.findViewById(R.id.spinner_icon);
				label.setText(getItem(position)); 



				//选择状态的图片
				if (sp_vin.getSelectedItemPosition()==position) {
					spinner_icon.setImageResource(R.drawable.spinner_lithis_down);
				}
				return(row); 
			} 
		};
		sp_rg.setAdapter(myOAdapter);
		sp_rf.setAdapter(myOAdapter);

	}

	/**
	 * 计算增益时需要判断空值的控件
	 * @return
	 */
	private boolean checkGetNumber() {
		// The && chain stops at the first field for which checkEditText returns false, so fields
		// after it are not checked on that call.
		boolean f = (checkEditText(edit_vccp, R.string.VccP)
				&& checkEditText(edit_vccs, R.string.VccS)
				&& checkEditText(edit_vin, R.string.Vin)
				&& checkEditText(edit_vout, R.string.Vout)
				&& checkEditText(edit_rg, R.string.Rg)
				&& checkEditText(edit_rf, R.string.Rf));
		if (f) {
			// Fields are converted only after every check passes, so a failed check leaves the d_
			// values from the previous run. Voltages pair with MakeDouble2 and resistances with
			// MakeDouble4, each with its own spinner.
			d_vin = MakeDouble2(edit_vin, sp_vin);
			d_vout = MakeDouble2(edit_vout, sp_vout);
			d_rg = MakeDouble4(edit_rg, sp_rg);
			d_rf = MakeDouble4(edit_rf, sp_rf);
			return true;
		}
		return false;
	}

	/**
	 * Each per-target variant skips the field being solved for and leaves that d_ value untouched,
	 * because the result is written into it afterwards.
	 */
	private boolean checkGetNumber_vin() {
		// 计算Vin时需要判断空值的控件
		boolean f = (checkEditText(edit_vccp, R.string.VccP)
				&& checkEditText(edit_vccs, R.string.VccS)
				&& checkEditText(edit_vout, R.string.Vout)
				&& checkEditText(edit_rg, R.string.Rg)
				&& checkEditText(edit_rf, R.string.Rf));
		if (f) {
			d_vout = MakeDouble2(edit_vout, sp_vout);
			d_rg = MakeDouble4(edit_rg, sp_rg);
			d_rf = MakeDouble4(edit_rf, sp_rf);
			return true;
		}
		return false;
	}

	private boolean checkGetNumber_vout() {
		// 计算vout时需要判断空值的控件
		boolean f = (checkEditText(edit_vccp, R.string.VccP)
				&& checkEditText(edit_vccs, R.string.VccS)
				&& checkEditText(edit_vin, R.string.Vin)
				&& checkEditText(edit_rg, R.string.Rg)
				&& checkEditText(edit_rf, R.string.Rf));
		if (f) {
			d_vin = MakeDouble2(edit_vin, sp_vin);
			d_rg = MakeDouble4(edit_rg, sp_rg);
			d_rf = MakeDouble4(edit_rf, sp_rf);
			return true;
		}
		return false;
	}

	private boolean checkGetNumber_rg() {
		// 计算rg时需要判断空值的控件
		boolean f = (checkEditText(edit_vccp, R.string.VccP)
				&& checkEditText(edit_vccs, R.string.VccS)
				&& checkEditText(edit_vin, R.string.Vin)
				&& checkEditText(edit_vout, R.string.Vout)
				&& checkEditText(edit_rf, R.string.Rf));
		if (f) {
			d_vin = MakeDouble2(edit_vin, sp_vin);
			d_vout = MakeDouble2(edit_vout, sp_vout);
			d_rf = MakeDouble4(edit_rf, sp_rf);
			return true;
		}
		return false;
	}

	private boolean checkGetNumber_rf() {
		// 计算rf时需要判断空值的控件
		boolean f = (checkEditText(edit_vccp, R.string.VccP)
				&& checkEditText(edit_vccs, R.string.VccS)
				&& checkEditText(edit_vin, R.string.Vin)
				&& checkEditText(edit_vout, R.string.Vout)
				&& checkEditText(edit_rg, R.string.Rg));
		if (f) {
			d_vin = MakeDouble2(edit_vin, sp_vin);
			d_vout = MakeDouble2(edit_vout, sp_vout);
			d_rg = MakeDouble4(edit_rg, sp_rg);
			return true;
		}
		return false;
	}

	/**
	 * Returns true only when the product is strictly positive. For example, vout = -2 and vin = 1
	 * give -2, so false; a zero on either side also gives false.
	 */
	private boolean checkSign(Double vout, Double vin) {
		if (vout*vin > 0) {
			return true;
		}
		return false;
	}
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.act1_content_action_title_return:
			// overridePendingTransition must follow finish to replace the default exit animation
			// with the right-slide pair.
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;


		case R.id.act1_content_action_title_help:

			// Closes the menu panel, if open, before opening the help screen, so it is not still
			// showing when the user returns.
			if (flag) {
				istono(myLinearLayout);
				flag = false;
			}

			String content = "1 填入电阻值和电压值\n2 选择电阻的精确值或者电阻精度等级\n3 点击计算按钮，将计算出输出电压值和增益。\n"
					+ "Vin 输入电压\nVout 输出电压\nRg 接地电阻\nRf  反馈电阻";
			Intent intent = new Intent();
			intent.setClass(getActivity(), HelpActivity.class);
			Bundle bundle = new Bundle();
			// HelpActivity receives the screen title and the multi-line usage text as the "title"
			// and "content" extras.
			bundle.putString("title", "同相放大器");
			bundle.putString("content", content);
			intent.putExtras(bundle);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.act1_content_action_title_menu:
			/**
			 * 点击菜单，控制显示信息，控制flag
			 */
			if (flag) {
				istono(myLinearLayout);
				flag = false;
			}else{
				notois(myLinearLayout);
				flag = true;
			}
			break;
		case R.id.act1_content_iv_vin://计算vin
			// Each of the four image cases sets the target code (1=Vin, 2=Vout, 3=Rg, 4=Rf) and
			// swaps the images so only the chosen one shows this_down.
			flag_witch_to_cal = 1;
			iv_vin.setImageResource(R.drawable.this_down);
			iv_vout.setImageResource(R.drawable.this_nor);
			iv_rg.setImageResource(R.drawable.this_nor);
			iv_rf.setImageResource(R.drawable.this_nor);
			break;
		case R.id.act1_content_iv_vout:
			flag_witch_to_cal = 2;
			iv_vin.setImageResource(R.drawable.this_nor);
			iv_vout.setImageResource(R.drawable.this_down);
			iv_rg.setImageResource(R.drawable.this_nor);
			iv_rf.setImageResource(R.drawable.this_nor);
			break;
		case R.id.act1_content_iv_rg:
			flag_witch_to_cal = 3;
			iv_vin.setImageResource(R.drawable.this_nor);
			iv_vout.setImageResource(R.drawable.this_nor);
			iv_rg.setImageResource(R.drawable.this_down);
			iv_rf.setImageResource(R.drawable.this_nor);
			break;
		case R.id.act1_content_iv_rf:
			flag_witch_to_cal = 4;
			iv_vin.setImageResource(R.drawable.this_nor);
			iv_vout.setImageResource(R.drawable.this_nor);
			iv_rg.setImageResource(R.drawable.this_nor);
			iv_rf.setImageResource(R.drawable.this_down);
			break;
		case R.id.act1_content_calculate://开始计算，输出结果
			// Any failed check returns from onClick straight away, so neither the target field nor
			// the gain is updated.
			switch (flag_witch_to_cal) {
			case 1://计算vin
				if (checkGetNumber_vin()) {
					// Vin is solved from Vout, Rg and Rf, then setResult2 writes it back through
					// edit_vin and sp_vin.
					Double result_vin = Formula.Act1_OUT_Vin(d_vout,d_rg, d_rf);
					setResult2(result_vin, edit_vin, sp_vin);
				}else{
					return;
				}
				break;
			case 2://计算vout
				if (checkGetNumber_vout()) {
					Double result_vout = Formula.Act1_OUT_Vout(d_vin,d_rg, d_rf);
					setResult2(result_vout, edit_vout, sp_vout);
				}else{
					return;
				}
				break;
			case 3://计算rg
				if (checkGetNumber_rg()) {
					// Solving for a resistor needs Vin and Vout of the same sign; otherwise a
					// toast appears and nothing is computed.
					if (checkSign(d_vout,d_vin)) {
						Double result_rg = Formula.Act1_OUT_Rg(d_vin,d_vout, d_rf);
						setResult4(result_rg, edit_rg, sp_rg);
					}else{
						Toast.makeText(getActivity(), "vin与vout不能符号相反", Toast.LENGTH_SHORT).show();
						return;
					}
				}else{
					return;
				}
				break;
			case 4://计算rf
				if (checkGetNumber_rf()) {
					if (checkSign(d_vout,d_vin)) {
						Double result_rf = Formula.Act1_OUT_Rf(d_vin,d_vout, d_rg);
						setResult4(result_rf, edit_rf, sp_rf);
					}else{
						Toast.makeText(getActivity(), "vin与vout不能符号相反", Toast.LENGTH_SHORT).show();
						return;
					}
				}else{
					return;
				}
				break;

			default:
				break;
			}
			//计算增益
			checkGetNumber();
			// Before this, checkGetNumber re-reads all four fields, including the one just
			// written, so the gain comes from the values currently shown, formed from d_vout and
			// d_vin.
			Double result_gain = Formula.OUT_gain(d_vout, d_vin);
			edit_gain.setText(String.valueOf(result_gain));
			break;

		// Saving, reloading, and tapping ying_tv all close the menu panel and clear flag so it
		// matches the panel state.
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
	 * 保存数值到SharedPreferences 里
	 */
	public void saveValue() {
		// Writes with the same keys that setdata and reSetValue read, each spinner position stored
		// as a string.
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("defaultvalue", Context.MODE_PRIVATE); 
		Editor editor = sharedPreferences.edit();
		editor.putString("act1_edit_vccp", edit_vccp.getText().toString());
		editor.putString("act1_edit_vccs", edit_vccs.getText().toString());
		editor.putString("act1_edit_vin", edit_vin.getText().toString());
		editor.putString("act1_edit_vout", edit_vout.getText().toString());
		editor.putString("act1_edit_rg", edit_rg.getText().toString());
		editor.putString("act1_edit_rf", edit_rf.getText().toString());
		// With ArrayAdapter the item id equals the position, so the saved id is what setSelection
		// reads back. Gain is not written here.
		editor.putString("act1_content_sp_vin", String.valueOf(sp_vin.getSelectedItemId()));
		editor.putString("act1_content_sp_vout", String.valueOf(sp_vout.getSelectedItemId()));
		editor.putString("act1_content_sp_rg", String.valueOf(sp_rg.getSelectedItemId()));
		editor.putString("act1_content_sp_rf", String.valueOf(sp_rf.getSelectedItemId()));
		// commit writes synchronously and returns whether it succeeded; that result is not checked
		// here.
		editor.commit();
	}

	/**
	 * 重置数值，先读SharedPreferences 里的值，如果没有就用资源里的默认值
	 */
	public void reSetValue() {
		// Unlike setdata, each missing key falls back to a string resource, so a first run still
		// gets values from resources.
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("defaultvalue", Context.MODE_PRIVATE); 
		edit_vccp.setText(sharedPreferences.getString("act1_edit_vccp", getString(R.string.act1_edit_vccp)));
		edit_vccs.setText(sharedPreferences.getString("act1_edit_vccs", getString(R.string.act1_edit_vccs)));
		edit_vin.setText(sharedPreferences.getString("act1_edit_vin", getString(R.string.act1_edit_vin)));
		edit_vout.setText(sharedPreferences.getString("act1_edit_vout", getString(R.string.act1_edit_vout)));
		edit_rg.setText(sharedPreferences.getString("act1_edit_rg", getString(R.string.act1_edit_rg)));
		edit_rf.setText(sharedPreferences.getString("act1_edit_rf", getString(R.string.act1_edit_rf)));
		// The spinner fallback resources are passed to Integer.valueOf, so each must hold a
		// whole-number position within its spinner's array.
		sp_vin.setSelection(Integer.valueOf(sharedPreferences.getString("act1_content_sp_vin", getString(R.string.act1_content_sp_vin))));
		sp_vout.setSelection(Integer.valueOf(sharedPreferences.getString("act1_content_sp_vout", getString(R.string.act1_content_sp_vout))));
		sp_rg.setSelection(Integer.valueOf(sharedPreferences.getString("act1_content_sp_rg", getString(R.string.act1_content_sp_rg))));
		sp_rf.setSelection(Integer.valueOf(sharedPreferences.getString("act1_content_sp_rf", getString(R.string.act1_content_sp_rf))));
		// Gain is cleared because it is not stored and would no longer match the reloaded inputs.
		edit_gain.setText("");
	}


}
