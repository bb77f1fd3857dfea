package com.didi.one.login.globalization;

/**
 * Countries by their calling-code id.
 */
public enum LocCountry {
    CHINA(86);

    private final int id;

    LocCountry(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
