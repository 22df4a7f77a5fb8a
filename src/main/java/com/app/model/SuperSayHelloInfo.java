/*
 * A mutable data bean of texts and settings, grouped into four numbered sections plus a title and
 * a flag that belong to no section; SuperSayHelloCfg keeps one instance of it. Each member is a
 * field with a plain getter and setter. Nothing validates, copies or defaults the values, so a
 * string that was never set reads as null and the two int fields read as 0.
 */
package com.app.model;

public class SuperSayHelloInfo {

	/**
	 * Section one has only a content text and a button text.
	 */
	private String oneContentTxt;
	private String oneBtnTxt;
	/**
	 * Section two adds a token text between its content text and its button text.
	 */
	private String twoContentTxt;
	private String twoTokenTxt;
	private String twoBtnTxt;
	/**
	 * totalTitle and totalFlag are shared across the sections rather than tied to any one of them.
	 */
	private String totalTitle;
	/**
	 * No constants or range check exist for this flag here, so any int is accepted and an unset
	 * flag is 0.
	 */
	private int totalFlag ;
	/**
	 * Section three carries the most data: three texts, a URL, an int pay type and two Alipay
	 * agency strings.
	 */
	private String threeContentTxt;
	private String threeTokenTxt;
	private String threeBtnTxt;
	private String threeUrl;
	/**
	 * Like totalFlag, this is a bare int with no allowed-value check, and it is 0 until the setter
	 * runs.
	 */
	private int threePayType;
	private String threeAlipayAgency1;
	private String threeAlipayAgency2;
	/**
	 * Section four holds two parallel sets, suffixed 1 and 2, each with a content text, a button
	 * text and a service id; only the suffix links a button to its service id.
	 */
	private String fourContentTxt1;
	private String fourContentTxt2;
	private String fourBtnTxt1;
	private String fourServiceid1;
	private String fourBtnTxt2;
	private String fourServiceid2;
	/**
	 * The accessors are declared in a different order from the fields, so the pay-type and agency
	 * accessors for section three come last.
	 */
	public int getTotalFlag() {
		return totalFlag;
	}
	public void setTotalFlag(int totalFlag) {
		this.totalFlag = totalFlag;
	}
	public String getTotalTitle() {
		return totalTitle;
	}
	public void setTotalTitle(String totalTitle) {
		this.totalTitle = totalTitle;
	}
	public String getOneContentTxt() {
		return oneContentTxt;
	}
	public void setOneContentTxt(String oneContentTxt) {
		this.oneContentTxt = oneContentTxt;
	}
	public String getOneBtnTxt() {
		return oneBtnTxt;
	}
	public void setOneBtnTxt(String oneBtnTxt) {
		this.oneBtnTxt = oneBtnTxt;
	}
	public String getTwoContentTxt() {
		return twoContentTxt;
	}
	public void setTwoContentTxt(String twoContentTxt) {
		this.twoContentTxt = twoContentTxt;
	}
	public String getTwoTokenTxt() {
		return twoTokenTxt;
	}
	public void setTwoTokenTxt(String twoTokenTxt) {
		this.twoTokenTxt = twoTokenTxt;
	}
	public String getTwoBtnTxt() {
		return twoBtnTxt;
	}
	public void setTwoBtnTxt(String twoBtnTxt) {
		this.twoBtnTxt = twoBtnTxt;
	}
	public String getThreeContentTxt() {
		return threeContentTxt;
	}
	public void setThreeContentTxt(String threeContentTxt) {
		this.threeContentTxt = threeContentTxt;
	}
	public String getThreeTokenTxt() {
		return threeTokenTxt;
	}
	public void setThreeTokenTxt(String threeTokenTxt) {
		this.threeTokenTxt = threeTokenTxt;
	}
	public String getThreeBtnTxt() {
		return threeBtnTxt;
	}
	public void setThreeBtnTxt(String threeBtnTxt) {
		this.threeBtnTxt = threeBtnTxt;
	}
	public String getThreeUrl() {
		return threeUrl;
	}
	public void setThreeUrl(String threeUrl) {
		this.threeUrl = threeUrl;
	}
	public String getFourContentTxt1() {
		return fourContentTxt1;
	}
	public void setFourContentTxt1(String fourContentTxt1) {
		this.fourContentTxt1 = fourContentTxt1;
	}
	public String getFourContentTxt2() {
		return fourContentTxt2;
	}
	public void setFourContentTxt2(String fourContentTxt2) {
		this.fourContentTxt2 = fourContentTxt2;
	}
	public String getFourBtnTxt1() {
		return fourBtnTxt1;
	}
	public void setFourBtnTxt1(String fourBtnTxt1) {
		this.fourBtnTxt1 = fourBtnTxt1;
	}
	public String getFourServiceid1() {
		return fourServiceid1;
	}
	public void setFourServiceid1(String fourServiceid1) {
		this.fourServiceid1 = fourServiceid1;
	}
	public String getFourBtnTxt2() {
		return fourBtnTxt2;
	}
	public void setFourBtnTxt2(String fourBtnTxt2) {
		this.fourBtnTxt2 = fourBtnTxt2;
	}
	public String getFourServiceid2() {
		return fourServiceid2;
	}
	public void setFourServiceid2(String fourServiceid2) {
		this.fourServiceid2 = fourServiceid2;
	}
	/**
	 * Returns the raw int unchanged; callers decide how each value maps to a payment path.
	 */
	public int getThreePayType() {
		return threePayType;
	}
	public void setThreePayType(int threePayType) {
		this.threePayType = threePayType;
	}
	public String getThreeAlipayAgency1() {
		return threeAlipayAgency1;
	}
	public void setThreeAlipayAgency1(String threeAlipayAgency1) {
		this.threeAlipayAgency1 = threeAlipayAgency1;
	}
	public String getThreeAlipayAgency2() {
		return threeAlipayAgency2;
	}
	public void setThreeAlipayAgency2(String threeAlipayAgency2) {
		this.threeAlipayAgency2 = threeAlipayAgency2;
	}
	

}
