/*
 * Each row holds either an advert or a map of recommended users; adapterModeType tells a reader
 * which of the two to use.
 */
package com.app.model;

import java.util.HashMap;

/**
 * 缘分列表的一项：推荐用户或广告
 */
public class AdapterModeMember {

    /**
     * Any value other than 1, including the default 0, means the row is not an advert.
     */
    private int adapterModeType; // 1:广告
    private RecommendImg advert; // 广告
    /**
     * Keyed by String and has no setter, so this class cannot replace the map.
     */
    private HashMap<String,Recommend> itemMap; // 推荐用户

    public int getAdapterModeType() {
        return adapterModeType;
    }

    public void setAdapterModeType(int adapterModeType) {
        this.adapterModeType = adapterModeType;
    }

    public RecommendImg getAdvert() {
        return advert;
    }

    public void setAdvert(RecommendImg advert) {
        this.advert = advert;
    }

    public HashMap<String,Recommend> getItemMap() {
        return itemMap;
    }
}
