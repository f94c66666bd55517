/*
 * Holds one advert as two strings, the image URL and the URL it links to, read and written through
 * plain getters and setters.
 */
package com.gardevex.opampcalculator.bean;

//广告
public class Advert {
	private String advert_imgurl;//广告图片url
	private String advert_url;//广告跳转urls
	public String getAdvert_imgurl() {
		return advert_imgurl;
	}
	public void setAdvert_imgurl(String advert_imgurl) {
		this.advert_imgurl = advert_imgurl;
	}
	public String getAdvert_url() {
		return advert_url;
	}
	public void setAdvert_url(String advert_url) {
		this.advert_url = advert_url;
	}
}
