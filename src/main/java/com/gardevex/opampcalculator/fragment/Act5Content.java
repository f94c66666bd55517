/*
 * Provides one calculator screen for a circuit with two supply values, four input voltages, four
 * input resistors and a feedback resistor, and computes the output voltage through Formula.
 * onCreateView inflates the layout. onActivityCreated then runs findView, which binds the views
 * through the activity, wires every click to this fragment and fills the unit spinners. After
 * that, setdata loads saved values from the "defaultvalue" preferences. onClick dispatches on view
 * id to calculate, to save or restore inputs through that same preference file, to toggle the menu
 * panel, or to open HelpActivity. The flag field carries the panel's open state between clicks.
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

public class Act5Content extends SuperclassFragment implements View.OnClickListener{
	/**
	 * Each field is the text half of an input, and most pair with the spinner of the same suffix.
	 * edit_vout is written only by the calculate branch and cleared by reSetValue.
	 */
	EditText edit_vccp,
			 edit_vccs,
			 edit_v1,
			 edit_v2,
			 edit_v3,
			 edit_v4,
			 edit_r1,
			 edit_r2,
			 edit_r3,
			 edit_r4,
			 edit_rf,
			 edit_vout;

	/**
	 * Voltage spinners list the spinner_v items and resistor spinners the spinner_o items. A
	 * spinner's selection is passed with its EditText into MakeDouble2 or MakeDouble4.
	 */
	Spinner sp_v1,
			sp_v2,
			sp_v3,
			sp_v4,
			sp_r1,
			sp_r2,
			sp_r3,
			sp_r4,
			sp_rf;

	/**
	 * The panel that the menu button opens with notois. The menu button, ying_tv and the save and
	 * use buttons close it with istono.
	 */
	LinearLayout myLinearLayout;
	TextView title_tv,
			ying_tv;
	
	Button return_bt,
	        btn_menu,
	        btn_help,
	        btn_calculate,
	        the_save_bt,
	        the_use_bt;

	/**
	 * These are assigned only after all eleven field checks pass, so the calculate branch reads
	 * them only after a successful check.
	 */
	Double d_v1,
           d_v2,
           d_v3,
           d_v4,
           d_r1,
           d_r2,
           d_r3,
           d_r4,
           d_rf;
	
	/**
	 * Becomes true when the menu button opens the panel. Every branch that calls istono resets it
	 * to false, so the next menu click opens the panel again.
	 */
	boolean flag = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent. Views are later found through the activity rather than
		// through this returned view.
		View view=inflater.inflate(R.layout.act5_content, null);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// findView must run first because setdata writes into the fields it binds. Each spinner
		// also needs its adapter set before setSelection is called on it.
		findView();
		setdata();
	}

	private void findView() {
		// Lookups search the whole activity window, which holds this fragment's view by the time
		// onActivityCreated runs. That is why ids outside act5_content, such as the title bar
		// buttons, can also be found.
		return_bt = (Button)getActivity().findViewById(R.id.return_bt);
		title_tv = (TextView)getActivity().findViewById(R.id.title_tv);	
        btn_menu = (Button)getActivity().findViewById(R.id.title_menu);
        btn_help = (Button)getActivity().findViewById(R.id.title_help);
        btn_calculate = (Button)getActivity().findViewById(R.id.act5_content_calculate);
	    myLinearLayout = (LinearLayout) getActivity().findViewById(R.id.myLinearLayout);
        the_save_bt = (Button) getActivity().findViewById(R.id.the_save_bt);
        the_use_bt = (Button) getActivity().findViewById(R.id.the_use_bt);
        ying_tv = (TextView) getActivity().findViewById(R.id.ying_tv);

        edit_vccp = (EditText) getActivity().findViewById(R.id.act5_edit_vccp);
        edit_vccs = (EditText) getActivity().findViewById(R.id.act5_edit_vccs);
        edit_v1 = (EditText) getActivity().findViewById(R.id.act5_edit_v1);
        edit_v2 = (EditText) getActivity().findViewById(R.id.act5_edit_v2);
        edit_v3 = (EditText) getActivity().findViewById(R.id.act5_edit_v3);
        edit_v4 = (EditText) getActivity().findViewById(R.id.act5_edit_v4);
        edit_r1 = (EditText) getActivity().findViewById(R.id.act5_edit_r1);
        edit_r2 = (EditText) getActivity().findViewById(R.id.act5_edit_r2);
        edit_r3 = (EditText) getActivity().findViewById(R.id.act5_edit_r3);
        edit_r4 = (EditText) getActivity().findViewById(R.id.act5_edit_r4);
        edit_rf = (EditText) getActivity().findViewById(R.id.act5_edit_rf);
        edit_vout = (EditText) getActivity().findViewById(R.id.act5_edit_vout);

        sp_v1 = (Spinner) getActivity().findViewById(R.id.act5_content_sp_v1);
        sp_v2 = (Spinner) getActivity().findViewById(R.id.act5_content_sp_v2);
        sp_v3 = (Spinner) getActivity().findViewById(R.id.act5_content_sp_v3);
        sp_v4 = (Spinner) getActivity().findViewById(R.id.act5_content_sp_v4);
        sp_r1 = (Spinner) getActivity().findViewById(R.id.act5_content_sp_r1);
        sp_r2 = (Spinner) getActivity().findViewById(R.id.act5_content_sp_r2);
        sp_r3 = (Spinner) getActivity().findViewById(R.id.act5_content_sp_r3);
        sp_r4 = (Spinner) getActivity().findViewById(R.id.act5_content_sp_r4);
        sp_rf = (Spinner) getActivity().findViewById(R.id.act5_content_sp_rf);



        // All seven clickable views share this fragment as their listener, and onClick tells them
        // apart by id.
        title_tv.setText(R.string.title5);		
		return_bt.setOnClickListener(this);
        btn_menu.setOnClickListener(this);
        btn_help.setOnClickListener(this);
        btn_calculate.setOnClickListener(this);
        the_save_bt.setOnClickListener(this);
        the_use_bt.setOnClickListener(this);
        ying_tv.setOnClickListener(this);
        initSpinner();
    }

	private void initSpinner() {
        // One array is shared by the four voltage adapters and another by the five resistor
        // adapters. Saved spinner positions therefore index into these arrays.
        CharSequence[] platformV= getResources().getTextArray(R.array.spinner_v);
		AdapterSpinner aspv1 = new AdapterSpinner(getActivity(), android.R.layout.simple_spinner_item, platformV, sp_v1, getActivity());
		AdapterSpinner aspv2 = new AdapterSpinner(getActivity(), android.R.layout.simple_spinner_item, platformV, sp_v2, getActivity());
		AdapterSpinner aspv3 = new AdapterSpinner(getActivity(), android.R.layout.simple_spinner_item, platformV, sp_v3, getActivity());
		AdapterSpinner aspv4 = new AdapterSpinner(getActivity(), android.R.layout.simple_spinner_item, platformV, sp_v4, getActivity());
        sp_v1.setAdapter(aspv1);
        sp_v2.setAdapter(aspv2);
        sp_v3.setAdapter(aspv3);
        sp_v4.setAdapter(aspv4);

        CharSequence[] platformO= getResources().getTextArray(R.array.spinner_o);
        AdapterSpinner aspr1 = new AdapterSpinner(getActivity(), android.R.layout.simple_spinner_item, platformO, sp_r1, getActivity());
        AdapterSpinner aspr2 = new AdapterSpinner(getActivity(), android.R.layout.simple_spinner_item, platformO, sp_r2, getActivity());
        AdapterSpinner aspr3 = new AdapterSpinner(getActivity(), android.R.layout.simple_spinner_item, platformO, sp_r3, getActivity());
        AdapterSpinner aspr4 = new AdapterSpinner(getActivity(), android.R.layout.simple_spinner_item, platformO, sp_r4, getActivity());
        AdapterSpinner asprf = new AdapterSpinner(getActivity(), android.R.layout.simple_spinner_item, platformO, sp_rf, getActivity());
        sp_r1.setAdapter(aspr1);
        sp_r2.setAdapter(aspr2);
        sp_r3.setAdapter(aspr3);
        sp_r4.setAdapter(aspr4);
        sp_rf.setAdapter(asprf);
    }

	private void setdata(){
		// Reads the same preference file and keys that saveValue writes. A text field stays empty
		// when nothing has been saved for it.
		SharedPreferences settings = getActivity().getSharedPreferences("defaultvalue", Context.MODE_PRIVATE);
    	edit_vccp.setText(settings.getString("act5_edit_vccp", ""));
    	edit_vccs.setText(settings.getString("act5_edit_vccs", ""));
    	edit_v1.setText(settings.getString("act5_edit_v1", ""));
    	edit_v2.setText(settings.getString("act5_edit_v2", ""));
    	edit_v3.setText(settings.getString("act5_edit_v3", ""));
    	edit_v4.setText(settings.getString("act5_edit_v4", ""));
    	edit_r1.setText(settings.getString("act5_edit_r1", ""));
    	edit_r2.setText(settings.getString("act5_edit_r2", ""));
    	edit_r3.setText(settings.getString("act5_edit_r3", ""));
    	edit_r4.setText(settings.getString("act5_edit_r4", ""));
    	edit_rf.setText(settings.getString("act5_edit_rf", ""));

    	// Spinner positions are stored as strings by saveValue and parsed back into integers here
    	// before being selected.
    	sp_v1.setSelection(Integer.valueOf(settings.getString("act5_content_sp_v1", "")));
    	sp_v2.setSelection(Integer.valueOf(settings.getString("act5_content_sp_v2", "")));
    	sp_v3.setSelection(Integer.valueOf(settings.getString("act5_content_sp_v3", "")));
    	sp_v4.setSelection(Integer.valueOf(settings.getString("act5_content_sp_v4", "")));
    	sp_r1.setSelection(Integer.valueOf(settings.getString("act5_content_sp_r1", "")));
    	sp_r2.setSelection(Integer.valueOf(settings.getString("act5_content_sp_r2", "")));
    	sp_r3.setSelection(Integer.valueOf(settings.getString("act5_content_sp_r3", "")));
    	sp_r4.setSelection(Integer.valueOf(settings.getString("act5_content_sp_r4", "")));
    	sp_rf.setSelection(Integer.valueOf(settings.getString("act5_content_sp_rf", "")));

	}
	
	/**
	 * 读取EditText里面的数据，并判断.
	 */
	private boolean checkGetNumber() {
		// Fields are checked in screen order, and the method returns at the first one
		// checkEditText rejects. In that case the d_ values are left as they were and false is
		// returned.
		boolean checkresult = false;
		if(!checkEditText(edit_vccp,R.string.VccP))return checkresult;
		if(!checkEditText(edit_vccs,R.string.VccS))return checkresult;
		if(!checkEditText(edit_v1,R.string.V1))return checkresult;
		if(!checkEditText(edit_v2,R.string.V2))return checkresult;
		if(!checkEditText(edit_v3,R.string.V3))return checkresult;
		if(!checkEditText(edit_v4,R.string.V4))return checkresult;
		if(!checkEditText(edit_r1,R.string.R1))return checkresult;
		if(!checkEditText(edit_r2,R.string.R2))return checkresult;
		if(!checkEditText(edit_r3,R.string.R3))return checkresult;
		if(!checkEditText(edit_r4,R.string.R4))return checkresult;
		if(!checkEditText(edit_rf,R.string.Rf))return checkresult;

        // Voltages go through MakeDouble2 and resistances through MakeDouble4, each combining the
        // field text with its paired spinner's selection.
        d_v1 = MakeDouble2(edit_v1, sp_v1);
        d_v2 = MakeDouble2(edit_v2, sp_v2);
        d_v3 = MakeDouble2(edit_v3, sp_v3);
        d_v4 = MakeDouble2(edit_v4, sp_v4);

        d_rf = MakeDouble4(edit_rf, sp_rf);
        d_r1 = MakeDouble4(edit_r1, sp_r1);
        d_r2 = MakeDouble4(edit_r2, sp_r2);
        d_r3 = MakeDouble4(edit_r3, sp_r3);
        d_r4 = MakeDouble4(edit_r4, sp_r4);

        // Reached only when every check above has passed.
        checkresult = true;
		return checkresult;
	}

	/**
	 * OnClick事件
	 */
	@Override
	public void onClick(View v) {	     
		switch(v.getId()){	
		// Saving, restoring and tapping ying_tv each finish by closing the panel and clearing
		// flag. This keeps flag consistent with the menu toggle.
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
		case R.id.act5_content_calculate:
			if(checkGetNumber()){
				// The argument order is r1 to r4, then v1 to v4, then rf, which differs from the
				// field order, so keep it when editing this call. The Double result is shown
				// through String.valueOf.
				edit_vout.setText(String.valueOf(Formula.Act5_OUT_Vout(d_r1,d_r2,d_r3, d_r4,d_v1,d_v2,d_v3, d_v4,d_rf )));
			}
			break;
        case R.id.return_bt:
			// Finishes the host activity, then overrides its exit transition with the right-slide
			// animations. The help branch uses the left-slide pair when opening.
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
	     case R.id.title_menu:	     	     
	     	// Toggles the panel: if flag is true it closes with istono and clears flag, otherwise
	     	// it opens with notois and sets flag.
	     	if(flag){
	     		istono(myLinearLayout);
	     		flag = false;
	     	}else{
	     		notois(myLinearLayout);
	            flag = true;
	     	}
	     	break;
	     case R.id.title_help:	    	 
	     	// The panel is closed first if it was open, so returning from help shows it closed.
	     	if(flag){
	     		istono(myLinearLayout);
	     		flag = false;
	     	} 
	     	String stop1="1 填入电阻值和电压值\n" +
                    "2 选择电阻的精确值或者电阻精度等级\n" +
                    "3 点击计算按钮，将计算出输出电压值和增益。\n" +
	     			"V1...V4 输入电压\n" +
	     			"Vout 输出电压\n"+
	     			"R1...R4 输入电阻\n" +
	     			"Rf 反馈电阻\n" ;
	     	String stop2="技巧\n" +
	     			"1 ）加法器音频混合器：在输入和输出端增加电容\n" +
	     			"2） 4位数模转换:R2=2*R1,R3=4*R1,R4=8*R1";

	     	// The help body is the two parts joined with no separator, and stop1 already ends in a
	     	// newline. The title comes from title_tv, which findView set to R.string.title5. Both
	     	// are sent to HelpActivity under the keys "title" and "content".
	     	String the_content=stop1+stop2;
	     	Intent intent = new Intent();
	     	intent.setClass(getActivity(), HelpActivity.class);
	      	Bundle bundle = new Bundle();
	      	String the_title=title_tv.getText().toString();
	      	bundle.putString("title", the_title);
	      	bundle.putString("content", the_content);
	      	intent.putExtras(bundle);
	     	startActivity(intent);  
	     	getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	     	break;
		}
	}

	/**
	 * 保存值
	 */
	public void saveValue(){
		// Writes every input text and each spinner's selected item id under the keys that setdata
		// and reSetValue read. The vout field is not saved.
		SharedPreferences settings = getActivity().getSharedPreferences("defaultvalue", Context.MODE_PRIVATE);
     	SharedPreferences.Editor editor = settings.edit();    	
     	editor.putString("act5_edit_vccp", edit_vccp.getText().toString());
     	editor.putString("act5_edit_vccs", edit_vccs.getText().toString());
     	editor.putString("act5_edit_v1", edit_v1.getText().toString());
     	editor.putString("act5_edit_v2", edit_v2.getText().toString());
     	editor.putString("act5_edit_v3", edit_v3.getText().toString());
     	editor.putString("act5_edit_v4", edit_v4.getText().toString());
     	editor.putString("act5_edit_r1", edit_r1.getText().toString());
     	editor.putString("act5_edit_r2", edit_r2.getText().toString());
     	editor.putString("act5_edit_r3", edit_r3.getText().toString());
     	editor.putString("act5_edit_r4", edit_r4.getText().toString());
     	editor.putString("act5_edit_rf", edit_rf.getText().toString());

     	// Ids are stored as strings so that setdata and reSetValue can turn them back into
     	// integers with Integer.valueOf.
     	editor.putString("act5_content_sp_v1", String.valueOf(sp_v1.getSelectedItemId()));
     	editor.putString("act5_content_sp_v2", String.valueOf(sp_v2.getSelectedItemId()));
     	editor.putString("act5_content_sp_v3", String.valueOf(sp_v3.getSelectedItemId()));
     	editor.putString("act5_content_sp_v4", String.valueOf(sp_v4.getSelectedItemId()));

     	editor.putString("act5_content_sp_r1", String.valueOf(sp_r1.getSelectedItemId()));
     	editor.putString("act5_content_sp_r2", String.valueOf(sp_r2.getSelectedItemId()));
     	editor.putString("act5_content_sp_r3", String.valueOf(sp_r3.getSelectedItemId()));
     	editor.putString("act5_content_sp_r4", String.valueOf(sp_r4.getSelectedItemId()));
     	editor.putString("act5_content_sp_rf", String.valueOf(sp_rf.getSelectedItemId()));

		// commit writes the preferences synchronously before returning, so a later restore sees
		// these values.
		editor.commit();
	}

	/**
	 * 重置为默认
	 */
	public void reSetValue(){
		// Unlike setdata, a missing key falls back to a default string from resources. Before any
		// save, the fields take the bundled defaults; after a save, they take the last saved
		// values.
		SharedPreferences settings = getActivity().getSharedPreferences("defaultvalue", Context.MODE_PRIVATE);
     	edit_vccp.setText(settings.getString("act5_edit_vccp", getString(R.string.act5_edit_vccp)));
     	edit_vccs.setText(settings.getString("act5_edit_vccs", getString(R.string.act5_edit_vccs)));
     	edit_v1.setText(settings.getString("act5_edit_v1", getString(R.string.act5_edit_v1)));
     	edit_v2.setText(settings.getString("act5_edit_v2", getString(R.string.act5_edit_v2)));
     	edit_v3.setText(settings.getString("act5_edit_v3", getString(R.string.act5_edit_v3)));
     	edit_v4.setText(settings.getString("act5_edit_v4", getString(R.string.act5_edit_v4)));
     	edit_r1.setText(settings.getString("act5_edit_r1", getString(R.string.act5_edit_r1)));
     	edit_r2.setText(settings.getString("act5_edit_r2", getString(R.string.act5_edit_r2)));
     	edit_r3.setText(settings.getString("act5_edit_r3", getString(R.string.act5_edit_r3)));
     	edit_r4.setText(settings.getString("act5_edit_r4", getString(R.string.act5_edit_r4)));
     	edit_rf.setText(settings.getString("act5_edit_rf", getString(R.string.act5_edit_rf)));

     	// The spinner defaults are also resource strings, parsed as integers in the same way as
     	// saved positions.
     	sp_v1.setSelection(Integer.valueOf(settings.getString("act5_content_sp_v1", getString(R.string.act5_content_sp_v1))));
     	sp_v2.setSelection(Integer.valueOf(settings.getString("act5_content_sp_v2", getString(R.string.act5_content_sp_v2))));
     	sp_v3.setSelection(Integer.valueOf(settings.getString("act5_content_sp_v3", getString(R.string.act5_content_sp_v3))));
     	sp_v4.setSelection(Integer.valueOf(settings.getString("act5_content_sp_v4", getString(R.string.act5_content_sp_v4))));

     	sp_r1.setSelection(Integer.valueOf(settings.getString("act5_content_sp_r1", getString(R.string.act5_content_sp_r1))));
     	sp_r2.setSelection(Integer.valueOf(settings.getString("act5_content_sp_r2", getString(R.string.act5_content_sp_r2))));
     	sp_r3.setSelection(Integer.valueOf(settings.getString("act5_content_sp_r3", getString(R.string.act5_content_sp_r3))));
     	sp_r4.setSelection(Integer.valueOf(settings.getString("act5_content_sp_r4", getString(R.string.act5_content_sp_r4))));
     	sp_rf.setSelection(Integer.valueOf(settings.getString("act5_content_sp_rf", getString(R.string.act5_content_sp_rf))));

   		// The output is cleared because the restored inputs no longer match the last computed
   		// result.
   		edit_vout.setText("");

	}	
}
