package com.app.model;

import com.app.R;
import com.app.YYApplication;
import com.app.util.Tools;
import com.yy.util.string.StringUtils;

import java.io.Serializable;

/**
 * Serializable snapshot of the app and device details gathered when the object is constructed.
 */
public class PlatformInfo implements Serializable {

	/**
	 * 平台信息
	 */
	private static final long serialVersionUID = -8766462952533379784L;
	private String version;
	private String fid;
	private String platform;
	private String product;
	private String phonetype;
	private String pid;
	private int w;
	private int h;
	private String systemVersion;
	private int netType;
	private String release;
	private String packName;
	private String mac;
	private String appName;
	/**
	 * Defaults to 2 unless one of the resource flags checked in the constructor overrides it.
	 */
	private int verType = 2;
	private String baseType;

	public PlatformInfo(String version, String fid, String platform, String product, String phonetype, String pid, int w, int h, String systemVersion, int netType,
			String imsi, String mobileIP, String release, String packName, String appName) {
		this.version = version;
		this.fid = fid;
		this.platform = platform;
		this.product = product;
		this.phonetype = phonetype;

		// A pid longer than 20 characters is shortened: from the "imei:" marker onward if present,
		// otherwise to its first 20 characters. Null, empty or short values are kept as given.
		if (!StringUtils.isEmpty(pid) && pid.length() > 20) {
			int startIndex = pid.indexOf("imei:");
			if (startIndex > -1) {
				// Text before the marker is dropped; the marker itself and everything after it are
				// kept, so the result can still be longer than 20 characters.
				this.pid = pid.substring(startIndex, pid.length());
			} else {
				try {
					// Example: a 25-character pid without the marker keeps only characters 0 to
					// 19.
					this.pid = pid.substring(0, 20);
				} catch (Exception e) {
					this.pid = pid;

				}

			}
		} else {
			this.pid = pid;
		}

		this.w = w;
		this.h = h;
		this.systemVersion = systemVersion;
		this.netType = netType;
		this.release = release;
		this.packName = packName;
		// The MAC is always read from the device here, not passed in, so every new instance
		// reflects the current device value.
		this.mac = Tools.getMacAddress();

		this.appName = appName;

		// The first resource flag that is true decides the type: 4, then 5, then 3. If none is
		// set, the field keeps its default of 2. This needs the application instance and its
		// resources to be available before construction.
		if (YYApplication.getInstance().getResources().getBoolean(R.bool.yyw_lrxq_version))
			this.verType = 4;
		else if (YYApplication.getInstance().getResources().getBoolean(R.bool.yyw_free_pay_version))
			this.verType = 5;
		else if (YYApplication.getInstance().getResources().getBoolean(R.bool.yyw_lasq_version))
			this.verType = 3;

		// Read from the app's metadata at construction time; later changes are seen only through
		// the setter.
		this.baseType = Tools.getMeta("baseType");
	}

	/**
	 * @return the w
	 */
	public int getW() {
		return w;
	}

	/**
	 * @param w
	 *            the w to set
	 */
	public void setW(int w) {
		this.w = w;
	}

	/**
	 * @return the h
	 */
	public int getH() {
		return h;
	}

	/**
	 * @param h
	 *            the h to set
	 */
	public void setH(int h) {
		this.h = h;
	}

	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @param version
	 *            the version to set
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * @return the fid
	 */
	public String getFid() {
		return fid;
	}

	/**
	 * @param fid
	 *            the fid to set
	 */
	public void setFid(String fid) {
		this.fid = fid;
	}

	/**
	 * @return the platform
	 */
	public String getPlatform() {
		return platform;
	}

	/**
	 * @param platform
	 *            the platform to set
	 */
	public void setPlatform(String platform) {
		this.platform = platform;
	}

	/**
	 * @return the product
	 */
	public String getProduct() {
		return product;
	}

	/**
	 * @param product
	 *            the product to set
	 */
	public void setProduct(String product) {
		this.product = product;
	}

	/**
	 * @return the phonetype
	 */
	public String getPhonetype() {
		return phonetype;
	}

	/**
	 * @param phonetype
	 *            the phonetype to set
	 */
	public void setPhonetype(String phonetype) {
		this.phonetype = phonetype;
	}

	/**
	 * @return the pid
	 */
	public String getPid() {
		return pid;
	}

	/**
	 * @param pid
	 *            the pid to set
	 */
	public void setPid(String pid) {
		this.pid = pid;
	}

	/**
	 * @return the systemVersion
	 */
	public String getSystemVersion() {
		return systemVersion;
	}

	/**
	 * @param systemVersion
	 *            the systemVersion to set
	 */
	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}

	/**
	 * @return the netType
	 */
	public int getNetType() {
		return netType;
	}

	/**
	 * @param netType
	 *            the netType to set
	 */
	public void setNetType(int netType) {
		this.netType = netType;
	}

	/**
	 * @return the release
	 */
	public String getRelease() {
		return release;
	}

	/**
	 * @param release
	 *            the release to set
	 */
	public void setRelease(String release) {
		this.release = release;
	}

	/**
	 * @return the packName
	 */
	public String getPackName() {
		return packName;
	}

	/**
	 * @param packName
	 *            the packName to set
	 */
	public void setPackName(String packName) {
		this.packName = packName;
	}

	/**
	 * @return the mac
	 */
	public String getMac() {
		return mac;
	}

	/**
	 * @param mac
	 *            the mac to set
	 */
	public void setMac(String mac) {
		this.mac = mac;
	}

	/**
	 * @return the appName
	 */
	public String getAppName() {
		return appName;
	}

	/**
	 * @param appName
	 *            the appName to set
	 */
	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setLastMsgBoxId(String lastMsgBoxId) {

	}

	public int getVerType() {
		return verType;
	}

	public void setVerType(int verType) {
		this.verType = verType;
	}

	public String getBaseType() {
		return baseType;
	}

	public void setBaseType(String baseType) {
		this.baseType = baseType;
	}
}
