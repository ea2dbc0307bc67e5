/*
 * Plain holder for one subscription plan as shown by CustomPlansAdapter, with every value, price
 * and bandwidths included, kept as a string and set one field at a time through setters.
 */
package com.ralnelin.clive.Module;

public class Plans {
    private String plan_name;
    private String plan_price;
    private String bandwidth;
    /**
     * Text form of a number: CustomPlansAdapter shows it with Kbps when it parses to exactly 512,
     * and with Mbps otherwise, including when it does not parse.
     */
    private String peak_bandwidth;
    private String users;
    private String quality;
    private String device;
    /**
     * CustomPlansAdapter calls equals on this, so it must be set, to empty when nothing should
     * appear under the device line.
     */
    private String stream;
    private String images;

    public String getPlan_name() {
        return plan_name;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public String getPlan_price() {
        return plan_price;
    }

    public void setPlan_price(String plan_price) {
        this.plan_price = plan_price;
    }

    public String getBandwidth() {
        return bandwidth;
    }

    public void setBandwidth(String bandwidth) {
        this.bandwidth = bandwidth;
    }

    public String getPeak_bandwidth() {
        return peak_bandwidth;
    }

    public void setPeak_bandwidth(String peak_bandwidth) {
        this.peak_bandwidth = peak_bandwidth;
    }

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
