/*
 * Holds one recommended app from Data.getapplist. ToolsActivity casts the tapped list item to this
 * type and opens its download url.
 */
package com.gardevex.opampcalculator.bean;

//推荐应用
public class RecomdApp {
	private int id;
	private String name;//应用名称
	/**
	 * ToolsActivity passes this through Uri.parse to an ACTION_VIEW intent.
	 */
	private String downUrl;//下载地址
	private String imgUrl;//图标url
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDownUrl() {
		return downUrl;
	}
	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}
	public String getImgUrl() {
		return imgUrl;
	}
}
