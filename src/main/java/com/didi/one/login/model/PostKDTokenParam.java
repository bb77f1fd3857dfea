package com.didi.one.login.model;

import java.util.HashMap;

public class PostKDTokenParam extends HashMap<String, String> {
}
