package com.gardevex.opampcalculator.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.gardevex.opampcalculator.R;

public class Act3 extends FragmentActivity { 
	Act3Content act3fragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setTitle("act3");
		setContentView(R.layout.act3);
		FragmentManager fm = getSupportFragmentManager();
		// The first onCreate makes a new Act3Content. A recreated activity keeps the restored one
		// with what was entered.
		if (savedInstanceState == null) {
			FragmentTransaction ft = fm.beginTransaction();
			act3fragment = new Act3Content();
			ft.replace(R.id.act3_content_frame, act3fragment).commit();
		} else {
			act3fragment = (Act3Content) fm.findFragmentById(R.id.act3_content_frame);
		}
	}
	
	//---save the project------------
		public void saveValue() {
			// These methods delegate to the current Act3Content instance.
			act3fragment.saveValue();
			
		}
		
		
		//-------use the project----
		public void reSetValue() {
			act3fragment.reSetValue();
			

		}
	
}
