/*
 * Supplies the fixed lists the screens show, built from static arrays that pair up by index. Each
 * getter walks its arrays by a shared index, wraps each entry in a bean and returns a new
 * ArrayList on every call. The arrays are public and not final, so changes made elsewhere show up
 * in later lists.
 */
package com.gardevex.opampcalculator.data;

import com.gardevex.opampcalculator.R;
import com.gardevex.opampcalculator.bean.Electron;
import com.gardevex.opampcalculator.bean.RecomdApp;

import java.util.ArrayList;
import java.util.List;

public class Data {
	/**
	 * list_name and list_logo pair up by index, and getmainlist loops over list_name, so list_logo
	 * needs at least as many entries.
	 */
	public static String [] list_name ={"同相放大器","反相放大器","差分放大器","加法器","反相加法器","更多"};
	public static Integer [] list_logo ={R.drawable.main_list_item1,R.drawable.main_list_item2,
		R.drawable.main_list_item3,R.drawable.main_list_item4,R.drawable.main_list_item5,
		R.drawable.main_list_item6};
	
	public static String [] more_name ={"意见反馈","检查更新","关于我们"};
	public static Integer [] more_logo = {R.drawable.suggest,R.drawable.activateicon,R.drawable.aboit};
	
	public static int [] appid ={1,2};
	public static String [] appname = {"ACME电源设计","ACME电子元件查询"};
	public static String [] appdownurl={"http://haina.qq.com/android/appdetail.jsp?apkid=APK_ID_PLACEHOLDER_1",
		"http://haina.qq.com/android/appdetail.jsp?apkid=APK_ID_PLACEHOLDER_2"};
	
	//主页面列表
	public static List<Electron> getmainlist(){
		
		List<Electron> list = new ArrayList<Electron>();
		for(int i =0;i<list_name.length;i++){
			Electron electron = new Electron();
			electron.setImage(list_logo[i]);
			electron.setText(list_name[i]);
			list.add(electron);
		}
		return list;
	}
	//更多列表
	public static List<Electron> getmorelist(){
		List<Electron> list = new ArrayList<Electron>();
		// The loop is bounded by more_logo, so more_name must have at least as many entries.
		for(int i =0; i<more_logo.length;i++){
			Electron electron = new Electron();
			electron.setImage(more_logo[i]);
			electron.setText(more_name[i]);
			list.add(electron);
		}
		return list;
		
	}
	//推荐应用
	public static List<RecomdApp> getapplist(){
		List<RecomdApp> list = new ArrayList<RecomdApp>();
		// appid bounds the loop, so appname and appdownurl need at least as many entries.
		for(int i=0;i<appid.length;i++){
			RecomdApp recomdApp = new RecomdApp();
			recomdApp.setId(appid[i]);
			recomdApp.setName(appname[i]);
			recomdApp.setDownUrl(appdownurl[i]);
			list.add(recomdApp);
		}
		return list;
	}
}
