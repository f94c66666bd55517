package com.gardevex.opampcalculator.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.gardevex.opampcalculator.R;

public class Act5 extends FragmentActivity {
	Act5Content act5fragment;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("act5");
		setContentView(R.layout.act5);
		
		// A new fragment fills the frame on the first onCreate, and a recreated activity keeps the
		// restored one with what was entered, so act5fragment always refers to the one shown.
		if (savedInstanceState == null) {
			act5fragment=new Act5Content();
			getSupportFragmentManager().beginTransaction().replace(R.id.act5_content_frame, act5fragment).commit();
		} else {
			act5fragment=(Act5Content) getSupportFragmentManager().findFragmentById(R.id.act5_content_frame);
		}
	}
	/**
	 * Valid only after onCreate has assigned act5fragment.
	 */
	public void saveValue(){
		act5fragment.saveValue();
	}
	public void reSetValue(){
		act5fragment.reSetValue();
	}
	

}
