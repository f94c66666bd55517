package com.gardevex.opampcalculator.base;

import android.app.Activity;

/**
 * Base of the app's plain screens. The status bar height is measured the same way as for the
 * calculator fragments.
 */
public class SuperclassActivity extends Activity {

	public int getStatusHeight(Activity activity) {
		return SuperclassFragment.getStatusHeight(activity);
	}
}
