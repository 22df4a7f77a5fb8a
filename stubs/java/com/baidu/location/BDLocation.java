// Stand-in for the Baidu location SDK (com.baidu.location): the location result the SDK hands its
// listener. On the JVM there is no location service; LocationClient builds this from its setting.
package com.baidu.location;

public class BDLocation {
    /** 网络定位结果 */
    public static final int TypeNetWorkLocation = 161;

    private String addrStr;
    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String street;
    private String streetNumber;
    private double latitude;
    private double longitude;
    private float radius;
    private int operators;
    private int locType;
    private String networkLocationType;

    /**
     * This constructor is package-private, so only classes in this package, such as
     * LocationClient, can build a location. The SDK's class also offers a public no-argument
     * constructor and setters, which this stub lacks.
     */
    BDLocation(String addrStr, String province, String city, String cityCode, String district, String street,
            String streetNumber, double latitude, double longitude, float radius, int operators, int locType,
            String networkLocationType) {
        this.addrStr = addrStr;
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
        this.street = street;
        this.streetNumber = streetNumber;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.operators = operators;
        this.locType = locType;
        this.networkLocationType = networkLocationType;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public int getOperators() {
        return operators;
    }

    public int getLocType() {
        return locType;
    }

    public String getNetworkLocationType() {
        return networkLocationType;
    }
}
