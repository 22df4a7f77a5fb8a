package com.app.model;

import java.io.Serializable;

public class Expression  implements Serializable{
	/**
	 * Values for type: 1 marks a still expression, 2 an animated one.
	 */
	public static final int EXPRESSION_MOTIONLESS_TYPE=1;
	public static final int EXPRESSION_MOTIONAL_TYPE=2;
	
	//静态图URL
	private String staticUrl;
	//动态图URL
	private String dynamicUrl;
	//类型
	private int type;
	
	/**
	 * Despite its name, this returns the still-image URL string, not a bitmap.
	 */
	public String getStaticBitmap() {
		return staticUrl;
	}
	public void setStaticBitmap(String staticBitmap) {
		this.staticUrl = staticBitmap;
	}
	/**
	 * Despite its name, this returns the animated-image URL string, not a stream.
	 */
	public String getDynamicInputStream() {
		return dynamicUrl;
	}
	public void setDynamicInputStream(String dynamicInputStream) {
		this.dynamicUrl = dynamicInputStream;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
}
