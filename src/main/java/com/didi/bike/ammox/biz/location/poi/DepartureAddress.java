/*
 * Wraps an Address with a name and a remark for a departure point, delegating city, display name
 * and GaoDe coordinates to the wrapped Address.
 */
package com.didi.bike.ammox.biz.location.poi;

public class DepartureAddress {
    private Address address;
    private String name;
    private String remark;

    public DepartureAddress(Address address, String nativeTag) {
        this.address = address;
        this.name = nativeTag;

    }

    public Address getAddress() {
        // Creates and keeps an empty Address on demand. The delegating getters below read the
        // field directly and need it non-null, so call this first if the address may be unset.
        if (address == null) {
            address = new Address();
        }
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public int getCityId() {
        return address.getCityId();
    }

    public String getCityName() {
        return address.getCityName();
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return address.getDisplayName();
    }

    public String getRemark() {
        return remark;
    }

    public double getLatitudeGaoDe() {
        return address.latitudeGaoDe;
    }

    public double getLongitudeGaoDe() {
        return address.longitudeGaoDe;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
