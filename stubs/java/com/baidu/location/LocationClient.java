// Stand-in for the Baidu location SDK (com.baidu.location): the location client. There is no
// location service on the JVM, so each fix is the location of the setting below, handed to the
// registered listeners on the main thread, as the SDK does: once on start(), once more on each
// requestLocation(), and every scan span while started when the span is 1000 ms or more.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    /** 设定的位置：每次定位都返回这个结果 */
    static final BDLocation SETTING = new BDLocation("中国北京市海淀区中关村大街27号", "北京市", "北京市", "131",
            "海淀区", "中关村大街", "27号", 39.983424, 116.322987, 40.0f, 0, BDLocation.TypeNetWorkLocation, "wf");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(SETTING);
            }
            if (option.scanSpan >= 1000) {
                handler.removeCallbacks(this);
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    /** The context names the app to the location service, which the JVM does not have. */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(deliver);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public boolean isStarted() {
        return started;
    }

    /** 0：请求已发出；1：定位服务没有启动 */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(deliver);
        return 0;
    }
}
