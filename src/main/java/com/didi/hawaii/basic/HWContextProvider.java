package com.didi.hawaii.basic;

public class HWContextProvider {
}
