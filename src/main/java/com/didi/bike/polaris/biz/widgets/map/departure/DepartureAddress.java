/*
 * Pairs an Address with a name and an optional tag, and exposes selected Address fields, including
 * latitudeGaoDe and longitudeGaoDe, through getters.
 */
package com.didi.bike.polaris.biz.widgets.map.departure;

public class DepartureAddress {
    private Address address; // 上车信息
    private String name;
    private String tag;

    public DepartureAddress(Address address, String name) {
        this.address = address;
        this.name = name;
    }

    /**
     * Creates and keeps a new Address when none is set, so later calls and the other getters see
     * that same object.
     */
    public Address getAddress() {
        if (address == null) {
            address = new Address();
        }

        return address;
    }

    /**
     * Reads the held Address directly, so it must be non-null; call getAddress or setAddress first
     * if the constructor received null.
     */
    public int getCityId() {
        return address.cityId;
    }

    public String getCityName() {
        return address.cityName;
    }

    public String getName() {
        return name;
    }

    public String getAddressText() {
        return address.q();
    }

    public String getTag() {
        return tag;
    }

    public double getLatitudeGaoDe() {
        return address.latitudeGaoDe;
    }

    public double getLongitudeGaoDe() {
        return address.longitudeGaoDe;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
