package com.didi.unifylogin.base.net.pojo.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A prompt page the server describes: title, lines, warning and button text.
 */
public class PromptPageData implements Serializable {
    private String title;
    private List<PromptContent> contents;
    @SerializedName("hint_list")
    private List<PromptContent> hintList;
    @SerializedName("warning_text")
    private String warningText;
    @SerializedName("button_text")
    private String buttonText;

    public String getTitle() {
        return title;
    }

    public PromptPageData setTitle(String title) {
        this.title = title;
        return this;
    }

    public List<PromptContent> getContents() {
        return contents;
    }

    public PromptPageData setContents(List<PromptContent> contents) {
        this.contents = contents;
        return this;
    }

    public List<PromptContent> getHintList() {
        return hintList != null ? hintList : contents;
    }

    public String getWarningText() {
        return warningText;
    }

    public String getButtonText() {
        return buttonText;
    }
}
