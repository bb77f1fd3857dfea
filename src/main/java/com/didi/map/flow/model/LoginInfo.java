package com.didi.map.flow.model;

/**
 * The signed-in user.
 */
public class LoginInfo {
    public String uid;
    public String phone;
    public String token;
}
