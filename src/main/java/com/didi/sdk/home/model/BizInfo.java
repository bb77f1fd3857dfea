/*
 * Holds a single name value with a plain getter and setter.
 */
package com.didi.sdk.home.model;

public class BizInfo {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
