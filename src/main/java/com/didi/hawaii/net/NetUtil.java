package com.didi.hawaii.net;

public class NetUtil {
}
