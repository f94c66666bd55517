package com.gardevex.opampcalculator.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.gardevex.opampcalculator.R;

public class Act1 extends FragmentActivity{
	
	Act1Content act1fragment;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitle("act1");
		setContentView(R.layout.act1);
		// A fresh fragment fills the frame on the first onCreate. A recreated activity keeps the one
		// restored with what was entered.
		if (savedInstanceState == null) {
			act1fragment = new Act1Content();
			getSupportFragmentManager().beginTransaction().replace(R.id.act1_content_frame, act1fragment).commit();
		} else {
			act1fragment = (Act1Content) getSupportFragmentManager().findFragmentById(R.id.act1_content_frame);
		}
	}

	/**
	 * Delegates to the fragment made in onCreate, which is null before that.
	 */
	public void saveValue(){
		act1fragment.saveValue();
	}
	public void reSetValue(){
		act1fragment.reSetValue();
	}
}
