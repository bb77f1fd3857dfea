package com.didi.one.login.model;

import java.util.HashMap;

public class PostLoginKDParam extends HashMap<String, String> {
}
