/*
 * Serializable image record holding an id, thumbnail and full URLs, a review state, an isMain
 * flag, text and a tag list. Both URL getters apply the same rule: a relative path gets the
 * interface host in front, with ConfigConstants.URL_HOST as a fallback if fetching the host
 * throws. The result is written back to the field, so the prefix is added only once and is also
 * what gets serialized after a getter has run.
 */
package com.app.model;

import com.app.YYApplication;
import com.app.constants.ConfigConstants;
import com.yy.util.string.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 图片实体
 */
public class Image implements Serializable {

	private static final long serialVersionUID = -1155007880480590140L;
	private String id;
	private String thumbnailUrl;
	private String imageUrl;
	/** 图片审核状态 */
	private int state;
	/**
	 * A plain int flag. Nothing here checks its range.
	 */
	private int isMain;
	private String text;
	private ArrayList<String> listTag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getThumbnailUrl() {
		// The literal "empty", null and empty strings are returned unchanged, so they never get a
		// host prefix.
		if (!"empty".equals(thumbnailUrl)
				&& !StringUtils.isEmpty(thumbnailUrl)) {
			if (!thumbnailUrl.trim().toLowerCase().startsWith("http://")
					&& !thumbnailUrl.trim().toLowerCase().startsWith("https://")
					&& !thumbnailUrl.trim().toLowerCase().startsWith("file://")) {
				try {
					// Example: with host H and thumbnailUrl "t/1.jpg", the field becomes
					// "H/t/1.jpg". A second call then sees "H..."; this stays unchanged only if H
					// itself starts with one of the three schemes.
					thumbnailUrl = YYApplication.getInstance()
							.getInterfaceUrlHost() + "/" + thumbnailUrl;
				} catch (Exception e) {
					// Fallback used when getting the interface host throws. It uses the same "/"
					// join.
					thumbnailUrl = ConfigConstants.URL_HOST + "/"
							+ thumbnailUrl;
				}
			}
		}
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getImageUrl() {
		// Same rule as the thumbnail: "empty", null and empty values pass through untouched.
		if (!"empty".equals(imageUrl) && !StringUtils.isEmpty(imageUrl)) {
			if (!imageUrl.trim().toLowerCase().startsWith("http://")
					&& !imageUrl.trim().toLowerCase().startsWith("https://")
					&& !imageUrl.trim().toLowerCase().startsWith("file://")) {
				try {
					// Example: "p/2.jpg" becomes host + "/p/2.jpg" and is stored, so
					// getThumbnailUrl and getImageUrl each rewrite only their own field.
					imageUrl = YYApplication.getInstance().getInterfaceUrlHost()
							+ "/" + imageUrl;
				} catch (Exception e) {
					// Fallback to the constant host when the application host lookup throws, so
					// the caller still gets a prefixed path.
					imageUrl = ConfigConstants.URL_HOST + "/" + imageUrl;
				}
			}
		}
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getIsMain() {
		return isMain;
	}

	public void setIsMain(int isMain) {
		this.isMain = isMain;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public ArrayList<String> getListTag() {
		return listTag;
	}

	public void setListTag(ArrayList<String> listTag) {
		this.listTag = listTag;
	}

}
