package com.yy.listener;

import com.baidu.location.BDLocation;

/**
 * Receives each location fix while attached with BaseApplication.attachLocationUpdate.
 */
public interface LocationUpdate {
    /**
     * Every attached listener receives the same BDLocation object for a fix.
     */
    public void update(BDLocation location);
}
