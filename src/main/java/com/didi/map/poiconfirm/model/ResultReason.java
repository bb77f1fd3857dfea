/*
 * Holds a title and message text pair; both fields are public and start as null.
 */
package com.didi.map.poiconfirm.model;

public class ResultReason {
    public String title; // 标题文案
    public String message; // 提示文案
}
