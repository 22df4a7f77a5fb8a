/*
 * Describes an activity entry: a type, an icon URL, a target URL, a title and a class name.
 * getIconUrl is the only getter with logic. It gives a relative icon path a host prefix and keeps
 * the result in the field.
 */
package com.app.model;

import com.app.YYApplication;
import com.app.constants.ConfigConstants;
import com.yy.util.string.StringUtils;

public class ActivityEntrance {
	private int activityType;
	private String iconUrl;
	private String activityUrl;
	private String activityTitle;
	private String activityClass;

	public String getIconUrl() {
		if (!StringUtils.isEmpty(iconUrl)) {
			if (!iconUrl.trim().toLowerCase().startsWith("http://")
					&& !iconUrl.trim().toLowerCase().startsWith("https://")
					&& !iconUrl.trim().toLowerCase().startsWith("file://")) {
				try {
					iconUrl = YYApplication.getInstance().getInterfaceUrlHost()
							+ "/" + iconUrl;
				} catch (Exception e) {
					iconUrl = ConfigConstants.URL_HOST + "/" + iconUrl;
				}
			}
		}
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public int getActivityType() {
		return activityType;
	}

	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}

	public String getActivityUrl() {
		return activityUrl;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}

	public String getActivityTitle() {
		return activityTitle;
	}

	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
	}

	public String getActivityClass() {
		return activityClass;
	}

	public void setActivityClass(String activityClass) {
		this.activityClass = activityClass;
	}
}
