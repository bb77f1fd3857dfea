package com.didi.one.login.model;

import java.util.HashMap;

public class CaptchaGetParam extends HashMap<String, String> {
}
