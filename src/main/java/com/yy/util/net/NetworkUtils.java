/*
 * Checks the connection through the system ConnectivityManager and finds a local IPv4 address by
 * walking the network interfaces. The instance form only passes its Context on to the static
 * checks, which all go through getActiveNetworkInfo, so a missing service and having no active
 * network both read as not connected.
 */
package com.yy.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 网络工具类
 */
public class NetworkUtils {

    /** getNetworkTypeId: 无网络 */
    public static final int NETWORK_NONE = 0;
    /** getNetworkTypeId: wifi */
    public static final int NETWORK_WIFI = 1;
    /** getNetworkTypeId: 移动网络 */
    public static final int NETWORK_MOBILE = 2;
    /** getNetworkTypeId: 其他网络 */
    public static final int NETWORK_OTHER = 3;

    private final Context context;

    public NetworkUtils(Context context) {
        this.context = context;
    }

    /** 是否已连网 */
    public boolean isNetworkConnected() {
        return isNetworkAvailable(context);
    }

    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    /** True when the active network is connected. */
    public static boolean isNetworkAvailable(Context context) {
        // Connected, not just present: an active network that is still connecting gives false.
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /** The kind of the active network: NETWORK_NONE, NETWORK_WIFI, NETWORK_MOBILE or NETWORK_OTHER. */
    public static int getNetworkTypeId(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Checked before the type, so a network that is not connected is NETWORK_NONE whatever its
        // type.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        switch (info.getType()) {
        case ConnectivityManager.TYPE_WIFI:
            return NETWORK_WIFI;
        case ConnectivityManager.TYPE_MOBILE:
            return NETWORK_MOBILE;
        // Any other transport, such as ethernet or bluetooth, is NETWORK_OTHER.
        default:
            return NETWORK_OTHER;
        }
    }

    /** The first IPv4 address of this device that is not loopback, or "" when there is none. */
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces may give null; the check then ends the loop and "" is returned.
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // IPv6 and loopback are skipped, and the first match in enumeration order
                    // wins, so with several interfaces up the result depends on their order.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the service is unavailable or no network is active.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
