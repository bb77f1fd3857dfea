package com.didi.map.base;

public class TextLableOnRoute {
}
