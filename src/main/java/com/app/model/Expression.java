/*
 * Serializable description of an expression image, with a static URL, a dynamic URL and an int
 * type.
 */
package com.app.model;

import java.io.Serializable;

public class Expression  implements Serializable{
	/**
	 * Two named type values, 1 and 2. The type field is a plain int, and nothing here restricts it
	 * to these two.
	 */
	public static final int EXPRESSION_MOTIONLESS_TYPE=1;
	public static final int EXPRESSION_MOTIONAL_TYPE=2;
	
	//静态图URL
	private String staticUrl;
	//动态图URL
	private String dynamicUrl;
	//类型
	private int type;
	
	public String getStaticUrl() {
		return staticUrl;
	}
	public void setStaticUrl(String staticUrl) {
		this.staticUrl = staticUrl;
	}
	public String getDynamicUrl() {
		return dynamicUrl;
	}
	public void setDynamicUrl(String dynamicUrl) {
		this.dynamicUrl = dynamicUrl;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
}
