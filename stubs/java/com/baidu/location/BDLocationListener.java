// Stand-in for the Baidu location SDK (com.baidu.location): the listener an app registers on
// LocationClient to receive each location.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
