/*
 * A location message carrying an address text and latitude and longitude as doubles; both stored
 * texts are the placeholder "[位置]", so neither the coordinates nor the address appear in them.
 */
package com.jalvirex.android.im_framework.bean.message;

/**
 * 位置消息
 */
public class LocationMessageBean extends MessageBean {

    private String address;
    private double latitude;
    private double longitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String getStoreMsg() {
        return "[位置]";
    }

    @Override
    public String getStoreConversationMsg() {
        return "[位置]";
    }
}
