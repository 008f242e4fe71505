/*
 * Holds three optional text values whose getters never return null, because a null field is
 * reported as an empty string.
 */
package com.elreza.entity;

public class RequestParams {
	private String firstText;
	private String secondText;
	private String thirdText;
	
	
	public String getSecondText() {
		return secondText==null?"":secondText;
	}
	public void setSecondText(String secondText) {
		this.secondText=secondText;
	}
	public String getThirdText() {
		return thirdText==null?"":thirdText;
	}
	public void setThirdText(String thirdText) {
			this.thirdText=thirdText;
	}
	public String getFirstText() {
		return firstText==null?"":firstText;
	}
	public void setFirstText(String firstText) {
		// Setters keep null as given; only the getters substitute the empty string.
		this.firstText = firstText;
	}
	
	

}
