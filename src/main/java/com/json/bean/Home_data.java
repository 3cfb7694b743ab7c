/*
 * Groups three values behind get/set pairs: a list of ad items, one platforms summary and a list
 * of recommendSubject entries; any field never set returns null from its getter.
 */
package com.json.bean;

import java.util.List;

public class Home_data {
	
	private List<ad> ads;
	private platforms platform;
	private List<recommendSubject> recommendSubjects;
	public List<ad> getAds() {
		return ads;
	}
	public void setAds(List<ad> ads) {
		this.ads = ads;
	}
	public platforms getPlatform() {
		return platform;
	}
	public void setPlatform(platforms platform) {
		this.platform = platform;
	}
	public List<recommendSubject> getRecommendSubjects() {
		return recommendSubjects;
	}
	public void setRecommendSubjects(List<recommendSubject> recommendSubjects) {
		this.recommendSubjects = recommendSubjects;
	}
	
	
	
	
}
