package com.didi.hawaii.utils;

public class MD5 {
}
