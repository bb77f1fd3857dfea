package com.didi.one.login.model;

import java.util.HashMap;

public class GetServerCodeParam extends HashMap<String, String> {
}
