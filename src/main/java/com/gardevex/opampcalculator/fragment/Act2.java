package com.gardevex.opampcalculator.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.gardevex.opampcalculator.R;

/**
 * Activity that hosts Act2Content and forwards save and reset calls to it.
 */
public class Act2 extends FragmentActivity {

	Act2Content act2fragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		this.setTitle("act1");
		this.setContentView(R.layout.act2);

		// A new Act2Content fills the frame on the first onCreate, and a recreated activity keeps the
		// restored one with what was entered, so act2fragment always refers to the displayed fragment.
		if (savedInstanceState == null) {
			act2fragment = new Act2Content();
			getSupportFragmentManager().beginTransaction().replace(R.id.act2_content_frame, act2fragment).commit();
		} else {
			act2fragment = (Act2Content) getSupportFragmentManager().findFragmentById(R.id.act2_content_frame);
		}
	}


	public void saveValue() {
		act2fragment.saveValue();
	}

	public void reSetValue() {
		act2fragment.reSetValue();
	}

}
