package com.didi.one.login.model;

import java.util.HashMap;

public class GetKDTokenParam extends HashMap<String, String> {
}
