/*
 * Holds constant locations, a server base address and folder paths under external storage,
 * computed once when the class is first loaded.
 */
package com.gardevex.opampcalculator.base;

import android.annotation.SuppressLint;
import android.os.Environment;

@SuppressLint("SdCardPath")
public class Config {
	
	public static final String HOST ="http://www.catalog.example/";
	static String path=Environment.getExternalStorageDirectory()+"/";
	public static final String SDSplash = path+"Android/data/"+"com.gardevex.opampcalculator"+"/";
	public static final String SDApp = path+"Android/data/"+"com.gardevex.opampcalculator"+"/";
}
