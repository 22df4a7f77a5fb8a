package com.yy;

import android.app.Application;
import android.util.DisplayMetrics;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.yy.listener.LocationUpdate;
import com.yy.util.LogUtils;
import com.yy.util.image.BitmapLruCache;
import com.yy.util.image.YYImageLoader;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Application base of the library: the shared instance, screen density, the count of started
 * activities (foreground state), the volley request queue and the location client. The app
 * supplies its hosts, names and switches through the abstract methods.
 */
public abstract class BaseApplication extends Application {

    private static BaseApplication instance;

    /** Set once per process by the first screen; null means the process was just created. */
    public static Object processGuarder;

    private float density;

    private int densityDpi;

    /** 已启动(onStart 未 onStop)的 activity 数, 0 = 应用在后台 */
    private int runBackgoundFlag;

    private RequestQueue requestQueue;

    private LocationClient locationClient;

    /** 图片加载: general images, user content (dynamics), album photos; each over its own cache */
    private YYImageLoader imageLoader;

    private YYImageLoader ugcImageLoader;

    private YYImageLoader photoAlbumImgLoader;

    private final ArrayList<LocationUpdate> listLocationUpdate = new ArrayList<LocationUpdate>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before any use of BasePreferences, whose constructor reads getInstance().
        // getInstance() returns null until this line has run.
        instance = this;
        // Set before anything below can log, so all logging follows the app's switch.
        LogUtils.DEBUG = isLogDebug();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        density = metrics.density;
        densityDpi = metrics.densityDpi;
        // The pixel size at process start, in the orientation of that moment. It is stored through
        // apply(), so it can be read back at once.
        BasePreferences.getInstance().setScreenSize(metrics.widthPixels, metrics.heightPixels);
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static void setInstance(BaseApplication application) {
        instance = application;
    }

    public float getDensity() {
        return density;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public int getDensityDpi() {
        return densityDpi;
    }

    public void setDensityDpi(int densityDpi) {
        this.densityDpi = densityDpi;
    }

    public int getRunBackgoundFlag() {
        return runBackgoundFlag;
    }

    public void setRunBackgoundFlag(int runBackgoundFlag) {
        this.runBackgoundFlag = runBackgoundFlag;
    }

    /**
     * Lazily created under the instance lock. One queue is shared by all three image loaders.
     */
    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    /**
     * Each loader has its own LRU cache of the default size, so clearing one leaves the others'
     * bitmaps in memory.
     */
    public synchronized YYImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new YYImageLoader(getRequestQueue(), new BitmapLruCache(BitmapLruCache.getDefaultSize()));
        }
        return imageLoader;
    }

    public synchronized YYImageLoader getUGCImageLoader() {
        if (ugcImageLoader == null) {
            ugcImageLoader = new YYImageLoader(getRequestQueue(), new BitmapLruCache(BitmapLruCache.getDefaultSize()));
        }
        return ugcImageLoader;
    }

    public synchronized YYImageLoader getPhotoAlbumImgLoader() {
        if (photoAlbumImgLoader == null) {
            photoAlbumImgLoader = new YYImageLoader(getRequestQueue(), new BitmapLruCache(BitmapLruCache.getDefaultSize()));
        }
        return photoAlbumImgLoader;
    }

    /** Drops the cached bitmaps of the general and the user-content loader. */
    public synchronized void clearBitmapLruCache() {
        // The album loader keeps its cache here; only clearAlbumLruCache empties it.
        if (imageLoader != null) {
            imageLoader.clearCache();
        }
        if (ugcImageLoader != null) {
            ugcImageLoader.clearCache();
        }
    }

    public synchronized void clearAlbumLruCache() {
        if (photoAlbumImgLoader != null) {
            photoAlbumImgLoader.clearCache();
        }
    }

    /**
     * The one location client of the app; each fix it reports goes to every attached
     * LocationUpdate.
     */
    public LocationClient getLocationClient() {
        // The listener is registered only when the client is first created. Later calls return the
        // same client without registering another.
        if (locationClient == null) {
            locationClient = new LocationClient(this);
            locationClient.registerLocationListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // A copy, since listeners detach themselves while being told.
                    for (LocationUpdate update : new ArrayList<LocationUpdate>(listLocationUpdate)) {
                        update.update(location);
                    }
                }
            });
        }
        return locationClient;
    }

    public void attachLocationUpdate(LocationUpdate update) {
        // Null and repeated attaches are ignored, so a listener is told once per fix however often
        // it attaches.
        if (update != null && !listLocationUpdate.contains(update)) {
            listLocationUpdate.add(update);
        }
    }

    public void detachLocationUpdate(LocationUpdate update) {
        // Removing a listener that is not attached does nothing.
        listLocationUpdate.remove(update);
    }

    /** 停止定位: detaches every listener and stops the client. */
    public void detachLocations() {
        // The client object is kept; a later getLocationClient returns this same, stopped client.
        listLocationUpdate.clear();
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    /** 统计: app name and upload URL */
    public abstract String getUmsAppName();

    public abstract String getUmsUploadUrl();

    /** Name of the JavaScript interface the web pages call */
    public abstract String jsInterfaceName();

    /** Platform parameters as JSON for the web pages */
    public abstract JSONObject getPlatformInfoRequest();

    /** url with the platform parameters it lacks appended */
    public abstract String getUrlPlatformInfo(boolean isLocalHost, String url);

    public abstract String getInterfaceUrlSuffix();

    public abstract String getInterfaceUrlHost();

    /** Class name of the activity that exits the app */
    public abstract String getExitRootActivityName();

    /** 卸载监听: whether a browser page opens after uninstall, and where the report goes */
    public abstract boolean isShowBrowser();

    public abstract String getBrowserUrl();

    public abstract String getDestReqHost();

    public abstract String getDestReqUrl();

    public abstract String getDestIp();

    public abstract String getAppDir();

    /**
     * Read once, in onCreate, into LogUtils.DEBUG.
     */
    public abstract boolean isLogDebug();

    /** Interface name of the client activation call */
    public abstract String getActivationName();

    /** Result code of a successful call */
    public abstract int getHttpResultCodeOk();

    public abstract String getAuthVersion();
}
