package com.didi.map.flow.model;

/**
 * The signed-in user.
 */
public class LoginInfo {
}
