package com.didi.one.login.model;

import java.util.HashMap;

public class LoadUserInfoParam extends HashMap<String, String> {
}
