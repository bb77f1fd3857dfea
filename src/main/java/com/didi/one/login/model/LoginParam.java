package com.didi.one.login.model;

import java.util.HashMap;

public class LoginParam extends HashMap<String, String> {
}
