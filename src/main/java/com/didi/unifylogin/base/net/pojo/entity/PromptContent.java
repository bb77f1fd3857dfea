package com.didi.unifylogin.base.net.pojo.entity;

import java.io.Serializable;

/**
 * One line of a prompt page: a title with a description, or a divider.
 */
public class PromptContent implements Serializable {
    private int type;
    private String title;
    private String desc;
    private String tag;

    public int getType() {
        return type;
    }

    public PromptContent setType(int type) {
        this.type = type;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public PromptContent setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public PromptContent setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public PromptContent setMsg(String msg) {
        this.desc = msg;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public PromptContent setTag(String tag) {
        this.tag = tag;
        return this;
    }
}
