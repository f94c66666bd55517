package com.gardevex.opampcalculator.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.gardevex.opampcalculator.R;

public class Act4 extends FragmentActivity {
	Act4Content act4fragment;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("act4");
		setContentView(R.layout.act4);
		
		// A new fragment fills the frame on the first onCreate, and a recreated activity keeps the
		// restored one with what was entered, so act4fragment always refers to the one shown.
		if (savedInstanceState == null) {
			act4fragment=new Act4Content();
			getSupportFragmentManager().beginTransaction().replace(R.id.act4_content_frame, act4fragment).commit();
		} else {
			act4fragment=(Act4Content) getSupportFragmentManager().findFragmentById(R.id.act4_content_frame);
		}
	}
	/**
	 * Valid only after onCreate has assigned act4fragment.
	 */
	public void saveValue(){
		act4fragment.saveValue();
	}
	public void reSetValue(){
		act4fragment.reSetValue();
	}
	

}
