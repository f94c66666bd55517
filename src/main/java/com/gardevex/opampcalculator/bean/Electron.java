/*
 * Holds the icon resource id and label for one home screen row, which ListViewAdapter.getView
 * binds.
 */
package com.gardevex.opampcalculator.bean;

//列表项：图标资源id和文字
public class Electron {
	private Integer image;//图标资源id
	private String text;//文字
	public Integer getImage() {
		return image;
	}
	public void setImage(Integer image) {
		this.image = image;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
}
